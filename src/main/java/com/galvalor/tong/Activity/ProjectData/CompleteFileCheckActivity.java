/*
 * Shows one completion document review opinion form. The bean from the starting intent supplies
 * the form id, file code and project id, and getData posts them to the file info endpoint. A
 * response with obj becomes a fixed run of rows: receive and send dates, the opinion, then an
 * attachment grid. A missing obj or a failed request shows the empty view.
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
import com.galvalor.tong.Model.FileCode10030Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class CompleteFileCheckActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent starter = new Intent(context, CompleteFileCheckActivity.class);
        starter.putExtra("bean", bean);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        super.init();
        title = "工程竣工文件审查意见表";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // Reads the extra stored by startActivity; without it, bean is null and building the
        // request map throws.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> mMap = new HashMap<>();
        mMap.put("formId", bean.getFormId());
        mMap.put("fileCode", bean.getFileCode());
        mMap.put("projectId",bean.getProjectId());
        final HttpUtils<FileCode10030Model> httpUtils = new HttpUtils<>();
        httpUtils.setrefundlistener(this);
        httpUtils.post(this, UrlCollection.fileInfo(),
                mMap, FileCode10030Model.class, new HttpUtils.ResultCallback<FileCode10030Model>() {
                    @Override
                    public void onSuccess(FileCode10030Model model) {
                        if (model.getData().getObj() != null) {
                            list.add(new DreamModel(1));
                            // Both dates arrive as epoch milliseconds and are shown as a
                            // yyyy-MM-dd day, with no time part.
                            list.add(new DreamModel(11, "收到时间：",
                                    TimeUtils.millis2String(model.getData().getObj().getReceiveDate(),
                                            "yyyy-MM-dd")));
                            // This uses the same row constructor as the receive date plus a
                            // trailing true flag; it is the only row on this screen that passes
                            // one.
                            list.add(new DreamModel(11, "发出时间：",
                                    TimeUtils.millis2String(model.getData().getObj().getSendDate(),
                                            "yyyy-MM-dd"),true));
                            list.add(new DreamModel(11, "审查意见：",
                                    model.getData().getObj().getOpinion()));
                            list.add(new DreamModel(7, "附件", false));
                            // The attachment grid takes selectList from the response unchanged,
                            // right after its header row.
                            list.add(new DreamModel(10, model.getData().getSelectList()));
                            list.add(new DreamModel(2));
                            // Rows are appended first and the adapter is told once, so the list
                            // redraws once per response.
                            adapter.notifyDataSetChanged();
                        } else {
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
        // RefundListener callback registered in getData; it logs the user out.
        logout();
    }

    @Override
    public boolean canRefresh() {
        // No refresh is offered; getData only appends to list, so the rows are built once per
        // load.
        return false;
    }
}
