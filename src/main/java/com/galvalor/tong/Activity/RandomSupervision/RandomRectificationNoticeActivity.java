/*
 * Shows the details of one quality test and lets the user pick a case type and send an audit. init
 * binds the views and adds an ImageGridFragment into fl_content. initAfterSetContentView relies on
 * init having created titleBuilder: it sets the title from the status extra and calls
 * getQualityTestInfo. The success callback of that request fills the labels, rebuilds unitClasses
 * for UnitAdapter, passes the file list to the fragment and opens sections according to
 * auditResult. tv_type starts a picker whose result sets caseType, and tv_agree or tv_unagree call
 * getQualityTestAudit with state 2 or 1.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.RoutineJianDu.SelectCaseTypeActivity;
import com.galvalor.tong.Fragment.ImageGridFragment;
import com.galvalor.tong.Http.GetQualityTestAuditHttp;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.NoScrollListView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.YesOrNoSwitch;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 整改通知
 */

public class RandomRectificationNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in init. initAfterSetContentView sets the first title, and the info callback can
     * later replace it with 整改通知.
     */
    private TitleBuilder titleBuilder;
    private RelativeLayout rl_end, rl_start, rl_biaoti, rl_type;

    private NoScrollListView mListView;

    private TextView tv_gcmc, tv_location, tv_zj_number, tv_jd_name, tv_jd_date, tv_jd_start_date, tv_jd_end_date, tv_question, tv_danwei, tv_fz_name, tv_content, tv_czquestion, tv_cljg, tv_jl, tv_zjjg, tv_unagree, tv_agree, tv_zj_zongtouzi, tv_yj2, tv_yj3, tv_zgbg, tv_type;

    private LinearLayout ll_shyj1, ll_shyj2, ll_shyj, ll_zhenggai, ll_question, ll_cljg, ll_jl, ll_agree, ll_anli;

    private YesOrNoSwitch y_anli;

    private EditText et_biaoti;

    //抽查单位
    private UnitAdapter adapter;
    /**
     * Rows shown by UnitAdapter. The list is cleared and refilled only when the response carries a
     * non-empty unit list; otherwise earlier contents stay.
     */
    private ArrayList<AddRandomJianDuLogActivity.UnitClass> unitClasses = new ArrayList<>();
    /**
     * id and qualityTestId hold the same extra. caseType and caseName are set only by the picker
     * result, so caseType stays null until then and getQualityTestAudit refuses to send.
     */
    private String id, qualityTestId, caseType, status, caseName;
    private RelativeLayout rl_jd_number;
    /**
     * Read from the intent with a default of 0. In the info callback only 3, 4, 5 and 6 open extra
     * sections, so any other value leaves them hidden.
     */
    private int auditResult;

    private Context mContext;

    private ImageGridFragment imageGridFragment;

    @Override
    protected void init() {
        super.init();

        mContext = this;

        titleBuilder = new TitleBuilder(this);
        // getStringExtra returns null for a missing key, so qualityTestId and status may be null
        // here.
        qualityTestId = getIntent().getStringExtra("qualityTestId");
        id = qualityTestId;
        auditResult = getIntent().getIntExtra("auditResult", 0);
        status = getIntent().getStringExtra("status");

        tv_gcmc = findViewById(R.id.tv_gcmc);
        tv_location = findViewById(R.id.tv_location);
        tv_zj_number = findViewById(R.id.tv_zj_number);
        tv_jd_name = findViewById(R.id.tv_jd_name);
        tv_jd_date = findViewById(R.id.tv_jd_date);

        rl_start = findViewById(R.id.rl_start);
        rl_end = findViewById(R.id.rl_end);


        tv_jd_start_date = findViewById(R.id.tv_jd_start_date);
        tv_jd_end_date = findViewById(R.id.tv_jd_end_date);

        tv_question = findViewById(R.id.tv_question);
        tv_danwei = findViewById(R.id.tv_danwei);
        tv_fz_name = findViewById(R.id.tv_fz_name);
        tv_content = findViewById(R.id.tv_content);
        tv_czquestion = findViewById(R.id.tv_czquestion);

        tv_cljg = findViewById(R.id.tv_cljg);
        tv_jl = findViewById(R.id.tv_jl);
        tv_zgbg = findViewById(R.id.tv_zgbg);
        ll_shyj = findViewById(R.id.ll_shyj);
        ll_zhenggai = findViewById(R.id.ll_zhenggai);



        // Both sections start hidden; only the auditResult branch in the info callback makes
        // ll_zhenggai visible again.
        ll_shyj.setVisibility(View.GONE);
        ll_zhenggai.setVisibility(View.GONE);

        ll_question = findViewById(R.id.ll_question);
        ll_cljg = findViewById(R.id.ll_cljg);
        ll_jl = findViewById(R.id.ll_jl);
        ll_shyj2 = findViewById(R.id.ll_shyj2);

        ll_anli = findViewById(R.id.ll_anli);
        y_anli = findViewById(R.id.y_anli);

        rl_biaoti = findViewById(R.id.rl_biaoti);
        rl_type = findViewById(R.id.rl_type);

        tv_type = findViewById(R.id.tv_type);
        et_biaoti = findViewById(R.id.et_biaoti);

        tv_zjjg = findViewById(R.id.tv_zjjg);
        tv_unagree = findViewById(R.id.tv_unagree);
        tv_agree = findViewById(R.id.tv_agree);
        ll_agree = findViewById(R.id.ll_agree);

        rl_jd_number = findViewById(R.id.rl_jd_number);
        tv_zj_zongtouzi = findViewById(R.id.tv_zj_zongtouzi);

        ll_shyj1 = findViewById(R.id.ll_shyj1);
        tv_yj2 = findViewById(R.id.tv_yj2);
        tv_yj3 = findViewById(R.id.tv_yj3);


        mListView = findViewById(R.id.mListView);

        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved.
        // The fragment gets its models later through setModels in the info callback.
        imageGridFragment = new ImageGridFragment();
        getFragmentManager().beginTransaction().replace(R.id.fl_content, imageGridFragment).commitAllowingStateLoss();

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        String title = "";
        // TextUtils.equals handles null, so a missing status extra gives the 监督记录 title.
        if (TextUtils.equals("1", status)) {
            title = "专家意见";
        } else {
            title = "监督记录";
        }
        titleBuilder.setTitleText(title).setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The labels keep their layout text until the success callback of this request fills them.
        getQualityTestInfo();

        tv_type.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_unagree.setOnClickListener(this);

        // ll_agree stays hidden and y_anli is made non-clickable, so the case switch only shows
        // the value set from the response.
        ll_agree.setVisibility(View.GONE);
        y_anli.setClick(false);

    }

    //获取详情
    private void getQualityTestInfo() {
        // status is sent twice. String concatenation turns a null status into the text "null"
        // rather than throwing.
        new GetQualityTestInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), qualityTestId, ""+status, ""+status) {
            @Override
            public void onlogout() {
                super.onlogout();
                RandomRectificationNoticeActivity.this.logout();
            }

            @Override
            public void onSucess(GetQualityTestInfoModel getQualityTestInfoModel) {
                super.onSucess(getQualityTestInfoModel);
                // HTML entities in server text are unescaped before display. StringUtils.getText
                // joins each label with its value.
                tv_gcmc.setText(StringUtils.getText("工程名称：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getProjectVO().getProjectName())));
                tv_location.setText(StringUtils.getText("工程地点：", getQualityTestInfoModel.getData().getInfo().getProjectVO().getProjectRegion() + getQualityTestInfoModel.getData().getInfo().getProjectVO().getUnitAddress()));

                // An empty declare number hides its whole row. length() is called directly, so the
                // value has to be non-null.
                if (getQualityTestInfoModel.getData().getInfo().getDeclareCheckNo().length() == 0) {
                    rl_jd_number.setVisibility(View.GONE);
                } else {
                    tv_zj_number.setText(StringUtils.getText("监督申报号：", getQualityTestInfoModel.getData().getInfo().getDeclareCheckNo()));
                }
                tv_jd_name.setText(StringUtils.getText("监督人：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getSupervisor())));
                // With a null check date the label keeps its layout text.
                if (getQualityTestInfoModel.getData().getInfo().getCheckDate() != null) {
                    tv_jd_date.setText(StringUtils.getText("监督时间：", DataUtils.timedate(getQualityTestInfoModel.getData().getInfo().getCheckDate())));
                }
                // Any isProblem value other than 1 shows 否 and hides the question, result,
                // conclusion and second-opinion rows. The same flag switches the title to 整改通知
                // further down.
                if (getQualityTestInfoModel.getData().getInfo().getIsProblem() == 1) {
                    tv_question.setText(StringUtils.getText("存在问题：", "是"));
                } else {
                    tv_question.setText(StringUtils.getText("存在问题：", "否"));
                    ll_question.setVisibility(View.GONE);
                    ll_cljg.setVisibility(View.GONE);
                    ll_jl.setVisibility(View.GONE);
                    ll_shyj2.setVisibility(View.GONE);
                }
                // Start and end dates hide their rows when null or empty; otherwise
                // DataUtils.timedate formats them.
                if (!TextUtils.isEmpty(getQualityTestInfoModel.getData().getInfo().getJsummaryStartDate()))
                    tv_jd_start_date.setText(StringUtils.getText("开工日期：", DataUtils.timedate(getQualityTestInfoModel.getData().getInfo().getJsummaryStartDate())));
                else
                    rl_start.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(getQualityTestInfoModel.getData().getInfo().getJsummaryEndDate()))
                    tv_jd_end_date.setText(StringUtils.getText("完工日期：", DataUtils.timedate(getQualityTestInfoModel.getData().getInfo().getJsummaryEndDate())));
                else
                    rl_end.setVisibility(View.GONE);


                tv_danwei.setText(StringUtils.getText("责任单位：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getUserUnit())));
                tv_fz_name.setText(StringUtils.getText("责任方负责人：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getUser())));
                tv_content.setText(StringUtils.getText("监督内容：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getContent())));
                tv_czquestion.setText(StringUtils.getText("存在问题：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getExistProblem())));
                tv_cljg.setText(StringUtils.getText("责任方处理结果：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getResult())));
                tv_jl.setText(StringUtils.getText("结论：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getConclusion())));
                // tv_zgbg first shows the content text. For auditResult 4 or 6 it is overwritten
                // below by the audit feedback.
                tv_zgbg.setText(StringUtils.getText("整改报告：", StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getContent())));
                tv_type = (TextView) findViewById(R.id.tv_type);

                et_biaoti = (EditText) findViewById(R.id.et_biaoti);
                tv_zjjg.setText(StringUtils.getText("质监机构：", getQualityTestInfoModel.getData().getInfo().getProjectVO().getQcheckName()));
                tv_zj_zongtouzi.setText(StringUtils.getText("工程总投资额：", getQualityTestInfoModel.getData().getInfo().getProjectVO().getSumInvest()));

                // Units are rebuilt only for a non-null, non-empty list. A unit with platform "3"
                // is skipped, and one with "7" gets the fixed type name 建设单位 instead of its own.
                // For example, platforms 3, 7 and 1 give two rows: 建设单位 and the third unit's own
                // type name.
                if (getQualityTestInfoModel.getData().getUnits() != null && getQualityTestInfoModel.getData().getUnits().size() > 0) {
                    unitClasses.clear();
                    for (int i = 0; i < getQualityTestInfoModel.getData().getUnits().size(); i++) {
                        GetQualityTestInfoModel.Unit unit = getQualityTestInfoModel.getData().getUnits().get(i);
                        if (TextUtils.equals(unit.getUnitPlatform(), "3")) {
                        } else {
                            AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();
                            // Every row carries this quality test id, not a per-unit value.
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
                }


                // When isCase is 1, the case block is shown and filled from getCaseLibrary, which
                // must then be non-null. Otherwise only the switch text is set, and the title and
                // type rows keep their layout visibility.
                if (getQualityTestInfoModel.getData().getInfo().getIsCase() == 1) {
                    ll_anli.setVisibility(View.VISIBLE);
                    et_biaoti.setText(getQualityTestInfoModel.getData().getInfo().getCaseLibrary().getCaseName());
                    tv_type.setText(getQualityTestInfoModel.getData().getInfo().getCaseLibrary().getCaseTypeName());
                    y_anli.setText("是");
                    rl_biaoti.setVisibility(View.VISIBLE);
                    rl_type.setVisibility(View.VISIBLE);
                } else {
                    y_anli.setText("否");
                }

                if (getQualityTestInfoModel.getData().getInfo().getIsProblem() == 1) {
                    titleBuilder.setTitleText("整改通知");
                }


                // A new adapter is made on each success, so the list shows the current contents of
                // unitClasses.
                adapter = new UnitAdapter();
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                imageGridFragment.setModels(getQualityTestInfoModel.getData().getInfo().getQualityTestFileList());
                imageGridFragment.notifyDataSetChanged();


                // auditResult 5 shows the first opinion block with the audit remark. 4 and 6 open
                // the rectification section and replace tv_zgbg with the audit feedback, so
                // getQualityTestAudit must be non-null for them. 3 opens the section and keeps the
                // content text. For example, auditResult 4 with feedback text X shows the section
                // containing only X, without the 整改报告 label.
                if (auditResult == 5) {
                    ll_shyj1.setVisibility(View.VISIBLE);
                    tv_yj2.setVisibility(View.VISIBLE);
                    tv_yj2.setText(getQualityTestInfoModel.getData().getInfo().getAuditRemark());
                } else if (auditResult == 4) {
                    ll_zhenggai.setVisibility(View.VISIBLE);

                    tv_zgbg.setText(getQualityTestInfoModel.getData().getInfo().getQualityTestAudit().getFeedbackContent());
                } else if (auditResult == 6) {
                    ll_zhenggai.setVisibility(View.VISIBLE);
                    tv_zgbg.setText(getQualityTestInfoModel.getData().getInfo().getQualityTestAudit().getFeedbackContent());
                } else if (auditResult == 3) {
                    ll_zhenggai.setVisibility(View.VISIBLE);
                }


            }

            // Failure only goes to the base handler; no view changes here.
            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        // tv_type uses request code 2, which onActivityResult matches. Agree sends state 2 and
        // disagree sends state 1.
        switch (view.getId()) {
            case R.id.tv_type:
                Intent intent = new Intent(mContext, SelectCaseTypeActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_agree:
                getQualityTestAudit(2);
                break;
            case R.id.tv_unagree:
                getQualityTestAudit(1);
                break;
        }
    }

    //案例
    private void getQualityTestAudit(int state) {
        // Both the typed title and caseType from the picker are required. A missing one shows a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(et_biaoti.getText().toString())) {
            ToastUtil.show("请填写案例标题");
            return;
        }
        if (TextUtils.isEmpty(caseType)) {
            ToastUtil.show("请选择案例类行");
            return;
        }
        // The title, caseType and state are sent as text together with id. A logout response ends
        // the session through the activity's logout().
        new GetQualityTestAuditHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), id, "   ", "1", et_biaoti.getText().toString(), caseType, "" + state) {
            @Override
            public void onlogout() {
                super.onlogout();
                RandomRectificationNoticeActivity.this.logout();
            }

            // Success only reaches the base handler; the screen is not refreshed.
            @Override
            public void onSucess() {
                super.onSucess();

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

        switch (requestCode) {
            // the case type picker is started with request code 2
            case 2:
                // Only resultCode 1 is used. data is read without a null check, so a picker
                // returning that code must supply an Intent with typeId and type.
                if (resultCode == 1) {
                    caseType = data.getStringExtra("typeId");
                    caseName = data.getStringExtra("type");
                    tv_type.setText(caseName);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_rectification_notice;
    }

    /**
     * Reads unitClasses directly, so the rows follow that list whenever the adapter is set or
     * notified.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on each call without reusing the passed view. The row shows the
            // type name plus a colon, the unit name, the user name and the phone.
            view = LayoutInflater.from(RandomRectificationNoticeActivity.this).inflate(R.layout.item_add_random_unit, null);
            TextView tvUnitType = view.findViewById(R.id.tv_unit_type);
            TextView etUnitType = view.findViewById(R.id.et_unit_type);
            TextView etUnitUser = view.findViewById(R.id.et_unit_user);
            TextView etUnitTel = view.findViewById(R.id.et_unit_tel);

            tvUnitType.setText(unitClasses.get(i).getTypeName() + "：");
            etUnitType.setText(unitClasses.get(i).getUnitName());
            etUnitUser.setText(unitClasses.get(i).getUserName());
            etUnitTel.setText(unitClasses.get(i).getTel());
            return view;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }
    }

}
