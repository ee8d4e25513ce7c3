/*
 * Shows one personnel change request: startActivity stores a FileCodeModel.Bean in the Intent, and
 * getData posts its id, file code and project id to the file-list-info endpoint rather than the
 * file-info one. The callback appends the post, the people before and after, the reason and the
 * attachments to the list behind the adapter, or calls showEmpty when obj is null or the request
 * fails. Refresh is off and the RefundListener callback logs out.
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
import com.galvalor.tong.Model.FileCode10022Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonnelChangeApplyActivity extends BaseListActivity implements RefundListener {

    DreamListAdapter adapter;

    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, PersonnelChangeApplyActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "人员变更申请详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> map = new HashMap<>();
        // formId is taken from the bean's getId, not from a separate form id field; a missing
        // "bean" extra makes this line throw.
        map.put("formId",bean.getId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());

        // Registers this activity as the RefundListener on a new HttpUtils instance before
        // posting.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10022Model.class, new HttpUtils.ResultCallback<FileCode10022Model>() {
            @Override
            public void onSuccess(FileCode10022Model result) {

                // The four text rows are shown exactly as returned, with no date formatting; only
                // obj decides between content and showEmpty.
                if(result.getData().getObj()!=null){
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11, "变更职务：",result.getData().getObj().getPost()));
                    list.add(new DreamModel(11, "变更前人员：",result.getData().getObj().getChangeBeforName()));
                    list.add(new DreamModel(11, "变更后人员：",result.getData().getObj().getChangeAfterName()));
                    list.add(new DreamModel(11, "变更原因：",result.getData().getObj().getReason()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, result.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                }else{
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
        // Logs the user out on the RefundListener callback.
        logout();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
