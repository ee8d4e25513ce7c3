/*
 * Shows the acceptance certificate of one project file. getData reads the bean that startActivity
 * put in the intent and posts its formId, fileCode and projectId to the fileInfo address. On
 * success it turns the returned object into rows of the shared list and refreshes the adapter; a
 * null object or a failed request shows the empty view instead. The activity also registers itself
 * as the RefundListener, and its reund callback logs out.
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
import com.galvalor.tong.Model.FileCode10012Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class AcceptCertificateActivity extends BaseListActivity implements RefundListener {

    /**
     * Opening the screen through this method puts the required "bean" extra in place; getData
     * reads it back under the same key and uses it without a null check.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, AcceptCertificateActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Set in getAdapter and used by onSuccess to redraw, so it must already be assigned when the
     * response arrives.
     */
    DreamListAdapter adapter;

    @Override
    protected void init() {
        super.init();
        title = "验收证书";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter wraps the inherited list itself, so rows appended in onSuccess appear once
        // notifyDataSetChanged runs.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra(
                "bean");
        Map<String, String> params = new HashMap<String, String>();
        params.put("formId", bean.getFormId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        // Registers this activity through a new HttpUtils instance before posting, so that reund
        // can reach it.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(),
                params, FileCode10012Model.class, new HttpUtils.ResultCallback<FileCode10012Model>() {
                    @Override
                    public void onSuccess(FileCode10012Model response) {
                       // Only the nested object is checked here; getData() itself is used without
                       // a null check.
                       if (response.getData().getObj()!=null){
                           // The rows open and close with DreamModel(2), and every labelled row
                           // reads its text from the same object.
                           list.add(new DreamModel(2));
                           list.add(new DreamModel(11, "单位工程名称：", response.getData().getObj().getItemName()));
                           // A missing date is shown empty. Otherwise start and end date must
                           // arrive as epoch milliseconds written in digits.
                           list.add(new DreamModel(11, "实际开工日期：", TimeUtils.millis2String(response.getData().getObj().getStartDate(), "yyyy-MM-dd")));
                           list.add(new DreamModel(11, "实际完工日期：", TimeUtils.millis2String(response.getData().getObj().getEndDate(), "yyyy-MM-dd")));
                           list.add(new DreamModel(11, "工程内容：", response.getData().getObj().getContent()));
                           list.add(new DreamModel(11, "验收意见及施工质量评估：", response.getData().getObj().getOpinion()));
                           list.add(new DreamModel(11, "验收小组成员签字：", response.getData().getObj().getUserSign()));
                           list.add(new DreamModel(11, "质量监督站意见：", response.getData().getObj().getQualityAudit()));
                           list.add(new DreamModel(11, "备注：", response.getData().getObj().getRemark()));
                           // The attachment heading is followed by one row holding the whole
                           // selectList.
                           list.add(new DreamModel(7, "附件", false));
                           list.add(new DreamModel(10, response.getData().getSelectList()));
                           list.add(new DreamModel(2));
                           adapter.notifyDataSetChanged();
                       }else {
                           showEmpty();
                       }

                    }

                    @Override
                    public void onFail() {
                        // A failed request looks the same to the user as an empty result.
                        showEmpty();
                    }

                });
    }

    @Override
    public boolean canRefresh() {
        // getData only appends to list without clearing it, so running it a second time would
        // duplicate every row.
        return false;
    }

    @Override
    public void reund() {
        logout();
    }
}
