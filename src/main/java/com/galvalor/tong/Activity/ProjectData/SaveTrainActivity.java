/*
 * Shows the detail of one safety training record. It posts the passed bean's id, file code and
 * project id to the file-info endpoint and parses the reply as FileCode10019Model. A non-null
 * record is turned into label/value rows for the lecturer, training date, main content and
 * participants, then an attachment section, all added to the inherited list shown by
 * DreamListAdapter. A null record or a failed call shows the empty state, and the refund callback
 * logs out.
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
import com.galvalor.tong.Model.FileCode10019Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class SaveTrainActivity extends BaseListActivity  implements RefundListener {
    /**
     * The bean is put under "bean"; getData expects exactly this key and type.
     */
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, SaveTrainActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "安全培训记录详情";
    }

    /**
     * Set in getAdapter and notified from the network callback once rows are added.
     */
    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // Used without a null check, so the screen depends on being started through startActivity.
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> params = new HashMap<>();
        params.put("formId", bean.getId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        // Rows are added asynchronously in onSuccess, so the list stays empty until the server
        // answers.
        HttpUtils.post(this, UrlCollection.fileListInfo(), params, FileCode10019Model.class, new HttpUtils.ResultCallback<FileCode10019Model>() {
            @Override
            public void onSuccess(FileCode10019Model response) {
                // Unlike the check and disclosure screens, the rows start directly with the type
                // 11 label/value rows, with no leading type 1 row.
                if (response.getData().getObj() != null) {
                    list.add(new DreamModel(11, "主讲人：", response.getData().getObj().getPeople()));
                    // trainDate is a millisecond value formatted as yyyy-MM-dd for display.
                    list.add(new DreamModel(11, "培训时间：", TimeUtils.millis2String(response.getData().getObj().getTrainDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "培训主要内容：", response.getData().getObj().getContent()));
                    list.add(new DreamModel(11, "参加人员：", response.getData().getObj().getTrainUsers()));
                    // The attachments follow as a type 7 heading, a type 10 row with selectList,
                    // and a closing type 2 row.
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
                // A failed request leaves the list empty and shows the empty state.
                showEmpty();
            }
        });
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * The RefundListener callback ends the session through logout.
     */
    @Override
    public void reund() {
        logout();
    }
}
