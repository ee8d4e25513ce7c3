/*
 * Shows a project payment application form as a read-only list. startActivity hands over a
 * FileCodeModel.Bean as the "bean" extra. getData sends that bean's id as formId, together with
 * its file code and project id, to the fileListInfo endpoint. When the response holds an obj,
 * getData appends the form's rows and redraws the adapter kept from getAdapter. A null obj or a
 * failed request shows the empty state, and reund logs the user out.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.FileCode10020Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 工程款支付申请表详情
 */
public class ProjectSincereApplyActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context,ProjectSincereApplyActivity.class);
        // The "bean" key must match the key getData reads back with getSerializableExtra.
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title= "工程款支付申请表详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is stored so the success callback can redraw the same adapter that wraps
        // list.
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String,String> map = new HashMap<>();
        // The form id sent here is the bean's own id field.
        map.put("formId",bean.getId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10020Model.class, new HttpUtils.ResultCallback<FileCode10020Model>() {
            @Override
            public void onSuccess(FileCode10020Model response) {
                if (response.getData().getObj()!=null){
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11,"款项说明：",response.getData().getObj().getComment()));
                    // The recipient line prefixes the unit name from data with "致".
                    list.add(new DreamModel(7,"致"+response.getData().getUnitName(),false));
                    // This single paragraph is built by concatenation. discloseDate, formatted as
                    // yyyy-MM-dd, gives the payment deadline, followed by the amount in figures
                    // (lowercase) and in words (uppercase). The same discloseDate fills the date
                    // row further down.
                    list.add(new DreamModel(7,"我方已完成了款项说明款项说明款项说明工作，按照合同规定，建设单位应在"+ TimeUtils.millis2String(response.getData().getObj().getDiscloseDate(),"yyyy-MM-dd") +"日前，支付该项款共(小写) " + response.getData().getObj().getLowercase() +"元 (大写:"+response.getData().getObj().getUppercase()+" )，现报上测试质检申报驳回工程付款申请表，请予以审查并开具工程款支付证书。",false));
                    // The signing unit and the project manager come from the S-suffixed fields of
                    // data, which are separate from the unitName used in the recipient line.
                    list.add(new DreamModel(11,"承包单位(章)：",response.getData().getUnitNameS()));
                    list.add(new DreamModel(11,"项目经理：",response.getData().getUserNameS()));
                    list.add(new DreamModel(11,"日期：",TimeUtils.millis2String(response.getData().getObj().getDiscloseDate(),"yyyy-MM-dd")));
                    list.add(new DreamModel(7,"附件",false));
                    // The attachment list is read from data, not from obj.
                    list.add(new DreamModel(10,response.getData().getSelectList()));
                    list.add(new DreamModel(2));//边框结束
                    // Because the adapter wraps this same list, the redraw shows the rows just
                    // appended.
                    adapter.notifyDataSetChanged();
                }else {
                    showEmpty();
                }
            }

            @Override
            public void onFail() {
                showEmpty();
            }
        });
    }

    @Override
    public void reund() {
        // This is the refund listener callback registered in getData, and it ends the session
        // through the base class logout.
        logout();
    }

    @Override
    public boolean canRefresh() {
        // Refresh is disabled, so this screen shows only what getData loaded.
        return false;
    }
}
