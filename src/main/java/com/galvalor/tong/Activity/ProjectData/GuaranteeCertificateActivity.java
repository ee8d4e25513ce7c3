/*
 * Shows the guarantee certificate of one project file: warranty years, start and end dates, the
 * promise text and attachments. The ProjectFilesModel.Bean from the intent supplies formId,
 * fileCode and projectId for a post to the file info endpoint, and the reply is parsed as
 * FileCode10013Model. Rows are added to the inherited list and the adapter from getAdapter is
 * notified. A null obj or a failed request shows the empty view, and reund logs out.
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
import com.galvalor.tong.Model.FileCode10013Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class GuaranteeCertificateActivity extends BaseListActivity implements RefundListener {

    /**
     * Callers must pass the ProjectFilesModel.Bean that getData casts back from the "bean" extra.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, GuaranteeCertificateActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    protected void init() {
        super.init();
        title = "保修证书";
    }

    DreamListAdapter adapter;

    /**
     * The request callback uses this field, so this method must have run before a response
     * arrives.
     */
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        // Registers this activity so that HttpUtils can call reund, which logs out.
        httpUtils.setrefundlistener(this);
        httpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10013Model.class, new HttpUtils.ResultCallback<FileCode10013Model>() {
            @Override
            public void onSuccess(FileCode10013Model response) {
                if (response.getData().getObj() != null) {
                    list.add(new DreamModel(2));
                    // The year is joined to 年 by string concatenation, so a year of 3 reads 3年.
                    list.add(new DreamModel(11, "保修年限：", response.getData().getObj().getYear() + "年"));
                    // The start and end dates go to millis2String directly, without a
                    // Long.parseLong step.
                    list.add(new DreamModel(11, "保修开始日期：", TimeUtils.millis2String(response.getData().getObj().getStartDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "保修结束日期：", TimeUtils.millis2String(response.getData().getObj().getEndDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "保修承诺：", response.getData().getObj().getPromise()));
                    // An attachment heading, then the attachment list, which is taken from data
                    // rather than from obj.
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, response.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    // Redraws once, after every row has been added.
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
     * Returns false; getData appends to list without clearing it first.
     */
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {
        logout();
    }
}
