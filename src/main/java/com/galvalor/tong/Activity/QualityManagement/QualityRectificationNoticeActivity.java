/*
 * Shows one quality supervision record loaded from the server and lets the viewer either audit it
 * or submit a rectification report. init() reads the intent extras, binds the views and the unit
 * list adapter, then starts two requests: GetQualityTestInfoHttp fills the labels, photo grid and
 * unit list, and IsAuditHttp sets status and the submit button label. initAfterSetContentView()
 * picks the title and the visible sections from isProblem and flag, and the info callback can hide
 * or reveal sections again based on the record itself. The agree and disagree buttons send an
 * audit through getQualityTestAudit, and the submit button sends the rectification text through
 * rectification(); both set result 999 and finish on success.
 */
package com.galvalor.tong.Activity.QualityManagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.PuttedForward.SelectCaseType1Activity;
import com.galvalor.tong.Activity.RandomSupervision.AddRandomJianDuLogActivity;
import com.galvalor.tong.Fragment.ImageGridFragment;
import com.galvalor.tong.Http.GetQualityTestAuditHttp;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Http.IsAuditHttp;
import com.galvalor.tong.Http.RectificationHttp;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.NoScrollListView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.YesOrNoSwitch;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Handles its own view clicks: initAfterSetContentView() registers this activity as the listener,
 * and onClick dispatches on the view id.
 */
