/*
 * Shows one appeal's details and its audit history, and when opened from the review list lets the
 * reviewer pass or reject it. startActivity passes problemId and projectUnitId, and the details
 * are then fetched from the server. startActivityForResult passes a Substance, which is shown
 * directly and also turns on the remark box and the pass and reject buttons. In both cases
 * initAudit loads the audit record list. A non-empty remark plus a confirmation dialog leads to
 * click, and addLog saves a RecDeModel as JSON under "appeal-<substance id>", returns the id and
 * status ("7" pass, "6" reject) to the caller, and finishes.
 */
package com.galvalor.tong.Activity.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.AuditListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.Model.AddCheckEchoModel.Substance;
import com.galvalor.tong.Model.AppealDetailModel;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.Model.EditCheckEchoModel;
import com.galvalor.tong.Model.RecDeModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ExamDialog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.RejectDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppealDetailActivity extends BaseActivity implements View.OnClickListener, Listener {
    private String formId;
    private String problemId;
    private String projectUnitId;
    private TextView mon_cancel;
    private TextView mon_pass;
    private EditText editText;
    private String text_edit;
    TitleBuilder titleBuilder;
    private Substance substance;
    private String version;
    RecyclerView rv_list;
    private CheckDetailListAdapter checkDetailListAdapter;
    /**
     * The three-level tree the adapter draws; modelListToListData fills it in place, so it is
     * never reassigned.
     */
    private List<LevelOne> list = new ArrayList<>();
    private int requestCode;

    public static void startActivity(Context context, String problemId, String projectUnitId, String formId) {
        Intent intent = new Intent(context, AppealDetailActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("problemId", problemId);
        intent.putExtra("projectUnitId", projectUnitId);
        context.startActivity(intent);
    }


    /**
     * Used by the review list. The Substance travels as a Serializable extra, and its presence in
     * init is what switches this screen into audit mode.
     */
    public static void startActivityForResult(Activity activity, Substance substance, String formId, int requestCode) {
        Intent intent = new Intent(activity, AppealDetailActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("substance", substance);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void init() {
        formId = getIntent().getStringExtra("formId");
        problemId = getIntent().getStringExtra("problemId");
        projectUnitId = getIntent().getStringExtra("projectUnitId");

        // Null when the screen was opened through startActivity, which sends no substance;
        // initAfterSetContentView branches on that.
        substance = (Substance) getIntent().getSerializableExtra("substance");
        requestCode = getIntent().getIntExtra("requestCode", -1);

    }

    @Override
    protected void initAfterSetContentView() {
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("申诉信息").setlIV(R.mipmap.back).setLeftOnClickListener(v -> finish());
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        checkDetailListAdapter = new CheckDetailListAdapter(this, list, true, false, true, true, false);
        rv_list.setAdapter(checkDetailListAdapter);
        // initAudit2 must run before getData2, because getData2 writes the saved remark into
        // editText, which initAudit2 looks up. On the server path editText stays null and the
        // buttons get no listener.
        if (substance == null) {
            getData();

        } else {
            initAudit2();
            getData2();
        }

        initAudit();
    }

    private void initAudit2() {
        findViewById(R.id.layout_edit).setVisibility(View.VISIBLE);
        mon_pass = findViewById(R.id.mon_pass);
        mon_pass.setOnClickListener(this);
        mon_cancel = findViewById(R.id.mon_cancel);
        mon_cancel.setOnClickListener(this);
        editText = findViewById(R.id.monre_edit);
    }

    private void getData2() {
        // A record saved earlier for the same item pre-fills the remark, so reopening an item
        // shows the last remark entered.
        String data = ConfigUtils.getString(this, "appeal-" + substance.getId());
        if (!TextUtils.isEmpty(data)) {
            RecDeModel recDeModel = (new Gson()).fromJson(data, RecDeModel.class);
            if (recDeModel != null) {
                editText.setText(recDeModel.getAuditRemark());
            }
        }
        // The single item is wrapped in a list so that it goes through the same grouping as the
        // server response.
        List<Substance> substances = new ArrayList<>();
        substances.add(substance);
        modelListToListData(substances, list, null);
        checkDetailListAdapter.notifyDataSetChanged();

    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("problemId", String.valueOf(problemId));
        map.put("projectUnitId", String.valueOf(projectUnitId));
        HttpUtils.post(mActivity, UrlCollection.toAuditAppealInfo(), map, AppealDetailModel.class, new HttpUtils.ResultCallback<AppealDetailModel>() {
            @Override
            public void onSuccess(AppealDetailModel model) {
                if (model.getCode() == 0) {
                    // Appends to the existing tree; this runs once per screen, so there are no
                    // duplicates.
                    modelListToListData(model.getData().getSubstances(), list, null);
                    checkDetailListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Groups flat items into content (level one), violation (level two) and item (level three),
     * reusing nodes already in levelOnes. Example: A(content 1, violation 10, id 100), B(1, 10,
     * 101) and C(2, 20, 102) give content 1 → violation 10 → 100 and 101, and content 2 →
     * violation 20 → 102. A repeated item id under the same violation is skipped, and a null model
     * leaves the contractor and unit fields untouched.
     */
    public static void modelListToListData(List<Substance> substances, List<LevelOne> levelOnes, EditCheckEchoModel model) {
        for (int i = 0; i < substances.size(); i++) {
            Substance substance = substances.get(i);
            LevelOne levelOne = null;
            for (int g = 0; g < levelOnes.size(); g++) {
                if (levelOnes.get(g).id == substance.getContentId()) {
                    levelOne = levelOnes.get(g);
                    break;
                }
            }
            // A new content group takes its name from checkDesr of the first item that reaches it.
            if (levelOne == null) {
                levelOne = new LevelOne();
                levelOne.id = substance.getContentId();
                levelOne.name = substance.getCheckDesr();
                levelOnes.add(levelOne);
            }
            LevelTwo levelTwo = null;
            for (int g = 0; g < levelOne.list.size(); g++) {
                if (levelOne.list.get(g).id == substance.getViolationId()) {
                    levelTwo = levelOne.list.get(g);
                    break;
                }
            }
            if (levelTwo == null) {
                levelTwo = new LevelTwo();
                levelTwo.id = substance.getViolationId();
                // oneDesr is preferred, and oneDescr is used when oneDesr is empty.
                if (!TextUtils.isEmpty(substance.getOneDesr())) {
                    levelTwo.name = substance.getOneDesr();
                } else {
                    levelTwo.name = substance.getOneDescr();
                }
                levelOne.list.add(levelTwo);
            }
            if (model != null) {
                levelTwo.contractorUnit = model.getData().getContractorUnit();
            }
            // These fields are overwritten for every item in the group, so the last item processed
            // decides the case list.
            levelTwo.onCaseList = substance.getOneCaseList();
            levelTwo.levelOneId = levelOne.id;

            LevelThree three = null;
            for (int h = 0; h < levelTwo.list.size(); h++) {
                LevelThree levelThree = levelTwo.list.get(h);
                if (levelThree.id == substance.getId()) {
                    three = levelThree;
                    break;
                }
            }
            // Only the first item with a given id creates a leaf, and the leaf copies every field
            // from that item.
            if (three == null) {
                three = new LevelThree();
                three.id = substance.getId();
                three.type = substance.getType();
                three.contentId = levelOne.id;
                three.violationId = levelTwo.id;
                three.substanceId = substance.getSubstanceId();
                three.descr = substance.getDescr();
                three.features = substance.getFeatures();
                three.problemBasis = substance.getProblemBasis();
                three.caseList = substance.getCaseList();
                three.typeNames = substance.getTypeNames();
                three.problemTypeNames = substance.getProblemTypeNames();
                three.categoryNames = substance.getCategoryNames();
                three.isAssociate = substance.getIsAssociate();
                three.unitId = substance.getUnitId();
                three.files = substance.getFiles();
                three.checkContent = substance.getCheckContent();

                if (model != null) {
                    three.contractorUnit = model.getData().getContractorUnit();
                }
                // The appeal attachments come from the rectification files, and the appeal text
                // comes from the feedback field.
                three.appeals = substance.getRectificationFiles();
                three.appealContent = substance.getFeedback();
                three.unitName = substance.getUnitName();
                three.units = substance.getUnits();
                three.setIsCompliance(substance.getIsCompliance());

                if (model != null) {
                    levelTwo.units = model.getData().getMiitProjectUnits();
                }
                levelTwo.list.add(three);
                // Re-sorted after each insert by LevelThree's own ordering, so the leaves stay
                // ordered however the items arrive.
                Collections.sort(levelTwo.list);
            }
        }
    }

    private void initAudit() {
        Map<String, String> map = new HashMap<>();
        // The record lookup uses problemId on the server path and the item id in audit mode,
        // always with type "3".
        if (substance == null) {
            map.put("formId", String.valueOf(problemId));
        } else {
            map.put("formId", String.valueOf(substance.getId()));
        }

        map.put("type", "3");
        map.put("projectUnitId", String.valueOf(projectUnitId));
        HttpUtils.post(mActivity, UrlCollection.common_auditrecord(), map, CheckModel.class, new HttpUtils.ResultCallback<CheckModel>() {
            @Override
            public void onSuccess(CheckModel model) {
                if (model.getCode() == 0) {
                    List<CommonModel> list = new ArrayList<>();
                    list.clear();
                    list.addAll(model.getData());
                    // The first record's user, given the applicant's URL, is put at the front as
                    // an extra row. For example, 3 records produce 4 rows.
                    if (model.getData().size() > 0) {
                        model.getData().get(0).getUser().setUrl(model.getData().get(0).getApplyUserUrl());
                        list.add(0, model.getData().get(0).getUser());
                    }
                    // A separate list (list_audit) from the detail tree; this local variable hides
                    // the rv_list field.
                    RecyclerView rv_list = findViewById(R.id.list_audit);
                    rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
                    rv_list.setAdapter(new AuditListAdapter(mActivity, list));
                } else if (model.getCode() == 401) {
                    logout();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    //申诉审核
    private void addLog(String status, String text_edit) {

        // The record's id is the task id, while the preference key and the returned "id" use the
        // item id, which is the id the review list matches on.
        RecDeModel recDeModel = new RecDeModel();
        recDeModel.setId(String.valueOf(substance.getTaskId()));
        recDeModel.setAuditRemark(text_edit);
        recDeModel.setStatus(status);

        String data = new Gson().toJson(recDeModel);
        ConfigUtils.setString(this, "appeal-" + substance.getId(), data);

        Intent intent = new Intent();
        intent.putExtra("id", substance.getId());
        intent.putExtra("result", status);

        // The caller checks only the request code and that data is non-null, then parses "result"
        // as the new audit status.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Both buttons need a non-empty remark. The text is captured here, so click later uses the
        // remark as it was when the button was tapped.
        switch (view.getId()) {
            case R.id.mon_cancel:
                text_edit = editText.getText().toString();
                if (!TextUtils.isEmpty(text_edit)) {
                    RejectDialog rejectDialog = new RejectDialog(mActivity);
                    rejectDialog.setListener(this);
                    rejectDialog.show();
                } else {
                    ToastUtil.show("请填写审核意见");
                }
                break;
            case R.id.mon_pass:
                text_edit = editText.getText().toString();
                if (!TextUtils.isEmpty(text_edit)) {
                    ExamDialog examDialog = new ExamDialog(mActivity);
                    examDialog.setListener(this);
                    examDialog.show();
                } else {
                    ToastUtil.show("请填写审核意见");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_detail;
    }

    @Override
    public void click(int which) {
        // Dialog choice 3 saves status "7" and choice 2 saves "6"; any other choice does nothing
        // and the screen stays open.
        if (which == 3) {
            //审核通过7
            addLog("7", text_edit);
        } else if (which == 2) {
            addLog("6", text_edit);
        }
    }
}
