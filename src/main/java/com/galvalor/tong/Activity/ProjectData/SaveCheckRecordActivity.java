/*
 * Shows the detail of one safety production check record, fetched from the server. startActivity
 * passes a FileCodeModel.Bean, and getData sends that bean's id, file code and project id to the
 * file-info endpoint. On success it appends label/value rows for the check date, content and
 * opinion, followed by an attachment section, to the inherited list that DreamListAdapter renders.
 * A missing record object or a failed request shows the empty state, and the refund callback logs
 * the user out.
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
import com.galvalor.tong.Model.FileCode10026Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class SaveCheckRecordActivity extends BaseListActivity  implements RefundListener {

    /**
     * Stores the bean under "bean", the key that getData casts back to FileCodeModel.Bean.
     */
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, SaveCheckRecordActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "安全生产检查记录表详情";
    }

    /**
     * Created in getAdapter and only notified from the success callback, which relies on
     * getAdapter having run before the response arrives.
     */
    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // Read without a null check, so this screen has to be opened through startActivity, which
        // always sets the extra.
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");

        // The record is identified by three values: the bean's id is sent as formId, together with
        // its file code and project id.
        Map<String, String> params = new HashMap<>();
        params.put("formId", bean.getId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        // The request runs asynchronously, so the list is still empty when getData returns and is
        // filled only inside the callback.
        HttpUtils.post(this, UrlCollection.fileListInfo(), params, FileCode10026Model.class, new HttpUtils.ResultCallback<FileCode10026Model>() {
            @Override
            public void onSuccess(FileCode10026Model response) {
                // A null obj is treated like no record and shows the empty state, even though the
                // request itself succeeded.
                if (response.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    // checkDate is a millisecond timestamp that is rendered as a year-month-day
                    // string for the type 11 label/value row.
                    list.add(new DreamModel(11, "检查日期：", TimeUtils.millis2String(response.getData().getObj().getCheckDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "检查内容：", response.getData().getObj().getContent()));
                    list.add(new DreamModel(11, "发现问题及处理意见：", response.getData().getObj().getOpinion()));

                    // The attachment block is a type 7 heading, then a type 10 row carrying the
                    // response's selectList, then a closing type 2 row.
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
                // A failed request adds no rows and shows the empty state.
                showEmpty();
            }
        });
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * Called through RefundListener and ends the session by logging out.
     */
    @Override
    public void reund() {
        logout();
    }
}