public class QualityRectificationNoticeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;
    private Context mContext;
    private UnitAdapter adapter;
    private NoScrollListView mListView;
    /**
     * Backing list for UnitAdapter. The info callback appends to it without clearing it first, and
     * getCount, getItem and getView all read it directly.
     */
    private ArrayList<AddRandomJianDuLogActivity.UnitClass> unitClasses = new ArrayList<>();
    private ImageGridFragment imageGridFragment;
    private TextView tv_gcmc, tv_location, tv_zjjg, tv_zj_number, tv_jd_name, tv_jd_date, tv_question
            , tv_danwei, tv_fz_name, tv_content, tv_czquestion, tv_cljg, tv_jl, tv_zgbg, tv_type;
    private TextView tv_agree, tv_unagree, tv_create_jdjl, tv_zongtouzi, tv_start_date, tv_end_date
            , tv_tijiao, tv_yj2, tv_yj3;
    /**
     * qualityTestId starts as the intent's "id" extra and is replaced by the server record id when
     * info loads. status stays null until the IsAuditHttp reply sets it.
     */
    private String qualityTestId, projectId, type, status;
    /**
     * flag selects a visibility layout in initAfterSetContentView; values 1 to 9 have branches,
     * and the default 0 matches none, so the layout's own visibility stands. isProblem picks the
     * title, and a value of 2 also hides the problem sections.
     */
    private int flag, isProblem;
    private LinearLayout ll_zhenggai, ll_et_zhenggai, ll_anli, ll_shyj, ll_agree, ll_question, ll_cljg, ll_jl,
            ll_zrfj, ll_jlfj, ll_jdfj, ll_zgfj, ll_shyj1, ll_shyj2;
    private RelativeLayout rl_biaoti, rl_type;
    private EditText et_biaoti, et_zgbg, et_yj;
    private YesOrNoSwitch y_anli;
    /**
     * Defaults to true when the extra is absent, and it is read only in the flag 1 and flag 5
     * branches.
     */
    private boolean showSubmit;
    /**
     * isCase is recomputed on every audit tap. caseTypeName and caseTypeId come back from the case
     * type picker and stay null until a type is chosen, and a null caseTypeId blocks an audit that
     * is marked as a case.
     */
    private String isCase, caseTypeName, caseTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_rectification_notice;
    }

    @Override
    protected void init() {
        super.init();
        mContext = QualityRectificationNoticeActivity.this;
        titleBuilder = new TitleBuilder(QualityRectificationNoticeActivity.this);
        // A missing extra yields a null string, 0 for flag and isProblem, and true for showSubmit.
        qualityTestId = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        type = getIntent().getStringExtra("type");
        flag = getIntent().getIntExtra("flag", 0);
        showSubmit = getIntent().getBooleanExtra("showSubmit", true);
        isProblem = getIntent().getIntExtra("isProblem", 0); //1整改通知  2 监督记录
        DLog.i("flag", "--->" + qualityTestId);

        ll_anli = (LinearLayout) findViewById(R.id.ll_anli);
        ll_agree = (LinearLayout) findViewById(R.id.ll_agree);
        rl_biaoti = (RelativeLayout) findViewById(R.id.rl_biaoti);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        ll_shyj = (LinearLayout) findViewById(R.id.ll_shyj);
        ll_shyj1 = (LinearLayout) findViewById(R.id.ll_shyj1);
        ll_zhenggai = (LinearLayout) findViewById(R.id.ll_zhenggai);
        et_biaoti = (EditText) findViewById(R.id.et_biaoti);

        tv_yj2 = (TextView) findViewById(R.id.tv_yj2);
        ll_shyj2 = (LinearLayout) findViewById(R.id.ll_shyj2);
        tv_yj3 = (TextView) findViewById(R.id.tv_yj3);
        tv_create_jdjl = (TextView) findViewById(R.id.tv_create_jdjl);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        ll_et_zhenggai = (LinearLayout) findViewById(R.id.ll_et_zhenggai);
        et_zgbg = (EditText) findViewById(R.id.et_zgbg);

        tv_gcmc = (TextView) findViewById(R.id.tv_gcmc);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_zjjg = (TextView) findViewById(R.id.tv_zjjg);
        tv_zj_number = (TextView) findViewById(R.id.tv_zj_number);
        tv_jd_name = (TextView) findViewById(R.id.tv_jd_name);
        tv_jd_date = (TextView) findViewById(R.id.tv_jd_date);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_fz_name = (TextView) findViewById(R.id.tv_fz_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_czquestion = (TextView) findViewById(R.id.tv_czquestion);
        tv_cljg = (TextView) findViewById(R.id.tv_cljg);
        tv_jl = (TextView) findViewById(R.id.tv_jl);
        tv_zgbg = (TextView) findViewById(R.id.tv_zgbg);
        et_yj = (EditText) findViewById(R.id.et_yj);
        y_anli = (YesOrNoSwitch) findViewById(R.id.y_anli);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_unagree = (TextView) findViewById(R.id.tv_unagree);
        tv_zongtouzi = (TextView) findViewById(R.id.tv_zongtouzi);
        ll_question = (LinearLayout) findViewById(R.id.ll_question);
        ll_cljg = (LinearLayout) findViewById(R.id.ll_cljg);
        ll_jl = (LinearLayout) findViewById(R.id.ll_jl);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        mListView = (NoScrollListView) findViewById(R.id.mListView);
        // The adapter is attached while unitClasses is still empty, so the list shows no rows
        // until the info callback fills it and calls notifyDataSetChanged.
        adapter = new UnitAdapter();
        mListView.setAdapter(adapter);

        // The fragment is attached here, before the info request starts, so that the success
        // callback can pass it the file list. commitAllowingStateLoss does not throw if the state
        // has already been saved.
        imageGridFragment = new ImageGridFragment();
        getFragmentManager().beginTransaction().replace(R.id.rl_content, imageGridFragment).commitAllowingStateLoss();

        // getQualityTestInfo() is constructed before isAudit() runs, so the status it passes along
        // is still null at that point.
        getQualityTestInfo();
        isAudit();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Titles the screen from isProblem: a value of 1 gives the rectification notice title, and
        // any other value gives the supervision record title.
        if (isProblem == 1){
            titleBuilder.setTitleText("整改通知").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else{
            titleBuilder.setTitleText("监督记录").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        tv_agree.setOnClickListener(this);
        tv_unagree.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_create_jdjl.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        // Each flag branch hides or shows whole sections. For example, flag 1 with showSubmit true
        // hides every audit section and the report view but shows the report input and the submit
        // button, while flag 1 with showSubmit false hides the input and the button as well.
        if (flag == 1) {
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_zhenggai.setVisibility(View.GONE);
            if (showSubmit) {
                tv_tijiao.setVisibility(View.VISIBLE);
                ll_et_zhenggai.setVisibility(View.VISIBLE);
            } else {
                tv_tijiao.setVisibility(View.GONE);
                ll_et_zhenggai.setVisibility(View.GONE);
            }
        } else if (flag == 2) {
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
        } else if (flag == 3) {
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_zhenggai.setVisibility(View.VISIBLE);
        } else if (flag == 4) {
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
        } else if (flag == 5) {
            // Flag 5 is the only branch that shows ll_shyj1, and it pairs that with the same
            // showSubmit rule that flag 1 uses.
            ll_shyj1.setVisibility(View.VISIBLE);
            ll_anli.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            if (showSubmit) {
                tv_tijiao.setVisibility(View.VISIBLE);
                ll_et_zhenggai.setVisibility(View.VISIBLE);
            } else {
                tv_tijiao.setVisibility(View.GONE);
                ll_et_zhenggai.setVisibility(View.GONE);
            }
        } else if (flag == 6) {
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_shyj2.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_zhenggai.setVisibility(View.VISIBLE);
        } else if (flag == 7) {
            // Flag 7 is the only branch that shows the case switch, the audit opinion field and
            // the agree and disagree row. That row is the path that reaches getQualityTestAudit.
            ll_anli.setVisibility(View.VISIBLE);
            ll_shyj.setVisibility(View.VISIBLE);
            ll_agree.setVisibility(View.VISIBLE);
        } else if (flag == 8) {
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_zhenggai.setVisibility(View.GONE);
            // Flags 8 and 9 are the only branches that make tv_create_jdjl visible.
            tv_create_jdjl.setVisibility(View.VISIBLE);
        } else if (flag == 9) {
            ll_shyj1.setVisibility(View.GONE);
            tv_create_jdjl.setVisibility(View.VISIBLE);
        }

        // This check runs after the flag branches, so for isProblem 2 it hides the rectification
        // section even where flag 3 or flag 6 had just shown it, and it sets the supervision
        // record title again.
        if (isProblem == 2){
            ll_question.setVisibility(View.GONE);
            ll_cljg.setVisibility(View.GONE);
            ll_jl.setVisibility(View.GONE);
            ll_zhenggai.setVisibility(View.GONE);
            titleBuilder.setTitleText("监督记录").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }

        // Keeps the case title and case type rows in step with the switch: they are shown only for
        // "是" and hidden for any other value.
        y_anli.setListener(value -> {
            if (TextUtils.equals(value, "是")) {
                rl_biaoti.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.VISIBLE);
            } else {
                rl_biaoti.setVisibility(View.GONE);
                rl_type.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the screen from the record. Any visibility set here can override the choices made from
     * flag, because it depends only on the record's own fields.
     */
    private void getQualityTestInfo() {
        new GetQualityTestInfoHttp(mContext, userId, token, qualityTestId, type, status) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSucess(GetQualityTestInfoModel model) {
                super.onSucess(model);
                tv_gcmc.setText(StringUtils.getText("工程名称：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getProjectVO().getProjectName())));
                tv_location.setText(StringUtils.getText("工程地点：", model.getData().getInfo().getProjectVO().getProjectRegion() + model.getData().getInfo().getProjectVO().getUnitAddress()));
                tv_zj_number.setText(StringUtils.getText("质监申报号：", model.getData().getInfo().getDeclareCheckNo()));
                tv_jd_name.setText(StringUtils.getText("监督人：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getSupervisor())));
                // The server id becomes the id that later audit and rectification requests send.
                // For example, a numeric id of 42 becomes the string "42".
                qualityTestId = model.getData().getInfo().getId() + "";
                // When the record has no problem, every problem, rectification, audit and action
                // section is hidden, whatever flag chose.
                if (model.getData().getInfo().getIsProblem() == 1) {
                    tv_question.setText(StringUtils.getText("是否存在问题：", "是"));
                } else {
                    tv_question.setText(StringUtils.getText("是否存在问题：", "否"));
                    ll_question.setVisibility(View.GONE);
                    ll_cljg.setVisibility(View.GONE);
                    ll_jl.setVisibility(View.GONE);
                    ll_zhenggai.setVisibility(View.GONE);
                    ll_et_zhenggai.setVisibility(View.GONE);
                    ll_shyj2.setVisibility(View.GONE);
                    ll_shyj.setVisibility(View.GONE);
                    ll_agree.setVisibility(View.GONE);
                    tv_create_jdjl.setVisibility(View.GONE);
                    tv_tijiao.setVisibility(View.GONE);
                }
                // With a null check date, the date label keeps its layout text.
                if (model.getData().getInfo().getCheckDate() != null) {
                    tv_jd_date.setText(StringUtils.getText("监督时间：", DataUtils.timedate(model.getData().getInfo().getCheckDate())));
                }
                tv_danwei.setText(StringUtils.getText("责任单位：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUserUnit())));
                tv_fz_name.setText(StringUtils.getText("责任方负责人：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUser())));
                tv_content.setText(StringUtils.getText("监督内容：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getContent())));
                tv_czquestion.setText(StringUtils.getText("存在问题：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getExistProblem())));
                tv_cljg.setText(StringUtils.getText("责任方处理结果：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getResult())));
                tv_jl.setText(StringUtils.getText("结论：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getConclusion())));
                // auditResult 3 or 4 shows the rectification report, 5 fills only tv_yj2 from
                // auditRemark, and 6 fills tv_yj3 and the report. The branches for 3, 4 and 6 act
                // only when a QualityTestAudit object is present.
                if (model.getData().getInfo().getAuditResult() == 4 || model.getData().getInfo().getAuditResult() == 3) {
                    if (model.getData().getInfo().getQualityTestAudit() != null) {
                        ll_zhenggai.setVisibility(View.VISIBLE);
                        tv_zgbg.setText(StringUtils.getText("整改报告：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getQualityTestAudit().getFeedbackContent())));
                    }
                }
                if (model.getData().getInfo().getAuditResult() == 5) {
                    tv_yj2.setText(StringUtils.getText("审核意见：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getAuditRemark())));
                }
                if (model.getData().getInfo().getAuditResult() == 6) {
                    if (model.getData().getInfo().getQualityTestAudit() != null) {
                        tv_yj3.setText(StringUtils.getText("审核意见：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getQualityTestAudit().getAuditDescr())));
                        ll_zhenggai.setVisibility(View.VISIBLE);
                        tv_zgbg.setText(StringUtils.getText("整改报告：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getQualityTestAudit().getFeedbackContent())));
                    }
                }
                // Each date label is visible only when its value is non-empty, so an absent start
                // date hides its label instead of showing a bare prefix.
                if (!TextUtils.isEmpty(model.getData().getInfo().getJsummaryStartDate())) {
                    tv_start_date.setText(StringUtils.getText("开工日期：", DataUtils.timedate(model.getData().getInfo().getJsummaryStartDate())));
                    tv_start_date.setVisibility(View.VISIBLE);
                } else {
                    tv_start_date.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.getData().getInfo().getJsummaryEndDate())) {
                    tv_end_date.setText(StringUtils.getText("完工日期：", DataUtils.timedate(model.getData().getInfo().getJsummaryEndDate())));
                    tv_end_date.setVisibility(View.VISIBLE);
                } else {
                    tv_end_date.setVisibility(View.GONE);
                }
                // The grid receives the record's file list and is told to redraw. The fragment
                // itself handles an empty list.
                imageGridFragment.setModels(model.getData().getInfo().getQualityTestFileList());
                imageGridFragment.notifyDataSetChanged();

                // The investment figure is shown with "万元" appended; for example, a value of 1200
                // displays as "1200万元".
                tv_zongtouzi.setText(StringUtils.getText("工程总投资额：", model.getData().getInfo().getProjectVO().getSumInvest() + "万元"));
                tv_zjjg.setText(StringUtils.getText("质监机构：", model.getData().getInfo().getProjectVO().getQcheckName()));
                // Units whose platform is "3" are skipped, and platform "7" gets the fixed label
                // "建设单位". For example, units with platforms "3", "7" and "1" give two rows: the
                // first is labeled 建设单位, and the second uses its own type name.
                for (int i = 0; i < model.getData().getUnits().size(); i++) {
                    GetQualityTestInfoModel.Unit unit =  model.getData().getUnits().get(i);
                    if (!TextUtils.equals(unit.getUnitPlatform(), "3")) {
                        AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();
                        // Each row carries the updated qualityTestId, because the id was
                        // reassigned a few lines above, before this loop runs.
                        unitClass.setZhijianId(qualityTestId);
                        if (TextUtils.equals(unit.getUnitPlatform(), "7")) {
                            unitClass.setTypeName("建设单位");
                        } else {
                            unitClass.setTypeName(unit.getTypeName());
                        }
                        unitClass.setTypeId(unit.getTypeId());
                        unitClass.setUnitName(unit.getUnitName());
                        unitClass.setUnitId(unit.getUnitId());
                        unitClass.setUserId(unit.getUserId());
                        unitClass.setUserName(unit.getUserName());
                        unitClass.setTel(unit.getTel());
                        unitClasses.add(unitClass);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Audit is "1" for disagree and "2" for agree, as onClick passes them. When the case switch
     * reads "是", a case title and a case type must both be present before anything is sent;
     * otherwise a toast appears and the method returns without a request.
     */
    private void getQualityTestAudit(String Audit) {
        if (y_anli.getText().equals("是")) {
            isCase = "1";
        } else {
            isCase = "2";
        }
        String math = et_biaoti.getText().toString();
        if (TextUtils.equals(isCase, "1")) {
            if (TextUtils.isEmpty(math)) {
                ToastUtil.show("请填写案例标题");
                return;
            }
            if (TextUtils.isEmpty(caseTypeId)) {
                ToastUtil.show("请选择案例类行");
                return;
            }
        }
        // Sends the record id, the opinion text, the case flag, the title, the case type id and
        // the verdict. When isCase is "2", the title and type are sent as they stand, possibly
        // empty or null.
        new GetQualityTestAuditHttp(mContext, userId, token, qualityTestId, et_yj.getText().toString(), isCase, math, caseTypeId, Audit) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                // Result code 999 lets the calling screen tell that an audit or a rectification
                // went through.
                setResult(999);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }

    /**
     * Queries whether the project needs an audit before a submission is accepted, passing
     * projectId and a fixed code. The reply decides both status and the wording of the submit
     * button.
     */
    private void isAudit() {
        new IsAuditHttp(mContext, userId, token, projectId, "10044") {

            @Override
            public void onSucess(int isAudit) {
                super.onSucess(isAudit);
                if (isAudit == 1) {
                    // status is set only here: "4" when the project requires audit, "3" when it
                    // does not. Any other reply leaves both status and the button label unchanged,
                    // and rectification() does not submit while status is still unset.
                    status = "4";
                    tv_tijiao.setText("提交审核");
                } else if (isAudit == 2) {
                    status = "3";
                    tv_tijiao.setText("提交");
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }

    /**
     * Shows a yes/no dialog that writes the chosen answer into the given text view and shows or
     * hides the case title and case type rows, matching the rule used by the y_anli listener.
     */
    private void showpopwindowkf1(TextView textView, String s) {
        DialogNotify dialog = new DialogNotify.Builder(this)
                // 内容
                .content(s)
                // 取消的内容
                .btnCancleName("否")
                // 确定的内容
                .btnConfirmName("是")
                // 添加监听事件
                .onCancleClickListener(new DialogNotify.CancleClickListener() {
                    @Override
                    public void onClick() {
                        textView.setText("否");
                        rl_biaoti.setVisibility(View.GONE);
                        rl_type.setVisibility(View.GONE);
                    }
                })
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        textView.setText("是");
                        rl_biaoti.setVisibility(View.VISIBLE);
                        rl_type.setVisibility(View.VISIBLE);
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Submitting needs status from isAudit(). If status is still null, the method shows a toast,
     * asks the server again and returns, so the user has to tap submit again once the reply has
     * set status.
     */
    private void rectification() {
        if (status == null) {
            ToastUtil.show("正在获取审核状态，请稍后重试");
            isAudit();
            return;
        }
        // Sends the record id, the rectification text from et_zgbg and status. The status is "4"
        // or "3", depending on whether the project requires an audit.
        new RectificationHttp(mContext, userId, token, qualityTestId + "", et_zgbg.getText().toString(), status) {

            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess() {
                super.onSucess();
                setResult(999);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Disagree maps to verdict "1" and agree to "2". The case type view opens the picker, and
        // the submit view asks for confirmation before calling rectification().
        switch (v.getId()) {
            case R.id.tv_unagree:
                getQualityTestAudit("1");
                break;
            case R.id.tv_agree:
                getQualityTestAudit("2");
                break;
            case R.id.tv_type:
                // Request code 2 must match the check in onActivityResult, which reads the picked
                // case type.
                startActivityForResult(new Intent(mContext, SelectCaseType1Activity.class), 2);
                break;
            case R.id.tv_tijiao:
                // The confirmation text includes the current button label, so it reads as either
                // submit or submit for audit, depending on what isAudit() set.
                DialogNotify dialog = new DialogNotify.Builder(mContext)
                        .content("确定"+tv_tijiao.getText().toString()+"当前操作内容吗？")
                        // 取消的内容
                        .btnCancleName("取消")
                        // 确定的内容
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                rectification();
                            }
                        })
                        .build();
                dialog.show();
                break;
        }
    }

    /**
     * Lists the record's responsible units from unitClasses, one row per unit, with the unit type,
     * the person in charge and the phone number.
     */
    private class UnitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return unitClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return unitClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so recycled views
            // are never reused.
            View inflate = LayoutInflater.from(QualityRectificationNoticeActivity.this).inflate(R.layout.item_add_random_unit, null);
            TextView et_unit_type = (TextView) inflate.findViewById(R.id.et_unit_type);
            TextView et_unit_user = (TextView) inflate.findViewById(R.id.et_unit_user);
            TextView et_unit_tel = (TextView) inflate.findViewById(R.id.et_unit_tel);
            // The type name becomes the label of its own row; for example, a type of 建设单位 with a
            // unit named A displays as "建设单位：A".
            et_unit_type.setText(StringUtils.getText(unitClasses.get(position).getTypeName() + "：", unitClasses.get(position).getUnitName()));
            et_unit_user.setText(StringUtils.getText("工程负责人：", unitClasses.get(position).getUserName()));
            et_unit_tel.setText(StringUtils.getText("手机号码：", unitClasses.get(position).getTel()));
            return inflate;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            caseTypeName = data.getStringExtra("caseName");
            caseTypeId = data.getStringExtra("id");
            tv_type.setText(caseTypeName);
        }
    }

    /**
     * Sets the window's alpha; for example, 0.5f makes the window half transparent and 1f restores
     * full opacity. The Float is unboxed, so a null argument throws a NullPointerException.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
}
