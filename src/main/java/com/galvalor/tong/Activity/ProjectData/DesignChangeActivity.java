/*
 * Shows one design change request as a read-only list. The static launcher puts a
 * FileCodeModel.Bean into the Intent under "bean", and getData reads it back to post formId,
 * fileCode and projectId to the file info endpoint. On success the response's record becomes
 * DreamModel rows appended to the inherited list, and the adapter built in getAdapter is told to
 * redraw. A missing record or a failed request shows the empty view instead. Session expiry
 * reported by HttpUtils logs the user out.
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
import com.galvalor.tong.Model.FileCode10025Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设计变更申请
 */
public class DesignChangeActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    /**
     * The bean must be Serializable to go into the extra, and getData needs it: without the "bean"
     * extra, getData has no id, file code or project id to send.
     */
    public static void startActivity(Context mContext, FileCodeModel.Bean obj) {
        Intent intent = new Intent(mContext, DesignChangeActivity.class);
        intent.putExtra("bean", obj);
        mContext.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "设计变更详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is kept in a field so the network callback can notify this same instance,
        // and because it wraps the inherited list, rows appended later appear without building a
        // new adapter.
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
        HttpUtils http = new HttpUtils();
        // Registering this activity sends HttpUtils' session-expiry signal to reund, which logs
        // out.
        http.setrefundlistener(this);
        http.post(this, UrlCollection.fileListInfo(), params, FileCode10025Model.class, new HttpUtils.ResultCallback<FileCode10025Model>() {
            @Override
            public void onSuccess(FileCode10025Model obj) {
                // Only the record is checked for null here; the attachment list from
                // getSelectList2 is passed to its row unchecked.
                if (obj.getData().getObj() != null) {
                    // Rows are appended in display order, ending with the attachment header and
                    // the attachments themselves.
                    list.add(new DreamModel(1));                                       //灰线
                    list.add(new DreamModel(11, "变更原因：", obj.getData().getObj().getReason()));
                    list.add(new DreamModel(11, "原设计内容：", obj.getData().getObj().getBeforContent()));
                    list.add(new DreamModel(11, "变更后设计内容：", obj.getData().getObj().getAfterContent()));
                    list.add(new DreamModel(11, "原设计工作量：", obj.getData().getObj().getBeforWork()));
                    list.add(new DreamModel(11, "变更后增减工作量：", obj.getData().getObj().getAfterWork()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, obj.getData().getSelectList2()));
                    list.add(new DreamModel(2));                                       //空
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
        // Refresh is off; because onSuccess appends without clearing the list, running getData a
        // second time would repeat every row.
        return false;
    }
}
