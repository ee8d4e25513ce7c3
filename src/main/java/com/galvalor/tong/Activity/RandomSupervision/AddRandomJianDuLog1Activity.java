/*
 * Drives a form for creating or editing a random supervision record. init binds the views, wires
 * the length counters and yes/no toggles, loads the region picker lists and calls getProjectEcho.
 * When that request succeeds it fills in the project, and if a qualityTestId came in the intent it
 * goes on to getQualityTestInfo, which refills the form from the saved record. The unit rows in
 * unitClasses are shown by UnitAdapter and changed by search screens whose results come back
 * through onActivityResult. toSave and toSubmit check the same fields and post through
 * GetRandomCheckCreateHttp, differing only in the flag "1" or "2". The server value isNeed decides
 * whether location, dates, inspection body and units can be changed.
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
import com.galvalor.tong.Activity.RoutineJianDu.SuperviseRecordFragment;
import com.galvalor.tong.Fragment.UploadFragment;
import com.galvalor.tong.Http.GetProjectEchoHttp;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Http.GetRandomCheckCreateHttp;
import com.galvalor.tong.Http.GetSupervisoryRecordCreateHttp;
import com.galvalor.tong.Model.GetProjectEchoModel;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.Model.GetRandomCheckProjectCreatePageModel;
import com.galvalor.tong.Model.GetUnitQcheckNameEchoModel;
import com.galvalor.tong.Model.JianSheModel;
import com.galvalor.tong.Model.JsonCityModel;
import com.galvalor.tong.Model.UserModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.NoScrollListView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.YesOrNoSwitch;
import com.galvalor.tong.Utils.androidutils.StringUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;
import com.galvalor.tong.picker.JsonBean;
import com.galvalor.tong.picker.JsonFileReader;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class AddRandomJianDuLog1Activity extends BaseActivity implements View.OnClickListener{


    private EditText et_gcmc;
    private EditText et_danwei;
    private EditText et_fz_name;
    private EditText et_content;
    private EditText et_biaoti;
    private TextView tv_type;
    private TextView tv_title;
    private TextView tv_location;
    private TextView tv_zj_number;
    private TextView tv_jd_name;
    private TextView tv_jd_date;
    private TextView tv_jd_start_date;
    private TextView tv_jd_end_date;
    private TextView tv_zj_jg;
    private TextView tv_gcmc;
    private EditText et_jd_name;
    private LinearLayout ll_cljg;
    private LinearLayout ll_jl;
    private LinearLayout ll_question;
    private LinearLayout ll_anli;
    private EditText et_cljg;
    private EditText et_jl;
    private RelativeLayout rl_biaoti;
    private RelativeLayout rl_type;
    private RelativeLayout rl_number;


    private YesOrNoSwitch y_question;
    private YesOrNoSwitch y_anli;
    private TextView tv_save;
    private TextView tv_submit;
    private EditText et_question;
    private TextView tv_detail_location;
    private ImageView iv_back;

    /**
     * Server flag taken from getProjectEcho and then from getQualityTestInfo. Only "1" makes the
     * location picker, the start and end date pickers, the inspection body search and the unit and
     * user searches respond. Any other value also blanks listUnit in save and submit.
     */
    private String isNeed = "1";

    /**
     * Province entries for the first wheel of the region picker, filled by initJsonData. Entry i
     * lines up with entry i of options2Items and options3Items.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province: options2Items.get(p).get(c) is city c of province p, in the same
     * order as that province's city list in options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names per province and city: options3Items.get(p).get(c) holds the areas of city c in
     * province p, or a single "" when the data has none.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Sent with every save, submit and expert-opinion request. First taken from the intent, then
     * replaced by the id from the project echo, the saved record or a project chosen in the search
     * screen, whichever came last.
     */
    private String projectId;
    /**
     * Inspection body id sent with save and submit. The project echo sets it, and so does the
     * project search result (request 1) or an inspection body picked through request 111.
     */
    private String qcheckId;
    /**
     * Assigned only in getQualityTestInfo, so it stays null for a new record. It is sent only by
     * the tv_scjd request.
     */
    private String taskId;
    /**
     * A non-empty value puts the screen into edit mode: getProjectEcho then loads the saved record
     * instead of building unit rows from the project. It is also passed to the create request as
     * the record id.
     */
    private String qualityTestId;
    /**
     * Case flag set just before sending: "1" when the case toggle reads "是", "2" otherwise.
     * Decides whether a case title and case type are required.
     */
    private String stanli;
    /**
     * Problem flag set in toSave and toSubmit: "1" when the problem toggle reads "是", "2" when it
     * reads "否". Decides which text fields are required.
     */
    private String st_question;
    /**
     * Attachment picker placed in fl_content. Every create request sends its models as JSON plus
     * its id string, and each activity result is passed on to it.
     */
    private UploadFragment uploadFragment;
    private TextView tv_question_num;
    private TextView tv_content_num;
    private TextView tv_cljg_num;
    private TextView tv_jl_num;
    /**
     * Region ids sent with every save and submit. getProjectEcho assigns them from the project's
     * region names, and choosing a place in the picker from the picked names.
     */
    private int l1;
    private int l2;
    private int l3;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private TextView tv_scjd;
    private LinearLayout ll_agree;
    private String title;
    private String caseTypeName;
    private String caseTypeId;
    private NoScrollListView mListView;
    private String projectName;
    private String city;
    private String county;
    /**
     * Read from the intent with default 0. A value of 2 sets the edit title and, in
     * initAfterSetContentView, shows ll_agree and hides tv_scjd.
     */
    private int auditResult;
    private String province;
    private UnitAdapter adapter;
    private TitleBuilder titleBuilder;
    private String type;
    private TextView tv_zj_zongtouzi;
    private EditText et_zj_zongtouzi;
    private EditText et_detail_location;
    private int scjd = 0;
    /**
     * Inspection body id copied into every unit row. A row whose zhijianId is empty will not open
     * the unit search.
     */
    private String zhiJianId;
    /**
     * Unit list from the server, handed to SearchZhiJianActivity when the inspection body field is
     * tapped.
     */
    private ArrayList<GetUnitQcheckNameEchoModel.Unit> units = new ArrayList<>();
    /**
     * Unit types used to pad the row list, so that each type with no filled row still gets an
     * empty row the user can fill.
     */
    private ArrayList<GetQualityTestInfoModel.UnitType> unitTypes = new ArrayList<>();
    /**
     * Rows behind mListView. Save and submit require row 0, the construction unit, to have both a
     * unit and a user. Other rows are sent only when they have both.
     */
    private ArrayList<AddRandomJianDuLogActivity.UnitClass> unitClasses = new ArrayList<>();
    private String detaillocation;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_random_jian_du_log1;
    }



    @Override
    protected void init() {
        super.init();
        mContext = this;
        // qualityTestId and projectId must be read before getProjectEcho runs at the end of init,
        // because the echo request uses projectId and branches on qualityTestId.
        qualityTestId = getIntent().getStringExtra("qualityTestId");
        DLog.i("qualityTestId","--->"+qualityTestId);
        type = getIntent().getStringExtra("type");
        auditResult = getIntent().getIntExtra("auditResult", 0);
        projectId = getIntent().getStringExtra("projectId");
        et_gcmc = (EditText) findViewById(R.id.et_gcmc);
        et_danwei = (EditText) findViewById(R.id.et_danwei);
        et_fz_name = (EditText) findViewById(R.id.et_fz_name);
        et_content = (EditText) findViewById(R.id.et_content);
        et_biaoti = (EditText) findViewById(R.id.et_biaoti);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_zj_number = (TextView) findViewById(R.id.tv_zj_number);
        tv_jd_name = (TextView) findViewById(R.id.tv_jd_name);
        tv_jd_date = (TextView) findViewById(R.id.tv_jd_date);
        tv_jd_start_date = (TextView) findViewById(R.id.tv_jd_start_date);
        tv_jd_end_date = (TextView) findViewById(R.id.tv_jd_end_date);
        y_question = (YesOrNoSwitch) findViewById(R.id.y_question);
        y_anli = (YesOrNoSwitch) findViewById(R.id.y_anli);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_detail_location = (TextView) findViewById(R.id.tv_detail_location);
        tv_zj_jg = (TextView) findViewById(R.id.tv_zj_jg);
        tv_gcmc = (TextView) findViewById(R.id.tv_gcmc);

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
        iv_back = findViewById(R.id.iv_back);
        rl_number = findViewById(R.id.rl_number);
        ll_agree = findViewById(R.id.ll_agree);
        tv_scjd = findViewById(R.id.tv_scjd);
        tv_zj_zongtouzi = findViewById(R.id.tv_zj_zongtouzi);
        et_zj_zongtouzi = findViewById(R.id.et_zj_zongtouzi);
        et_detail_location = findViewById(R.id.et_detail_location);
        // Save and submit send the text of tv_detail_location, not the edit box. This watcher
        // copies each typed address into it, so an address typed while tv_detail_location is
        // hidden is still sent.
        et_detail_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_detail_location.setText(s.toString());
            }
        });

        mListView = findViewById(R.id.mListView);

        // With auditResult 2 the title comes from the intent's "title" extra, or else a fixed edit
        // title. For other values the title from the layout stays.
        if (auditResult == 2) {
            if (getIntent().hasExtra("title")) {
                title = getIntent().getStringExtra("title");
                tv_title.setText(title);
            } else {

                tv_title.setText("编辑随机监督记录");
            }
        }

        // Made non-cancelable so the user cannot dismiss it while an upload runs. The upload
        // fragment shows and hides it through onOpen and onClose.
        loadingDialog = new LoadingDialog(AddRandomJianDuLog1Activity.this);

        loadingDialog.setCancelable(false);

        uploadFragment = UploadFragment.startFragment("",8);
        uploadFragment.setFileType("2");
        // Bridges the fragment's upload state to loadingDialog. The isShowing checks keep repeated
        // open or close calls from showing or dismissing it twice. canClick always allows picking
        // files.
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
                return true;
            }
        });
        // commitAllowingStateLoss lets the fragment be attached even if the state has already been
        // saved, at the cost of the transaction not being restored.
        getFragmentManager().beginTransaction().replace(R.id.fl_content, uploadFragment).commitAllowingStateLoss();

        tv_content_num = findViewById(R.id.tv_content_num);

        // Keeps the counter under the content box at the typed length over 200. Typing 15
        // characters shows "15/200". The limit appears only in this label; no length is enforced
        // here.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                tv_content_num.setText(s.length()+"/200");
            }
        });

        tv_question_num = findViewById(R.id.tv_question_num);
        // Same counter pattern for the problem text, with 1000 as the shown limit.
        et_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                tv_question_num.setText(s.length()+"/1000");
            }
        });

        tv_cljg_num = findViewById(R.id.tv_cljg_num);
        // Counter for the handling result box, shown over 200.
        et_cljg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                tv_cljg_num.setText(s.length()+"/200");
            }
        });

        tv_jl_num = findViewById(R.id.tv_jl_num);
        // Counter for the conclusion box, shown over 200.
        et_jl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                tv_jl_num.setText(s.length()+"/200");
            }
        });

        // Problem toggle: the problem, handling result and conclusion sections show only while it
        // reads "是". toSave and toSubmit read the same toggle text to set st_question.
        y_question.setListener(s -> {
            if (TextUtils.equals(s,"是")){
                ll_question.setVisibility(View.VISIBLE);
                ll_cljg.setVisibility(View.VISIBLE);
                ll_jl.setVisibility(View.VISIBLE);
            }else{
                ll_question.setVisibility(View.GONE);
                ll_cljg.setVisibility(View.GONE);
                ll_jl.setVisibility(View.GONE);
            }
        });
        // Case toggle: the case title and case type rows show only while it reads "是". Save and
        // submit then require a title and a caseTypeId.
        y_anli.setListener(s -> {
            if (TextUtils.equals(s,"是")){
                rl_biaoti.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.VISIBLE);
            }else{
                rl_biaoti.setVisibility(View.GONE);
                rl_type.setVisibility(View.GONE);
            }
        });

        // The picker lists must be built before showPickerView can run. getProjectEcho is
        // asynchronous, so the picker only becomes reachable after its response sets the click
        // listener.
        initJsonData();
        getProjectEcho();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Any "scjd" extra switches the screen to the expert-opinion title and shows tv_scjd
        // instead of ll_agree.
        if (getIntent().getStringExtra("scjd") != null) {
            tv_title.setText("专家意见");
            tv_scjd.setVisibility(View.VISIBLE);
            ll_agree.setVisibility(View.GONE);
        }else {
            tv_scjd.setVisibility(View.GONE);
            ll_agree.setVisibility(View.VISIBLE);
        }

        tv_save.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_zj_jg.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_jd_date.setOnClickListener(this);
        tv_jd_start_date.setOnClickListener(this);
        tv_jd_end_date.setOnClickListener(this);
        et_detail_location.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        tv_scjd.setOnClickListener(this);
        // Filters the investment box. When StringUtils.isOnlyPointNumber, called with 3 and 10,
        // rejects the text, the character just before the cursor is deleted and the text is set
        // again with the cursor at the end. setText fires this watcher again on the shortened
        // text. Any exception is dropped.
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
                    selectionStart = et_zj_zongtouzi.getSelectionStart();
                    selectionEnd = et_zj_zongtouzi.getSelectionEnd();
                    if (!StringUtils.isOnlyPointNumber(s.toString(), 3, 10)) {
                        s.delete(selectionStart - 1, selectionEnd);
                        et_zj_zongtouzi.setText(s.toString());
                        et_zj_zongtouzi.setSelection(s.length());
                    }

                } catch (Exception e) {
                }
            }

        });

        // This runs after the "scjd" check above, so auditResult decides in the end which of
        // ll_agree and tv_scjd stays visible.
        if (auditResult == 2) {
            ll_agree.setVisibility(View.VISIBLE);
            tv_scjd.setVisibility(View.GONE);
        }else {
            ll_agree.setVisibility(View.GONE);
            tv_scjd.setVisibility(View.VISIBLE);
        }
    }



    /*
     * 单位编辑返显
     * */
    private void getQualityTestInfo() {
        // Loads the saved record. It is called only from getProjectEcho's success when
        // qualityTestId is non-empty, so the region ids, zhiJianId and click listeners from the
        // project echo are already set when it runs.
        GetQualityTestInfoHttp getQualityTestInfoHttp = new GetQualityTestInfoHttp(mContext, userId, token, qualityTestId, type, "1") {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetQualityTestInfoModel getQualityTestInfoModel) {
                super.onSucess(getQualityTestInfoModel);

                // Replaces the editability flag from the project echo, so the saved record's value
                // governs every later click.
                isNeed = getQualityTestInfoModel.getData().getIsNeed();

                // Both ids are turned into strings with +"", so a null from the model would become
                // the text "null".
                taskId = getQualityTestInfoModel.getData().getInfo().getTaskId()+"";
                projectId = getQualityTestInfoModel.getData().getInfo().getProjectId()+"";
                // Server text may hold HTML entities. unescapeHtml turns them back into characters
                // before they are shown and later sent back.
                et_gcmc.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getProjectVO().getProjectName()));
                tv_location.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getProjectVO().getProjectRegion()));
                tv_zj_number.setText(getQualityTestInfoModel.getData().getInfo().getDeclareCheckNo());
                if (!TextUtils.isEmpty(getQualityTestInfoModel.getData().getInfo().getSupervisor())) {
                    tv_jd_name.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getSupervisor()));
                }
                if (getQualityTestInfoModel.getData().getInfo().getCheckDate()!=null) {
                    tv_jd_date.setText(DataUtils.timedate(getQualityTestInfoModel.getData().getInfo().getCheckDate()));
                }

                // A missing date leaves the field empty. The "暂无" hint is shown only when the
                // record is read-only, since an editable field can still be picked.
                if (getQualityTestInfoModel.getData().getInfo().getJsummaryStartDate()!=null) {
                    tv_jd_start_date.setText(DataUtils.timedate(getQualityTestInfoModel.getData().getInfo().getJsummaryStartDate()));
                }else{
                    if (!TextUtils.equals(isNeed,"1")){
                        tv_jd_start_date.setHint("暂无");
                    }
                }
                if (getQualityTestInfoModel.getData().getInfo().getJsummaryEndDate() != null) {
                    tv_jd_end_date.setText(DataUtils.timedate(getQualityTestInfoModel.getData().getInfo().getJsummaryEndDate()));
                }else{
                    if (!TextUtils.equals(isNeed,"1")){
                        tv_jd_end_date.setHint("暂无");
                    }
                }
                tv_zj_zongtouzi.setText(getQualityTestInfoModel.getData().getInfo().getProjectVO().getSumInvest());
                et_zj_zongtouzi.setText(getQualityTestInfoModel.getData().getInfo().getProjectVO().getSumInvest());
                et_danwei.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getUserUnit()));
                et_fz_name.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getUser()));
                et_content.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getContent()));
                et_jd_name.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getSupervisor()));
                // isProblem 1 sets the toggle to "是" and opens the three problem sections with
                // their saved text. Any other value sets "否" and hides them.
                if (getQualityTestInfoModel.getData().getInfo().getIsProblem() == 1) {
                    y_question.setText("是");
                    ll_question.setVisibility(View.VISIBLE);
                    ll_cljg.setVisibility(View.VISIBLE);
                    ll_jl.setVisibility(View.VISIBLE);
                    et_cljg.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getResult()));
                    et_jl.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getConclusion()));
                    et_question.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getExistProblem()));
                } else {
                    y_question.setText("否");
                    ll_question.setVisibility(View.GONE);
                    ll_cljg.setVisibility(View.GONE);
                    ll_jl.setVisibility(View.GONE);
                }
                // isCase 1 restores the case title, type name and caseTypeId, so save and submit
                // pass the case checks without a new pick.
                if (getQualityTestInfoModel.getData().getInfo().getIsCase() == 1) {
                    ll_anli.setVisibility(View.VISIBLE);
                    et_biaoti.setText(getQualityTestInfoModel.getData().getInfo().getCaseLibrary().getCaseName());
                    tv_type.setText(getQualityTestInfoModel.getData().getInfo().getCaseLibrary().getCaseTypeName());
                    caseTypeId = getQualityTestInfoModel.getData().getInfo().getCaseLibrary().getCaseType();
                    y_anli.setText("是");
                    rl_biaoti.setVisibility(View.VISIBLE);
                    rl_type.setVisibility(View.VISIBLE);
                } else {
                    y_anli.setText("否");
                }

                // Each list is replaced only when the response has entries. An empty or missing
                // list keeps what the project echo added.
                if (getQualityTestInfoModel.getData().getUnitList()!=null&&getQualityTestInfoModel.getData().getUnitList().size()>0){
                    units.clear();
                    units.addAll(getQualityTestInfoModel.getData().getUnitList());
                }

                if (getQualityTestInfoModel.getData().getListUnitType()!=null&&getQualityTestInfoModel.getData().getListUnitType().size()>0){
                    unitTypes.clear();
                    unitTypes.addAll(getQualityTestInfoModel.getData().getListUnitType());
                }
                // Builds one row per saved unit except those with platform "3". Platform "7" rows
                // are labelled as the construction unit whatever their type name. relationId is
                // kept here, unlike the rows built from the project echo.
                if (getQualityTestInfoModel.getData().getUnits()!=null&&getQualityTestInfoModel.getData().getUnits().size()>0){
                    unitClasses.clear();
                    for (int i = 0; i <getQualityTestInfoModel.getData().getUnits().size() ; i++) {
                        GetQualityTestInfoModel.Unit bean = getQualityTestInfoModel.getData().getUnits().get(i);

                        if (!TextUtils.equals(bean.getUnitPlatform(),"3")) {
                            AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();
                            unitClass.setZhijianId(zhiJianId);
                            if (TextUtils.equals(bean.getUnitPlatform(),"7")){
                                unitClass.setTypeName("建设单位");
                            }else {
                                unitClass.setTypeName(bean.getTypeName());
                            }
                            unitClass.setTypeId(bean.getTypeId());
                            unitClass.setUnitName(bean.getUnitName());
                            unitClass.setUnitId(bean.getUnitId());
                            unitClass.setUserId(bean.getUserId());
                            unitClass.setUserName(bean.getUserName());
                            unitClass.setTel(bean.getTel());
                            unitClass.setRelationId(bean.getRelationId());
                            unitClasses.add(unitClass);
                        }
                    }

                    // Pads the rows with one empty row per unit type that has no row yet. Example:
                    // types A, B, C and saved rows with type A and C give rows A, C, then an empty
                    // B appended at the end.
                    for (int i = 0; i <unitTypes.size() ; i++) {
                        GetQualityTestInfoModel.UnitType unitType = unitTypes.get(i);
                        boolean isEmpty = true;
                        for (int j = 0; j <unitClasses.size() ; j++) {
                            AddRandomJianDuLogActivity.UnitClass unitClass= unitClasses.get(j);

                            if (TextUtils.equals(unitType.getId(),unitClass.getTypeId())){
                                isEmpty = false;
                                break;
                            }
                        }
                        if (isEmpty){
                            AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();
                            unitClass.setZhijianId(zhiJianId);
                            unitClass.setTypeId(unitType.getId());
                            unitClass.setTypeName(unitType.getTypeName());
                            unitClasses.add(unitClass);
                        }
                    }
                }

                // A new adapter is set on each load, since getProjectEcho does not create one on
                // this path.
                adapter = new UnitAdapter();
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                uploadFragment.setModels(getQualityTestInfoModel.getData().getInfo().getQualityTestFileList());
                uploadFragment.notifyDataSetChanged();

                // In edit mode the investment is shown read-only in tv_zj_zongtouzi and the edit
                // box is hidden, so save and submit send the text view's value.
                et_zj_zongtouzi.setVisibility(View.GONE);

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        };

        getQualityTestInfoHttp.execute();
    }

    /*
     * 项目编辑返显
     * */
    private void getProjectEcho() {
        // Loads the project. Its success handler sets the editability flag, region ids, inspection
        // body and unit types, then either calls getQualityTestInfo or builds the unit rows
        // itself.
        GetProjectEchoHttp getProjectEchoHttp = new GetProjectEchoHttp(mContext, userId, token, projectId) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetProjectEchoModel getProjectEchoModel) {
                super.onSucess(getProjectEchoModel);
                isNeed = getProjectEchoModel.getData().getIsNeed();

                // The location becomes tappable only for editable projects. The first tap installs
                // setListener's listener in place of this one, then opens the picker.
                if (TextUtils.equals(isNeed,"1")){
                    tv_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setListener();
                            showPickerView();
                        }
                    });
                }

                tv_gcmc.setText(StringEscapeUtils.unescapeHtml(getProjectEchoModel.getData().getInfo().getProjectName()));
                // Shows the three region names run together, so save and submit see a non-empty
                // location and pass the "工程地点" check.
                tv_location.setText(getProjectEchoModel.getData().getInfo().getProvinceRegionName() + getProjectEchoModel.getData().getInfo().getCityRegionName() + getProjectEchoModel.getData().getInfo().getCountyRegionName());
                tv_zj_jg.setText(StringEscapeUtils.unescapeHtml(getProjectEchoModel.getData().getInfo().getQcheckName()));
                qcheckId = getProjectEchoModel.getData().getInfo().getQcheckId() + "";
                // Hides the number row when the project has no check number. getCheckNo must not
                // be null here, since length() is called on it.
                if (getProjectEchoModel.getData().getInfo().getCheckNo().length() < 1) {
                    rl_number.setVisibility(View.GONE);
                } else {
                    tv_zj_number.setText(getProjectEchoModel.getData().getInfo().getCheckNo());
                }
                if (!TextUtils.isEmpty(getProjectEchoModel.getData().getInfo().getSupervisor())) {
                    et_jd_name.setText(StringEscapeUtils.unescapeHtml(getProjectEchoModel.getData().getInfo().getSupervisor()));
                }
                DLog.i("supervisor", "--->" + getProjectEchoModel.getData().getInfo().getSupervisor());
                // With an address on file both views get it. Editable projects keep the edit box
                // visible; read-only ones keep the plain text view.
                if (!TextUtils.isEmpty(StringEscapeUtils.unescapeHtml(getProjectEchoModel.getData().getInfo().getUnitAddress()))) {
                    if (TextUtils.equals(isNeed,"1")) {
                        tv_detail_location.setVisibility(View.GONE);
                    }else{
                        et_detail_location.setVisibility(View.GONE);
                    }
                    tv_detail_location.setText(StringEscapeUtils.unescapeHtml(getProjectEchoModel.getData().getInfo().getUnitAddress()));
                    et_detail_location.setText(StringEscapeUtils.unescapeHtml(getProjectEchoModel.getData().getInfo().getUnitAddress()));
                }

                projectId = getProjectEchoModel.getData().getInfo().getId() + "";

                if (getProjectEchoModel.getData().getInfo().getJsummaryStartDate()!=null) {
                    tv_jd_start_date.setText(DataUtils.timedate(getProjectEchoModel.getData().getInfo().getJsummaryStartDate()));
                }else {
                    if (!TextUtils.equals(isNeed,"1")){
                        tv_jd_start_date.setHint("暂无");
                    }
                }

                if (getProjectEchoModel.getData().getInfo().getJsummaryEndDate() != null) {
                    tv_jd_end_date.setText(DataUtils.timedate(getProjectEchoModel.getData().getInfo().getJsummaryEndDate()));
                }else{
                    if (!TextUtils.equals(isNeed,"1")){
                        tv_jd_end_date.setHint("暂无");
                    }
                }

                // Maps the project's region names to ids from the getRegion.json asset: province
                // with parentId 0, then city whose parent is l1, then county whose parent is l2.
                // Example: province id 10 found, city with parentId 10 and id 1001, county with
                // parentId 1001 and id 100101 gives l1 10, l2 1001, l3 100101. A later match
                // overwrites an earlier one, and a name with no match keeps the previous value,
                // which is 0 at first.
                String json = JsonFileReader.getJson(mContext, "getRegion.json");//获取assets目录下的json文件数据
                JsonCityModel jsonCityModel = new Gson().fromJson(json , JsonCityModel.class);
                for (int i = 0;i<jsonCityModel.getData().size();i++){
                    if (jsonCityModel.getData().get(i).getRegionName().equals(getProjectEchoModel.getData().getInfo().getProvinceRegionName())&&jsonCityModel.getData().get(i).getParentId() == 0){
                        l1 = jsonCityModel.getData().get(i).getId();
                    }
                }

                for (int i = 0;i<jsonCityModel.getData().size();i++){
                    if (jsonCityModel.getData().get(i).getRegionName().equals(getProjectEchoModel.getData().getInfo().getCityRegionName())&&jsonCityModel.getData().get(i).getParentId() == l1){
                        l2 = jsonCityModel.getData().get(i).getId();
                    }
                }
                for (int i = 0;i<jsonCityModel.getData().size();i++){
                    if (jsonCityModel.getData().get(i).getRegionName().equals(getProjectEchoModel.getData().getInfo().getCountyRegionName())&&jsonCityModel.getData().get(i).getParentId() == l2){
                        l3 = jsonCityModel.getData().get(i).getId();
                    }
                }

                DLog.i("111","--->"+l1+l2+l3);


                // Appended without clearing, so the lists start from this response.
                // getQualityTestInfo may replace them afterwards.
                if (getProjectEchoModel.getData().getUnitList()!=null&&getProjectEchoModel.getData().getUnitList().size()>0){
                    units.addAll(getProjectEchoModel.getData().getUnitList());
                }

                if (getProjectEchoModel.getData().getListUnitType()!=null&&getProjectEchoModel.getData().getListUnitType().size()>0){
                    unitTypes.addAll(getProjectEchoModel.getData().getListUnitType());
                }

                // Every unit row built below gets this id, which is what lets the unit search in
                // UnitAdapter open.
                zhiJianId = getProjectEchoModel.getData().getInfo().getQcheckId()+"";
                if (!TextUtils.isEmpty(qualityTestId)){
                    getQualityTestInfo();
                }else {
                    unitClasses.clear();
                    // New record: one row per project unit except platform "3", with platform "7"
                    // labelled as the construction unit. Numeric ids are turned into strings with
                    // +"".
                    for (int i = 0; i < getProjectEchoModel.getData().getInfo().getProjectUnitList().size(); i++) {
                        GetProjectEchoModel.Bean1 bean = getProjectEchoModel.getData().getInfo().getProjectUnitList().get(i);

                        if (!TextUtils.equals(bean.getUnitPlatform(), "3")) {
                            AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();
                            unitClass.setZhijianId(zhiJianId);
                            if (TextUtils.equals(bean.getUnitPlatform(), "7")) {
                                unitClass.setTypeName("建设单位");
                            } else {
                                unitClass.setTypeName(bean.getTypeName());
                            }
                            unitClass.setTypeId(bean.getTypeId() + "");
                            unitClass.setUnitName(bean.getUnitName());
                            unitClass.setUnitId(bean.getUnitId() + "");
                            unitClass.setUserId(bean.getUserId() + "");
                            unitClass.setUserName(bean.getUserName());
                            unitClass.setTel(bean.getTel());
                            unitClasses.add(unitClass);
                        }
                    }

                    // Appends an empty row for each unit type with no row yet, using the same rule
                    // as getQualityTestInfo.
                    for (int i = 0; i < unitTypes.size(); i++) {
                        GetQualityTestInfoModel.UnitType unitType = unitTypes.get(i);
                        boolean isEmpty = true;
                        for (int j = 0; j < unitClasses.size(); j++) {
                            AddRandomJianDuLogActivity.UnitClass unitClass = unitClasses.get(j);

                            if (TextUtils.equals(unitType.getId(), unitClass.getTypeId())) {
                                isEmpty = false;
                                break;
                            }
                        }
                        if (isEmpty) {
                            AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();
                            unitClass.setZhijianId(zhiJianId);
                            unitClass.setTypeId(unitType.getId());
                            unitClass.setTypeName(unitType.getTypeName());
                            unitClasses.add(unitClass);
                        }
                    }

                    adapter = new UnitAdapter();
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // The project's investment is shown read-only. The edit box is hidden, so save
                    // and submit read tv_zj_zongtouzi.
                    tv_zj_zongtouzi.setVisibility(View.VISIBLE);
                    et_zj_zongtouzi.setVisibility(View.GONE);
                    tv_zj_zongtouzi.setText(getProjectEchoModel.getData().getInfo().getSumInvest());
                    et_zj_zongtouzi.setText(getProjectEchoModel.getData().getInfo().getSumInvest());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        };

        getProjectEchoHttp.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // TimeUtils.setDayIntoView opens a day picker that writes into the view, and save and
            // submit read that text back.
            case R.id.tv_jd_date:
                TimeUtils.setDayIntoView(mContext, tv_jd_date);
                break;
            // Start and end dates can be picked only when the record is editable. Otherwise they
            // keep the server value or the "暂无" hint.
            case R.id.tv_jd_start_date:
                if (TextUtils.equals(isNeed,"1")) {
                    TimeUtils.setDayIntoView(mContext, tv_jd_start_date);
                }
                break;
            case R.id.tv_jd_end_date:
                if (TextUtils.equals(isNeed,"1")) {
                    TimeUtils.setDayIntoView(mContext, tv_jd_end_date);
                }
                break;
            case R.id.tv_gcmc:
                startActivityForResult(new Intent(mContext, AddSearchActivity.class), 1);
                break;
            // Opens the case type list with request code 2. onActivityResult stores the returned
            // name and id.
            case R.id.tv_type:
                startActivityForResult(new Intent(mContext, SelectCaseType1Activity.class), 2);
                break;
            // Both buttons ask for confirmation first. Confirming save calls toSave (flag "1") and
            // confirming submit calls toSubmit (flag "2").
            case R.id.tv_save:

                new DialogNotify.Builder(mContext)
                        .content("确定保存当前操作内容吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                toSave();
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.tv_submit:
                new DialogNotify.Builder(mContext)
                        .content("确定提交当前操作内容吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                toSubmit();
                            }
                        })
                        .build()
                        .show();
                break;
            // Expert-opinion path: sends through GetSupervisoryRecordCreateHttp instead of the
            // random-check request. The case checks run first and return early with a toast.
            case R.id.tv_scjd:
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
                // The four branches cover problem yes or no crossed with case "1" or "2". The
                // argument after the supervisor name is "1" when the problem toggle reads "是" and
                // "2" when it reads "否". Problem text, handling result and conclusion are required
                // only in the "是" branches. Only a successful request closes the screen.
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && y_question.getText().equals("是") && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_question.getText().toString().length() > 0 && et_cljg.getText().toString().length() > 0 && et_jl.getText().toString().length() > 0 && stanli.equals("1") && et_biaoti.getText().toString().length() > 0 && ("" + caseTypeId).length() > 0) {
                    GetSupervisoryRecordCreateHttp getSupervisoryRecordCreateHttp = new GetSupervisoryRecordCreateHttp(mContext, userId, token, "", et_jd_name.getText().toString(), "1", et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), "" + caseTypeId, tv_jd_date.getText().toString(), "2", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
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
                    };
                    getSupervisoryRecordCreateHttp.execute();
                } else if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && y_question.getText().equals("否") && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && stanli.equals("1") && et_biaoti.getText().toString().length() > 0 && ("" + caseTypeId).length() > 0) {
                    GetSupervisoryRecordCreateHttp getSupervisoryRecordCreateHttp = new GetSupervisoryRecordCreateHttp(mContext, userId, token, "", et_jd_name.getText().toString(), "2", et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), "" + caseTypeId, tv_jd_date.getText().toString(), "2", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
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
                    };
                    getSupervisoryRecordCreateHttp.execute();
                } else if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && y_question.getText().equals("是") && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_question.getText().toString().length() > 0 && et_cljg.getText().toString().length() > 0 && et_jl.getText().toString().length() > 0 && stanli.equals("2")) {
                    GetSupervisoryRecordCreateHttp getSupervisoryRecordCreateHttp = new GetSupervisoryRecordCreateHttp(mContext, userId, token, "", et_jd_name.getText().toString(), "1", et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), "" + caseTypeId, tv_jd_date.getText().toString(), "2", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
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
                    };
                    getSupervisoryRecordCreateHttp.execute();
                } else if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && y_question.getText().equals("否") && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && stanli.equals("2")) {
                    GetSupervisoryRecordCreateHttp getSupervisoryRecordCreateHttp = new GetSupervisoryRecordCreateHttp(mContext, userId, token, "", et_jd_name.getText().toString(), "2", et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), "" + caseTypeId, tv_jd_date.getText().toString(), "2", taskId, projectId, new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss()) {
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
                    };
                    getSupervisoryRecordCreateHttp.execute();
                } else if (et_jd_name.getText().toString().length() == 0) {
                    ToastUtil.show("监督人姓名不可为空，请填写");
                } else {
                    if (stanli == null) {
                        ToastUtil.show("案例不可为空，请选择");
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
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
                    } else {
                        ToastUtil.show("请填充完整数据");
                    }
                }
                break;

            case R.id.tv_zj_jg:
                // Tapping the inspection body opens SearchZhiJianActivity with the server units
                // under request code 111, but only while editable. The choice rebuilds all unit
                // rows in onActivityResult.
                if (et_gcmc.getVisibility() == View.VISIBLE) {
                    projectName = et_gcmc.getText().toString();
                } else {
                    projectName = tv_gcmc.getText().toString();
                }

                if (TextUtils.equals(isNeed,"1")) {
                    SearchZhiJianActivity.startActivity(AddRandomJianDuLog1Activity.this, units, 111);
                }
                break;
        }
    }

    /**
     * Saves as a draft: passes flag "1" to GetRandomCheckCreateHttp with the form, region ids,
     * units and attachments. It stops at the first failed check with a toast.
     */
    private void toSave(){


        // Empty date fields are sent as "". execute receives them as its two arguments.
        String starttime = "";
        String endtime = "";
        if (TextUtils.isEmpty(tv_jd_start_date.getText().toString())){

        }else{
            starttime = tv_jd_start_date.getText().toString();

        }
        if (TextUtils.isEmpty(tv_jd_end_date.getText().toString())){

        }else{
            endtime = tv_jd_end_date.getText().toString();

        }

        // A problem answer of "是" needs a conclusion. A toggle showing neither value stops the
        // save.
        if (y_question.getText().equals("是")) {
            st_question = "1";
            if (et_jl.getText().toString().length() == 0) {
                ToastUtil.show("结论不可为空，请填写");
                return;
            }
        } else if (y_question.getText().equals("否")) {
            st_question = "2";

        }else {
            ToastUtil.show("请选择是否存在问题");
            return;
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
        } else if (y_anli.getText().equals("否")) {
            stanli = "2";
        }else{
            ToastUtil.show("请选择是否添加案例");
            return;
        }

        if (tv_gcmc.getVisibility() == View.VISIBLE) {
            projectName = tv_gcmc.getText().toString();
        } else {
            projectName = et_gcmc.getText().toString();
        }

        // Row 0 must have a unit and a user or nothing is sent. Later rows missing either are left
        // out. Example: rows construction (unit and user), design (unit only), supervision (both)
        // send the construction and supervision rows.
        ArrayList<AddRandomJianDuLogActivity.UnitClass> unitsList = new ArrayList<>();
        for (int i = 0; i <unitClasses.size() ; i++) {
            AddRandomJianDuLogActivity.UnitClass unitClass = unitClasses.get(i);
            if (i == 0){
                if (TextUtils.isEmpty(unitClass.getUnitId())){
                    ToastUtil.show("请选择建设单位");
                    return;
                }else if (TextUtils.isEmpty(unitClass.getUserId())){
                    ToastUtil.show("请选择建设单位下的工程负责人");
                    return;
                }
                unitsList.add(unitClass);
            }else {
                if (TextUtils.isEmpty(unitClass.getUnitId()) || TextUtils.isEmpty(unitClass.getUserId())) {
                } else {
                    unitsList.add(unitClass);
                }
            }
        }

        String listUnit = new Gson().toJson(unitsList);

        // For read-only records the unit list is sent as an empty string instead of JSON.
        if (!TextUtils.equals(isNeed,"1")){
            listUnit = "";
        }

        // Reads the investment from whichever of the two views is visible, matching what the echo
        // handlers show.
        String sumInvest = "";
        if (tv_zj_zongtouzi.getVisibility() == View.VISIBLE){
            sumInvest = tv_zj_zongtouzi.getText().toString();
        }else{
            sumInvest = et_zj_zongtouzi.getText().toString();
        }

        if (TextUtils.isEmpty(tv_location.getText().toString())){
            ToastUtil.show("请选择工程地点");
            return;
        }

        projectName = "";
        // Required fields grow with the flags: every case needs supervisor name, date, responsible
        // unit, person and content. A case adds the title; a problem adds the problem text and
        // handling result. projectName was just emptied, so each branch sends an empty project
        // name.
        if (st_question.equals("2")) {
            if (stanli.equals("2")) {
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "1", "", l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess() {
                            super.onSucess();

                            // Posts a SuperviseRecordFragment.Event on success so subscribers to
                            // that event can react to the new or updated record, then closes the
                            // screen.
                            EventBus.getDefault().post(new SuperviseRecordFragment.Event());
                            finish();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // Shows a toast for the first empty required field in the same order as the
                    // check above.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                }
            } else {
                // Case branch without a problem: the title joins the required fields. The case
                // type was already checked at the top of the method.
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_biaoti.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "1", projectName, l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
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
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // Same field order as the draft checks above, with the case title checked
                    // last.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                    } else if (et_biaoti.getText().toString().length() == 0) {
                        ToastUtil.show("案例标题不可为空，请填写");
                        return;
                    } 
                }
            }
        } else {
            if (stanli.equals("2")) {
                // Problem without a case: problem text and handling result are required too. The
                // conclusion was checked when st_question was set.
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_question.getText().toString().length() > 0 && et_cljg.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "1", projectName, l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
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
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // Walks the required fields in order. If all are filled it ends with a general
                    // "complete the data" toast.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                    } else if (et_biaoti.getText().toString().length() == 0) {
                        ToastUtil.show("案例标题不可为空，请填写");
                        return;
                    } else if (et_question.getText().toString().length() == 0) {
                        ToastUtil.show("存在问题不可为空，请填写");
                        return;
                    } else if (et_cljg.getText().toString().length() == 0) {
                        ToastUtil.show("责任方处理结果不可为空，请填写");
                        return;
                    } else {
                        ToastUtil.show("请填充完整数据");
                    }
                }
            } else {
                // Problem and case: every text field including the case title must be non-empty.
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_question.getText().toString().length() > 0 && et_cljg.getText().toString().length() > 0 && et_biaoti.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "1", projectName, l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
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
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // Same ordered checks as the branch above, for the problem-and-case form.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                    } else if (et_biaoti.getText().toString().length() == 0) {
                        ToastUtil.show("案例标题不可为空，请填写");
                        return;
                    } else if (et_question.getText().toString().length() == 0) {
                        ToastUtil.show("存在问题不可为空，请填写");
                        return;
                    } else if (et_cljg.getText().toString().length() == 0) {
                        ToastUtil.show("责任方处理结果不可为空，请填写");
                        return;
                    } else {
                        ToastUtil.show("请填充完整数据");
                    }
                }
            }
        }
    }


    /**
     * Submits the record: the same checks and request as toSave, but with flag "2" as the fifth
     * argument of GetRandomCheckCreateHttp.
     */
    private void toSubmit(){


        String starttime = "";
        String endtime = "";
        if (TextUtils.isEmpty(tv_jd_start_date.getText().toString())){

        }else{
            starttime = tv_jd_start_date.getText().toString();

        }
        if (TextUtils.isEmpty(tv_jd_end_date.getText().toString())){

        }else{
            endtime = tv_jd_end_date.getText().toString();

        }
        if (tv_detail_location.getVisibility() == View.VISIBLE){
            
        }


        // Same rules as in toSave: "是" needs a conclusion, and a toggle showing neither value
        // stops here.
        if (y_question.getText().equals("是")) {
            st_question = "1";
            if (et_jl.getText().toString().length() == 0) {
                ToastUtil.show("结论不可为空，请填写");
                return;
            }
        } else if (y_question.getText().equals("否")) {
            st_question = "2";

        }else{
            ToastUtil.show("请选择是否存在问题");
            return;
        }
        // Compares the toggle's text as a string. A case needs both a title and a caseTypeId.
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
        } else if (y_anli.getText().toString().equals("否")) {
            stanli = "2";
        } else{
            ToastUtil.show("请选择是否添加案例");
            return;
        }




        if (tv_gcmc.getVisibility() == View.VISIBLE) {
            projectName = tv_gcmc.getText().toString();
        } else {
            projectName = et_gcmc.getText().toString();
        }
        projectName = "";
        // Same unit rule as toSave: row 0 needs unit and user, and later rows go only when both
        // are set.
        ArrayList<AddRandomJianDuLogActivity.UnitClass> unitsList = new ArrayList<>();
        for (int i = 0; i <unitClasses.size() ; i++) {
            AddRandomJianDuLogActivity.UnitClass unitClass = unitClasses.get(i);
            if (i == 0){
                if (TextUtils.isEmpty(unitClass.getUnitId())){
                    ToastUtil.show("请选择建设单位");
                    return;
                }else if (TextUtils.isEmpty(unitClass.getUserId())){
                    ToastUtil.show("请选择建设单位下的工程负责人");
                    return;
                }
                unitsList.add(unitClass);
            }else {
                if (TextUtils.isEmpty(unitClass.getUnitId()) || TextUtils.isEmpty(unitClass.getUserId())) {
                } else {
                    unitsList.add(unitClass);
                }
            }
        }

        String listUnit = new Gson().toJson(unitsList);

        if (!TextUtils.equals(isNeed,"1")){
            listUnit = "";
        }

        String sumInvest = "";
        if (tv_zj_zongtouzi.getVisibility() == View.VISIBLE){
            sumInvest = tv_zj_zongtouzi.getText().toString();
        }else{
            sumInvest = et_zj_zongtouzi.getText().toString();
        }

        // A non-empty location label is required. The echo fills it, so it is empty only when the
        // project lacks region names.
        if (TextUtils.isEmpty(tv_location.getText().toString())){
            ToastUtil.show("请选择工程地点");
            return;
        }

        // Same four branches as toSave, sent with the submit flag "2".
        if (st_question.equals("2")) {
            if (stanli.equals("2")) {
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "2", "", l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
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
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // When a check fails, the toasts follow the same field order as in toSave; the
                    // problem and case fields are checked after the content.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                    } else {
                        if (et_biaoti.getText().toString().length() == 0) {
                            ToastUtil.show("案例标题不可为空，请填写");
                            return;
                        }

                        if (et_question.getText().toString().length() == 0) {
                            ToastUtil.show("存在问题不可为空，请填写");
                            return;
                        }

                        if (et_cljg.getText().toString().length() == 0) {
                            ToastUtil.show("责任方处理结果不可为空，请填写");
                            return;
                        }
                        ToastUtil.show("请填充完整数据");
                    }
                }
            } else {
                // Case without a problem: the title is required as well.
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_biaoti.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "2", projectName, l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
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
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // Stops at the first empty field in the listed order, or ends with the general
                    // toast.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                    } else {
                        if (et_biaoti.getText().toString().length() == 0) {
                            ToastUtil.show("案例标题不可为空，请填写");
                            return;
                        }

                        if (et_question.getText().toString().length() == 0) {
                            ToastUtil.show("存在问题不可为空，请填写");
                            return;
                        }

                        if (et_cljg.getText().toString().length() == 0) {
                            ToastUtil.show("责任方处理结果不可为空，请填写");
                            return;
                        }
                        ToastUtil.show("请填充完整数据");
                    }
                }
            }
        } else {
            if (stanli.equals("2")) {
                // Problem without a case: problem text and handling result must be filled.
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_question.getText().toString().length() > 0 && et_cljg.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "2", projectName, l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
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
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // Ordered checks; the trailing general toast shows only when every listed
                    // field has text.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                    } else {
                        if (et_biaoti.getText().toString().length() == 0) {
                            ToastUtil.show("案例标题不可为空，请填写");
                            return;
                        }

                        if (et_question.getText().toString().length() == 0) {
                            ToastUtil.show("存在问题不可为空，请填写");
                            return;
                        }

                        if (et_cljg.getText().toString().length() == 0) {
                            ToastUtil.show("责任方处理结果不可为空，请填写");
                            return;
                        }
                        ToastUtil.show("请填充完整数据");
                    }
                }
            } else {
                // Problem and case: every text field plus the case title must be non-empty.
                if (et_jd_name.getText().toString().length() > 0 && tv_jd_date.getText().toString().length() > 0 && st_question.length() > 0 && et_danwei.getText().toString().length() > 0 && et_fz_name.getText().toString().length() > 0 && et_content.getText().toString().length() > 0 && et_question.getText().toString().length() > 0 && et_cljg.getText().toString().length() > 0 && et_biaoti.getText().toString().length() > 0) {
                    GetRandomCheckCreateHttp getRandomCheckCreateHttp = new GetRandomCheckCreateHttp(mContext, userId, token, qualityTestId, "2", projectName, l1 + "", l2 + "", l3 + "", qcheckId + "", projectId + "", et_jd_name.getText().toString(), tv_jd_date.getText().toString(), st_question, et_danwei.getText().toString(), et_fz_name.getText().toString(), et_content.getText().toString(), et_question.getText().toString(), et_cljg.getText().toString(), et_jl.getText().toString(), stanli, et_biaoti.getText().toString(), caseTypeId, tv_detail_location.getText().toString(), new Gson().toJson(uploadFragment.getModels()), uploadFragment.getIdss(),listUnit,sumInvest) {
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
                    };

                    getRandomCheckCreateHttp.execute(starttime,endtime);
                } else {
                    // Reports the first empty field, in the same order as the other branches.
                    if (et_jd_name.getText().toString().length() == 0) {
                        ToastUtil.show("监督人姓名不可为空，请填写");
                        return;
                    }
                    if (tv_jd_date.getText().toString().length() == 0) {
                        ToastUtil.show("监督时间不可为空，请选择");
                        return;
                    }
                    if (st_question.length() == 0) {
                        ToastUtil.show("是否存在问题不可为空，请选择");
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
                    } else {
                        if (et_biaoti.getText().toString().length() == 0) {
                            ToastUtil.show("案例标题不可为空，请填写");
                            return;
                        }

                        if (et_question.getText().toString().length() == 0) {
                            ToastUtil.show("存在问题不可为空，请填写");
                            return;
                        }

                        if (et_cljg.getText().toString().length() == 0) {
                            ToastUtil.show("责任方处理结果不可为空，请填写");
                            return;
                        }
                        ToastUtil.show("请填充完整数据");
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Project search result (request 1, result 1): the project arrives as JSON under "data".
        // The region label is the project region with the unit address cut from its end. Example:
        // a region of length 9 and an address of length 4 keep the first 5 characters. Both
        // getters must be non-null and the address must be no longer than the region.
        if (requestCode == 1 && resultCode == 1) {
            String value = data.getStringExtra("data");
            GetRandomCheckProjectCreatePageModel.Bean bean = new Gson().fromJson(value, GetRandomCheckProjectCreatePageModel.Bean.class);
            tv_gcmc.setText(bean.getProjectName());


            String region = bean.getProjectRegion();
            region = region.substring(0, bean.getProjectRegion().length() - bean.getUnitAddress().length());
            tv_location.setText(region);
            if (!TextUtils.isEmpty(bean.getUnitAddress())) {
                tv_detail_location.setText(bean.getUnitAddress());
                et_detail_location.setVisibility(View.GONE);
            }
            tv_zj_number.setText(bean.getCheckNo());

            tv_zj_jg.setText(bean.getQcheckName());

            // The chosen project's ids replace those from the echo, and the next save or submit
            // sends them.
            projectId = bean.getId() + "";
            qcheckId = bean.getQcheckId() + "";


            if (!TextUtils.isEmpty(bean.getSumInvest())){
                tv_zj_zongtouzi.setText(bean.getSumInvest());
                et_zj_zongtouzi.setVisibility(View.GONE);
            }
        }
        // Case type result (request 2): any non-null data sets the type name and caseTypeId,
        // whatever the result code.
        if (requestCode == 2 && data != null) {
            caseTypeName = data.getStringExtra("caseName");
            caseTypeId = data.getStringExtra("id");
            DLog.i("type", "--->" + caseTypeId);
            tv_type.setText(caseTypeName);
        }
        // Every result is passed on so the upload fragment can handle its own file-picking
        // requests.
        uploadFragment.onActivityResult(requestCode, resultCode, data);

        // Inspection body result: all unit rows are rebuilt. Row 0 is a construction unit with
        // type "9", followed by one empty row per unit type, each carrying the new body id so the
        // unit search opens. Units picked before are dropped.
        if (requestCode == 111){
            if (data!=null){
                GetUnitQcheckNameEchoModel.Unit bean = (GetUnitQcheckNameEchoModel.Unit) data.getSerializableExtra("data");
                tv_zj_jg.setText(bean.getUnitName());
                tv_zj_jg.setTag(bean);



                unitClasses.clear();
                AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();
                unitClass.setTypeId("9");
                unitClass.setTypeName("建设单位");
                unitClass.setZhijianId(bean.getId());
                qcheckId = bean.getId()+"";
                unitClasses.add(unitClass);

                for (int i = 0; i <unitTypes.size(); i++) {
                    AddRandomJianDuLogActivity.UnitClass unitClass1 = new AddRandomJianDuLogActivity.UnitClass();
                    unitClass1.setZhijianId(bean.getId());
                    unitClass1.setTypeId(unitTypes.get(i).getId());
                    unitClass1.setTypeName(unitTypes.get(i).getTypeName());
                    unitClasses.add(unitClass1);
                }

                adapter.notifyDataSetChanged();
            }
        }else if (requestCode == 222){
            if (data!=null){
                JianSheModel.Bean unit= (JianSheModel.Bean) data.getSerializableExtra("data");
                String id = data.getStringExtra("id");
                for (int i = 0; i <unitClasses.size() ; i++) {
                    if (TextUtils.equals(id,unitClasses.get(i).getTypeId())){
                        unitClasses.get(i).setUnitName(unit.getUnitName());
                        unitClasses.get(i).setUnitId(unit.getId());
                        unitClasses.get(i).setTypeId(unit.getTypeId());
                        if (unit.isOther()) {
                            unitClasses.get(i).setOther(true);
                            unitClasses.get(i).setUnitId(unit.getUnitId());
                            unitClasses.get(i).setRelationId(unit.getId());
                        }
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if (requestCode == 333){
            if (data!=null){
                UserModel.Bean user= (UserModel.Bean) data.getSerializableExtra("data");
                String id = data.getStringExtra("id");
                for (int i = 0; i <unitClasses.size() ; i++) {
                    if (TextUtils.equals(id,unitClasses.get(i).getTypeId())){
                        unitClasses.get(i).setUserName(user.getTrueName());
                        unitClasses.get(i).setTel(user.getTel());
                        unitClasses.get(i).setUserId(user.getId());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders unitClasses into mListView. Each row's unit and user fields open search screens
     * whose results update the row in onActivityResult.
     */
    public class UnitAdapter extends BaseAdapter{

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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, so each row's text and click listeners
            // always match its current position.
            view = LayoutInflater.from(AddRandomJianDuLog1Activity.this).inflate(R.layout.item_add_random_unit2, null);

            TextView tv_unit_type = (TextView) view.findViewById(R.id.tv_unit_type);
            TextView et_unit_type = (TextView) view.findViewById(R.id.et_unit_type);
            TextView et_unit_user = (TextView) view.findViewById(R.id.et_unit_user);
            TextView et_unit_tel = view.findViewById(R.id.et_unit_tel);


            tv_unit_type.setText(unitClasses.get(position).getTypeName() + "：");
            et_unit_type.setText(unitClasses.get(position).getUnitName());
            et_unit_user.setText(unitClasses.get(position).getUserName());
            et_unit_tel.setText(unitClasses.get(position).getTel());

            // A unit can be picked only after the row has an inspection body id and while the
            // record is editable. Row 0 is given type "9" first, so the request 222 result finds
            // it by that type id.
            et_unit_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(unitClasses.get(position).getZhijianId())){
                        ToastUtil.show("请先选择质检机构");
                    }else{
                        boolean isEdit = TextUtils.equals(isNeed,"1");
                        if (isEdit){
                            if (position == 0){
                                unitClasses.get(position).setTypeId("9");
                                SearchJianSheActivity.startActivity(AddRandomJianDuLog1Activity.this,unitClasses.get(position),222);
                            }else {
                                SearchJianSheActivity.startActivity(AddRandomJianDuLog1Activity.this,unitClasses.get(position),222);
                            }

                        }
                    }
                }
            });

            // A user can be picked only after the row has a unit, since the search is started with
            // the row that holds it. It also needs an editable record.
            et_unit_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(unitClasses.get(position).getUnitId())){
                        ToastUtil.show("请先选择单位公司");
                    }else{
                        boolean isEdit = TextUtils.equals(isNeed,"1");
                        if (isEdit){
                            SearchUserActivity.startActivity(AddRandomJianDuLog1Activity.this,unitClasses.get(position),333);
                        }
                    }
                }
            });


            return view;
        }
    }

    /**
     *   弹出省市区三级选择器
     */
    private void showPickerView() {// 弹出选择器

        // The three selected positions index the parallel lists built by initJsonData. The picked
        // names go to the label and to the province, city and county fields, their ids to l1, l2
        // and l3.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // The positions come from the picker's three wheels. They are used directly as indexes
            // into the three lists from initJsonData, which keeps them in step.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                province = options1Items.get(options1).getPickerViewText();
                tv_location.setText(tx);
                city = options2Items.get(options1).get(option2);
                county =  options3Items.get(options1).get(option2).get(options3);
                // The ids sent with save and submit follow the picked names, looked up as in
                // getProjectEcho.
                JsonCityModel jsonCityModel = new Gson().fromJson(JsonFileReader.getJson(mContext, "getRegion.json"), JsonCityModel.class);
                // A later match overwrites an earlier one, and a name with no match keeps the old
                // id. An empty county from a city without areas leaves l3 unchanged.
                for (int i = 0;i<jsonCityModel.getData().size();i++){
                    if (jsonCityModel.getData().get(i).getRegionName().equals(province)&&jsonCityModel.getData().get(i).getParentId() == 0){
                        l1 = jsonCityModel.getData().get(i).getId();
                    }
                }
                for (int i = 0;i<jsonCityModel.getData().size();i++){
                    if (jsonCityModel.getData().get(i).getRegionName().equals(city)&&jsonCityModel.getData().get(i).getParentId() == l1){
                        l2 = jsonCityModel.getData().get(i).getId();
                    }
                }
                for (int i = 0;i<jsonCityModel.getData().size();i++){
                    if (jsonCityModel.getData().get(i).getRegionName().equals(county)&&jsonCityModel.getData().get(i).getParentId() == l2){
                        l3 = jsonCityModel.getData().get(i).getId();
                    }
                }
            }
        })

                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        // All three lists must stay in step by index, which initJsonData ensures by adding a ""
        // area for cities with no areas.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 设置监听器对象
     */
    private void setListener() {

        // Replaces the listener installed by getProjectEcho, so after the first tap each tap opens
        // the picker directly.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    /**
     * Builds the three aligned picker lists from the province_data.json asset. Example: a province
     * with cities X and Y, where Y has no areas, adds ["X","Y"] to options2Items and [[X's areas],
     * [""]] to options3Items. Called once from init; a second call would append duplicates.
     */
    private void initJsonData() {//解析数据
        String JsonData = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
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

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * Parses a JSON array into JsonBean entries one element at a time.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Any exception ends parsing and returns the entries read so far. A broken file gives
            // an empty list and an empty picker.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for a non-object element, so toString then throws.
                // That exception is caught below and parsing stops at that element.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


}
