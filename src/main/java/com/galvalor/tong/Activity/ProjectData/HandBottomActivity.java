/*
 * Shows a design disclosure record: its date, its content and its attachments. It starts from a
 * FileCodeModel.Bean rather than a ProjectFilesModel.Bean, sends that bean's id as formId and
 * posts to fileListInfo rather than fileInfo. The reply is parsed as FileCode10042Model. A
 * non-null obj yields rows in the inherited list and an adapter refresh; a null obj or a failed
 * request shows the empty view.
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
import com.galvalor.tong.Model.FileCode10042Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class HandBottomActivity extends BaseListActivity implements RefundListener {

    /**
     * Takes a FileCodeModel.Bean, the type that getData casts the "bean" extra to.
     */
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, HandBottomActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    protected void init() {
        super.init();
        title = "设计交底详情";
    }

    DreamListAdapter adapter;

    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        // The id field fills formId here, where the ProjectFilesModel screens use getFormId.
        map.put("formId", bean.getId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        // Lets HttpUtils call reund, which logs out.
        httpUtils.setrefundlistener(this);
        httpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10042Model.class, new HttpUtils.ResultCallback<FileCode10042Model>() {
            @Override
            public void onSuccess(FileCode10042Model response) {
                if (response.getData().getObj() != null) {

                    list.add(new DreamModel(1));
                    // The date goes through millis2String with the yyyy-MM-dd pattern, the same
                    // call and pattern the certificate screens use.
                    list.add(new DreamModel(11, "交底时间：", TimeUtils.millis2String(response.getData().getObj().getDiscloseDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "交底内容：", response.getData().getObj().getDiscloseContent()));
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
