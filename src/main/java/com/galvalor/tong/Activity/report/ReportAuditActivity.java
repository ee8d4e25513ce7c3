/*
 * Shows one project's details and its rectification feedback items, and lets the user submit audit
 * results for the items they edited. onCreate reads the "history" and "databean" extras and starts
 * both loads right away: loadmessage fills the project panel and loadauit fills the shared
 * `lists`. The two tabs only switch which panel is visible, and each tab click reloads its data.
 * Submitting reads each edited item's audit result from ConfigUtils under "substanceId-<id>" and
 * posts the results as JSON through RecDetailHttp. When a history record is passed in, the ll_ok
 * view is hidden and the items come from a stored JSON snapshot instead of the live list.
 */
package com.galvalor.tong.Activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ReportFeedbackAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Http.RecDetailHttp;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModelNew;
import com.galvalor.tong.Model.HistoryDetailModel;
import com.galvalor.tong.Model.HistoryEditCheckEchoModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.Model.RecDeModel;
import com.galvalor.tong.Model.RecModels;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportAuditActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView auit_recycleview;
    private TitleBuilder titleBuilder;
    private LinearLayout layout_message, check_layout;
    private LinearLayout pro_buildunitlayout;
    private TextView text_pro_enginename;//工程名字
    private TextView text_pro_engineaddress;//工程地址
    private TextView text_pro_applynum;//许可证号
    private TextView text_pro_enginetype;//工程类型
    private TextView text_pro_workday;//开工日期
    private TextView text_pro_finishday;//竣工日期
    private TextView text_pro_buildunit;//施工单位
    private TextView text_pro_chargeperson;//主要负责人
    private TextView text_pro_telphone;//电话
    private TextView text_pro_cardnum;//证件号码
    private TextView text_message, text_check;
    private TextView text_report, text_cancle;
    private ReportFeedbackAdapter reportFeedbackAdapter;
    private String userid, token;
    /**
     * Work item taken from the "databean" extra; its project id feeds the project-info request and
     * the live feedback-list request.
     */
    private WorkModel.DataBean dataBean;
    /**
     * Non-null only when the screen was opened with a "history" extra; it switches the title,
     * hides ll_ok and makes loadauit read the saved snapshot.
     */
    private HistoryModel.DataBean history;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reportauit;
    }

    /**
     * Backing list for reportFeedbackAdapter, filled in place by loadauit. The submit handler and
     * onActivityResult read and change these same objects, so notifyDataSetChanged shows their
     * edits without a reload.
     */
    private List<AddCheckEchoModel.Substance> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        history = (HistoryModel.DataBean) getIntent().getSerializableExtra("history");
        if (history != null) {
            // In history mode the ll_ok view is hidden, so the screen is only for viewing.
            findViewById(R.id.ll_ok).setVisibility(View.GONE);
        }
        titleBuilder.setTitleText(history == null ? "整改报告审核" : "整改报告历史").setlTV("")
                .setlIV(R.mipmap.back).setrTV("")
                .setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        auit_recycleview = (RecyclerView) findViewById(R.id.mListView);
        layout_message = (LinearLayout) findViewById(R.id.message_layout);
        text_pro_enginename = (TextView) findViewById(R.id.pro_enginename);
        text_pro_engineaddress = (TextView) findViewById(R.id.pro_engineaddress);
        text_pro_applynum = (TextView) findViewById(R.id.pro_applynum);
        text_pro_enginetype = (TextView) findViewById(R.id.pro_enginetype);
        text_pro_workday = (TextView) findViewById(R.id.pro_workday);
        text_pro_finishday = (TextView) findViewById(R.id.pro_finishday);
        text_pro_buildunit = (TextView) findViewById(R.id.pro_buildunit);
        text_pro_chargeperson = (TextView) findViewById(R.id.pro_chargeperson);
        text_pro_telphone = (TextView) findViewById(R.id.pro_telphone);
        text_pro_cardnum = (TextView) findViewById(R.id.pro_cardnum);
        pro_buildunitlayout = (LinearLayout) findViewById(R.id.build_layout);
        text_message = (TextView) findViewById(R.id.tv_monproject);
        text_check = (TextView) findViewById(R.id.tv_moncheck);
        text_message.setOnClickListener(this);
        text_check.setOnClickListener(this);
        text_message.setTextColor(getResources().getColor(R.color.bar));
        text_check.setTextColor(getResources().getColor(R.color.textsearch));
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        // Credentials read with a null default; loadmessage and the submit request use these
        // fields.
        userid = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
        // Starts on the project tab: the project panel is shown, and both the feedback list and
        // check_layout stay hidden.
        layout_message.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        auit_recycleview.setLayoutManager(manager);
        auit_recycleview.setVisibility(View.GONE);
        check_layout = (LinearLayout) findViewById(R.id.layout_check);
        check_layout.setVisibility(View.GONE);
        text_report = (TextView) findViewById(R.id.report_okay);
        text_cancle = (TextView) findViewById(R.id.report_cancel);
        // Both loads run at startup, so the feedback list is already filled if the user submits
        // before opening the second tab.
        loadmessage();
        loadauit();
        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交
        text_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no feedback items the click does nothing and shows no message.
                if (lists == null || lists.size() <= 0) return;
                List<RecDeModel> models = new ArrayList<>();
                List<RecModels> recModels = new ArrayList<>();
                for (AddCheckEchoModel.Substance substance : lists) {
                    // Only items flagged isedit count. Each one needs an audit JSON saved under
                    // "substanceId-<id>". If any edited item lacks it, the whole submit stops with
                    // a toast and nothing is sent.
                    if (substance.isIsedit()) {
                        String json = ConfigUtils.getString(ReportAuditActivity.this
                                , "substanceId-" + substance.getId(), "");
                        if (!TextUtils.isEmpty(json)) {
                            RecDeModel model = new Gson().fromJson(json, RecDeModel.class);
                            // A saved result with an empty audit remark is skipped without a
                            // message, so it never reaches the request.
                            if (!TextUtils.isEmpty(model.getAuditRemark())) {
                                // isCase becomes "1" only when both caseType and caseName are
                                // non-empty. For example, caseType "A" with an empty caseName
                                // gives "2".
                                if (!TextUtils.isEmpty(model.getCaseType()) && !TextUtils.isEmpty(model.getCaseName())) {
                                    //有对期后案件
                                    model.setIsCase("1");
                                } else {
                                    //没有对期后案件
                                    model.setIsCase("2");
                                }
                                models.add(model);
                            }
                        } else {
                            ToastUtil.show("请填写已选整改反馈的审核结果");
                            return;
                        }
                    }
                }
                // When every candidate was skipped, the user is asked to select feedback to audit.
                if (models.size() > 0) {
                    for (RecDeModel model : models) {
                        // Only models marked "2" are copied into the smaller RecModels, which
                        // carries five fields: remark, formId, isCase, status and type.
                        if (model.getIsCase().equals("2")) {
                            RecModels models1 = new RecModels();
                            models1.setAuditRemark(model.getAuditRemark());
                            models1.setFormId(model.getFormId());
                            models1.setIsCase(model.getIsCase());
                            models1.setStatus(model.getStatus());
                            models1.setType(model.getType());
                            recModels.add(models1);
                        }
                    }
                    String json;
                    // If at least one "2" model exists, only the RecModels list is sent and the
                    // "1" models are left out. For example, with three models of which one is "2",
                    // the JSON holds one element. The full RecDeModel list is sent only when every
                    // model is "1".
                    if (recModels.size() > 0) {
                        json = new Gson().toJson(recModels);
                    } else {
                        json = new Gson().toJson(models);
                    }
                    new RecDetailHttp() {
                        @Override
                        public void onFail(String err) {
                            super.onFail(err);
                            ToastUtil.show(err);
                        }

                        @Override
                        public void recdetail(SignModel signModel) {
                            super.recdetail(signModel);
                            // Code 401 logs out. Code 0 shows the server message and returns to
                            // MainActivity. Any other code is passed to onFail, which toasts the
                            // server message.
                            if (signModel.getCode() == 401) {
                                logout();
                                return;
                            } else if (signModel.getCode() == 0) {
                                ToastUtil.show(signModel.getMessage());
                                Intent intent = new Intent(ReportAuditActivity.this, MainActivity.class);
                                intent.putExtra("sign", "sign");
                                // NEW_TASK together with RESET_TASK_IF_NEEDED opens MainActivity
                                // as a task root, and the "sign" extra marks that it came from a
                                // finished submission.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(intent);
                                finish();
                            } else {
                                onFail(signModel.getMessage());
                            }
                        }
                    }.recdetail(userid, token, json);
                } else {
                    ToastUtil.show("请选择要审核的整改反馈");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab switch: the chosen tab gets the bar colour and the other gets textsearch. One panel
        // is shown and the other hidden, and the chosen tab's data is fetched again on every
        // click.
        if (v.getId() == R.id.tv_monproject) {
            text_message.setTextColor(getResources().getColor(R.color.bar));
            text_check.setTextColor(getResources().getColor(R.color.textsearch));
            layout_message.setVisibility(View.VISIBLE);
            auit_recycleview.setVisibility(View.GONE);
            loadmessage();
        } else if (v.getId() == R.id.tv_moncheck) {
            text_message.setTextColor(getResources().getColor(R.color.textsearch));
            text_check.setTextColor(getResources().getColor(R.color.bar));
            layout_message.setVisibility(View.GONE);
            auit_recycleview.setVisibility(View.VISIBLE);
            loadauit();
        }
    }
    /**
     * Requests project info through MonRecordHttp.monrecordinfo for the current project. On code 0
     * it fills the fixed text fields and rebuilds the per-type unit views inside build_layout.
     */
    private void loadmessage() {
        MonRecordHttp monRecordHttp = new MonRecordHttp() {
            @Override
            public void projectinfo(ProjectInfoModel projectInfoModel) {
                super.projectinfo(projectInfoModel);
                if (projectInfoModel.getCode() == 0) {
                    //工程信息
                    ProjectInfoModel.DataBean dataBean = projectInfoModel.getData();
                    ProjectInfoModel.DataBean.MiitProjectBean miitProjectBean = dataBean.getMiitProject();
                    text_pro_enginename.setText(miitProjectBean.getProjectName());
                    text_pro_engineaddress.setText(miitProjectBean.getAddress());
                    // Each empty optional field shows the "暂无" placeholder instead of a blank.
                    text_pro_applynum.setText(TextUtils.isEmpty(miitProjectBean.getCheckNo()) ? "暂无" : miitProjectBean.getCheckNo());
                    text_pro_enginetype.setText(miitProjectBean.getCategoryName());
                    // The start date is turned into a string by concatenation and formatted by
                    // StringUtils.timeStamp2Date3. A null end date shows "暂无" instead.
                    text_pro_workday.setText(StringUtils.timeStamp2Date3(miitProjectBean.getStartDate() + "", null));
                    text_pro_finishday.setText(miitProjectBean.getEndDate() != null ? StringUtils.timeStamp2Date3(miitProjectBean.getEndDate().toString(), null) : "暂无");
                    //施工单位
                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> beanList = dataBean.getMiitProjectUnits();
                    // build_layout is cleared only when units arrive. A null or empty unit list
                    // leaves the rows from any earlier load on screen.
                    if (beanList != null && beanList.size() > 0) {
                        pro_buildunitlayout.removeAllViews();
                        Map<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> mapbuild = new HashMap<>();
                        for (ProjectInfoModel.DataBean.MiitProjectUnitsBean dataUnitBean : beanList) {
                            //获取主要负责人信息
                            if (dataUnitBean.getTypeId() == 9) {
                                text_pro_buildunit.setText(dataUnitBean.getUnitName());
                                List<ProjectInfoModel.DataBean.MiitProjectUnitsBean.ListBean> listmapbuild = dataUnitBean.getList();
                                if (listmapbuild != null && listmapbuild.size() > 0) {
                                    ProjectInfoModel.DataBean.MiitProjectUnitsBean.ListBean personbuildBean = listmapbuild.get(0);
                                    text_pro_chargeperson.setText(TextUtils.isEmpty(personbuildBean.getName()) ? "暂无" : personbuildBean.getName());
                                    text_pro_telphone.setText(TextUtils.isEmpty(personbuildBean.getTel()) ? "暂无" : personbuildBean.getTel());
                                    text_pro_cardnum.setText(TextUtils.isEmpty(personbuildBean.getIdNo()) ? "暂无" : personbuildBean.getIdNo());
                                }
                            } else {
                                //获取实施单位
                                if (mapbuild.containsKey(dataUnitBean.getTypeName())) {
                                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> beans = mapbuild.get(dataUnitBean.getTypeName());
                                    beans.add(dataUnitBean);
                                    mapbuild.put(dataUnitBean.getTypeName(), beans);
                                } else {
                                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> beans = new ArrayList<>();
                                    beans.add(dataUnitBean);
                                    mapbuild.put(dataUnitBean.getTypeName(), beans);
                                }
                            }
                        }
                        // Each group inflates a promessage_text block headed by the type name,
                        // with one header_layoutbuild row per unit. HashMap gives no fixed order,
                        // so groups can appear in any order.
                        for (Map.Entry<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> next : mapbuild.entrySet()) {
                            String buildname = next.getKey();
                            List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> beans = mapbuild.get(buildname);
                            View view = LayoutInflater.from(ReportAuditActivity.this).inflate(R.layout.promessage_text, null, false);
                            TextView text_pro_name = (TextView) view.findViewById(R.id.promessage_text);
                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_unit);
                            text_pro_name.setText(buildname);
                            linearLayout.removeAllViews();
                            int pos = 0;
                            for (ProjectInfoModel.DataBean.MiitProjectUnitsBean info : beans) {
                                View viewbuild = LayoutInflater.from(ReportAuditActivity.this).inflate(R.layout.header_layoutbuild, null, false);
                                TextView textbuild_name = (TextView) viewbuild.findViewById(R.id.buildname);
                                TextView textbuild_unitname = (TextView) viewbuild.findViewById(R.id.build_name);
                                textbuild_name.setText("单位名称:");
                                textbuild_unitname.setText(info.getUnitName());
                                // The layoutbuild_image view is made visible only on the last row
                                // of each group. For a group of two units, pos 1 matches size - 1.
                                if (pos == beans.size() - 1) {
                                    ((ImageView) viewbuild.findViewById(R.id.layoutbuild_image)).setVisibility(View.VISIBLE);
                                }
                                linearLayout.addView(viewbuild);
                                pos++;
                            }
                            pro_buildunitlayout.addView(view);
                        }
                    }
                } else if (projectInfoModel.getCode() == 401) {
                    logout();
                    return;
                }
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                ToastUtil.show(err);
            }
        };
        // The project id is sent as a string, and the result arrives in projectinfo above.
        monRecordHttp.monrecordinfo(dataBean.getProjectId() + "", userid, token);
    }

    /**
     * Fills `lists` from one of two sources. Without history, the feedback list comes from
     * UrlCollection.recti. With history, the saved record comes from workHistoryInfo, and its JSON
     * is turned into the same Substance type so one adapter can show both.
     */
    private void loadauit() {
        if (history == null) {
            Map<String, String> param = new HashMap<>();
            param.put("userId", userId);
            param.put("token", token);
            param.put("projectId", dataBean.getProjectId() + "");
            param.put("status", "5");
            HttpUtils.post(this, UrlCollection.recti(), param, AddReportModelNew.class, new HttpUtils.ResultCallback<AddReportModelNew>() {
                @Override
                public void onSuccess(AddReportModelNew addReportModel) {
                    // A non-zero code or a failure leaves `lists` and the adapter unchanged, with
                    // no message and no 401 handling.
                    if (addReportModel.getCode() == 0) {
                        lists.clear();
                        lists.addAll(addReportModel.getData().getSubstances());
                        // A new adapter is built on every load over the same `lists` instance.
                        reportFeedbackAdapter = new ReportFeedbackAdapter(mActivity, lists);
                        auit_recycleview.setAdapter(reportFeedbackAdapter);
                    }
                }

                @Override
                public void onFail() {

                }
            });

        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userId", userId);
            hashMap.put("token", token);
            hashMap.put("id", String.valueOf(history.getId()));
            HttpUtils.post(this, UrlCollection.workHistoryInfo(), hashMap, HistoryDetailModel.class, new HttpUtils.ResultCallback<HistoryDetailModel>() {
                @Override
                public void onSuccess(HistoryDetailModel historyDetailModel) {
                    // The history record keeps its items as a JSON string in jsonInfo. It is
                    // parsed into Substance2 objects, each copied field by field into a Substance.
                    HistoryEditCheckEchoModel.Bean checkEchoModel = new Gson().fromJson(historyDetailModel.getData().getJsonInfo(), HistoryEditCheckEchoModel.Bean.class);
                    List<AddCheckEchoModel.Substance> list = new ArrayList<>();
                    for (int i = 0; i < checkEchoModel.getSubstance2s().size(); i++) {
                        AddCheckEchoModel.Substance2 substance2 = checkEchoModel.getSubstance2s().get(i);
                        AddCheckEchoModel.Substance substance = new AddCheckEchoModel.Substance();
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
                        // The stored end time comes as a string from getTime() and is converted to
                        // milliseconds with TimeUtils.string2Millis.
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
                    // The list is refilled in place so `lists` keeps being the object the submit
                    // handler and onActivityResult use.
                    lists.clear();
                    lists.addAll(list);
                    reportFeedbackAdapter = new ReportFeedbackAdapter(mActivity, lists);
                    reportFeedbackAdapter.setHistory(false);
                    auit_recycleview.setAdapter(reportFeedbackAdapter);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result for request code 1001: "id" is the item id, -1 when missing, and "result" is an
        // integer string. For example, id 12 with result "2" sets the item with id 12 to audit
        // status 2, then the list is redrawn.
        if (requestCode == 1001) {
            // A result with no Intent, such as a cancelled screen, leaves the list as it was.
            if (data == null) return;
            int pos = data.getIntExtra("id", -1);
            String s = data.getStringExtra("result");
            for (int i = 0; i < lists.size(); i++) {
                // Only the first item with a matching id is updated. If no item matches, the
                // statuses stay the same but the list is still redrawn.
                if (lists.get(i).getId() == pos) {
                    lists.get(i).setAuditStatus(Integer.parseInt(s));
                    break;
                }
            }
            reportFeedbackAdapter.notifyDataSetChanged();
        }
    }
}
