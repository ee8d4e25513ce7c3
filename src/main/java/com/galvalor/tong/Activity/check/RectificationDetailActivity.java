/*
 * Shows one rectification item (report details, rectification feedback and images, audit trail)
 * and lets the user finish it with status "7" or reject it with status "6", optionally tagging it
 * with a case name, case type and project categories. The launcher passes formId, isModify and a
 * Serializable substance, which init reads. initAfterSetContentView then builds every section from
 * currentSubstance and fetches the audit trail. The two picker screens report back through
 * onActivityResult, filling typeids and categoryIds. recauit validates the case fields, saves a
 * JSON RecDeModel under "substanceId-<id>" and returns id and status to the caller, and
 * initRectificationDetail reads that key to prefill the remark on a later visit.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.PuttedForward.ProjectTypeActivity;
import com.galvalor.tong.Activity.PuttedForward.SelectCaseType1Activity;
import com.galvalor.tong.Adapter.AuditListAdapter;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Http.CommonHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.RecDeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RectificationDetailActivity extends BaseActivity {
    private TextView text_ok, text_cancel;
    private EditText edit_;
    private boolean isModify;
    private String formId;
    /**
     * Item being shown; every init method and recauit dereferences it, so the "substance" extra
     * must be present.
     */
    private AddCheckEchoModel.Substance currentSubstance;
    private EditText et_name;
    private TextView tv_project_type;
    private TextView et_type;
    /**
     * Display name of the chosen case type; the text view shows it, but only typeids is saved.
     */
    private String type2;
    private String typeids;
    /**
     * Fixed to "2" in init and sent as the second CommonHttp argument when loading the audit
     * trail.
     */
    private String types;
    /**
     * Comma-joined ids of the checked project categories, built with a trailing comma that recauit
     * strips before saving.
     */
    private String categoryIds;

    private List<CaseTypeModel.DataBean.ProjectCategoriesBean> projectCategories;
    TitleBuilder titleBuilder;

    public static void startActivity(Context context, String formId, boolean isModify, AddCheckEchoModel.Substance substance) {
        Intent intent = new Intent(context, RectificationDetailActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("substance", substance);
        intent.putExtra("isModify", isModify);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectification_detail;
    }

    @Override
    protected void init() {
        // A missing extra defaults to modifiable, so the audit and case blocks stay visible.
        isModify = getIntent().getBooleanExtra("isModify", true);
        formId = getIntent().getStringExtra("formId");
        currentSubstance = (AddCheckEchoModel.Substance) getIntent().getSerializableExtra("substance");
        types = "2";
    }

    @Override
    protected void initAfterSetContentView() {

        initViews();
        // Read-only mode hides the ll_recti and rl_case blocks; the views inside are still bound
        // by initViews.
        if (!isModify) {
            findViewById(R.id.ll_recti).setVisibility(View.GONE);
            findViewById(R.id.rl_case).setVisibility(View.GONE);
        }
    }

    private void initViews() {

        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("整改详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RectificationDetailActivity.this.finish();
                    }
                });

        text_ok = (TextView) findViewById(R.id.recdetail_ok);
        text_cancel = (TextView) findViewById(R.id.recdetail_cancel);
        edit_ = (EditText) findViewById(R.id.recdetail_edit);
        // Finish needs no remark and always sends status "7", while the reject button below
        // insists on a non-empty remark.
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = edit_.getText().toString();
                recauit(result, "7");//完成 7 驳回  6
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String result = edit_.getText().toString();

                if (!TextUtils.isEmpty(result)) {
                    recauit(result, "6");//完成 7 驳回  6
                } else {
                    ToastUtil.show("请输入审核内容");
                }

            }
        });
        // edit_ must be bound before initRectificationDetail, which may prefill it. initCaseDetail
        // must bind et_name and et_type before any click can reach recauit.
        initReportDetail();
        initRectificationDetail();
        initCaseDetail();
        initAudit();
    }

    private void initRectificationDetail() {
        ((TextView) findViewById(R.id.tv_content)).setText(currentSubstance.getFeedback());
        RecyclerView list = (RecyclerView) findViewById(R.id.list_image_rect);
        List<AddReportModel.DataBean.violation.FilesBean> rectificationFiles = currentSubstance.getRectificationFiles();
        FileAdapter adapter = new FileAdapter(this, rectificationFiles);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
        // Reads the JSON written by recauit for this same substance id, so a reopened item shows
        // the remark entered last time.
        String s = ConfigUtils.getString(this, "substanceId-" + currentSubstance.getId());
        if (!TextUtils.isEmpty(s)) {
            RecDeModel recDeModel = new Gson().fromJson(s, RecDeModel.class);
            if (recDeModel != null)
                edit_.setText(recDeModel.getAuditRemark());
        }
    }

    private void initCaseDetail() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_type = (TextView) findViewById(R.id.tv_type);
        et_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectCaseType1Activity.class);
                startActivityForResult(intent, 400);

            }
        });

        tv_project_type = (TextView) findViewById(R.id.tv_project_type);
        tv_project_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(RectificationDetailActivity.this, ProjectTypeActivity.class);
                startActivityForResult(intent, 200);

            }
        });


    }

    private void initReportDetail() {

        ((TextView) findViewById(R.id.tv_desc)).setText(StringUtils.getText("描述：",
                TextUtils.isEmpty(currentSubstance.getDescr()) ? "暂无" : currentSubstance.getDescr()));
        ((TextView) findViewById(R.id.tv_features)).setText(StringUtils.getText("特征：",
                TextUtils.isEmpty(currentSubstance.getFeatures()) ? "暂无" : currentSubstance.getFeatures()));
        ((TextView) findViewById(R.id.tv_basis)).setText(StringUtils.getText("依据：",
                TextUtils.isEmpty(currentSubstance.getProblemBasis()) ? "暂无" : currentSubstance.getProblemBasis()));
        ((TextView) findViewById(R.id.tv_sub_project)).setText(StringUtils.getText("子项目：",
                TextUtils.isEmpty(currentSubstance.getSubprojectName()) ? "暂无" : currentSubstance.getSubprojectName()));
        ((TextView) findViewById(R.id.tv_person)).setText(StringUtils.getText("检查人：", currentSubstance.getTrueName()));
        ((TextView) findViewById(R.id.tv_check_content)).setText(StringUtils.getText("检查情况：", TextUtils.isEmpty(currentSubstance.getCheckContent()) ? "暂无" : currentSubstance.getCheckContent()));
        TextView tv_unit = (TextView) findViewById(R.id.tv_unit);
        // Builds one line per responsible unit, e.g. units A/u1 and B/u2 give
        // "A(现场负责人：u1)\nB(现场负责人：u2)\n". A null unit list leaves it empty, and a non-empty unitName
        // is then appended as the joint-liability unit.
        String id = "";
        for (int i = 0; currentSubstance.getUnits() != null && i < currentSubstance.getUnits().size(); i++) {
            AddCheckEchoModel.Unit unit = currentSubstance.getUnits().get(i);
            id += unit.getUnitName() + "(现场负责人：" + unit.getUser() + ")\n";
        }
        tv_unit.setText(StringUtils.getText("责任单位：", TextUtils.isEmpty(currentSubstance.getUnitName()) ? id : id + currentSubstance.getUnitName() + "(连带责任单位)\n"));
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        long rectificationEnd = currentSubstance.getRectificationEnd();
        // Zero means no deadline; the time view is then left with its layout text.
        if (rectificationEnd != 0)
            tv_time.setText(StringUtils.getText("整改时间：", currentSubstance.getRectificationDays() + "天，截止时间：" + TimeUtils.millis2String(rectificationEnd, "yyyy-MM-dd HH:mm:ss") + "。如于截止时间后被驳回则直接视为未完成。"));
        RecyclerView list = (RecyclerView) findViewById(R.id.list_image);

        List<AddReportModel.DataBean.violation.FilesBean> files = currentSubstance.getFiles();
        FileAdapter adapter = new FileAdapter(this, files);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);

    }

    private void initAudit() {
        // holds both the audit entries and the applicant placed at the top
        final List commonModelList = new ArrayList<>();
        RecyclerView list_audit = (RecyclerView) findViewById(R.id.list_audit);
        list_audit.setLayoutManager(new LinearLayoutManager(this));
        final AuditListAdapter auditListAdapter = new AuditListAdapter(this, commonModelList);
        list_audit.setAdapter(auditListAdapter);
        // The reply carries audit entries; on code 0 they replace the list. The first entry's
        // user, with its url set from applyUserUrl, is inserted at index 0, so the adapter sees
        // one applicant object followed by the entries. Code 401 logs out, and any other code goes
        // through onFail, which toasts the message.
        new CommonHttp(formId, types, userId, token) {
            @Override
            public void oncheck(CheckModel model) {
                super.oncheck(model);
                if (model.getCode() == 0) {
                    commonModelList.clear();
                    commonModelList.addAll(model.getData());
                    if (model.getData().size() > 0) {
                        model.getData().get(0).getUser().setUrl(model.getData().get(0).getApplyUserUrl());
                        commonModelList.add(0, model.getData().get(0).getUser());
                    }
                    auditListAdapter.notifyDataSetChanged();
                } else if(model.getCode()==401){
                    logout();
                } else {
                    onFail(model.getMessage());
                }
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                ToastUtil.show(result);
            }
        }.execute();
    }

    /**
     * Case name and case type must be given together: both empty or both filled passes, while a
     * name without a type or a type without a name shows a toast and returns. The check reads the
     * visible type text, but the saved value is typeids from the picker.
     */
    private void recauit(String result, String status) {
        String caseName = et_name.getText().toString();
        String caseType = et_type.getText().toString();
        if (!TextUtils.isEmpty(caseName)) {
            if (TextUtils.isEmpty(caseType)) {

                ToastUtil.show("请选择案例类别");
                return;
            }
        } else {
            if (!TextUtils.isEmpty(caseType) && TextUtils.isEmpty(caseName)) {

                ToastUtil.show("请输入案例名称");

                return;
            }

        }


        RecDeModel recDeModel = new RecDeModel();
        // The record is keyed by the substance id, not by this screen's formId.
        recDeModel.setFormId(String.valueOf(currentSubstance.getId()));
        recDeModel.setStatus(status);
        recDeModel.setAuditRemark(result);
        recDeModel.setCaseName(caseName);
        recDeModel.setCaseType(typeids);
        // Turns "3,5," into "3,5"; an empty or null value is saved unchanged.
        if (!TextUtils.isEmpty(categoryIds) && categoryIds.endsWith(",")) {
            categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
        }
        recDeModel.setCategoryIds(categoryIds);

        String s = new Gson().toJson(recDeModel);
        // Nothing is sent to the server here. The decision is kept locally under the same key
        // initRectificationDetail reads, and the caller gets the substance id and status through
        // the result intent.
        ConfigUtils.setString(RectificationDetailActivity.this, "substanceId-" + currentSubstance.getId(), s);
        Intent intent = new Intent();
        intent.putExtra("id", currentSubstance.getId());
        intent.putExtra("result", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The case-type picker answers request 400 with result code 1, and the project-type picker
        // answers request 200 with result code 200; other combinations are ignored.
        if (requestCode == 400 && resultCode == 1) {

            type2 = data.getStringExtra("caseName");
            typeids = data.getStringExtra("id");
            et_type.setText(type2);
        } else if (requestCode == 200 && resultCode == 200) {
            String project = "";
            projectCategories = (List<CaseTypeModel.DataBean.ProjectCategoriesBean>) data.getSerializableExtra("projectlist");
            // Reset before rebuilding, so a null list or one with nothing checked leaves no
            // category ids. The label then keeps its previous text.
            categoryIds = "";

            if (projectCategories != null) {
                // Only entries with isIsedit true count. For example, checked A (id 3) and B (id
                // 5) give the label "A,B" and categoryIds "3,5,".
                for (CaseTypeModel.DataBean.ProjectCategoriesBean projectCategoriesBean : projectCategories) {
                    if (projectCategoriesBean.isIsedit()) {
                        project = project + projectCategoriesBean.getCategoryName() + ",";
                        categoryIds = categoryIds + projectCategoriesBean.getId() + ",";
                    }
                }
                if (project.contains(",")) {
                    tv_project_type.setText(project.substring(0, project.length() - 1));
                }
            }
        }

    }
}
