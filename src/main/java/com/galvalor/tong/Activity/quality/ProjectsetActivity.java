/*
 * Project settings screen that loads a project's saved progress schedule and auxiliary user, lets
 * the user change both, and submits them. loadData fills the shared fields formSchedulesBeans,
 * dataBeans, formid and list from the server response. The header's progress row opens a bottom
 * ProjectsetDialog whose selection comes back through clicklisnter, and the choose row starts
 * AuxiListActivity, whose result is handled in onActivityResult. The commit button reads formid
 * and the first entry of list, so both must be filled, by loadData or by the user, before a submit
 * is accepted.
 */
package com.galvalor.tong.Activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Adapter.ProjectsetAdapter;
import com.galvalor.tong.Http.ProjectsetHttp;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.Model.ProjectsetModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.ProjectsetDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectsetActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener {

    private TitleBuilder titleBuilder;
    private RecyclerView recyclerView;
    private ProjectsetAdapter projectsetAdapter;
    /**
     * text_progress and text_chooose live in the inflated header view, while text_commit is found
     * in the activity layout itself.
     */
    private TextView text_progress, text_chooose, text_commit;
    private RelativeLayout rel_progress;
    private String userid, token;
    private String projectId;
    /**
     * Id of the chosen progress schedule as text; it stays null until loadData finds a match or
     * the dialog reports a pick, and submit refuses while it is empty.
     */
    private String formid;
    /**
     * Auxiliary users shown by projectsetAdapter; every path that fills it first clears it, so it
     * holds at most one entry and the commit sends only index 0.
     */
    private List<EditSonModel.DataBean.AuxiliaryUserBean> list = new ArrayList<>();
    /**
     * Schedule options from the last successful load; null before that, which keeps the progress
     * dialog from opening.
     */
    private List<ProjectsetModel.DataBean.FormSchedulesBean> formSchedulesBeans;
    private ProjectsetDialog projectsetDialog;
    /**
     * Data of the last successful load; the choose row does nothing while it is null.
     */
    private ProjectsetModel.DataBean dataBeans;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("项目设置").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.projectset_reycleview);
        userid = ConfigUtils.getString(this, "userId");
        token = ConfigUtils.getString(this, "token");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The header is inflated without a parent and later handed to the adapter as its header
        // row, so its views are looked up here rather than through the activity.
        View headerview = LayoutInflater.from(this).inflate(R.layout.header_projectset, null, false);
        text_progress = headerview.findViewById(R.id.header_progresstext);
        rel_progress = headerview.findViewById(R.id.projectset_progress);
        text_chooose = headerview.findViewById(R.id.projectset_choose);
        projectId = getIntent().getStringExtra("projectId");
        rel_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Nothing happens until loadData has stored the schedule list; each tap builds a
                // new dialog and keeps it in projectsetDialog so clicklisnter can dismiss it.
                if (formSchedulesBeans != null) {
                    projectsetDialog = new ProjectsetDialog(ProjectsetActivity.this);
                    projectsetDialog.show();
                    projectsetDialog.getWindow().setGravity(Gravity.BOTTOM);
                    // The activity receives the dialog's clicks through clicklisnter, where the
                    // row index picks the schedule.
                    projectsetDialog.setClickListener(ProjectsetActivity.this);
                    projectsetDialog.setcontent(formSchedulesBeans);
                }
            }
        });
        text_commit = findViewById(R.id.projectset_commit);
        text_chooose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {
                        if (dataBeans != null) {
                            Intent intent = new Intent(ProjectsetActivity.this, AuxiListActivity.class);
                            // Request code 1 is the one onActivityResult checks when the picked
                            // auxiliary user comes back.
                            startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        });
        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                new DialogNotify.Builder(ProjectsetActivity.this).content("确定提交当前操作吗？").btnCancleName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick () {
                        // Checks run inside the confirm callback, so the dialog is shown first and
                        // a missing value only shows a toast after the user confirms.
                        if (TextUtils.isEmpty(formid)) {
                            ToastUtil.show("请选择形象进度");
                            return;
                        }
                        if (list.size() == 0) {
                            ToastUtil.show("请选择辅助人员");
                            return;
                        }
                        // Only the first auxiliary user is sent; its id is turned into text for
                        // the request.
                        EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUserBean = list.get(0);
                        new ProjectsetHttp() {
                            @Override
                            public void onFail (String msg) {
                                super.onFail(msg);
                                ToastUtil.show(msg);
                            }

                            @Override
                            public void commit (SignModel signModel) {
                                super.commit(signModel);
                                // Code 0 closes the screen after showing the server message, 401
                                // logs the user out, and any other code goes through onFail so its
                                // message is toasted.
                                if (signModel.getCode() == 0) {
                                    ToastUtil.show(signModel.getMessage());
                                    ProjectsetActivity.this.finish();
                                } else if (signModel.getCode() == 401) {
                                    ProjectsetActivity.this.logout();
                                } else {
                                    onFail(signModel.getMessage());
                                }
                            }
                        }.commit(projectId, userid, token, auxiliaryUserBean.getId() + "", formid);
                    }
                }).build().show();


            }
        });
        // The adapter gets the same list instance, so later changes to list only need
        // notifyDataSetChanged to show up.
        projectsetAdapter = new ProjectsetAdapter(this, list);
        // The header is attached before the adapter is set on the RecyclerView, so it appears on
        // the first layout pass.
        projectsetAdapter.setHeaderView(headerview);
        recyclerView.setAdapter(projectsetAdapter);
        loadData();
    }

    private void loadData () {
        new ProjectsetHttp() {
            @Override
            public void onFail (String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }

            @Override
            public void onprojectset (ProjectsetModel projectsetModel) {
                super.onprojectset(projectsetModel);
                if (projectsetModel.getCode() == 0) {
                    // Both fields are set before the loop because the loop reads
                    // formSchedulesBeans and dataBeans together.
                    formSchedulesBeans = projectsetModel.getData().getFormSchedules();
                    dataBeans = projectsetModel.getData();
                    // The list is cleared on every successful load, so a reload replaces the
                    // auxiliary user instead of appending a second one.
                    list.clear();
                    if (dataBeans.getFormSchedules() != null && dataBeans.getFormSchedules().size() > 0) {

                        for (int i = 0; i < formSchedulesBeans.size(); i++) {
                            // Each schedule whose id equals the saved form id sets the header text
                            // and formid; if several match, the last one wins, and if none match
                            // formid keeps its earlier value.
                            if (dataBeans.getFormId() == formSchedulesBeans.get(i).getId()) {
                                text_progress.setText("形象进度：" + formSchedulesBeans.get(i).getContent());
                                formid = String.valueOf(formSchedulesBeans.get(i).getId());
                            }

                        }
                    }
                    if (dataBeans.getAuxiliaryUser() != null) {
                        list.add(dataBeans.getAuxiliaryUser());
                        // The adapter is refreshed only when the server returned an auxiliary
                        // user.
                        projectsetAdapter.notifyDataSetChanged();
                    }
                }
            }
        }.getprojectset(projectId, userid, token);
    }

    @Override
    protected int getLayoutId () {
        return R.layout.activity_projectset;
    }

    @Override
    public void clicklisnter (int position, int type) {
        // Only position 0 is handled, and type is the index of the tapped schedule. For example,
        // type 2 selects the third schedule, stores its id in formid and shows its content in the
        // header.
        if (position == 0) {
            ProjectsetModel.DataBean.FormSchedulesBean schedulesBean = formSchedulesBeans.get(type);
            formid = schedulesBean.getId() + "";
            text_progress.setText("形象进度：" + schedulesBean.getContent());
            // The dialog may not exist if this callback comes from another source, hence the null
            // check before dismissing.
            if (projectsetDialog != null) {
                projectsetDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only result code 2 is treated as a pick; the returned Intent must carry the
            // "auxiliaryUserBean" extra, and a null extra leaves the current selection unchanged.
            if (resultCode == 2) {
                EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUserBean = (EditSonModel.DataBean.AuxiliaryUserBean) data.getSerializableExtra("auxiliaryUserBean");
                if (auxiliaryUserBean != null) {
                    // Clearing first keeps the single-user rule that the commit relies on.
                    list.clear();
                    list.add(auxiliaryUserBean);
                    projectsetAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
