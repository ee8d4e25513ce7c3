/*
 * Shows the completion-file review opinion for one project file as a read-only list. getData reads
 * the "bean" extra and posts its form, file-code and project ids to UrlCollection.fileInfo(). On
 * success it appends received date, sent date, opinion and attachment rows to the inherited list
 * and notifies the adapter. A null obj or a failed request shows the empty state.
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
import com.galvalor.tong.Model.FileCode10033Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectFileAuditActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, ProjectFileAuditActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "工程交工文件审查意见表";
    }

    @Override
    public BaseAdapter getAdapter() {
        // Stored so the asynchronous onSuccess can notify it after the rows are appended.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // The bean is read from the intent on every getData call rather than kept in a field, so
        // the "bean" extra must be present; startActivity here always supplies it.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils http = new HttpUtils();
        http.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10033Model.class, new HttpUtils.ResultCallback<FileCode10033Model>() {
            @Override
            public void onSuccess(FileCode10033Model model) {
                // With a null obj no rows are appended and notifyDataSetChanged is skipped.
                if (model.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    // millis2String with "yyyy-MM-dd" turns the epoch-millisecond value into a
                    // hyphenated year-month-day string.
                    list.add(new DreamModel(11, "收到时间：", TimeUtils.millis2String(model.getData().getObj().getReceiveDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "发出时间：", TimeUtils.millis2String(model.getData().getObj().getSendDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "审查意见：", model.getData().getObj().getOpinion()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, model.getData().getSelectList()));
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

    }
}
