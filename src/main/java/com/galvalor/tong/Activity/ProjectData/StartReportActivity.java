/*
 * Shows the commencement report for one project file. The `ProjectFilesModel.Bean` extra supplies
 * formId, fileCode and projectId, which are posted to `fileInfo`. On success the report's fields
 * become labelled `DreamModel` rows, followed by an attachment heading and the attachment list. A
 * missing report object or a failed request shows the empty view instead. A `RefundListener`
 * callback logs the user out.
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
import com.galvalor.tong.Model.FileCode1003Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class StartReportActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, StartReportActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "开工报告";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // A missing "bean" extra makes this null, and the first getter call below throws a
        // `NullPointerException`.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("formId", bean.getFormId());
        stringObjectHashMap.put("fileCode", bean.getFileCode());
        stringObjectHashMap.put("projectId", bean.getProjectId());
        // Registers this activity with `HttpUtils` so that `reund` below can log the user out.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), stringObjectHashMap, FileCode1003Model.class, new HttpUtils.ResultCallback<FileCode1003Model>() {
            @Override
            public void onSuccess(FileCode1003Model t) {
                // Rows are added only when the report object is present; otherwise the empty view
                // is shown.
                if (t.getData().getObj() != null) {

                    list.add(new DreamModel(2));
                    // The contract period is shown as a day count, so 120 is displayed as "120天".
                    list.add(new DreamModel(11, "合同工程：", t.getData().getObj().getContractPeriod() + "天"));
                    // Dates arrive as epoch milliseconds in a string. A missing date is shown
                    // empty, but any other non-numeric value throws NumberFormatException here.
                    list.add(new DreamModel(11, "计划开工日期：", TimeUtils.millis2String(t.getData().getObj().getStartDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "计划完工日期：", TimeUtils.millis2String(t.getData().getObj().getEndDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "工程准备情况及主要存在的问题：", t.getData().getObj().getProblem()));
                    list.add(new DreamModel(11, "提前或推迟开工原因：", t.getData().getObj().getReason()));
                    // The attachment heading, followed by one row that carries the whole
                    // `selectList` for the adapter to render.
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, t.getData().getSelectList()));
                    list.add(new DreamModel(2));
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
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {
        logout();
    }
}
