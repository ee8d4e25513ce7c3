/*
 * Shows the settlement figures and the attachments of one project file as a read-only list.
 * startActivity passes the chosen ProjectFilesModel.Bean as the "bean" extra. getData reads it
 * back and posts its form id, file code and project id to the fileInfo endpoint. On success it
 * appends DreamModel rows to the base class list and redraws the adapter built in getAdapter. A
 * null obj or a failed request shows the empty state, and reund logs the user out.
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
import com.galvalor.tong.Model.FileCode10017Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectSettlementActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    /**
     * The extra key "bean" must match the key getData reads, and getData has no fallback when the
     * extra is absent, so open this screen through this method.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context,ProjectSettlementActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title= "工程结算定案文件";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is kept in a field so the asynchronous success callback can call
        // notifyDataSetChanged on the same adapter that wraps list.
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String,String> map = new HashMap<>();
        map.put("formId",bean.getFormId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        // This activity is registered as the refund listener, so reund below is the method that
        // receives that callback.
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10017Model.class, new HttpUtils.ResultCallback<FileCode10017Model>() {
            @Override
            public void onSuccess(FileCode10017Model response) {
                // Only a null obj counts as empty, and every amount row except the safety fee
                // reads from obj.
                if (response.getData().getObj()!=null){
                    list.add(new DreamModel(2));
                    // The safety fee is read from data itself rather than from obj. Each amount is
                    // joined to the "万元" unit by string concatenation, so a fee of 12.5 is shown
                    // as "12.5万元".
                    list.add(new DreamModel(11,"安全生产费：",response.getData().getSafeFee()+"万元"));
                    list.add(new DreamModel(11,"施工费：",response.getData().getObj().getConstructCost()+"万元"));
                    list.add(new DreamModel(11,"审定工程造价：",response.getData().getObj().getApproveCost()+"万元"));
                    list.add(new DreamModel(11,"规费：",response.getData().getObj().getGuiFei()+"万元"));


                    list.add(new DreamModel(7,"附件",false));
                    // The attachment rows take the selectList from data, not from obj.
                    list.add(new DreamModel(10,response.getData().getSelectList()));
                    list.add(new DreamModel(2));//边框结束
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
        logout();
    }

    @Override
    public boolean canRefresh() {
        // Refresh is turned off, so the rows appended in onSuccess are the only content this
        // screen shows.
        return false;
    }
}
