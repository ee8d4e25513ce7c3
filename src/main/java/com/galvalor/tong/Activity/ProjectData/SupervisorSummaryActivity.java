/*
 * Shows one supervision summary record fetched from the server. startActivity passes the chosen
 * ProjectFilesModel.Bean in the "bean" extra. getData reads that bean back and posts its form id,
 * file code and project id to the file-info endpoint. On success it appends display rows to the
 * inherited list and refreshes the adapter built in getAdapter. A null result object or a failed
 * request shows the empty view instead.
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
import com.galvalor.tong.Model.FileCode10034Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SupervisorSummaryActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    /**
     * The bean goes under the "bean" key, which getData reads back, and getData expects it to be
     * non-null.
     */
    public static void  startActivity(Context context, ProjectFilesModel.Bean bean){
        Intent intent = new Intent(context,SupervisorSummaryActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        super.init();
        title = "监理总结";
    }

    @Override
    public BaseAdapter getAdapter() {
        // getData calls notifyDataSetChanged on this field, so getAdapter must have run before a
        // response arrives.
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
        // Registers this activity as the listener whose reund() callback logs the user out. The
        // request itself goes through the static post.
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10034Model.class, new HttpUtils.ResultCallback<FileCode10034Model>() {
            @Override
            public void onSuccess(FileCode10034Model model) {
                // The rows sit between a DreamModel(1) entry and a DreamModel(2) entry: the
                // summary text labelled "总结内容" (summary content), an "附件" (attachments) heading,
                // then the attachment list. That list comes from the data-level select list, not
                // from the object.
                if (model.getData().getObj()!=null){
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11,"总结内容：",model.getData().getObj().getContent()));
                    list.add(new DreamModel(7,"附件",false));
                    list.add(new DreamModel(10,model.getData().getSelectList()));
                    list.add(new DreamModel(2));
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
        logout();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
