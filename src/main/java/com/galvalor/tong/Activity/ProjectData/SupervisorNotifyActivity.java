/*
 * Shows the details of one supervising-engineer notice. getData posts the id, file code and
 * project id of the launching FileCodeModel bean to fileListInfo. On success it appends rows for
 * the notified unit, the reason, the content and the attachments. A missing obj or a failed
 * request shows the empty state, and reund logs the user out.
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
import com.galvalor.tong.Model.FileCode10038Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SupervisorNotifyActivity extends BaseListActivity implements RefundListener {

    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, SupervisorNotifyActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        this.title = "监理工程师通知单详情";
    }

    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(this.list, this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean0 = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        // Unlike the screens launched with a ProjectFilesModel bean, this one sends the bean's own
        // id as formId, and the request goes to fileListInfo instead of fileInfo.
        map.put("formId", bean0.getId());
        map.put("fileCode", bean0.getFileCode());
        map.put("projectId", bean0.getProjectId());
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10038Model.class, new HttpUtils.ResultCallback<FileCode10038Model>() {
            @Override
            public void onSuccess(final FileCode10038Model model) {
                // Rows are built only when obj exists; the comment and content come from obj, but
                // the unit name comes from data itself.
                if (model.getData().getObj() != null) {

                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11, "通知单位：", model.getData().getUnitName()));
                    list.add(new DreamModel(11, "事由：", model.getData().getObj().getComment()));
                    list.add(new DreamModel(11, "内容：", model.getData().getObj().getContent()));
                    list.add(new DreamModel(7, "附件", false));
                    // The attachments from selectList go into a single DreamModel row, whatever
                    // their count.
                    list.add(new DreamModel(10,model.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                } else showEmpty();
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

    /**
     * Refresh is disabled for this screen.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }
}
