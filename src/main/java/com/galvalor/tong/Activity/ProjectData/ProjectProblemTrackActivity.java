/*
 * Shows the legacy-problem tracking sheet for one project file as a read-only list. getData reads
 * the "bean" extra and posts its form, file-code and project ids to UrlCollection.fileInfo(). On
 * success it builds a lead sentence around the formatted leave date, then appends the opinion,
 * comment and review rows and the attachment rows, and notifies the adapter. A null obj or a
 * failed request shows the empty state, and the refund callback logs the user out.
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
import com.galvalor.tong.Model.FileCode10032Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ProjectProblemTrackActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, ProjectProblemTrackActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "工程遗留问题跟踪表";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // Read per call from the intent; startActivity always supplies it.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils http = new HttpUtils();
        http.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10032Model.class, new HttpUtils.ResultCallback<FileCode10032Model>() {
            @Override
            public void onSuccess(FileCode10032Model model) {
                if (model.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    // The leave date is formatted once and spliced into the lead sentence, so only
                    // that single-argument row carries it.
                    String leaveDate = TimeUtils.millis2String(model.getData().getObj().getLeaveDate(), "yyyy-MM-dd");
                    list.add(new DreamModel(7, "建设单位已于" + leaveDate + " 组织了本工程的验收工作，根据验收小组意见，本工程尚有以下问题需要处理完善"));
                    // Opinion, comment and review fill the problems-and-deadline,
                    // contractor-result and supervisor re-check labels, in that order.
                    list.add(new DreamModel(11, "存在问题及处理问题时限：", model.getData().getObj().getOpinion()));
                    list.add(new DreamModel(11, "施工单位处理结果及有关说明：", model.getData().getObj().getComment()));
                    list.add(new DreamModel(11, "监理单位复核：", model.getData().getObj().getReview()));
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
    public void reund() {
        // A refund callback from the HttpUtils registration ends the session through logout.
        logout();
    }

    @Override
    public boolean canRefresh() {
        // Returns false, so this screen reports itself as not refreshable to BaseListActivity.
        return false;
    }
}
