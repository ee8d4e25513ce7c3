/*
 * Runs a form for creating or editing one record tied to a project. When a qualityTestId extra is
 * present, the record is loaded through GetQualityTestInfoHttp; otherwise the fields are filled
 * after a project is picked in AddSearchActivity and getProjectEcho runs. A list of UnitClass rows
 * is shown by UnitAdapter, and each row is filled through picker screens whose results (request
 * codes 111, 222, 333) are written back into unitClasses before the adapter is refreshed. isNeed,
 * set from server replies, decides which fields, pickers and unit rows are editable, and whether
 * the unit JSON is sent. saveOrSubmit checks the fields in a fixed order and posts them with mode
 * 1 from the save button or 2 from the submit button, then closes the screen on success.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.ProjectData.SearchJianSheActivity;
import com.galvalor.tong.Activity.ProjectData.SearchUserActivity;
import com.galvalor.tong.Activity.ProjectData.SearchZhiJianActivity;
import com.galvalor.tong.Activity.PuttedForward.SelectCaseType1Activity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.UploadFragment;
import com.galvalor.tong.Http.GetProjectEchoHttp;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Http.GetRandomCheckCreateHttp;
import com.galvalor.tong.Http.GetUnitQcheckNameEchoHttp;
import com.galvalor.tong.Model.AreaBean;
import com.galvalor.tong.Model.GetProjectEchoModel;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.Model.GetRandomCheckProjectCreatePageModel;
import com.galvalor.tong.Model.GetUnitQcheckNameEchoModel;
import com.galvalor.tong.Model.JianSheModel;
import com.galvalor.tong.Model.JsonCityModel;
import com.galvalor.tong.Model.UnitModel;
import com.galvalor.tong.Model.UserModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.NoScrollListView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.YesOrNoSwitch;
import com.galvalor.tong.Utils.androidutils.StringUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;
import com.galvalor.tong.picker.JsonBean;
import com.galvalor.tong.picker.JsonFileReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;

/**
 * Implements RefundListener so it can be handed to HttpUtils in getUnitsByProjectId; its reund()
 * callback logs the user out.
 */
public class AddRandomJianDuLogActivity extends BaseActivity implements View.OnClickListener, RefundListener {

    private ImageView iv_back;
    private RelativeLayout rl_shenbaohao;
    private EditText et_jd_name;
    private EditText et_zj_zongtouzi;
    private TextView tv_zj_zongtouzi;
    private TextView tv_submit;
    /**
     * Read from the launching intent and passed unchanged to GetQualityTestInfoHttp; no other code
     * here uses it.
     */
    private String type;
    private EditText et_gcmc;
    private TextView tv_location;
    private TextView tv_zj_number;
    private TextView tv_jd_name;
    private TextView tv_jd_date;
    private TextView tv_jd_start_date;
    private TextView tv_jd_end_date;
    private EditText et_danwei;
    private EditText et_fz_name;
    private EditText et_content;
    private EditText et_question;

    private UploadFragment uploadFragment;

    private LinearLayout ll_cljg;
    private LinearLayout ll_jl;
    private EditText et_cljg;
    private EditText et_jl;
    private EditText et_biaoti;
    private RelativeLayout rl_biaoti;
    private YesOrNoSwitch y_question;
    private RelativeLayout rl_type;
    private EditText et_zj_jg;
    private TextView tv_zj_jg;
    private TextView tv_content_num;
    private TextView tv_question_num;
    private TextView tv_cljg_num;
    private TextView tv_jl_num;
    private LinearLayout ll_question;
    private TextView tv_type;
    private String caseTypeName;
    private YesOrNoSwitch y_anli;
    /**
     * Holds "1" or "2", taken from y_anli's text in saveOrSubmit and sent to the server with the
     * other fields.
     */
    private String stanli;
    private LinearLayout ll_anli;
    /**
     * Set only from the SelectCaseType1Activity result (request code 2); it stays null until a
     * case type is picked.
     */
    private String caseTypeId;
    /**
     * Taken in saveOrSubmit from whichever of tv_detail_location or et_detail_location is visible
     * at that moment.
     */
    private String detaillocation;
    /**
     * Holds "1" when y_question reads "是" and "2" when it reads "否"; any other text stops
     * saveOrSubmit before this is set.
     */
    private String st_question;
    private LoadingDialog loadingDialog;
    private TitleBuilder titleBuilder;
    private TextView tv_gcmc;
    private EditText et_detail_location;
    private TextView tv_detail_location;
    private Context mContext;
    /**
     * Null when the screen is opened to create a record. When it is present,
     * initAfterSetContentView loads the record and getProjectEcho reloads it instead of building
     * unit rows itself.
     */
    private String qualityTestId;
    private TextView tv_save;
    /**
     * Set by getProjectEcho or by the request-111 result, and cleared to "" when flag "0" is
     * returned. It is sent with + "", so a value that was never set is sent as the text "null".
     */
    private String qcheckId;
    /**
     * Taken from the request-1 result, then overwritten by the id that getProjectEcho returns. It
     * is cleared to "" in manual-entry mode.
     */
    private String projectId;
    /**
     * Set from the echoed qcheck id in getProjectEcho and copied into each unit row built there,
     * which unlocks that row's unit picker.
     */
    private String zhiJianId;
    private NoScrollListView mListView;
    private UnitAdapter adapter;
    /**
     * Read from tv_gcmc when that label is visible, otherwise from et_gcmc. It is used both as the
     * search key in getUnitQcheckNameEcho and as the submitted project name.
     */
    private String projectName;
    private ArrayList<AreaBean> option1;
    private ArrayList<AreaBean> option2;
    private ArrayList<AreaBean> option3;
    /**
     * The three option lists run in parallel: options2Items.get(p) holds the cities of province p,
     * and options3Items.get(p).get(c) holds the areas of city c in that province. showPickerView
     * indexes all three with the same selected positions.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * These names come from the wheel selection in showPickerView; initJsonData111 maps them to
     * the ids below.
     */
    private String city;
    private String province;
    private String county;
    /**
     * The ids default to 0 and keep their last value when no region row matches. They are sent as
     * decimal strings, so an unresolved region is sent as "0".
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    /**
     * Starts as "1", which lets the date, unit and person pickers open. Server replies to
     * getProjectEcho and getQualityTestInfo replace it, and any other value makes those fields
     * read-only and drops the unit JSON in saveOrSubmit.
     */
    private String isNeed = "1";
    /**
     * Supplies the choices for SearchZhiJianActivity. getUnitQcheckNameEcho replaces it only when
     * its reply is non-empty, while getProjectEcho appends to it.
     */
    private ArrayList<GetUnitQcheckNameEchoModel.Unit> units = new ArrayList<>();
    /**
     * Each entry becomes a blank unit row in the request-111 handler, and getProjectEcho uses the
     * entries to add rows for types the project lacks.
     */
    private ArrayList<GetQualityTestInfoModel.UnitType> unitTypes = new ArrayList<>();
    /**
     * Index 0 is treated as the required row: saveOrSubmit refuses to send until it has both a
     * unitId and a userId, and the adapter forces its typeId to "9" before its unit picker opens.
     */
    private ArrayList<UnitClass> unitClasses = new ArrayList<>();//建设、施工、监理、设计

