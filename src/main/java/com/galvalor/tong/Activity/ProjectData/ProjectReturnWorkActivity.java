/*
 * Shows one work-resumption report as a read-only list. getData sends the FileCodeModel bean's id,
 * file code and project id to UrlCollection.fileListInfo(). On success it appends formatted stop
 * and resume dates, the reason and the attachment rows to the inherited list, then notifies the
 * adapter. A null obj or a failed request shows the empty state, and the refund callback logs the
 * user out.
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
import com.galvalor.tong.Model.FileCode10024Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectReturnWorkActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, ProjectReturnWorkActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "复工报告";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        // As on the payment certificate screen, formId comes from getId because this bean type is
        // FileCodeModel.Bean.
        map.put("formId", bean.getId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils http = new HttpUtils();
        http.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10024Model.class, new HttpUtils.ResultCallback<FileCode10024Model>() {
            @Override
            public void onSuccess(FileCode10024Model model) {
                if (model.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11, "停工日期：", TimeUtils.millis2String(model.getData().getObj().getStopDate(), "yyyy-MM-dd")));
                    // Only the resume-date row passes the extra true flag to DreamModel; the
                    // stop-date row uses the two-string form.
                    list.add(new DreamModel(11, "复工日期：", TimeUtils.millis2String(model.getData().getObj().getReworkDate(), "yyyy-MM-dd"), true));
                    list.add(new DreamModel(11, "复工原因：", model.getData().getObj().getReason()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, model.getData().getSelectList()));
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
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {
        // Invoked through the RefundListener registered in getData, and ends the session by
        // calling logout.
        logout();
    }
}
