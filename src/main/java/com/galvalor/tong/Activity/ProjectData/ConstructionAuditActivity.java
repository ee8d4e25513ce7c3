/*
 * Shows one form's review opinion as a list: the Bean from the launching Intent supplies form id,
 * file code and project id, which getData posts to the file-list-info endpoint. On success it
 * appends DreamModel rows (opinion, attachment header, selection list, spacer rows) to the base
 * class's list and refreshes the adapter. A response without obj, or a failed request, shows the
 * empty state instead. The class also registers itself as the refund listener, whose callback logs
 * out.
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
import com.galvalor.tong.Model.FileCode10040Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ConstructionAuditActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    /**
     * Stores the Bean under "bean", the key getData reads back with getSerializableExtra, so both
     * sides must keep the same key.
     */
    public static void startActivity(Context context, FileCodeModel.Bean model) {
        Intent intent = new Intent(context, ConstructionAuditActivity.class);
        intent.putExtra("bean", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "施工单位资质资格审查意见表详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        // Kept in a field because onSuccess calls adapter.notifyDataSetChanged, so it must be set
        // before the response arrives.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> params = new HashMap<>();
        params.put("formId", bean.getId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(),
                params, FileCode10040Model.class, new HttpUtils.ResultCallback<FileCode10040Model>() {
                    @Override
                    public void onSuccess(FileCode10040Model response) {
                        // Rows are added only when obj exists; otherwise showEmpty replaces the
                        // list.
                        if (response.getData().getObj() != null) {
                            list.add(new DreamModel(1));
                            list.add(new DreamModel(11, "监理工程师审查意见：", response.getData().getObj().getOpinion()));
                            list.add(new DreamModel(7, "附件", false));
                            list.add(new DreamModel(10, response.getData().getSelectList()));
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
    public void reund() {
        logout();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
