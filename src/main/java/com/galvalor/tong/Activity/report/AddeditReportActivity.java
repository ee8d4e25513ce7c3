/*
 * Shows the rectification items of one project and submits feedback for the edited ones, or shows
 * a past submission when a "history" extra is passed. loadData picks the mode. In live mode it
 * fetches open items (status "1") into lists and marks items that have a local draft. In history
 * mode it rebuilds Substance objects from the history record's embedded JSON. Drafts are
 * WriteReportModel JSON strings stored through ConfigUtils under "substanceId-<id>". submit turns
 * the drafts of edited items into RecAddModel entries, sends them with ReportAuitHttp.recadd, and
 * clears the drafts on success. onActivityResult updates one item's audit status when request 1001
 * returns.
 */
package com.galvalor.tong.Activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataDetailActivity;
import com.galvalor.tong.Activity.quality.QualityDetailActivity;
import com.galvalor.tong.Adapter.ReportFeedbackAdapter;
import com.galvalor.tong.Adapter.ReportListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.WorkFragment;
import com.galvalor.tong.Http.ReportAuitHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModelNew;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.HistoryDetailModel;
import com.galvalor.tong.Model.HistoryEditCheckEchoModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.Model.RecAddModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.Model.WriteReportModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddeditReportActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private TextView text_ok;
    private TextView tv_projectInfo;
    private TextView tv_notify;
    private RecyclerView recyclerView;
    /**
     * This is the working list shared by submit and onActivityResult. In live mode the adapter is
     * built from the response's list rather than from this one.
     */
    private List<AddCheckEchoModel.Substance> lists = new ArrayList<>();
    private ReportListAdapter reportListAdapter;

    private String userid;
    private String token;
    /**
     * A non-null value switches the title, the loadData request and the adapter to history mode.
     */
    HistoryModel.DataBean history;
    /**
     * Only one of these two project sources is needed. loadData falls back to dataBeans.getId()
     * when dataBean is null.
     */
    private WorkModel.DataBean dataBean;
    private CheckProjectModel.DataBean dataBeans;
    @Override
    protected void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        setContentView(getLayoutId());
        history = (HistoryModel.DataBean) getIntent().getSerializableExtra("history");
        titleBuilder = new TitleBuilder(this);
        // The title reads "整改通知" for live items and "整改通知历史" when viewing history.
        titleBuilder.setTitleText(history == null ? "整改通知" :"整改通知历史").
                setlTV("").
                setlIV(R.mipmap.back).
                setrTV("").
                setrIV(R.mipmap.icon_project_detail).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightOnClickListener(view -> {
            // The right icon opens a read-only ("modify" false) detail page. Project type "2"
            // opens the quality detail under "projectId", and type "3" opens the project data
            // detail under "id". Any other type does nothing.
            if (TextUtils.equals(dataBean.getProjectType(), "2")) {
                Intent intent = new Intent(mContext, QualityDetailActivity.class);
                intent.putExtra("projectId", String.valueOf(dataBean.getProjectId()));
                intent.putExtra("modify", false);
                startActivity(intent);
            } else if (TextUtils.equals(dataBean.getProjectType(), "3")) {
                Intent intent = new Intent(mContext, ProjectDataDetailActivity.class);
                intent.putExtra("id", String.valueOf(dataBean.getProjectId()));
                intent.putExtra("modify", false);
                startActivity(intent);
            }
        });
        // The two extras use keys that differ only in case ("dataBean" vs "databean") and hold
        // different model types.
        dataBeans = (CheckProjectModel.DataBean) getIntent().getSerializableExtra("dataBean");
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        recyclerView = findViewById(R.id.addedit_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AddeditReportActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The stored user id and token are read once here and sent with submit's recadd call.
        userid = ConfigUtils.getString(AddeditReportActivity.this, "userId");
        token = ConfigUtils.getString(AddeditReportActivity.this, "token");
        text_ok = findViewById(R.id.text_ok);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission happens only after the user confirms in the dialog. Cancelling leaves
                // the drafts untouched.
                new DialogNotify.Builder(mContext).content("确定提交当前操作内容？").btnCancleName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        submit();
                    }
                }).build().show();
            }
        });
        // The check section of the shared layout is hidden in both modes.
        loadData();
        findViewById(R.id.layout_check).setVisibility(View.GONE);
    }

    private void submit() {
        // With no loaded items, the method does nothing and shows no message.
        if(lists != null && lists.size() > 0) {
            List<RecAddModel> backFile = new ArrayList<>();
            for (AddCheckEchoModel.Substance substance : lists) {
                // Only items flagged as edited are collected. Every such item must have a saved
                // draft.
                if(substance.isIsedit()) {
                    // This is the same key that loadData checks for the status-4 mark and that a
                    // successful submit clears.
                    String string = ConfigUtils.getString(AddeditReportActivity.this, "substanceId-" + substance.getId());
                    if(!TextUtils.isEmpty(string)) {
                        // The draft holds the feedback text and the attached file list. Each
                        // attachment is copied into a RecAddModel.file below.
                        WriteReportModel writeReportModel = new Gson().fromJson(string, WriteReportModel.class);

                        RecAddModel recAddModel = new RecAddModel();
                        recAddModel.setFeedback(writeReportModel.getEdit());
                        recAddModel.setProblemId(substance.getId() + "");
                        // Every entry is sent with type "2" and the item's id as problemId.
                        recAddModel.setType("2");
                        List<RecAddModel.file> file = new ArrayList<>();
                        for (GridViewImageModel gridViewImageModel : writeReportModel.getList()) {
                            RecAddModel.file files = new RecAddModel.file();
                            files.setFileName(gridViewImageModel.getFileName());
                            files.setFileUrl(gridViewImageModel.getProjectFileUrl());
                            files.setSuffixName(gridViewImageModel.getSuffixName());
                            files.setThumbnailUrl(gridViewImageModel.getThumbnailUrl());
                            files.setFileSize(gridViewImageModel.getProjectFileSize());
                            file.add(files);
                        }
                        recAddModel.setFiles(file);
                        backFile.add(recAddModel);
                    } else {
                        // Returning here aborts the whole submission. If one edited item lacks a
                        // draft, nothing is sent, even for items that do have drafts.
                        ToastUtil.show("请完善要提交的整改报告!");
                        return;
                    }
                }
            }
            // An empty list means no item was marked as edited, so the user is prompted to choose
            // one instead of a request being sent.
            if(backFile.size() > 0) {
                Gson gson = new Gson();
                String result = gson.toJson(backFile);
                new ReportAuitHttp() {
                    @Override
                    public void onFail(String str) {
                        super.onFail(str);
                        ToastUtil.show(str);
                    }

                    @Override
                    public void recadd(SignModel signModel) {
                        super.recadd(signModel);
                        // Code 0 means success, 401 logs the user out, and any other code goes
                        // through onFail, which toasts the message.
                        if (signModel.getCode() == 0) {
                            for (AddCheckEchoModel.Substance substance : lists) {
                                // Drafts are cleared for every loaded item, not only the submitted
                                // ones, by setting each key to an empty string.
                                ConfigUtils.setString(AddeditReportActivity.this, "substanceId-" + substance.getId(), "");
                            }
                            ToastUtil.show(signModel.getMessage());
                            // The event lets the work list refresh before this screen closes.
                            EventBus.getDefault().post(new WorkFragment.Event());
                            finish();
                        } else if (signModel.getCode() == 401) {
                            logout();
                        } else {
                            onFail(signModel.getMessage());
                        }
                    }
                }.recadd(userid, token, result);
            } else {
                ToastUtil.show("请选择要提交的整改报告");
            }
        }
    }

    private void loadData(){
        if (history == null) {
            Map<String, String> params2 = new HashMap<>();
            params2.put("userId", userId);
            params2.put("token", token);
            // The project id comes from the WorkModel bean when one was passed, otherwise from the
            // CheckProjectModel bean.
            params2.put("projectId",dataBean != null ? dataBean.getProjectId() + "":dataBeans.getId()+"");
            // Status "1" asks the recti() endpoint for the items of this project in that state.
            params2.put("status","1");
            HttpUtils.post(AddeditReportActivity.this, UrlCollection.recti(), params2, AddReportModelNew.class, new HttpUtils.ResultCallback<AddReportModelNew>() {
                @Override
                public void onSuccess(AddReportModelNew addReportModel) {
                    if (addReportModel.getCode() == 0) {

                        // addAll appends to lists without clearing, so lists holds exactly one
                        // copy only because loadData runs once per activity.
                        lists.addAll(addReportModel.getData().getSubstances());
                        for (int i = 0; i < lists.size(); i++) {
                            AddCheckEchoModel.Substance substance = lists.get(i);
                            String string = ConfigUtils.getString(AddeditReportActivity.this, "substanceId-" + substance.getId());
                            if(!TextUtils.isEmpty(string)) {
                                // Status 4 marks an item that already has a local draft, so the
                                // adapter can show it as filled in.
                                substance.setAuditStatus(4);
                            }
                        }
                        reportListAdapter = new ReportListAdapter(mActivity, addReportModel.getData().getSubstances());
                        recyclerView.setAdapter(reportListAdapter);
                    }
                }
                @Override
                public void onFail() {

                }
            });
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("token", token);
            map.put("id", history.getId() + "");
            HttpUtils.post(AddeditReportActivity.this, UrlCollection.workHistoryInfo(), map, HistoryDetailModel.class, new HttpUtils.ResultCallback<HistoryDetailModel>() {
                @Override
                public void onSuccess(HistoryDetailModel historyDetailModel) {
                    Gson gson = new Gson();
                    // The history record stores its items as a JSON string. It is parsed into
                    // Substance2 objects, and each one is copied field by field into a Substance
                    // the feedback adapter can display.
                    HistoryEditCheckEchoModel.Bean historyEditCheckEchoModel = gson.fromJson(historyDetailModel.getData().getJsonInfo(), HistoryEditCheckEchoModel.Bean.class);
                    List<AddCheckEchoModel.Substance>  list = new ArrayList<>();
                    for (int i = 0; i <  historyEditCheckEchoModel.getSubstance2s().size(); i++) {
                        AddCheckEchoModel.Substance2 substance2 = historyEditCheckEchoModel.getSubstance2s().get(i);
                        AddCheckEchoModel.Substance  substance = new AddCheckEchoModel.Substance();
                        substance.setAuditStatus(substance2.getAuditStatus());
                        substance.setCaseList(substance2.getCaseList());
                        substance.setCategoryNames(substance2.getCategoryNames());
                        substance.setCheckContent(substance2.getCheckContent());
                        substance.setCheckDesr(substance2.getCheckDesr());
                        substance.setContentId(substance2.getContentId());
                        substance.setFeatures(substance2.getFeatures());
                        substance.setType(substance2.getType());
                        substance.setFeedback(substance2.getFeedback());
                        substance.setSubstanceId(substance2.getSubstanceId());
                        substance.setDescr(substance2.getDescr());
                        substance.setFiles(substance2.getFiles());
                        substance.setId(substance2.getId());
                        substance.setIsAssociate(substance2.getIsAssociate());
                        substance.setIsCompliance(substance2.getIsCompliance());
                        substance.setIsedit(substance2.isIsedit());
                        substance.setLogId(substance2.getLogId());
                        substance.setOneCaseList(substance2.getOneCaseList());
                        substance.setOneDescr(substance2.getOneDescr());
                        substance.setOneDesr(substance2.getOneDesr());
                        substance.setProblemBasis(substance2.getProblemBasis());
                        substance.setProblemTypeNames(substance2.getProblemTypeNames());
                        // rectificationEnd arrives as a time string. TimeUtils.string2Millis
                        // converts it to milliseconds, which is what Substance stores.
                        substance.setRectificationEnd(TimeUtils.string2Millis(substance2.getRectificationEnd().getTime()));
                        substance.setRectificationFiles(substance2.getRectificationFiles());
                        substance.setStatus(substance2.getStatus());
                        substance.setSubprojectName(substance2.getSubprojectName());
                        substance.setTrueName(substance2.getTrueName());
                        substance.setTypeNames(substance2.getTypeNames());
                        substance.setUnitId(substance2.getUnitId());
                        substance.setUnitName(substance2.getUnitName());
                        substance.setUnits(substance2.getUnits());
                        substance.setUseLimit(substance2.getUseLimit());
                        substance.setViolationId(substance2.getViolationId());
                        list.add(substance);
                    }
                    // lists is replaced rather than appended, so submit and onActivityResult work
                    // on the history items.
                    lists.clear();
                    lists.addAll(list);
                    ReportFeedbackAdapter reportFeedbackAdapter = new ReportFeedbackAdapter(mActivity, lists);
                    // The flag is set to false even though this is history mode.
                    reportFeedbackAdapter.setHistory(false);
                    recyclerView.setAdapter(reportFeedbackAdapter);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addedit;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with returned data is handled. The item id defaults to -1 when
        // missing, and the "result" extra is parsed as an integer status.
        if (requestCode == 1001 && data != null) {
            int  id = data.getIntExtra("id", -1);
            String  result = data.getStringExtra("result");
            for (int i = 0; i <lists.size(); i++) {
                // Only the first item with a matching id is updated. If no id matches, the list is
                // unchanged but the adapter is still refreshed.
                if(lists.get(i).getId() == id) {
                    lists.get(i).setAuditStatus(Integer.parseInt(result));
                    break;
                }
            }
            reportListAdapter.notifyDataSetChanged();
        }
    }
}
