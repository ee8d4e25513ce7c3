/*
 * Shows a completion acceptance summary form for one project file. startActivity passes the file
 * bean, and getData posts its form id, file code and project id to the file info endpoint. A
 * response with obj is turned into rows: organiser, host, three dates run through formatDate, the
 * remaining text fields, and an attachment grid. A missing obj or a failed request shows the empty
 * view.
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
import com.galvalor.tong.Model.FileCode10011Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class CompleteSummaryActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    /**
     * The bean is stored under "bean", the key getData casts back to ProjectFilesModel.Bean.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent starter = new Intent(context, CompleteSummaryActivity.class);
        starter.putExtra("bean", bean);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        super.init();
        title = "竣工验收纪要";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // Assumes the screen was started through startActivity; without the extra, bean is null
        // and building the request map throws.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> mMap = new HashMap<>();
        mMap.put("formId", bean.getFormId());
        mMap.put("fileCode", bean.getFileCode());
        mMap.put("projectId",bean.getProjectId());
        final HttpUtils<FileCode10011Model> httpUtils = new HttpUtils<>();
        httpUtils.setrefundlistener(this);
        httpUtils.post(CompleteSummaryActivity.this, UrlCollection.fileInfo(),
                mMap, FileCode10011Model.class, new HttpUtils.ResultCallback<FileCode10011Model>() {
                    @Override
                    public void onSuccess(FileCode10011Model model) {
                        if (model.getData().getObj() != null) {
                            // The form rows sit between two identical DreamModel(2) rows, one
                            // added here and one after the attachment grid.
                            list.add(new DreamModel(2));
                            list.add(new DreamModel(11, "组织单位：",
                                    model.getData().getObj().getUnit()));
                            list.add(new DreamModel(11, "主持人：",
                                    model.getData().getObj().getHost()));
                            // Unlike the other forms, these dates arrive as strings and are parsed
                            // with Long.parseLong. A null or non-numeric value is shown as an
                            // empty date.
                            // A value such as "1500000000000" is read as epoch milliseconds and
                            // formatted as yyyy-MM-dd.
                            list.add(new DreamModel(11, "实际开工日期：",
                                    formatDate(model.getData().getObj().getStartDate())));
                            list.add(new DreamModel(11, "实际完工日期：",
                                    formatDate(model.getData().getObj().getEndDate())));
                            list.add(new DreamModel(11, "竣工验收日期：",
                                    formatDate(model.getData().getObj().getJsummaryDate())));
                            list.add(new DreamModel(11, "参加单位及人员：",
                                    model.getData().getObj().getUnitUser()));
                            list.add(new DreamModel(11, "验收组织安排：",
                                    model.getData().getObj().getArrange()));
                            list.add(new DreamModel(11, "验收情况及遗留问题处理意见：",
                                    model.getData().getObj().getOpinion()));
                            list.add(new DreamModel(11, "验收结论：",
                                    model.getData().getObj().getConclusion()));
                            list.add(new DreamModel(7, "附件", false));
                            // The attachment grid takes selectList from the response unchanged,
                            // under the header added just before it.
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
    /**
     * Catching only NumberFormatException also covers null, since Long.parseLong(null) throws that
     * same exception. Values with spaces, signs in odd places or decimals such as "1.5E12" also
     * return "".
     */
    private static String formatDate(String value) {
        try {
            return TimeUtils.millis2String(Long.parseLong(value), "yyyy-MM-dd");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public boolean canRefresh() {
        // No refresh is offered; getData only appends to list, so the rows are built once per
        // load.
        return false;
    }
}