    @Override
    protected void init() {
        super.init();
        mContext = this;
        // The extras are read before any view work, because initAfterSetContentView later decides
        // from qualityTestId whether to load an existing record.
        qualityTestId = getIntent().getStringExtra("qualityTestId");
        type = getIntent().getStringExtra("type");
        et_gcmc = (EditText) findViewById(R.id.et_gcmc);
        et_danwei = (EditText) findViewById(R.id.et_danwei);
        et_fz_name = (EditText) findViewById(R.id.et_fz_name);
        et_content = (EditText) findViewById(R.id.et_content);
        et_biaoti = (EditText) findViewById(R.id.et_biaoti);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_zj_number = (TextView) findViewById(R.id.tv_zj_number);
        tv_jd_name = (TextView) findViewById(R.id.tv_jd_name);
        tv_jd_date = (TextView) findViewById(R.id.tv_jd_date);
        tv_jd_start_date = (TextView) findViewById(R.id.tv_jd_start_date);
        tv_jd_end_date = (TextView) findViewById(R.id.tv_jd_end_date);
        y_question = findViewById(R.id.y_question);
        y_anli = findViewById(R.id.y_anli);
        tv_save = findViewById(R.id.tv_save);
        tv_submit = findViewById(R.id.tv_submit);
        et_detail_location = findViewById(R.id.et_detail_location);
        tv_detail_location = findViewById(R.id.tv_detail_location);
        tv_zj_jg = findViewById(R.id.tv_zj_jg);
        tv_gcmc = findViewById(R.id.tv_gcmc);
        et_jd_name = findViewById(R.id.et_jd_name);
        ll_cljg = findViewById(R.id.ll_cljg);
        ll_jl = findViewById(R.id.ll_jl);
        ll_question = findViewById(R.id.ll_question);
        ll_anli = findViewById(R.id.ll_anli);
        et_cljg = findViewById(R.id.et_cljg);
        et_jl = findViewById(R.id.et_jl);
        rl_biaoti = findViewById(R.id.rl_biaoti);
        rl_type = findViewById(R.id.rl_type);
        tv_type = findViewById(R.id.tv_type);
        et_question = findViewById(R.id.et_question);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_shenbaohao = findViewById(R.id.rl_shenbaohao);
        et_zj_zongtouzi = findViewById(R.id.et_zj_zongtouzi);
        tv_zj_zongtouzi = findViewById(R.id.tv_zj_zongtouzi);
        // Hidden at start so that et_zj_zongtouzi is the investment field that saveOrSubmit reads,
        // until getProjectEcho swaps the two.
        tv_zj_zongtouzi.setVisibility(View.GONE);
        mListView = findViewById(R.id.mListView);
        //加载控件
        loadingDialog = new LoadingDialog(this);
        // The dialog cannot be dismissed by the user, so it stays up until the upload fragment
        // calls onClose.
        loadingDialog.setCancelable(false);
        //图片上传控件

        uploadFragment = UploadFragment.startFragment("", 8);
        // The fragment gets file type "2"; it is added to the layout later, in
        // initAfterSetContentView.
        uploadFragment.setFileType("2");
        // Links the fragment's upload progress to the shared loading dialog. The isShowing checks
        // make repeated onOpen or onClose calls harmless.
        uploadFragment.setOption(new UploadFragment.LoadingOption() {
            @Override
            public void onOpen() {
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
                // Always returns true, so the fragment never blocks picking files from this
                // screen.
                return true;
            }
        });
        tv_content_num = findViewById(R.id.tv_content_num);
        // Each counter label shows the current length over a fixed cap; for example, 15 characters
        // in et_content show "15/200". The watchers only report the count and change no text.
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
        tv_question_num = findViewById(R.id.tv_question_num);
        et_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The problem description field reports against 1000 instead of the 200 used by
                // the other three fields.
                tv_question_num.setText(editable.length() + "/1000");

            }
        });
        tv_cljg_num = findViewById(R.id.tv_cljg_num);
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
        tv_jl_num = findViewById(R.id.tv_jl_num);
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
        // Only the exact value "是" shows the problem, result and conclusion sections; every other
        // value hides all three.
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
        // The case title and case type rows appear only for "是", in the same way as the problem
        // sections above.
        y_anli.setListener(value -> {
            if (TextUtils.equals(value, "是")) {
                rl_biaoti.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.VISIBLE);
            } else {
                rl_biaoti.setVisibility(View.GONE);
                rl_type.setVisibility(View.GONE);
            }
        });
        // Called once, here, because initJsonData appends to options2Items and options3Items
        // rather than rebuilding them.
        initJsonData();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // In edit mode the stored record is loaded now, before any project has been picked.
        if (qualityTestId != null) {
            getQualityTestInfo();
        }
        // tv_location and tv_zj_jg are not registered here. They get this listener only from
        // getProjectEcho when isNeed is "1", or from the flag "0" result, so their onClick cases
        // cannot run before that.
        iv_back.setOnClickListener(this);
        tv_gcmc.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_jd_date.setOnClickListener(this);
        tv_jd_start_date.setOnClickListener(this);
        tv_jd_end_date.setOnClickListener(this);
        // Checks every edit of the investment field with StringUtils.isOnlyPointNumber using
        // arguments 3 and 10. Text that fails has its last typed character removed.
        et_zj_zongtouzi.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The cursor positions are read before any change, so the delete below removes
                    // the span that ends at the cursor, which is the character just typed when
                    // nothing is selected.
                    selectionStart = et_zj_zongtouzi.getSelectionStart();
                    selectionEnd = et_zj_zongtouzi.getSelectionEnd();

                    if (StringUtils.isOnlyPointNumber(s.toString(), 3, 10)) {

                    } else {
                        s.delete(selectionStart - 1, selectionEnd);
                        // Writing the text back starts this watcher again on the shortened value.
                        // Any exception from the delete or setSelection is caught below and
                        // ignored.
                        et_zj_zongtouzi.setText(s.toString());
                        et_zj_zongtouzi.setSelection(s.length());
                    }
                } catch (Exception e) {

                }
            }
        });
        // Puts the upload fragment into fl_content. commitAllowingStateLoss lets the commit go
        // through even after the activity's state has been saved.
        getFragmentManager().beginTransaction().replace(R.id.fl_content, uploadFragment).commitAllowingStateLoss();
        // Starts with four blank rows named as in the comment on unitClasses. They have no
        // zhijianId, so their unit pickers show a toast until a request-111 pick fills the rows.
        adapter = new UnitAdapter();
        UnitClass uc = new UnitClass();
        uc.setTypeName("建设单位");
        unitClasses.add(uc);
        UnitClass uc1 = new UnitClass();
        uc1.setTypeName("施工单位");
        unitClasses.add(uc1);
        UnitClass uc2 = new UnitClass();
        uc2.setTypeName("监理单位");
        unitClasses.add(uc2);
        UnitClass uc3 = new UnitClass();
        uc3.setTypeName("设计单位");
        unitClasses.add(uc3);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads a stored record and fills the form from it, then copies the server's isNeed at the
     * end.
     */
    private void getQualityTestInfo() {
        new GetQualityTestInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), qualityTestId, type, "1") {
            @Override
            public void onSucess(GetQualityTestInfoModel model) {
                super.onSucess(model);
                // Free-text fields arrive HTML-escaped, so each one is unescaped before display;
                // the address and number fields are shown as received.
                et_gcmc.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getProjectVO().getProjectName()));
                tv_location.setText(model.getData().getInfo().getProjectVO().getUnitAddress());
                tv_zj_number.setText(model.getData().getInfo().getDeclareCheckNo());
                tv_jd_name.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getSupervisor()));
                if (model.getData().getInfo().getCheckDate() != null)
                    tv_jd_date.setText(model.getData().getInfo().getCheckDate());
                // The isNeed read here is the value from before this reply, because the reply's
                // isNeed is copied only at the end. On a first load it is still "1", so no "暂无"
                // hint is set.
                if (model.getData().getInfo().getJsummaryStartDate() != null)
                    tv_jd_start_date.setText(DataUtils.timedate(model.getData().getInfo().getJsummaryStartDate()));
                else if (!TextUtils.equals(isNeed, "1"))
                    tv_jd_start_date.setHint("暂无");
                if (model.getData().getInfo().getJsummaryEndDate() != null)
                    tv_jd_end_date.setText(DataUtils.timedate(model.getData().getInfo().getJsummaryEndDate()));
                else if (!TextUtils.equals(isNeed, "1"))
                    tv_jd_end_date.setHint("暂无");
                et_danwei.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUserUnit()));
                et_fz_name.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUser()));
                et_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getContent()));
                // Both investment views get the value, but the label stays hidden, so saveOrSubmit
                // reads the editable copy.
                tv_zj_zongtouzi.setText(model.getData().getInfo().getProjectVO().getSumInvest());
                et_zj_zongtouzi.setText(model.getData().getInfo().getProjectVO().getSumInvest());
                tv_zj_zongtouzi.setVisibility(View.GONE);
                // getIsProblem == 1 selects "是"; any other value, including 0, selects "否".
                if (model.getData().getInfo().getIsProblem() == 1)
                    y_question.setText("是");
                else
                    y_question.setText("否");
                if (model.getData().getInfo().getIsProblem() == 1) {
                    y_question.setText("是");
                    ll_question.setVisibility(View.VISIBLE);
                    ll_cljg.setVisibility(View.VISIBLE);
                    ll_jl.setVisibility(View.VISIBLE);
                    // The case section is shown only when the record has a problem; without one
                    // the problem, result, conclusion and case sections are all hidden.
                    ll_anli.setVisibility(View.VISIBLE);
                    et_cljg.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getResult()));
                    et_jl.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getConclusion()));
                    et_question.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getExistProblem()));
                } else {
                    y_question.setText("否");
                    ll_question.setVisibility(View.GONE);
                    ll_cljg.setVisibility(View.GONE);
                    ll_jl.setVisibility(View.GONE);
                    ll_anli.setVisibility(View.GONE);
                }
                // Copied last, so later clicks on the date and unit fields follow the record's
                // isNeed.
                isNeed = model.getData().getIsNeed();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Looks up units by the current projectName. It replaces units and unitTypes only when each
     * returned list is non-empty, then always opens SearchZhiJianActivity with request code 111.
     */
    private void getUnitQcheckNameEcho() {
        new GetUnitQcheckNameEchoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), projectName) {
            @Override
            public void onlogout() {
                super.onlogout();
                // A logout from the server ends the local session as well.
                logout();
            }

            @Override
            public void onSucess(GetUnitQcheckNameEchoModel model) {
                super.onSucess(model);
                if (model.getData().getUnitList() != null && model.getData().getUnitList().size() > 0) {
                    units.clear();
                    units.addAll(model.getData().getUnitList());
                }
                if (model.getData().getListUnitType() != null && model.getData().getListUnitType().size() > 0) {
                    unitTypes.clear();
                    unitTypes.addAll(model.getData().getListUnitType());
                }
                SearchZhiJianActivity.startActivity(AddRandomJianDuLogActivity.this, units, 111);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The project search can come back with result 1 (a project was chosen) or result 2 (a
            // manual-entry flag); onActivityResult handles each.
            case R.id.tv_gcmc: {
                Intent intent = new Intent(mContext, AddSearchActivity.class);
                startActivityForResult(intent, 1);
            }
            break;
            // Both buttons ask for confirmation first. Save passes mode 1 and submit passes mode 2
            // to the same saveOrSubmit call.
            case R.id.tv_save: {
                DialogNotify.Builder builder = new DialogNotify.Builder(mContext);
                DialogNotify dialog = builder
                        .content("确定保存当前操作内容吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                saveOrSubmit(1);
                            }
                        }).build();
                dialog.show();
                break;
            }
            case R.id.tv_submit: {
                DialogNotify.Builder builder = new DialogNotify.Builder(mContext);
                DialogNotify dialog = builder
                        .content("确定提交当前操作内容吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                saveOrSubmit(2);
                            }
                        }).build();
                dialog.show();
                break;
            }
            // Request code 2 comes back with "caseName" and "id" extras, which fill tv_type and
            // caseTypeId.
            case R.id.tv_type: {
                Intent intent = new Intent(mContext, SelectCaseType1Activity.class);
                startActivityForResult(intent, 2);
                break;
            }
            // The supervision date can always be picked, while the start and end dates below can
            // be picked only when isNeed is "1".
            case R.id.tv_jd_date:
                TimeUtils.setDayIntoView(mContext, tv_jd_date);
                break;
            case R.id.tv_jd_start_date: {
                if (TextUtils.equals(isNeed, "1"))
                    TimeUtils.setDayIntoView(mContext, tv_jd_start_date);
            }
            break;
            case R.id.tv_jd_end_date: {
                if (TextUtils.equals(isNeed, "1"))
                    TimeUtils.setDayIntoView(mContext, tv_jd_end_date);
            }
            break;
            // Reachable only after tv_location has been given this listener, in getProjectEcho or
            // in manual-entry mode.
            case R.id.tv_location: {
                showPickerView();
            }
            break;
            // Uses the same visible-view rule as saveOrSubmit to choose the name that the qcheck
            // lookup searches with.
            case R.id.tv_zj_jg: {
                if (tv_gcmc.getVisibility() == View.VISIBLE)
                    projectName = tv_gcmc.getText().toString();
                else
                    projectName = et_gcmc.getText().toString();
                getUnitQcheckNameEcho();
            }
            break;
            default:

                break;
        }
    }

    /**
     * Collects the form, checks it in order and posts it, where i is 1 for save and 2 for submit.
     * The first failed check shows a toast and returns, so nothing is sent.
     */
    private void saveOrSubmit(int i) {
        String adate;
        // The empty check leaves the text as it is; the two dates go to execute() instead of the
        // request constructor.
        if (TextUtils.isEmpty(tv_jd_start_date.getText().toString())) {
            adate = "";
        } else {
            adate = tv_jd_start_date.getText().toString();
        }
        String edate;
        if (TextUtils.isEmpty(tv_jd_end_date.getText().toString())) {
            edate = "";
        } else {
            edate = tv_jd_end_date.getText().toString();
        }
        if (tv_detail_location.getVisibility() == View.VISIBLE)
            detaillocation = tv_detail_location.getText().toString();
        else
            detaillocation = et_detail_location.getText().toString();
        // Both yes/no switches must read exactly "是" or "否"; a switch with any other text stops
        // the save.
        if (y_question.getText().equals("是")) {
            st_question = "1";
        } else if (y_question.getText().equals("否")) {
            st_question = "2";
        } else {
            ToastUtil.show("请选择是否存在问题");
            return;
        }
        if (y_anli.getText().equals("是")) {
            stanli = "1";
        } else if (y_anli.getText().equals("否")) {
            stanli = "2";
        } else {
            ToastUtil.show("请选择是否添加案例");
            return;
        }

        if (tv_gcmc.getVisibility() == View.VISIBLE)
            projectName = tv_gcmc.getText().toString();
        else
            projectName = et_gcmc.getText().toString();


        ArrayList<UnitClass> list = new ArrayList<>();

        // Row 0 must have both a unitId and a userId. Other rows are sent only when both are set,
        // and half-filled rows are silently left out. For example, rows [A full, B unit only, C
        // empty, D full] send [A, D].
        for (int k = 0; k < unitClasses.size(); k++) {
            UnitClass uc = unitClasses.get(k);
            if (k == 0) {
                if (TextUtils.isEmpty(uc.getUnitId())) {
                    ToastUtil.show("请选择建设单位");
                    return;
                } else if (TextUtils.isEmpty(uc.getUserId())) {
                    ToastUtil.show("请选择建设单位下的工程负责人");
                    return;
                } else {
                    list.add(uc);
                }
            } else {
                if (!TextUtils.isEmpty(uc.getUnitId()) && !TextUtils.isEmpty(uc.getUserId())) {
                    list.add(uc);
                }
            }
        }
        String json = new Gson().toJson(list);
        // When isNeed is not "1" the unit list is sent as "", but the row-0 check above has
        // already run.
        if (!TextUtils.equals(isNeed, "1")) {
            json = "";
        }
        String sumInvest;
        // The investment value comes from whichever view is visible: the read-only label after a
        // project echo, or the editable field otherwise.
        if (tv_zj_zongtouzi.getVisibility() == View.VISIBLE) {
            sumInvest = tv_zj_zongtouzi.getText().toString();
        } else {
            sumInvest = et_zj_zongtouzi.getText().toString();
        }
        String supervisor;
        // A name is required only when it is typed into et_jd_name; when tv_jd_name is visible its
        // text is sent as it is.
        if (tv_jd_name.getVisibility() == View.VISIBLE) {
            supervisor = tv_jd_name.getText().toString();
        } else {
            supervisor = et_jd_name.getText().toString();
            if (TextUtils.isEmpty(supervisor)) {
                ToastUtil.show("监督人姓名不可为空，请填写");
                return;
            }
        }
        // The remaining checks run in this order: date, responsible unit, responsible person,
        // content and, last, location.
        String supervisorDate = tv_jd_date.getText().toString();
        if (TextUtils.isEmpty(supervisorDate)) {
            ToastUtil.show("监督时间不可为空，请选择");
            return;
        }
        String responsibleUser = et_danwei.getText().toString();
        if (TextUtils.isEmpty(responsibleUser)) {
            ToastUtil.show("责任单位不可为空，请填写");
            return;
        }
        String responsiblePerson = et_fz_name.getText().toString();
        if (TextUtils.isEmpty(responsiblePerson)) {
            ToastUtil.show("责任方负责人不可为空，请填写");
            return;
        }
        String supervisoryContent = et_content.getText().toString();
        if (TextUtils.isEmpty(supervisoryContent)) {
            ToastUtil.show("监督内容不可为空，请填写");
            return;
        }
        // isProblem carries the problem text, while the yes/no flag goes in st_question.
        String isProblem = et_question.getText().toString();
        String result = et_cljg.getText().toString();
        String conclusion = et_jl.getText().toString();
        String caseName = et_biaoti.getText().toString();
        // The uploaded files go as a Gson array of the fragment's models, together with the
        // fragment's id string.
        String img = new Gson().toJson(uploadFragment.getModels());
        String ids = uploadFragment.getIdss();

        if (TextUtils.isEmpty(tv_location.getText().toString())) {
            ToastUtil.show("请选择工程地点");
            return;
        }
        // Numeric and id fields are turned into strings with + "", so unresolved region ids are
        // sent as "0". i + "" gives "1" for save and "2" for submit.
        new GetRandomCheckCreateHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), qualityTestId, i + "", projectName, provinceId + "", cityId + "", countyId + "", qcheckId + "", projectId + "",
                supervisor, supervisorDate, st_question, responsibleUser, responsiblePerson, supervisoryContent, isProblem, result, conclusion, stanli, caseName, caseTypeId, detaillocation, img, ids, json, sumInvest) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                // The screen closes only after a successful reply; on failure the form stays as it
                // was.
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute(adate, edate);
    }

    /**
     * Rebuilds the unit rows from the server's units for projectId, using qualityTestId as each
     * row's zhijianId. It skips units with platform "3" and names platform "7" units as the
     * construction unit.
     */
    private void getUnitsByProjectId() {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        // Hands this activity to HttpUtils as its RefundListener; reund() below logs the user out.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(AddRandomJianDuLogActivity.this, UrlCollection.unitsByProjectId(), map, UnitModel.class, new HttpUtils.ResultCallback<UnitModel>() {
            @Override
            public void onSuccess(UnitModel model) {
                unitClasses.clear();
                for (int i = 0; i < model.getData().size(); i++) {
                    GetQualityTestInfoModel.Unit bean = model.getData().get(i);
                    //跳过平台类型为 3 的单位
                    if (TextUtils.equals(bean.getUnitPlatform(), "3"))
                        continue;
                    UnitClass uc = new UnitClass();
                    uc.setZhijianId(qualityTestId);
                    if (TextUtils.equals(bean.getUnitPlatform(), "7")) {
                        uc.setTypeName("建设单位");
                    } else {
                        uc.setTypeName(bean.getTypeName());
                    }
                    uc.setTypeId(bean.getTypeId());
                    uc.setUnitName(bean.getUnitName());
                    uc.setUnitId(bean.getUnitId());
                    uc.setUserId(bean.getUserId());
                    uc.setUserName(bean.getUserName());
                    uc.setTel(bean.getTel());
                    unitClasses.add(uc);
                }
                // The existing adapter reads unitClasses directly, so notifying it is enough to
                // redraw the rebuilt list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Fills the form from the chosen project, resolves its region ids, and either builds the unit
     * rows (new record) or reloads the stored record (edit).
     */
    private void getProjectEcho() {
        new GetProjectEchoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), projectId) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetProjectEchoModel model) {
                super.onSucess(model);
                // isNeed is copied first because every branch below, and later clicks, depend on
                // it.
                isNeed = model.getData().getIsNeed();
                if (TextUtils.equals(isNeed, "1")) {
                    tv_location.setOnClickListener(AddRandomJianDuLogActivity.this);
                    tv_zj_jg.setOnClickListener(AddRandomJianDuLogActivity.this);
                }
                tv_gcmc.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getProjectName()));
                // The three region names are joined with no separator, matching the text that
                // showPickerView writes.
                tv_location.setText(model.getData().getInfo().getProvinceRegionName() + model.getData().getInfo().getCityRegionName() + model.getData().getInfo().getCountyRegionName());
                tv_zj_jg.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getQcheckName()));
                qcheckId = model.getData().getInfo().getQcheckId() + "";
                // An empty check number hides the whole declaration row instead of showing an
                // empty value.
                if (model.getData().getInfo().getCheckNo().length() < 1)
                    rl_shenbaohao.setVisibility(View.GONE);
                else
                    tv_zj_number.setText(model.getData().getInfo().getCheckNo());
                if (!TextUtils.isEmpty(model.getData().getInfo().getSupervisor())) {
                    et_jd_name.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getSupervisor()));
                }
                DLog.i("supervisor", "--->" + model.getData().getInfo().getSupervisor());
                // When an address is echoed, isNeed "1" hides the label so that the editable field
                // shows it; otherwise the editable field is hidden and the read-only label
                // remains.
                if (!TextUtils.isEmpty(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUnitAddress()))) {
                    if (TextUtils.equals(isNeed, "1"))
                        tv_detail_location.setVisibility(View.GONE);
                    else
                        et_detail_location.setVisibility(View.GONE);
                    tv_detail_location.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUnitAddress()));
                    et_detail_location.setText(StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUnitAddress()));
                }
                // projectId is replaced by the echoed id, which later goes into saveOrSubmit.
                projectId = model.getData().getInfo().getId() + "";
                if (model.getData().getInfo().getJsummaryStartDate() != null)
                    tv_jd_start_date.setText(DataUtils.timedate(model.getData().getInfo().getJsummaryStartDate()));
                else if (!TextUtils.equals(isNeed, "1"))
                    tv_jd_start_date.setHint("暂无");
                if (model.getData().getInfo().getJsummaryEndDate() != null)
                    tv_jd_end_date.setText(DataUtils.timedate(model.getData().getInfo().getJsummaryEndDate()));
                else if (!TextUtils.equals(isNeed, "1"))
                    tv_jd_end_date.setHint("暂无");
                // Resolves ids by name: the province must have parentId 0, the city must have
                // parentId equal to provinceId, and the county must have parentId equal to cityId.
                // Each loop keeps the last match, and no match leaves the old id; for example,
                // province id 5 picks the city row whose parentId is 5.
                String json = JsonFileReader.getJson(mContext, "getRegion.json");
                JsonCityModel data = new Gson().fromJson(json, JsonCityModel.class);
                for (int i = 0; i < data.getData().size(); i++) {

                    if (data.getData().get(i).getRegionName().equals(model.getData().getInfo().getProvinceRegionName())) {
                        if (data.getData().get(i).getParentId() == 0)
                            provinceId = data.getData().get(i).getId();
                    }
                }
                for (int i = 0; i < data.getData().size(); i++) {
                    if (data.getData().get(i).getRegionName().equals(model.getData().getInfo().getCityRegionName())) {
                        if (data.getData().get(i).getParentId() == provinceId) {
                            cityId = data.getData().get(i).getId();
                        }
                    }
                }

                for (int i = 0; i < data.getData().size(); i++) {
                    if (data.getData().get(i).getRegionName().equals(model.getData().getInfo().getCountyRegionName())) {
                        if (data.getData().get(i).getParentId() == cityId) {
                            countyId = data.getData().get(i).getId();
                        }
                    }
                }
                DLog.i("111", "--->" + provinceId + cityId + countyId);
                // Unlike getUnitQcheckNameEcho, these lists are appended to without clearing, so
                // picking a project again adds its entries on top of the earlier ones.
                if (model.getData().getUnitList() != null && model.getData().getUnitList().size() > 0) {
                    units.addAll(model.getData().getUnitList());
                }

                if (model.getData().getListUnitType() != null && model.getData().getListUnitType().size() > 0) {
                    unitTypes.addAll(model.getData().getListUnitType());
                }
                zhiJianId = model.getData().getInfo().getQcheckId() + "";
                // For a new record the rows come from the project's own units, skipping platform
                // "3" and naming platform "7" as the construction unit.
                if (TextUtils.isEmpty(qualityTestId)) {
                    unitClasses.clear();
                    for (int i = 0; i < model.getData().getInfo().getProjectUnitList().size(); i++) {
                        GetProjectEchoModel.Bean1 bean = model.getData().getInfo().getProjectUnitList().get(i);
                        //跳过平台类型为 3 的单位
                        if (TextUtils.equals(bean.getUnitPlatform(), "3"))
                            continue;
                        UnitClass uc = new UnitClass();
                        uc.setZhijianId(zhiJianId);
                        if (TextUtils.equals(bean.getUnitPlatform(), "7"))
                            uc.setTypeName("建设单位");
                        else
                            uc.setTypeName(bean.getTypeName());
                        uc.setTypeId(bean.getTypeId() + "");
                        uc.setUnitName(bean.getUnitName());
                        uc.setUnitId(bean.getUnitId() + "");
                        uc.setUserId(bean.getUserId() + "");
                        uc.setUserName(bean.getUserName());
                        uc.setTel(bean.getTel());
                        unitClasses.add(uc);
                    }
                    // Adds a blank row for each unit type that no project unit covers, matched by
                    // typeId. For example, types A, B and C with project units of types A and B
                    // add one blank C row.
                    for (int i = 0; i < unitTypes.size(); i++) {
                        GetQualityTestInfoModel.UnitType bean = unitTypes.get(i);
                        boolean isAdd = true;
                        for (int j = 0; j < unitClasses.size(); j++) {
                            UnitClass uc = unitClasses.get(j);
                            if (TextUtils.equals(bean.getId(), uc.getTypeId())) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd) {
                            UnitClass uc = new UnitClass();
                            uc.setZhijianId(zhiJianId);
                            uc.setTypeId(bean.getId());
                            uc.setTypeName(bean.getTypeName());
                            unitClasses.add(uc);
                        }
                    }
                    // The adapter is replaced and set on the list again instead of only being
                    // notified.
                    adapter = new UnitAdapter();
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // For a new record the echoed investment is shown read-only, and saveOrSubmit
                    // then takes it from the label.
                    et_zj_zongtouzi.setVisibility(View.GONE);
                    tv_zj_zongtouzi.setText(model.getData().getInfo().getSumInvest());
                    tv_zj_zongtouzi.setVisibility(View.VISIBLE);
                } else {
                    // In edit mode the stored record is reloaded, so its saved values overwrite
                    // the echoed project fields.
                    getQualityTestInfo();
                }


            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 carries the chosen project as JSON in "data"; only its id is kept, and
        // getProjectEcho fetches the rest.
        if (requestCode == 1 && resultCode == 1) {
            String p = data.getStringExtra("data");
            DLog.i("data1", "--->" + p);
            Gson gson = new Gson();
            GetRandomCheckProjectCreatePageModel.Bean b = gson.fromJson(p, GetRandomCheckProjectCreatePageModel.Bean.class);
            projectId = b.getId() + "";
            getProjectEcho();
        }
        // Result 2 with flag "0" switches to manual entry: the project label is hidden so the
        // editable name is used, the location and qcheck pickers are enabled, the four default
        // rows are restored, and the fields taken from a project are cleared.
        if (requestCode == 1 && resultCode == 2) {
            String flag = data.getStringExtra("flag");
            // Any flag other than "0" leaves the form as it was.
            if (flag.equals("0")) {
                tv_gcmc.setVisibility(View.GONE);
                et_detail_location.setVisibility(View.VISIBLE);
                tv_detail_location.setVisibility(View.GONE);
                tv_zj_zongtouzi.setVisibility(View.GONE);
                tv_zj_number.setVisibility(View.GONE);
                tv_location.setOnClickListener(this);
                tv_zj_jg.setOnClickListener(this);
                tv_zj_number.setText("暂无");
                tv_location.setText("");
                tv_zj_jg.setText("");
                et_zj_zongtouzi.setText("");
                et_zj_zongtouzi.setVisibility(View.VISIBLE);
                unitClasses.clear();
                UnitClass uc = new UnitClass();
                uc.setTypeName("建设单位");
                unitClasses.add(uc);
                UnitClass uc1 = new UnitClass();
                uc1.setTypeName("施工单位");
                unitClasses.add(uc1);
                UnitClass uc2 = new UnitClass();
                uc2.setTypeName("监理单位");
                unitClasses.add(uc2);
                UnitClass uc3 = new UnitClass();
                uc3.setTypeName("设计单位");
                unitClasses.add(uc3);
                adapter.notifyDataSetChanged();
                tv_jd_start_date.setText("");
                tv_jd_end_date.setText("");
                qcheckId = "";
                projectId = "";
            }
        }
        if (requestCode == 2) {
            if (data != null) {
                caseTypeName = data.getStringExtra("caseName");
                caseTypeId = data.getStringExtra("id");
                tv_type.setText(caseTypeName);
            }
        }
        // Choosing a qcheck org rebuilds the rows as a construction row with typeId "9" followed
        // by one row per unitTypes entry. All of them get the org's id as zhijianId, which unlocks
        // their unit pickers.
        if (requestCode == 111) {
            if (data != null) {
                GetUnitQcheckNameEchoModel.Unit model = (GetUnitQcheckNameEchoModel.Unit) data.getSerializableExtra("data");
                tv_zj_jg.setText(model.getUnitName());
                // The chosen unit is also kept as the label's tag; the id that is sent is
                // qcheckId.
                tv_zj_jg.setTag(model);
                unitClasses.clear();
                UnitClass uc = new UnitClass();
                uc.setTypeId("9");
                uc.setTypeName("建设单位");
                uc.setZhijianId(model.getId());
                qcheckId = model.getId() + "";
                unitClasses.add(uc);
                for (int i = 0; i < unitTypes.size(); i++) {
                    UnitClass mUnitClass = new UnitClass();
                    mUnitClass.setZhijianId(model.getId());
                    mUnitClass.setTypeId(unitTypes.get(i).getId());
                    mUnitClass.setTypeName(unitTypes.get(i).getTypeName());
                    unitClasses.add(mUnitClass);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 222) {
            if (data != null) {
                JianSheModel.Bean model = (JianSheModel.Bean) data.getSerializableExtra("data");
                String id = data.getStringExtra("id");
                for (int i = 0; i < unitClasses.size(); i++) {
                    if (TextUtils.equals(id, unitClasses.get(i).getTypeId())) {
                        unitClasses.get(i).setUnitName(model.getUnitName());
                        unitClasses.get(i).setUnitId(model.getId());
                        unitClasses.get(i).setTypeId(model.getTypeId());
                        // For an "other" unit, unitId comes from the model's unitId and the
                        // model's own id is kept as relationId.
                        if (model.isOther()) {
                            unitClasses.get(i).setOther(true);
                            unitClasses.get(i).setUnitId(model.getUnitId());
                            unitClasses.get(i).setRelationId(model.getId());
                        }
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 333) {
            if (data != null) {
                UserModel.Bean model = (UserModel.Bean) data.getSerializableExtra("data");
                String id = data.getStringExtra("id");
                for (int i = 0; i < unitClasses.size(); i++) {
                    if (TextUtils.equals(id, unitClasses.get(i).getTypeId())) {
                        unitClasses.get(i).setUserName(model.getTrueName());
                        unitClasses.get(i).setTel(model.getTel());
                        unitClasses.get(i).setUserId(model.getId());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Every result is also passed to the upload fragment, so the results of pickers it started
        // reach it through this activity.
        uploadFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the three-level region wheel. On confirm it writes the joined names into tv_location
     * and maps them to ids with initJsonData111.
     */
    private void showPickerView() {
        //选择地区
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three selected positions index the parallel lists built in initJsonData; a
                // city without areas gives "" as the county.
                province = options1Items.get(options1).getName();
                city = options2Items.get(options1).get(option2);
                county = options3Items.get(options1).get(option2).get(options3);
                String pickerViewText = options1Items.get(options1).getPickerViewText() +
                        options2Items.get(options1).get(option2) +
                        options3Items.get(options1).get(option2).get(options3);
                tv_location.setText(pickerViewText);
                initJsonData111();
            }
        }).setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Binds tv_location straight to showPickerView; a listener set this way does not go through
     * onClick.
     */
    private void setListener() {
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });
    }

    private void initJsonData() {//解析数据

        String JsonData = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        //添加省份数据
        options1Items = jsonBean;

        // Each province adds exactly one entry to options2Items and one to options3Items, so the
        // three lists keep the same province order and length.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串，保持三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            //添加城市数据
            options2Items.add(CityList);

            //添加地区数据
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Maps the names picked in the wheel to ids. A row counts only when its regionAbbreviation is
     * "1", "2" or "3" respectively; a county must also have parentId equal to cityId, so it is
     * looked up after the city. When several rows share a name, the last
     * in file order sets the id, and with no match the old id stays.
     */
    private void initJsonData111() {
        String json = JsonFileReader.getJson(mContext, "getRegion.json");
        JsonCityModel data = new Gson().fromJson(json, JsonCityModel.class);
        // The province and the city are resolved in the same pass, so the city match depends only
        // on its name and level, not on provinceId.
        for (int i = 0; i < data.getData().size(); i++) {
            if (data.getData().get(i).getRegionName().equals(province)) {
                if (TextUtils.equals(data.getData().get(i).getRegionAbbreviation(), "1"))
                    provinceId = data.getData().get(i).getId();
            }
            if (data.getData().get(i).getRegionName().equals(city)) {
                if (TextUtils.equals(data.getData().get(i).getRegionAbbreviation(), "2")) {
                    cityId = data.getData().get(i).getId();
                }
            }
        }
        // A second pass is needed because the county filter needs the cityId settled by the whole
        // first pass.
        for (int i = 0; i < data.getData().size(); i++) {
            if (data.getData().get(i).getRegionName().equals(county)) {
                if (TextUtils.equals(data.getData().get(i).getRegionAbbreviation(), "3")
                        && data.getData().get(i).getParentId() == cityId) {
                    countyId = data.getData().get(i).getId();
                }
            }
        }
    }

    /**
     * Parses a JSON array one element at a time with Gson. On any exception it returns the entries
     * parsed so far, which is an empty list when the input is not an array.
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

    /**
     * Sets the whole window's alpha from the given value; for example 0.5f makes the window half
     * transparent and 1.0f restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    @Override
    public void reund() {
        logout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_random_jian_du_log;
    }

    /**
     * One unit row: its type, the chosen unit, the chosen person and the qcheck org id. It is
     * Serializable so it can be passed to the search screens, and saveOrSubmit sends the rows
     * through Gson with every field included.
     */
    public static class UnitClass implements Serializable {
        private String typeId;//类型id
        private String typeName;//类型名称
        private String unitId;//所选单位id
        private String unitName;//所选单位名称
        private String userId;//用户id
        private String userName;//用户姓名
        private String tel;//用户电话
        private String zhijianId;//质检机构id
        /**
         * Set only by the request-222 handler for an "other" unit, together with relationId.
         */
        private boolean isOther;
        private String relationId;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getZhijianId() {
            return zhijianId;
        }

        public void setZhijianId(String zhijianId) {
            this.zhijianId = zhijianId;
        }

        public boolean isOther() {
            return isOther;
        }

        public void setOther(boolean other) {
            isOther = other;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }
    }

    /**
     * Draws unitClasses directly, so any change to that list shows up after notifyDataSetChanged.
     */
    private class UnitAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return unitClasses.size();
        }

        @Override
        public Object getItem(int i) {
            return unitClasses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the recycled view, so each row's
            // listeners capture its own position i.
            View inflate = LayoutInflater.from(AddRandomJianDuLogActivity.this).inflate(R.layout.item_add_random_unit2, null);
            TextView tv_unit_type = inflate.findViewById(R.id.tv_unit_type);
            TextView et_unit_type = inflate.findViewById(R.id.et_unit_type);
            TextView et_unit_user = inflate.findViewById(R.id.et_unit_user);
            TextView et_unit_tel = inflate.findViewById(R.id.et_unit_tel);
            // All three fields show null as empty text, so blank rows appear with only their type
            // label.
            tv_unit_type.setText(unitClasses.get(i).getTypeName() + "：");
            et_unit_type.setText(unitClasses.get(i).getUnitName());
            et_unit_user.setText(unitClasses.get(i).getUserName());
            et_unit_tel.setText(unitClasses.get(i).getTel());
            et_unit_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unit picker opens only when isNeed is "1" and the row has a zhijianId.
                    // Row 0 gets typeId "9" first so that the request-222 result finds it by
                    // typeId.
                    if (TextUtils.equals(isNeed, "1")) {
                        if (TextUtils.isEmpty(unitClasses.get(i).getZhijianId())) {
                            ToastUtil.show("请先选择质检机构");
                        } else {
                            if (i == 0)
                                unitClasses.get(i).setTypeId("9");
                            SearchJianSheActivity.startActivity(AddRandomJianDuLogActivity.this, unitClasses.get(i), 222);
                        }
                    }
                }
            });
            et_unit_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The person picker needs a chosen unit first and returns through request code
                    // 333.
                    if (TextUtils.equals(isNeed, "1")) {
                        if (TextUtils.isEmpty(unitClasses.get(i).getUnitId())) {
                            ToastUtil.show("请先选择单位公司");
                        } else {
                            SearchUserActivity.startActivity(AddRandomJianDuLogActivity.this, unitClasses.get(i), 333);
                        }
                    }
                }
            });
            return inflate;
        }
    }
}
