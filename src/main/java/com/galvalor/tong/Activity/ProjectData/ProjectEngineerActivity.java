/*
 * Shows one supervising engineer's review form for a project's settlement. getData reads the file
 * entry passed in by startActivity and posts its form id, file code and project id to the file
 * info endpoint. On success it lists the received and sent dates, three amounts, the opinion and
 * the attachments as DreamModel rows, then refreshes the adapter. An empty or failed reply shows
 * the empty state, and reund logs out when the RefundListener callback fires.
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
import com.galvalor.tong.Model.FileCode10031Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

//详情
public class ProjectEngineerActivity extends BaseListActivity implements RefundListener {

    DreamListAdapter adapter;

    /**
     * The entry travels as a serializable extra under "bean", the key getData reads.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, ProjectEngineerActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "工程(预)结算监理工程师审查意见表";
    }

    @Override
    public BaseAdapter getAdapter() {
        // Kept in a field so the network callback can notify it after the rows are added.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> params = new HashMap<>();
        // The form id comes from getFormId on this model, and the request goes to fileInfo rather
        // than the list info endpoint.
        params.put("formId", bean.getFormId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        // Registers this activity as the RefundListener before posting, so reund can answer the
        // callback.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(ProjectEngineerActivity.this, UrlCollection.fileInfo(), params, FileCode10031Model.class, new HttpUtils.ResultCallback<FileCode10031Model>() {
            @Override
            public void onSuccess(FileCode10031Model model) {
                // A reply without an obj shows the empty state instead of any rows.
                if (model.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    // Both dates arrive as millisecond timestamps and are formatted with the
                    // pattern yyyy-MM-dd.
                    list.add(new DreamModel(11, "收到时间：", TimeUtils.millis2String(model.getData().getObj().getReceiveDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "发出时间：", TimeUtils.millis2String(model.getData().getObj().getSendDate(),"yyyy-MM-dd")));
                    // The amounts are joined to the "万元" unit label by string concatenation, so a
                    // value of 12.5 shows as 12.5万元.
                    list.add(new DreamModel(11, "监理核算总额：", model.getData().getObj().getSupervisorAccount() + "万元"));
                    list.add(new DreamModel(11, "监理核减总额：", model.getData().getObj().getSupervisorReduce() + "万元"));
                    list.add(new DreamModel(11, "施工单位预结算金额：", model.getData().getObj().getConstructAccount() + "万元"));
                    list.add(new DreamModel(11, "审查意见：", model.getData().getObj().getOpinion()));
                    list.add(new DreamModel(7, "附件", false));
                    // The reply's select list becomes the attachments row after the "附件" heading.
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
        // Answers the RefundListener callback by calling the inherited logout.
        logout();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
