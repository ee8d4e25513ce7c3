/*
 * Shows one entry of the warranty-period quality tracking record: problem description, reporter,
 * result, handler, opinion, person in charge and attachments. getData sends the fields of the
 * intent's ProjectFilesModel.Bean to the file info endpoint. When the response has a non-null obj,
 * it appends label and value rows and refreshes the adapter; otherwise, or on failure, the empty
 * view appears. No field here goes through date formatting, so every value is shown as received.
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
import com.galvalor.tong.Model.FileCode10035Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class GuaranteeTrackActivity extends BaseListActivity implements RefundListener {

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, GuaranteeTrackActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    protected void init() {
        super.init();
        title = "保修期质量跟踪记录表";
    }

    DreamListAdapter adapter;

    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    public void getData() {
        // Read on each call; the "bean" extra must hold a ProjectFilesModel.Bean.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        // Parsed as FileCode10035Model. The endpoint and parameters match those of the other
        // project file screens; only the response class differs.
        httpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10035Model.class, new HttpUtils.ResultCallback<FileCode10035Model>() {
            @Override
            public void onSuccess(FileCode10035Model response) {
                // Checks only obj; the attachment rows take selectList from the same data object.
                if (response.getData().getObj() != null) {

                    // This screen opens with a type-1 row, where the acceptance and certificate
                    // screens open with a type-2 row.
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11, "问题描述：", response.getData().getObj().getDescr()));
                    list.add(new DreamModel(11, "问题汇报人:", response.getData().getObj().getReport()));
                    list.add(new DreamModel(11, "处理结果：", response.getData().getObj().getResult()));
                    list.add(new DreamModel(11, "处理人:", response.getData().getObj().getPeople()));
                    list.add(new DreamModel(11, "处理意见", response.getData().getObj().getOpinion()));
                    list.add(new DreamModel(11, "负责人:", response.getData().getObj().getChargePeople()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, response.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    // Redraws once, after every row has been appended.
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

    /**
     * Returns false; rows are appended without clearing list.
     */
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {
        logout();
    }
}
