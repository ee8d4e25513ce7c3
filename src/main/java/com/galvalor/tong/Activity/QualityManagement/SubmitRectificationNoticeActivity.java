/*
 * Shows one quality-test record fetched from the server as a rectification notice and lets the
 * user send an audit decision on it. init reads the intent extras, binds the views and starts the
 * fetch. initAfterSetContentView uses the titleBuilder made in init, so it relies on init having
 * run first; it wires the click handlers and shows or hides sections by flag. The fetch callback
 * fills the text views, and onClick sends the agree or disagree decision together with the
 * opinion, the case choice and the case type returned by the picker screen.
 */
package com.galvalor.tong.Activity.QualityManagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.PuttedForward.SelectCaseType1Activity;
import com.galvalor.tong.Http.GetQualityTestAuditHttp;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.TitleBuilder;

import org.apache.commons.lang.StringEscapeUtils;

public class SubmitRectificationNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private TextView tv_unagree, tv_agree, tv_gcmc, tv_zgbg, tv_location, tv_zj_number, tv_jd_name, tv_jd_date, tv_question, tv_danwei, tv_fz_name, tv_content, tv_czquestion, tv_cljg, tv_jl, tv_anli, tv_type, tv_yj2, tv_yj3, tv_create_jdjl;
    private EditText et_yj, et_biaoti;
    private LinearLayout ll_shyj,ll_jdfj,ll_zrfj,ll_zgfj,ll_jlfj,ll_anli,ll_agree,ll_shyj1,ll_shyj2,ll_zhenggai;
    private RelativeLayout rl_biaoti, rl_type;
    private Context mContext;
    /**
     * qualityTestId starts as the "id" extra and is replaced by the server's id once the fetch
     * succeeds. caseTypeName and caseTypeId are set only by the case-type picker result. isCase is
     * recomputed on each submission.
     */
    private String status, qualityTestId, type, isCase, caseTypeName, caseTypeId;
    /**
     * Selects which sections initAfterSetContentView hides or shows.
     */
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_rectification_notice;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        qualityTestId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        flag = getIntent().getIntExtra("flag", 0);
        DLog.i("flag", "--->" + flag);
        // The passed flag is logged but always replaced with 8
        flag = 8;
        ll_anli = (LinearLayout) findViewById(R.id.ll_anli);
        ll_agree = (LinearLayout) findViewById(R.id.ll_agree);
        rl_biaoti = (RelativeLayout) findViewById(R.id.rl_biaoti);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        ll_shyj = (LinearLayout)findViewById(R.id.ll_shyj);
        ll_shyj1 = (LinearLayout)findViewById(R.id.ll_shyj1);
        ll_zhenggai = (LinearLayout)findViewById(R.id.ll_zhenggai);
        et_biaoti = (EditText) findViewById(R.id.et_biaoti);
        tv_yj2 = (TextView)findViewById(R.id.tv_yj2);
        ll_shyj2 = (LinearLayout)findViewById(R.id.ll_shyj2);
        tv_yj3 = (TextView)findViewById(R.id.tv_yj3);
        tv_create_jdjl = (TextView) findViewById(R.id.tv_create_jdjl);
        tv_gcmc = (TextView) findViewById(R.id.tv_gcmc);
        tv_location = (TextView) findViewById(R.id.tv_location);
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
        tv_anli = (TextView) findViewById(R.id.tv_anli);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_unagree = (TextView) findViewById(R.id.tv_unagree);
        // The fetch is started here, so it goes out before initAfterSetContentView has attached
        // any click handlers.
        getQualityTestInfo();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // An empty string hides the side texts, and setrIV(-1) is passed for the right icon; the
        // left back icon closes the screen.
        titleBuilder.setTitleText("整改通知").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_anli.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_unagree.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_create_jdjl.setOnClickListener(this);
        // Only the sections named in the matching branch change; every other section keeps its
        // layout visibility. With the value 8 set in init, the flag 8 branch hides the review,
        // case, agree, opinion and rectification sections and shows tv_create_jdjl.
        if (flag == 1) {
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_zhenggai.setVisibility(View.GONE);
        }else if(flag == 3){
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
        }else if(flag == 4){
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
        }else if(flag == 5){
            // Unlike the other branches, this one makes the first review-opinion section visible
            // instead of hiding it.
            ll_shyj1.setVisibility(View.VISIBLE);
            ll_anli.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
        }else if(flag == 6){
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            // This branch shows the second review-opinion section, which holds tv_yj2.
            ll_shyj2.setVisibility(View.VISIBLE);
            ll_agree.setVisibility(View.GONE);
        }else if(flag == 7){
            ll_anli.setVisibility(View.VISIBLE);
            ll_shyj.setVisibility(View.VISIBLE);
            ll_agree.setVisibility(View.VISIBLE);
        }else if(flag == 8){
            ll_shyj1.setVisibility(View.GONE);
            ll_anli.setVisibility(View.GONE);
            ll_agree.setVisibility(View.GONE);
            ll_shyj.setVisibility(View.GONE);
            ll_zhenggai.setVisibility(View.GONE);
            tv_create_jdjl.setVisibility(View.VISIBLE);
        }else if(flag == 9){
            ll_shyj1.setVisibility(View.GONE);
            tv_create_jdjl.setVisibility(View.VISIBLE);

        }
    }

    private void getQualityTestInfo() {
        // Credentials come from ConfigUtils under "userId" and "token". status is passed as it
        // stands, since nothing in this class assigns it.
        new GetQualityTestInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), qualityTestId, type, status) {
            @Override
            public void onSucess(GetQualityTestInfoModel getQualityTestInfoModel) {
                super.onSucess(getQualityTestInfoModel);
                // Server text may contain HTML entities, so it is unescaped for display. For
                // example, "A &amp; B" is shown as "A & B".
                tv_gcmc.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getProjectVO().getProjectName()));
                tv_location.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getRegionName()));
                tv_zj_number.setText(getQualityTestInfoModel.getData().getInfo().getDeclareCheckNo());
                tv_jd_name.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getSupervisor()));
                // The numeric id is turned into a string with + "", so the later audit request
                // uses the id the server returned.
                qualityTestId = getQualityTestInfoModel.getData().getInfo().getId() + "";
                // Only 1 gives "是" (yes); any other value, including 0, gives "否" (no).
                if (getQualityTestInfoModel.getData().getInfo().getIsProblem() == 1) {
                    tv_question.setText("是");
                } else {
                    tv_question.setText("否");
                }
                tv_jd_date.setText(getQualityTestInfoModel.getData().getInfo().getCheckDate());
                tv_danwei.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getUserUnit()));
                tv_fz_name.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getUser()));
                tv_content.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getContent()));
                tv_czquestion.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getExistProblem()));
                tv_cljg.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getResult()));
                tv_jl.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getConclusion()));
                // The audit result picks which audit fields get filled. 4 fills only the feedback,
                // 5 also puts the audit description into tv_yj2, 6 puts it into tv_yj3, and any
                // other value leaves all three empty. These branches read getQualityTestAudit(),
                // so the response must carry that object for results 4 to 6.
                if (getQualityTestInfoModel.getData().getInfo().getAuditResult() == 4) {
                    tv_zgbg.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getQualityTestAudit().getFeedbackContent()));
                }
                if (getQualityTestInfoModel.getData().getInfo().getAuditResult() == 5) {
                    tv_yj2.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getQualityTestAudit().getAuditDescr()));
                    tv_zgbg.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getQualityTestAudit().getFeedbackContent()));
                }
                if (getQualityTestInfoModel.getData().getInfo().getAuditResult() == 6) {
                    tv_yj3.setText(StringEscapeUtils.unescapeHtml(getQualityTestInfoModel.getData().getInfo().getQualityTestAudit().getAuditDescr()));
                }
            }

            @Override
            public void onFail() {
                // Failure is left entirely to the base callback, so the views keep their layout
                // text.
                super.onFail();
            }
        }.execute();
    }

    /**
     * auditResult is "2" when tv_agree is clicked and "1" when tv_unagree is clicked.
     */
    private void getQualityTestAudit(String auditResult) {
        // "1" when a case is to be generated, otherwise "2"
        if (tv_anli.getText().toString().equals("是")) {
            isCase = "1";
        } else {
            isCase = "2";
        }
        // The title and caseTypeId are sent even when no case is generated. caseTypeId stays null
        // until a type has been picked.
        new GetQualityTestAuditHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), qualityTestId, et_yj.getText().toString(), isCase, et_biaoti.getText().toString(), caseTypeId, auditResult) {
            @Override
            public void onSucess() {
                super.onSucess();
                // The screen closes only when the submission succeeds. On failure it stays open,
                // so the user can try again.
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
        switch (v.getId()) {
            case R.id.tv_agree:
                getQualityTestAudit("2");
                break;
            case R.id.tv_anli:
                showpopwindowkf1(tv_anli, "是否生成案例");
                break;
            case R.id.tv_type:
                // Request code 2 is the one onActivityResult checks for, so the two must stay
                // equal.
                startActivityForResult(new Intent(mContext, SelectCaseType1Activity.class), 2);
                break;
            case R.id.tv_unagree:
                getQualityTestAudit("1");
                break;
        }
    }

    /**
     * The chosen answer is written into tv as "是" or "否", which getQualityTestAudit later reads.
     * The title and case-type rows are shown only for "是", because they apply only when a case is
     * generated.
     */
    private void showpopwindowkf1(final TextView tv, String title) {
        new DialogNotify.Builder(this).content(title).btnCancleName("否").btnConfirmName("是").
                onCancleClickListener(new DialogNotify.CancleClickListener() {
                    @Override
                    public void onClick() {
                        tv.setText("否");
                        rl_biaoti.setVisibility(View.GONE);
                        rl_type.setVisibility(View.GONE);
                    }
                }).onConformClickListener(new DialogNotify.ConfirmClickListener() {
            @Override
            public void onClick() {
                tv.setText("是");
                rl_biaoti.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.VISIBLE);
            }
        }).
                build().show();
    }

    /**
     * The value becomes the window's alpha. For example, 0.5f makes the whole window half
     * transparent, and 1.0f restores it to fully opaque.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker closes without returning data, leaves the earlier
        // selection unchanged. Any returned intent for request 2 is accepted whatever the result
        // code.
        if (requestCode == 2 && data != null) {
            caseTypeName = data.getStringExtra("caseName");
            // The id read here is what getQualityTestAudit sends as the case type. The name read
            // from "caseName" is only shown in tv_type.
            caseTypeId = data.getStringExtra("id");
            tv_type.setText(caseTypeName);
        }

    }
}
