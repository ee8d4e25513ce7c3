/*
 * Shows the attachments of a completion drawing fetched from the fileInfo endpoint, with no form
 * text. The bean passed by startActivity supplies formId, fileCode and projectId. The callback
 * adds rows for DreamListAdapter when files come back, or shows the empty view. Refresh is
 * disabled, and a RefundListener callback logs the user out.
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
import com.galvalor.tong.Model.FileCode10014Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

//竣工图纸
public class CompleteDrawingActivity extends BaseListActivity implements RefundListener {
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, CompleteDrawingActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    DreamListAdapter adapter;

    @Override
    protected void init() {
        super.init();
        title = "竣工图纸";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> params = new HashMap<>();
        params.put("formId", bean.getFormId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        HttpUtils utils = new HttpUtils();

        utils.setrefundlistener(this);

        HttpUtils.post(this, UrlCollection.fileInfo(), params, FileCode10014Model.class, new HttpUtils.ResultCallback<FileCode10014Model>() {

            @Override
            public void onSuccess(FileCode10014Model response) {
                // There are three outcomes. A null selectList shows the empty view without
                // notifying the adapter. An empty one shows the empty view and still notifies. A
                // non-empty one adds four rows (type 1, the heading, the type 10 files and type 2)
                // and then notifies.
                if (response.getData().getSelectList() != null) {
                    if (response.getData().getSelectList() != null && response.getData().getSelectList().size() != 0) {
                        list.add(new DreamModel(1));
                        list.add(new DreamModel(7, "附件", false));
                        // The whole selectList goes into one type 10 row, so the row count stays
                        // at four however many files there are.
                        list.add(new DreamModel(10, response.getData().getSelectList()));
                        list.add(new DreamModel(2));
                    } else {
                        CompleteDrawingActivity.this.showEmpty();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    CompleteDrawingActivity.this.showEmpty();
                }
            }

            // On failure only the empty view is shown.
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
        // Reached through the listener registered in getData, and hands off to the base logout().
        logout();
    }
}
