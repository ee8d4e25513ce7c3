/*
 * Drives a form that creates, edits, saves or submits one supervision record. When an existing
 * record id arrives in the intent, getQualityTestInfo fills the form from the server. The user
 * picks a project and a case type through result-returning screens handled in onActivityResult.
 * toSave and toSubmit check the fields in a fixed order and send them through
 * GetSupervisionRecordSaveHttp with status "1" or "2". The tv_scjd button instead sends them
 * through GetSupervisoryRecordCreateHttp. projectId, taskId, caseTypeId, isProblem and stanli are
 * shared: the load, the chooser results and the click handlers write them, and every request reads
 * them. A province/city/area list read from an asset JSON feeds a three-level picker.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.PuttedForward.SelectCaseType1Activity;
import com.galvalor.tong.Fragment.UploadFragment;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Http.GetSupervisionRecordSaveHttp;
import com.galvalor.tong.Http.GetSupervisoryRecordCreateHttp;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.YesOrNoSwitch;
import com.galvalor.tong.Utils.androidutils.LogUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;
import com.galvalor.tong.picker.JsonBean;
import com.galvalor.tong.picker.JsonFileReader;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * One onClick handles every view that registers this activity as its listener, choosing the action
 * by view id.
 */
public class AddJianDuLogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_gcmc, tv_jd_date, tv_zj_number, tv_save, tv_submit, tv_cljg_num, tv_jl_num, tv_question_num, tv_content_num, tv_scjd, tv_location,
            tv_type;
    private Context mContext;
    private YesOrNoSwitch y_question, y_anli;
    private LoadingDialog loadingDialog;
    private UploadFragment uploadFragment;

    /**
     * Id of the record being edited, or null for a new record. When it is null no record is
     * loaded, and toSave/toSubmit pass it to the request unchanged.
     */
    private String qualityTestId;
    private TitleBuilder titleBuilder;
    private EditText et_jd_name, et_danwei, et_fz_name, et_content, et_question, et_cljg, et_jl, et_biaoti;
    private LinearLayout ll_question, ll_cljg, ll_jl, ll_anli, ll_submit;
    private RelativeLayout rl_biaoti, rl_type;
    private String title;
    /**
     * Read from the intent, defaulting to 0. A value of 2 gives the edit title and keeps the
     * save/submit bar for type "3".
     */
    private int auditResult;
    /**
     * Must be present in the intent, because initAfterSetContentView calls equals on it. "3" is
     * rewritten to "1" there after the buttons are chosen.
     */
    private String type;  //类型
    /**
     * "1" when y_anli shows 是 and "2" otherwise. It is set only in the click handlers just before
     * a request is built, so it stays null until the first save, submit or create.
     */
    private String stanli;

    /**
     * projectId comes from the loaded record or from the project chooser (request 1), and every
     * send path needs it. caseTypeId comes from the loaded case library or from the case-type
     * chooser (request 2).
     */
    private String projectId, taskId, checkoNo, projectName, stlocation, caseTypeName, caseTypeId;

    /**
     * 1 means yes and 2 means no, matching the loaded record. Save, submit and the create button
     * (tv_scjd) refresh this from y_question.
     */
    private int isProblem = 2; //是否问题
    /**
     * Mirrors the loaded record's case flag. The requests take their case flag from y_anli through
     * stanli.
     */
    private int isCase = 2; //是否案例

    @Override
    protected void init() {
        super.init();
        mContext = this;
        // getStringExtra returns null when the extra is absent, which marks a new record.
        qualityTestId = getIntent().getStringExtra("qualityTestId");
        // the task the list screen (JianDuLogs, SearchJianDu) opened; a loaded record sets its own
        taskId = ConfigUtils.getString(mContext, "taskId");
        type = getIntent().getStringExtra("type");
        // An empty default leaves the layout's own title text in place, because the next check
        // skips setText for empty strings.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "";
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        auditResult = getIntent().getIntExtra("auditResult", 0);
        // Checked after the title extra, so an audit result of 2 overrides any passed title.
        if (auditResult == 2) {
            tv_title.setText("编辑监督记录");
        }
        tv_gcmc = (TextView) findViewById(R.id.tv_gcmc);
        et_danwei = (EditText) findViewById(R.id.et_danwei);
        et_fz_name = (EditText) findViewById(R.id.et_fz_name);
        et_content = (EditText) findViewById(R.id.et_content);
        et_biaoti = (EditText) findViewById(R.id.et_biaoti);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_zj_number = (TextView) findViewById(R.id.tv_zj_number);
        et_jd_name = (EditText) findViewById(R.id.et_jd_name);
        tv_jd_date = (TextView) findViewById(R.id.tv_jd_date);
        y_question = (YesOrNoSwitch) findViewById(R.id.y_switch);
        y_anli = (YesOrNoSwitch) findViewById(R.id.y_anli);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_question = (EditText) findViewById(R.id.et_question);
        ll_question = (LinearLayout) findViewById(R.id.ll_question);
        rl_biaoti = (RelativeLayout) findViewById(R.id.rl_biaoti);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        et_cljg = (EditText) findViewById(R.id.et_cljg);
        et_jl = (EditText) findViewById(R.id.et_jl);
        ll_cljg = (LinearLayout) findViewById(R.id.ll_cljg);
        ll_jl = (LinearLayout) findViewById(R.id.ll_jl);
        ll_anli = (LinearLayout) findViewById(R.id.ll_anli);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        tv_scjd = (TextView) findViewById(R.id.tv_scjd);

        ll_anli.setVisibility(View.VISIBLE);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);

        //上传文件
        uploadFragment = UploadFragment.startFragment("", 8);
        uploadFragment.setFileType("2");
        uploadFragment.setOption(new UploadFragment.LoadingOption() {
            @Override
            public void onOpen() {
                // The isShowing guards keep repeated open or close callbacks from showing the
                // dialog twice or dismissing one that is not shown.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onClose() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public boolean canClick() {
                // Always lets the fragment act on taps.
                return true;
            }
        });

        tv_content_num = (TextView) findViewById(R.id.tv_content_num);
        // Shows the current length against a fixed maximum text; for example, 37 characters
        // display as "37/200". The watcher itself does not cut the input.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_content_num.setText(editable.length() + "/200");
            }
        });

        tv_question_num = (TextView) findViewById(R.id.tv_question_num);
        et_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_question_num.setText(editable.length() + "/1000");
            }
        });

        tv_cljg_num = (TextView) findViewById(R.id.tv_cljg_num);
        et_cljg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_cljg_num.setText(editable.length() + "/200");
            }
        });

        tv_jl_num = (TextView) findViewById(R.id.tv_jl_num);
        et_jl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_jl_num.setText(editable.length() + "/200");
            }
        });


        // 是 shows the problem, handling-result and conclusion sections, and any other value hides
        // them. The y_anli switch below does the same for the case title and type rows.
        y_question.setListener(value -> {
            if (TextUtils.equals(value, "是")) {
                ll_question.setVisibility(View.VISIBLE);
                ll_cljg.setVisibility(View.VISIBLE);
                ll_jl.setVisibility(View.VISIBLE);
            } else {
                ll_question.setVisibility(View.GONE);
                ll_cljg.setVisibility(View.GONE);
                ll_jl.setVisibility(View.GONE);
            }
        });
        y_anli.setListener(value -> {
            if (TextUtils.equals(value, "是")) {
                rl_biaoti.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.VISIBLE);
            } else {
                rl_biaoti.setVisibility(View.GONE);
                rl_type.setVisibility(View.GONE);
            }
        });

        // Fills the region lists once, before the picker could be opened.
        initJsonData();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // For types other than "3", tapping the project name opens the project chooser. For type
        // "3" the project cannot be chosen here, so projectId must come from a loaded record.
        if (!type.equals("3")) {
            tv_gcmc.setOnClickListener(this);
        }
        // For type "3", unless auditResult is 2, the save/submit bar is replaced by the create
        // button. The type then becomes "1". This must run before getQualityTestInfo below,
        // because that request sends type.
        if (type.equals("3")) {
            if (auditResult != 2) {
                ll_submit.setVisibility(View.GONE);
                tv_scjd.setVisibility(View.VISIBLE);
                tv_scjd.setOnClickListener(this);
            }
            type = "1";
        }
        if (qualityTestId != null) {
            getQualityTestInfo();
        }
        tv_save.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_jd_date.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // commitAllowingStateLoss lets the fragment be attached even after the activity state was
        // saved, at the cost of that transaction being lost on restore instead of throwing.
        getFragmentManager().beginTransaction().replace(R.id.fl_content, uploadFragment).commitAllowingStateLoss();

    }

    /**
     * Fills the form from an existing record. Server text is HTML-escaped, so free-text fields are
     * unescaped before display; for example, "&amp;" shows as "&". The check number, case title
     * and case type are shown as received.
     */
    private void getQualityTestInfo() {
        // The user id and token come from stored preferences. The final "1" is passed unchanged on
        // every load.
        new GetQualityTestInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), qualityTestId, type + "", "1") {
            @Override
            public void onSucess(GetQualityTestInfoModel model) {
                super.onSucess(model);
                tv_gcmc.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getProjectVO().getProjectName()));
                // Region and unit address are joined before unescaping; for example, region "A"
                // and address "B&amp;C" display as "AB&C".
                tv_location.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getProjectVO().getProjectRegion() + model.getData().getInfo().getProjectVO().getUnitAddress()));
                tv_zj_number.setText(model.getData().getInfo().getDeclareCheckNo());
                et_jd_name.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getSupervisor()));

                // A missing check date leaves the date field empty, so a later save stops at the
                // date toast until one is picked.
                if (model.getData().getInfo().getCheckDate() != null) {
                    tv_jd_date.setText(DataUtils.timedate(model.getData().getInfo().getCheckDate()));
                }
                et_danwei.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUserUnit()));
                et_fz_name.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUser()));
                et_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getContent()));
                // Stored as a string so a later save can use the loaded project without opening
                // the chooser.
                projectId = model.getData().getInfo().getProjectId() + "";
                taskId = model.getData().getInfo().getTaskId() + "";

                // With a problem flag of 1 the three problem fields are filled and shown.
                // Otherwise they are hidden and keep whatever text they already had.
                if (model.getData().getInfo().getIsProblem() == 1) {

                    isProblem = 1;
                    y_question.setText("是");
                    ll_question.setVisibility(View.VISIBLE);
                    ll_cljg.setVisibility(View.VISIBLE);
                    ll_jl.setVisibility(View.VISIBLE);
                    et_cljg.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getResult()));
                    et_jl.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getConclusion()));
                    et_question.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getExistProblem()));

                } else {

                    y_question.setText("否");
                    isProblem = 2;
                    ll_question.setVisibility(View.GONE);
                    ll_cljg.setVisibility(View.GONE);
                    ll_jl.setVisibility(View.GONE);

                }

                // Loading caseTypeId here lets save pass the case-type check without choosing the
                // type again. In the else branch the title and type rows keep their current
                // visibility.
                if (model.getData().getInfo().getIsCase() == 1) {
                    isCase = 1;
                    y_anli.setText("是");

                    et_biaoti.setText(model.getData().getInfo().getCaseLibrary().getCaseName());
                    tv_type.setText(model.getData().getInfo().getCaseLibrary().getCaseTypeName());
                    caseTypeId = model.getData().getInfo().getCaseLibrary().getCaseType();
                    rl_biaoti.setVisibility(View.VISIBLE);
                    rl_type.setVisibility(View.VISIBLE);

                } else {
                    isCase = 2;
                    y_anli.setText("否");
                }

                // Hands the record's attached files to the fragment, then asks it to redraw its
                // list.
                uploadFragment.setModels(model.getData().getInfo().getQualityTestFileList());
                uploadFragment.notifyDataSetChanged();
            }

            @Override
            public void onlogout() {
                super.onlogout();
                // A logout reply from the server ends the session through the base activity.
                logout();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Logs the attached file count and ids, then closes without saving anything.
                LogUtils.i("测试fragment " + uploadFragment.getModels().size() + "    " + uploadFragment.getIdss());
                finish();
                break;
            case R.id.tv_gcmc:
                // The current taskId (the list's task for a new record) is passed to the project chooser. The
                // reply arrives in onActivityResult with request code 1.
                Intent intent = new Intent(mContext, ProjectSelectionActivity.class);
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_jd_date:
                // Writes the picked day into tv_jd_date, and that text is sent exactly as shown.
                TimeUtils.setDayIntoView(mContext, tv_jd_date);
                break;

            case R.id.tv_save:
                // Save and submit both ask for confirmation first. Only the confirm button runs
                // toSave or toSubmit; cancel does nothing.
                new DialogNotify.Builder(this).content("确定保存当前操作内容吗？").btnCancleName("取消")
                        .btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        toSave();
                    }
                }).build().show();
                break;
            case R.id.tv_submit:
                new DialogNotify.Builder(this).content("确定提交当前操作内容吗？").btnCancleName("取消")
                        .btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        toSubmit();
                    }
                }).build().show();
                break;

            case R.id.tv_scjd:
                // The create path chooses one of four identical requests by isProblem (1 or 2) and
                // stanli ("1" or "2"). Each requires the base fields, and the branches add the
                // problem fields and/or the case title and type. If y_question shows neither 是 nor
                // 否, isProblem keeps its earlier value, initially 2.
                if (TextUtils.isEmpty(projectId)) {
                    ToastUtil.show("请选择项目");
                } else {
                    if (y_anli.getText().toString().equals("是")) {
                        stanli = "1";
                    } else {
                        stanli = "2";
                    }
                    if (y_question.getText().toString().equals("是")) {
                        isProblem = 1;
                    } else if (y_question.getText().toString().equals("否")) {
                        isProblem = 2;
                    }
                    // Problem and case: also needs the handling result, conclusion, case title and
                    // a chosen case type.
                    if ((et_jd_name.getText().toString().length() > 0) && (tv_jd_date.getText().toString().length() > 0) && (isProblem == 1) && (et_danwei.getText().toString().length() > 0) && (et_fz_name.getText().toString().length() > 0) && (et_content.getText().toString().length() > 0) && (y_question.getText().length() > 0) && (et_cljg.getText().toString().length() > 0) && (et_jl.getText().toString().length() > 0) && stanli.equals("1") && (et_biaoti.getText().toString().length() > 0) && !TextUtils.isEmpty(caseTypeId)) {


                        // A successful create only closes the screen. Unlike save and submit, it
                        // posts no refresh event.
                        new GetSupervisoryRecordCreateHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                ConfigUtils.getString(mContext, "token"), "", et_jd_name.getText().toString(), isProblem + "",
                                et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(),
                                et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId + "",
                                tv_jd_date.getText().toString(), "1", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess() {
                                super.onSucess();
                                finish();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                            }
                        }.execute();
                    } else if ((et_jd_name.getText().toString().length() > 0) && (tv_jd_date.getText().toString().length() > 0) && (isProblem == 2) && (et_danwei.getText().toString().length() > 0) && (et_fz_name.getText().toString().length() > 0) && (et_content.getText().toString().length() > 0) && stanli.equals("1") && (et_biaoti.getText().toString().length() > 0) && !TextUtils.isEmpty(caseTypeId)) {

                        new GetSupervisoryRecordCreateHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                ConfigUtils.getString(mContext, "token"), "", et_jd_name.getText().toString(), isProblem + "",
                                et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(),
                                et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId + "",
                                tv_jd_date.getText().toString(), "1", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess() {
                                super.onSucess();
                                finish();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                            }
                        }.execute();

                    } else if ((et_jd_name.getText().toString().length() > 0) && (tv_jd_date.getText().toString().length() > 0) && (isProblem == 1) && (et_danwei.getText().toString().length() > 0) && (et_fz_name.getText().toString().length() > 0) && (et_content.getText().toString().length() > 0) && (y_question.getText().length() > 0) && (et_cljg.getText().toString().length() > 0) && (et_jl.getText().toString().length() > 0) && stanli.equals("2")) {

                        new GetSupervisoryRecordCreateHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                ConfigUtils.getString(mContext, "token"), "", et_jd_name.getText().toString(), isProblem + "",
                                et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(),
                                et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId + "",
                                tv_jd_date.getText().toString(), "1", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess() {
                                super.onSucess();
                                finish();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                            }
                        }.execute();

                    } else if ((et_jd_name.getText().toString().length() > 0) && (tv_jd_date.getText().toString().length() > 0) && (isProblem == 2) && (et_danwei.getText().toString().length() > 0) && (et_fz_name.getText().toString().length() > 0) && (et_content.getText().toString().length() > 0) && stanli.equals("2")) {

                        new GetSupervisoryRecordCreateHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                ConfigUtils.getString(mContext, "token"), "", et_jd_name.getText().toString(), isProblem + "",
                                et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(),
                                et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId + "",
                                tv_jd_date.getText().toString(), "1", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
                            @Override
                            public void onSucess() {
                                super.onSucess();
                                finish();
                            }

                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                            }
                        }.execute();
                    } else {
                        // When no branch matched, the first empty field in this order is named. A
                        // case marked 是 with a title but no chosen type reaches the final generic
                        // message, because the type is not in this list.
                        if (et_jd_name.getText().toString().length() == 0) {
                            ToastUtil.show("监督人姓名不可为空，请填写");
                        } else if (stanli == null) {
                            ToastUtil.show("案例不可为空，请选择");
                        } else if (tv_jd_date.getText().toString().length() == 0) {
                            ToastUtil.show("监督时间不可为空，请选择");
                        } else if (et_danwei.getText().toString().length() == 0) {
                            ToastUtil.show("责任单位不可为空，请填写");
                        } else if (et_fz_name.getText().toString().length() == 0) {
                            ToastUtil.show("责任方负责人不可为空，请填写");
                        } else if (et_content.getText().toString().length() == 0) {
                            ToastUtil.show("监督内容不可为空，请填写");
                        } else if (et_biaoti.getText().toString().length() == 0) {
                            ToastUtil.show("案例标题不可为空，请填写");
                        } else if (et_question.getText().toString().length() == 0) {
                            ToastUtil.show("存在问题不可为空，请填写");
                        } else if (et_cljg.getText().toString().length() == 0) {
                            ToastUtil.show("责任方处理结果不可为空，请填写");

                        } else
                            ToastUtil.show("请填充完整数据");

                    }

                }


                break;
            case R.id.tv_type://类型
                // The case-type chooser replies in onActivityResult with request code 2.
                startActivityForResult(new Intent(mContext, SelectCaseType1Activity.class), 2);
                break;
        }
    }

    /**
     * Each check shows a toast and returns at the first failure. The problem fields are checked
     * only when y_question shows 是, and the case fields only when y_anli shows 是. Only a fully
     * valid form reaches the request.
     */
    private void toSave() {
        if (TextUtils.isEmpty(projectId)) {
            ToastUtil.show("请选择项目");
            return;
        }
        if (et_jd_name.getText().toString().length() == 0) {
            ToastUtil.show("监督人姓名不可为空，请填写");
            return;
        }
        if (tv_jd_date.getText().toString().length() == 0) {
            ToastUtil.show("监督时间不可为空，请选择");
            return;
        }
        if (et_danwei.getText().toString().length() == 0) {
            ToastUtil.show("责任单位不可为空，请填写");
            return;
        }
        if (et_fz_name.getText().toString().length() == 0) {
            ToastUtil.show("责任方负责人不可为空，请填写");
            return;
        }
        if (et_content.getText().toString().length() == 0) {
            ToastUtil.show("监督内容不可为空，请填写");
            return;
        }

        if (y_question.getText().toString().equals("是")) {
            isProblem = 1;
            if (et_question.getText().toString().length() == 0) {
                ToastUtil.show("存在问题不可为空，请填写");
                return;
            }
            if (et_cljg.getText().toString().length() == 0) {
                ToastUtil.show("责任方处理结果不可为空，请填写");
                return;
            }
            if (et_jl.getText().toString().length() == 0) {
                ToastUtil.show("结论理结果不可为空，请填写");
                return;
            }
        } else if (y_question.getText().toString().equals("否")) {
            isProblem = 2;
        }
        if (y_anli.getText().toString().equals("是")) {
            stanli = "1";
            if (et_biaoti.getText().toString().length() == 0) {
                ToastUtil.show("案例标题不可为空，请填写");
                return;
            }
            if (TextUtils.isEmpty(caseTypeId)) {
                ToastUtil.show("案例类型不可为空，请选择");
                return;
            }
        } else {
            stanli = "2";
        }
        DLog.i("id", "--->" + qualityTestId + "  " + projectId);
        // Status "1" saves the record. For a new record qualityTestId is null. On success, a
        // SuperviseRecordFragment.Event is posted to the default EventBus so subscribers can
        // refresh before this screen closes.
        new GetSupervisionRecordSaveHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), qualityTestId, projectId, taskId,
                et_jd_name.getText().toString(), tv_jd_date.getText().toString(), isProblem + "",
                et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(),
                et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId + "",
                "1", new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                EventBus.getDefault().post(new SuperviseRecordFragment.Event());
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Runs the same checks in the same order as toSave and differs only in the status sent.
     */
    private void toSubmit() {
        if (TextUtils.isEmpty(projectId)) {
            ToastUtil.show("请选择项目");
            return;
        }
        if (et_jd_name.getText().toString().length() == 0) {
            ToastUtil.show("监督人姓名不可为空，请填写");
            return;
        }
        if (tv_jd_date.getText().toString().length() == 0) {
            ToastUtil.show("监督时间不可为空，请选择");
            return;
        }
        if (et_danwei.getText().toString().length() == 0) {
            ToastUtil.show("责任单位不可为空，请填写");
            return;
        }
        if (et_fz_name.getText().toString().length() == 0) {
            ToastUtil.show("责任方负责人不可为空，请填写");
            return;
        }
        if (et_content.getText().toString().length() == 0) {
            ToastUtil.show("监督内容不可为空，请填写");
            return;
        }

        if (y_question.getText().toString().equals("是")) {
            isProblem = 1;
            if (et_question.getText().toString().length() == 0) {
                ToastUtil.show("存在问题不可为空，请填写");
                return;
            }
            if (et_cljg.getText().toString().length() == 0) {
                ToastUtil.show("责任方处理结果不可为空，请填写");
                return;
            }
            if (et_jl.getText().toString().length() == 0) {
                ToastUtil.show("结论理结果不可为空，请填写");
                return;
            }
        } else if (y_question.getText().toString().equals("否")) {
            isProblem = 2;
        }
        if (y_anli.getText().equals("是")) {
            stanli = "1";
            if (et_biaoti.getText().toString().length() == 0) {
                ToastUtil.show("案例标题不可为空，请填写");
                return;
            }
            if (TextUtils.isEmpty(caseTypeId)) {
                ToastUtil.show("案例类型不可为空，请选择");
                return;
            }
        } else {
            stanli = "2";
        }
        DLog.i("id", "--->" + qualityTestId + "  " + projectId);
        // Status "2" submits the record and posts the same refresh event on success.
        new GetSupervisionRecordSaveHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), qualityTestId, projectId, taskId,
                et_jd_name.getText().toString(), tv_jd_date.getText().toString(), isProblem + "",
                et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(),
                et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId + "",
                "2", new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
            @Override
            public void onSucess() {
                super.onSucess();
                EventBus.getDefault().post(new SuperviseRecordFragment.Event());
                finish();
            }

            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_jian_du_log;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both choosers report success with result code 1. The project result sets projectId and
        // shows the region without the unit address, unlike a loaded record.
        if (requestCode == 1 && resultCode == 1) {
            checkoNo = data.getStringExtra("checkNo");
            projectId = data.getStringExtra("projectId");
            projectName = data.getStringExtra("projectName");
            stlocation = data.getStringExtra("projectRegion");
            tv_gcmc.setText(projectName);
            tv_location.setText(stlocation);
            tv_zj_number.setText(checkoNo);
        }
        // The case-type result stores the id that save and create send, and shows its name.
        if (requestCode == 2 && resultCode == 1) {
            caseTypeName = data.getStringExtra("caseName");
            caseTypeId = data.getStringExtra("id");
            tv_type.setText(caseTypeName);
        }
        // Every result, including codes 1 and 2, is also forwarded to the upload fragment so
        // replies to the screens it opened reach it.
        uploadFragment.onActivityResult(requestCode, resultCode, data);

    }

    //选地区
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * The three lists are parallel and indexed by province, then city, then area.
     * options2Items.get(i) holds province i's cities, and options3Items.get(i).get(c) holds city
     * c's areas.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * The last picker choice. The picker stores it and also writes the joined text to tv_location.
     */
    private String province;
    private String city;
    private String county;

    private void showPickerView() {// 弹出选择器

        // The picker returns three positions. Positions (0, 2, 1) read options1Items[0],
        // options2Items[0][2] and options3Items[0][2][1], which are joined with no separator. A
        // new picker is built on each call, and tapping outside does not close it.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
                county = options3Items.get(options1).get(option2).get(options3);

                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                tv_location.setText(tx);
            }
        })

                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void setListener() {
        // A view keeps a single click listener, so calling this replaces the activity's own
        // listener on tv_location with one that opens the picker.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    private void initJsonData() {//解析数据
        // The asset's text is parsed into beans. A parse failure yields an empty list and leaves
        // every picker list empty.
        String JsonData = JsonFileReader.getJson(this, "province_data.json");//读取省市区json数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;

        // Each province appends one entry to options2Items and one to options3Items in the same
        // pass, keeping index i aligned across all three lists. The lists are appended to and
        // never cleared.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串，保持三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Parses a JSON array and converts each element to a JsonBean with Gson. Any exception is
     * printed and the beans parsed so far are returned. For example, with three elements where the
     * second is not an object, the result holds only the first bean.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


}
