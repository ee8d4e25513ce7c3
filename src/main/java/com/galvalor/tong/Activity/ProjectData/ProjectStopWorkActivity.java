/*
 * Shows a stop-work report as a read-only list. startActivity passes a FileCodeModel.Bean as the
 * "bean" extra. getData posts the bean's id, file code and project id to the fileListInfo
 * endpoint. When an obj comes back, getData appends the planned and actual stop dates, the reason,
 * the proposed measures and the attachments, then redraws the adapter created in getAdapter. A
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
import com.galvalor.tong.Model.FileCode10023Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectStopWorkActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context,ProjectStopWorkActivity.class);
        // The key "bean" must match the key getData reads. getData has no fallback when the extra
        // is missing.
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title= "停工报告详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is held in a field so the asynchronous callback can notify the adapter that
        // wraps list.
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String,String> map = new HashMap<>();
        // The bean's id is sent as the form id.
        map.put("formId",bean.getId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10023Model.class, new HttpUtils.ResultCallback<FileCode10023Model>() {
            @Override
            public void onSuccess(FileCode10023Model response) {
                if (response.getData().getObj()!=null){
                    list.add(new DreamModel(1));
                    // Both stop dates arrive as millisecond timestamps, and
                    // TimeUtils.millis2String renders them with the yyyy-MM-dd pattern.
                    list.add(new DreamModel(11,"计划停工日期：", TimeUtils.millis2String(response.getData().getObj().getPstopDate(),"yyyy-MM-dd")));
                    list.add(new DreamModel(11,"实际停工日期：", TimeUtils.millis2String(response.getData().getObj().getAstopDate(),"yyyy-MM-dd"),true));

                    // A second type 1 row separates the date rows from the reason and measures
                    // rows. The adapter decides how each row type is drawn.
                    list.add(new DreamModel(1));

                    list.add(new DreamModel(11,"停工原因：",response.getData().getObj().getReason()));
                    list.add(new DreamModel(11,"拟采取的措施和建议：",response.getData().getObj().getOpinion()));
                    list.add(new DreamModel(7,"附件",false));
                    // The attachment list comes from data rather than from obj.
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
        // This is the refund listener callback set in getData, and it logs out through the base
        // class.
        logout();
    }

    @Override
    public boolean canRefresh() {
        // Refresh is off, so the rows appended once in onSuccess stay as loaded.
        return false;
    }
}
