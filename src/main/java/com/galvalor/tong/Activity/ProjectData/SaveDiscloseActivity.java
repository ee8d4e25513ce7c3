/*
 * Shows the detail of one safety disclosure (briefing) record, loaded from the server by the
 * record's id, file code and project id. Those three values come from the FileCodeModel.Bean
 * passed to startActivity and are posted to the file-info endpoint. The response is parsed as
 * FileCode10018Model. A non-null record becomes label/value rows for discloser, target, date and
 * content, followed by an attachment section, all appended to the inherited list that
 * DreamListAdapter displays. A null record or a failed request leads to the empty state, and the
 * refund callback logs out.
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
import com.galvalor.tong.Model.FileCode10018Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class SaveDiscloseActivity extends BaseListActivity  implements RefundListener {
    /**
     * The bean travels under the "bean" key, which getData reads back and casts to
     * FileCodeModel.Bean.
     */
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, SaveDiscloseActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "安全交底详情";
    }

    /**
     * getAdapter assigns this field, and the response callback later notifies it after adding
     * rows.
     */
    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // There is no null check here, so opening the screen without startActivity and its extra
        // would fail in the lines below.
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> params = new HashMap<>();
        params.put("formId", bean.getId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        // The list is filled only when the asynchronous response arrives, not before getData
        // returns.
        HttpUtils.post(this, UrlCollection.fileListInfo(), params, FileCode10018Model.class, new HttpUtils.ResultCallback<FileCode10018Model>() {
            @Override
            public void onSuccess(FileCode10018Model response) {
                // The response can succeed and still carry no obj; that case is shown as empty
                // rather than as a partly filled list.
                if (response.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11, "交底人：", response.getData().getObj().getDiscloseUser()));
                    list.add(new DreamModel(11, "交底对象：", response.getData().getObj().getDiscloseTarget()));
                    // discloseDate arrives in milliseconds and is shown in the yyyy-MM-dd form.
                    list.add(new DreamModel(11, "交底时间：", TimeUtils.millis2String(response.getData().getObj().getDiscloseDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "交底内容：", response.getData().getObj().getDiscloseContent()));
                    // The attachment section uses the same three rows as the other record screens:
                    // a type 7 heading, a type 10 row holding selectList, and a type 2 row.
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
                // On failure nothing is added and only the empty state is shown.
                showEmpty();
            }
        });
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * The RefundListener callback logs the user out.
     */
    @Override
    public void reund() {
        logout();
    }
}
