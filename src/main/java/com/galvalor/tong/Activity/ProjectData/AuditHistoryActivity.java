/*
 * Lists the audit history of one project file page by page from the fileList endpoint, and hands
 * the rows to HistoryAdapter along with the screen title. startActivity stores the title and file
 * bean as extras. init reads the title, and getData reads the bean, posts the request and fills
 * the shared list in the callback. A RefundListener callback leads to logout.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.HistoryAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

//审核历史记录
public class AuditHistoryActivity extends BaseListActivity implements RefundListener {
    public static void startActivity(Context context, String title, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, AuditHistoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    private HistoryAdapter adapter;
    private ProjectFilesModel.Bean bean;

    @Override
    protected void init() {
        super.init();
        title = getIntent().getStringExtra("title");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_history;
    }

    @Override
    public BaseAdapter getAdapter() {
        // title is set in init, so init must run before this method for the adapter to receive it.
        adapter = new HistoryAdapter(list, this, title);
        return adapter;
    }

    @Override
    public void getData() {
        bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> params = new HashMap<>();
        params.put("projectId", bean.getProjectId());
        params.put("fileCode", bean.getFileCode());
        // Pages are 20 rows long. current is not set in this class, and it selects the page sent
        // to the server.
        params.put("limit", "20");
        params.put("current", current + "");
        HttpUtils utils = new HttpUtils();
        utils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileList(), params, FileCodeModel.class, new HttpUtils.ResultCallback<FileCodeModel>() {

            @Override
            public void onSuccess(FileCodeModel response) {
                if (response.getData() != null && response.getData().size() != 0) {
                    list.addAll(response.getData());
                    // The loop covers the whole list, not only the new page, so every row, earlier
                    // ones included, is stamped with this file's projectId and fileCode. Every
                    // element must be a FileCodeModel.Bean for the cast to succeed.
                    for (int i = 0; i < list.size(); i++) {
                        FileCodeModel.Bean data = (FileCodeModel.Bean) list.get(i);
                        data.setProjectId(bean.getProjectId());
                        data.setFileCode(bean.getFileCode());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    AuditHistoryActivity.this.showEmpty();
                }
            }

            // On failure the list stays as it was, and the empty view is shown.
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
        // Called through the RefundListener registered in getData, and hands off to the base
        // logout().
        logout();
    }
}
