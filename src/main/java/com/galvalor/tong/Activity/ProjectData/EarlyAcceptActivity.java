/*
 * Shows the preliminary acceptance minutes of one project file as a read-only list of labelled
 * rows. startActivity puts a ProjectFilesModel.Bean into the intent. getData reads it back and
 * posts its form id, file code and project id to the file info endpoint through HttpUtils. On
 * success the callback appends rows to the inherited list and notifies the adapter that getAdapter
 * created; a null record or a failed request shows the empty view instead. The activity registers
 * itself as the refund listener, and its reund callback logs the user out.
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
import com.galvalor.tong.Model.FileCode1009Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class EarlyAcceptActivity extends BaseListActivity implements RefundListener {

    /**
     * Stores the bean under the "bean" key. getData reads that key back and casts it to
     * ProjectFilesModel.Bean, so callers must pass that type.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, EarlyAcceptActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    protected void init() {
        super.init();
        title = "初步验收纪要";
    }

    DreamListAdapter adapter;

    /**
     * Keeps the adapter in a field because the request callback in getData calls
     * notifyDataSetChanged on it. That callback therefore relies on this method having run before
     * a response arrives.
     */
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        // A new HttpUtils is made for each call, with this activity registered on it so the client
        // can reach reund.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        httpUtils.post(this, UrlCollection.fileInfo(), map, FileCode1009Model.class, new HttpUtils.ResultCallback<FileCode1009Model>() {
            @Override
            public void onSuccess(FileCode1009Model response) {
                // Only obj is checked; the attachment row below takes selectList from the same
                // data object. Rows are appended in display order, opening and closing with a
                // type-2 row.
                if (response.getData().getObj() != null) {
                    list.add(new DreamModel(2));
                    list.add(new DreamModel(11, "组织单位：", response.getData().getObj().getUnit()));
                    list.add(new DreamModel(11, "主持人：", response.getData().getObj().getHost()));
                    // The three date fields arrive as strings. millis2String formats them as
                    // yyyy-MM-dd, and a missing one as empty text.
                    list.add(new DreamModel(11, "实际开工日期：", TimeUtils.millis2String(response.getData().getObj().getStartDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "实际完工日期：", TimeUtils.millis2String(response.getData().getObj().getEndDate(), "yyyy-MM-dd")));
                    // Only this date row passes the extra true argument to DreamModel.
                    list.add(new DreamModel(11, "初步验收日期：", TimeUtils.millis2String(response.getData().getObj().getCsummaryDate(), "yyyy-MM-dd"), true));
                    list.add(new DreamModel(11, "参加单位及人员：", response.getData().getObj().getUnitUser()));
                    list.add(new DreamModel(11, "验收组织安排：", response.getData().getObj().getArrange()));
                    list.add(new DreamModel(11, "验收情况及遗留问题处理意见：", response.getData().getObj().getOpinion()));
                    list.add(new DreamModel(11, "验收结论：", response.getData().getObj().getConclusion()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, response.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    // The adapter redraws only once this is called, after every row has been
                    // added.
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

    /**
     * Returns false; getData appends to list without clearing it first.
     */
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {
        logout();
    }
}
