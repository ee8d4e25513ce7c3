/*
 * Lists the test entries of one project file, each entry followed by its own attachments.
 * startActivity passes a ProjectFilesModel.Bean as the "bean" extra. getData posts the bean's form
 * id, file code and project id to the fileInfo endpoint and builds rows from selectList2. A null
 * list or a failed request shows the empty state, and reund logs the user out.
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
import com.galvalor.tong.Model.FileCode10015Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectTestActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context,ProjectTestActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title= "工程测试资料";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is stored so the success callback can redraw the adapter that wraps list.
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String,String> map = new HashMap<>();
        map.put("formId",bean.getFormId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10015Model.class, new HttpUtils.ResultCallback<FileCode10015Model>() {
            @Override
            public void onSuccess(FileCode10015Model response) {
                // Emptiness is judged only by selectList2 being null. An empty list still adds the
                // two type 2 rows, with nothing between them.
                if (response.getData().getSelectList2()!=null){
                    list.add(new DreamModel(2));
                    // Each entry adds a content row followed by its file list row. For example,
                    // two entries give 1 + 2×2 + 1 = 6 rows in all.
                    for (int a = 0;a<response.getData().getSelectList2().size();a++){
                        FileCode10015Model.Obj obj = response.getData().getSelectList2().get(a);
                        list.add(new DreamModel(11,"测试内容：",obj.getContent()));

                        // Attachments are taken from each entry's own projectTestFileList, not
                        // from a list shared across the response.
                        list.add(new DreamModel(10,obj.getProjectTestFileList()));
                    }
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
        // This is the refund listener callback set in getData, and it ends the session via logout.
        logout();
    }

    @Override
    public boolean canRefresh() {
        // Refresh is disabled for this screen.
        return false;
    }
}
