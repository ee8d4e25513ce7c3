/*
 * Shows one quality-test record with its rectification details and lets a reviewer approve or
 * reject it. init reads the id, type, flag, optional title and lixing extras from the launching
 * Intent, binds the views and starts the detail request. initAfterSetContentView sets up the title
 * bar and click listeners, then picks which review sections are visible from type and flag, and
 * attaches the image grid fragment. When the detail request succeeds, its callback fills the text
 * views, may show or hide further sections, builds the unit list and hands the images to the
 * fragment. Agree and reject each go through a confirm dialog to getQualityTestAudit, which checks
 * the case fields, posts the audit, broadcasts a WorkFragment.Event and closes the screen.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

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
import com.galvalor.tong.Activity.PuttedForward.SelectCaseType1Activity;
import com.galvalor.tong.Activity.RandomSupervision.AddRandomJianDuLogActivity;
import com.galvalor.tong.Fragment.ImageGridFragment;
import com.galvalor.tong.Fragment.WorkFragment;
import com.galvalor.tong.Http.GetQualityTestAuditHttp;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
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
import org.greenrobot.eventbus.EventBus;

public class TheRectificationNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;

    private LinearLayout ll_shyj1,ll_shyj2;
    private LinearLayout ll_shyj,ll_zhenggai,ll_agree,ll_cljg,ll_jl,ll_anli,ll_question;
    private RelativeLayout rl_start, rl_end;

    private Context mContext;

    private TextView tv_gcmc,tv_zjjg, tv_location, tv_zj_number, tv_jd_name, tv_jd_date;//基本信息
    private TextView tv_create_jdjl;
    private TextView tv_type;
    /**
     * Set by getQualityTestAudit from the switch: "1" when it reads 是, otherwise "2". It is sent
     * as the case flag of the audit request.
     */
    private String isCase;
    private LinearLayout ll_jdfj,ll_zrfj,ll_jlfj,ll_zgfj;
    /**
     * Starts as the "id" extra and is replaced by the id in the detail response before the unit
     * rows are built, so every row carries the server's id.
     */
    private String qualityTestId;
    /**
     * Filled only by onActivityResult from the case-type picker. caseTypeId stays null until a
     * type is picked, which blocks submission whenever the record is marked as a case.
     */
    private String caseTypeName,caseTypeId;
    private YesOrNoSwitch y_anli;
    private EditText et_yj,et_biaoti;
    private TextView tv_agree, tv_unagree;
    private String status;
    private RelativeLayout rl_biaoti;
    private RelativeLayout rl_type;

    private RelativeLayout rl_gongchengzongtouzie;
    private TextView tv_zj_zongtouzi;//工程总投资额
    private TextView tv_content,tv_czquestion,tv_cljg,tv_jl,tv_zgbg,tv_question;
    private TextView tv_danwei,tv_fz_name;
    private NoScrollListView mListView;
    private UnitAdapter adapter;
    /**
     * type and flag come from the Intent and together choose the sections shown in
     * initAfterSetContentView. flag defaults to 0, which matches no branch there.
     */
    private String type;
    private int flag ;
    /**
     * Stays empty unless the Intent has a title extra; an empty title makes the bar show the
     * default heading 整改通知.
     */
    private String title="";
    /**
     * Backing list for UnitAdapter, rebuilt in the detail callback from the response's units.
     */
    private ArrayList<AddRandomJianDuLogActivity.UnitClass> unitClasses = new ArrayList<>();
    private TextView tv_yj2,tv_yj3;
    private ImageGridFragment imageGridFragment;

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        // These extras must be read before getQualityTestInfo runs below, because the request is
        // built from qualityTestId and type.
        qualityTestId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        flag = getIntent().getIntExtra("flag",0);
        if(getIntent().hasExtra("title")){
            title = getIntent().getStringExtra("title");
        }
        DLog.i("flag","--->"+flag+type + "" + qualityTestId);

        rl_start = (RelativeLayout) findViewById(R.id.rl_start);
        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        // The start and end rows are hidden unconditionally; nothing later in this class shows
        // them again.
        rl_start.setVisibility(View.GONE);
        rl_end.setVisibility(View.GONE);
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
        ll_question = (LinearLayout) findViewById(R.id.ll_question);
        ll_cljg = (LinearLayout) findViewById(R.id.ll_cljg);
        ll_jl = (LinearLayout) findViewById(R.id.ll_jl);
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
        tv_zj_zongtouzi = (TextView) findViewById(R.id.tv_zj_zongtouzi);
        mListView = (NoScrollListView) findViewById(R.id.mListView);
        // Only whether the lixing extra exists matters, not its value. The same check in the
        // detail callback skips attaching the adapter and hides the total-investment row.
        if(getIntent().hasExtra("lixing")){
            mListView.setVisibility(View.GONE);
        }else {
            mListView.setVisibility(View.VISIBLE);
        }
        // Shows the case title and case type rows only while the switch text equals 是, the same
        // test getQualityTestAudit uses to mark the record as a case.
        y_anli.setListener(text -> {
            if (TextUtils.equals(text, "是")) {
                rl_biaoti.setVisibility(View.VISIBLE);
                rl_type.setVisibility(View.VISIBLE);
            } else {
                rl_biaoti.setVisibility(View.GONE);
                rl_type.setVisibility(View.GONE);
            }
        });
        rl_gongchengzongtouzie = (RelativeLayout) findViewById(R.id.rl_gongchengzongtouzie);

        // Created before the request starts so the success callback always has an instance to give
        // the images to; it is attached to the layout in initAfterSetContentView.
        imageGridFragment = new ImageGridFragment();

        getQualityTestInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_rectification_notice;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        titleBuilder.setTitleText(TextUtils.isEmpty(title)?"整改通知":title)
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        tv_agree.setOnClickListener(this);
        tv_unagree.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_create_jdjl.setOnClickListener(this);

        // Visibility is adjusted only when type is "2"; for any other type every section keeps its
        // layout default. Flags 1, 2 and 8 hide the review, case, agree and rectification
        // sections, and 8 also shows the create-record button. Flags 3, 4 and 6 hide the same
        // sections except rectification, which stays visible, and 6 also hides ll_shyj2. Flag 5
        // leaves rectification at its default. Flag 7 is the only one that shows the case switch
        // (reset to 否), the opinion input and the agree/reject buttons. Flag 9 only hides ll_shyj1
        // and shows the create button.
        if (type.equals("2")) {
            if (flag==1){
                ll_shyj1.setVisibility(View.GONE);
                ll_anli.setVisibility(View.GONE);
                ll_agree.setVisibility(View.GONE);
                ll_shyj.setVisibility(View.GONE);
                ll_zhenggai.setVisibility(View.GONE);
            }else if (flag==2){
                ll_shyj1.setVisibility(View.GONE);
                ll_anli.setVisibility(View.GONE);
                ll_agree.setVisibility(View.GONE);
                ll_shyj.setVisibility(View.GONE);
                ll_zhenggai.setVisibility(View.GONE);
            }else if (flag==3){
                ll_shyj1.setVisibility(View.GONE);
                ll_anli.setVisibility(View.GONE);
                ll_agree.setVisibility(View.GONE);
                ll_shyj.setVisibility(View.GONE);
                ll_zhenggai.setVisibility(View.VISIBLE);
            }else if (flag==4){
                ll_shyj1.setVisibility(View.GONE);
                ll_anli.setVisibility(View.GONE);
                ll_shyj.setVisibility(View.GONE);
                ll_agree.setVisibility(View.GONE);
                ll_zhenggai.setVisibility(View.VISIBLE);
            }else if (flag==5){
                ll_shyj1.setVisibility(View.GONE);
                ll_anli.setVisibility(View.GONE);
                ll_shyj.setVisibility(View.GONE);
                ll_agree.setVisibility(View.GONE);
            }else if (flag==6){
                ll_shyj1.setVisibility(View.GONE);
                ll_anli.setVisibility(View.GONE);
                ll_shyj2.setVisibility(View.GONE);
                ll_agree.setVisibility(View.GONE);
                ll_shyj.setVisibility(View.GONE);
                ll_zhenggai.setVisibility(View.VISIBLE);
            }else if (flag==7){
                ll_anli.setVisibility(View.VISIBLE);
                y_anli.setText("否");
                ll_shyj.setVisibility(View.VISIBLE);
                ll_agree.setVisibility(View.VISIBLE);
                ll_zhenggai.setVisibility(View.VISIBLE);
            }else if (flag==8){
                ll_shyj1.setVisibility(View.GONE);
                ll_anli.setVisibility(View.GONE);
                ll_agree.setVisibility(View.GONE);
                ll_shyj.setVisibility(View.GONE);
                ll_zhenggai.setVisibility(View.GONE);
                tv_create_jdjl.setVisibility(View.VISIBLE);
            }else if (flag==9){
                ll_shyj1.setVisibility(View.GONE);
                tv_create_jdjl.setVisibility(View.VISIBLE);
            }

        }
            // commitAllowingStateLoss does not throw if the activity state is already saved; in
            // that case the fragment may be lost on restore.
            getFragmentManager().beginTransaction().replace(R.id.fl_content,imageGridFragment).commitAllowingStateLoss();
    }

    private void getQualityTestInfo() {
        // userId and token come from ConfigUtils storage. The response is handled by the anonymous
        // callbacks below.
        new GetQualityTestInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), qualityTestId, type, status) {
            @Override
            public void onlogout() {
                // A logout signal from the request is passed on to logout().
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetQualityTestInfoModel model) {
                super.onSucess(model);
                // unescapeHtml turns HTML entities from the server back into plain characters, for
                // example &amp; into &, before display.
                tv_gcmc.setText(StringUtils.getText("工程名称：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getProjectVO().getProjectName())));

                // Region and street address are joined with no separator, so a region "A区" and an
                // address "B路1号" show as "A区B路1号".
                tv_location.setText(StringUtils.getText("工程地点：", model.getData().getInfo().getProjectVO().getProjectRegion()
                        + model.getData().getInfo().getProjectVO().getUnitAddress()));

                tv_zj_number.setText(StringUtils.getText("监督申报号：", model.getData().getInfo().getDeclareCheckNo()));

                tv_jd_name.setText(StringUtils.getText("监督人：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getSupervisor())));

                // Updated before the unit loop below, which copies this id into each UnitClass.
                qualityTestId = "" + model.getData().getInfo().getId();

                // Any isProblem value other than 1 counts as no problem and hides the question,
                // result, conclusion and ll_shyj2 sections.
                if(model.getData().getInfo().getIsProblem()==1){
                    tv_question.setText(StringUtils.getText("是否存在问题：", "是"));
                }else {
                    tv_question.setText(StringUtils.getText("是否存在问题：", "否"));
                    ll_question.setVisibility(View.GONE);
                    ll_cljg.setVisibility(View.GONE);
                    ll_jl.setVisibility(View.GONE);
                    ll_shyj2.setVisibility(View.GONE);
                }

                // With no check date the supervision-time view keeps whatever text it already had.
                if (model.getData().getInfo().getCheckDate() != null) {
                    tv_jd_date.setText(StringUtils.getText("监督时间：", DataUtils.timedate(model.getData().getInfo().getCheckDate())));
                }
                tv_danwei.setText(StringUtils.getText("责任单位：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUserUnit())));

                tv_fz_name.setText(StringUtils.getText("责任方负责人：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getUser())));
                tv_content.setText(StringUtils.getText("监督内容：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getContent())));
                tv_czquestion.setText(StringUtils.getText("存在问题：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getExistProblem())));
                tv_cljg.setText(StringUtils.getText("责任方处理结果：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getResult())));
                tv_jl.setText(StringUtils.getText("结论：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getConclusion())));


                // The rectification report is shown for audit results 3, 4, 5 and 6. Result 5 also
                // fills the review opinion, and result 6 also forces the rectification section
                // visible. Every branch skips the audit fields when getQualityTestAudit() is null,
                // and any other result leaves these views untouched.
                if (model.getData().getInfo().getAuditResult()==4||model.getData().getInfo().getAuditResult()==3) {
                    if(model.getData().getInfo().getQualityTestAudit()!=null){
                        tv_zgbg.setText(StringUtils.getText("整改报告：",StringEscapeUtils.unescapeHtml( model.getData().getInfo().getQualityTestAudit().getFeedbackContent())));
                    }
                }else if (model.getData().getInfo().getAuditResult()==5) {
                    if(model.getData().getInfo().getQualityTestAudit()!=null){
                        tv_yj2.setText(StringUtils.getText("审核意见：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getQualityTestAudit().getAuditDescr())));
                        tv_zgbg.setText(StringUtils.getText("整改报告：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getQualityTestAudit().getFeedbackContent())));
                    }
                }else if (model.getData().getInfo().getAuditResult()==6) {
                    if(model.getData().getInfo().getQualityTestAudit()!=null){
                        ll_zhenggai.setVisibility(View.VISIBLE);
                        tv_zgbg.setText(StringUtils.getText("整改报告：", StringEscapeUtils.unescapeHtml(model.getData().getInfo().getQualityTestAudit().getFeedbackContent())));
                    }
                }
                tv_zjjg.setText(StringUtils.getText("质监机构：", model.getData().getInfo().getProjectVO().getQcheckName()));

                tv_zj_zongtouzi.setText(StringUtils.getText("工程总投资额：", model.getData().getInfo().getProjectVO().getSumInvest()));

                // Units whose platform is "3" are skipped, and platform "7" is always labelled
                // 建设单位 instead of its own type name. For example, units with platforms "3", "7"
                // and "5" give two rows: 建设单位 and then the third unit's type name. The list is
                // cleared only when the response has units, so an empty or null list leaves
                // earlier rows in place.
                if (model.getData().getUnits() != null && model.getData().getUnits().size() > 0) {
                    unitClasses.clear();
                    for (int i = 0; i < model.getData().getUnits().size(); i++) {
                        GetQualityTestInfoModel.Unit unit = model.getData().getUnits().get(i);
                        if (!TextUtils.equals(unit.getUnitPlatform(), "3")) {
                            AddRandomJianDuLogActivity.UnitClass uc = new AddRandomJianDuLogActivity.UnitClass();
                            uc.setZhijianId(qualityTestId);
                            if(TextUtils.equals(unit.getUnitPlatform(),"7")){
                                uc.setTypeName("建设单位");
                            }else {
                                uc.setTypeName(unit.getTypeName());
                            }
                            uc.setTypeId(unit.getTypeId());
                            uc.setUnitName(unit.getUnitName());
                            uc.setUnitId(unit.getUnitId());
                            uc.setUserId(unit.getUserId());
                            uc.setUserName(unit.getUserName());
                            uc.setTel(unit.getTel());

                            unitClasses.add(uc);

                        }
                    }
                }

                // Each response attaches a new adapter over unitClasses. With the lixing extra the
                // list stays hidden and no adapter is set.
                if(!getIntent().hasExtra("lixing")){
                    adapter = new UnitAdapter();
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    rl_gongchengzongtouzie.setVisibility(View.GONE);
                }
                // Some changes in this callback (such as the title and the rectification section)
                // also touch things set in initAfterSetContentView, and the later code wins. When
                // isProblem is 1 the heading is reset to 整改通知 even if a title extra was given;
                // otherwise the rectification section is hidden whatever the flag chose.
                if(model.getData().getInfo().getIsProblem()==1){
                    titleBuilder.setTitleText("整改通知");
                }else {
                    ll_zhenggai.setVisibility(View.GONE);
                }
                // Passes the record's file list to the grid and asks it to redraw.
                imageGridFragment.setModels(model.getData().getInfo().getQualityTestFileList());
                imageGridFragment.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * status is "2" from the agree button and "1" from the reject button. Both arrive only after
     * the user confirms the dialog.
     */
    private void getQualityTestAudit(String status) {
        // The switch text decides isCase: 是 gives "1", any other text gives "2", and only "1"
        // triggers the title and type checks below.
        if (y_anli.getText().equals("是")) {
            isCase = "1";
        } else {
            isCase = "2";
        }

        // The title is read and sent even when the record is not a case, so it may be empty then.
        String caseTitle = et_biaoti.getText().toString();
        // a case requires a title and a case type
        if(TextUtils.equals(isCase,"1")){
            if(TextUtils.isEmpty(caseTitle)){
                ToastUtil.show("请填写案例标题");
                return;
            }

            if(TextUtils.isEmpty(caseTypeId)){
                ToastUtil.show("请选择案例类行");
                return;
            }
        }
        // The audit id comes from ConfigUtils storage, not from this record's qualityTestId. The
        // opinion text in et_yj is sent as entered, even when empty.
        new GetQualityTestAuditHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), ConfigUtils.getString(mContext, "auditId"),
                et_yj.getText().toString(), isCase, caseTitle, caseTypeId, status) {
            @Override
            public void onSucess() {
                super.onSucess();
                ToastUtil.show("提交成功");
                // Notifies every EventBus subscriber of WorkFragment.Event, and then closes this
                // screen so the user cannot submit twice.
                EventBus.getDefault().post(new WorkFragment.Event());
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
            case R.id.tv_agree://同意
                new DialogNotify.Builder(mContext)
                        .content("确定提交当前操作内容吗？")
                        .btnCancleName("取消").btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                getQualityTestAudit("2");
                            }
                        }).build().show();
                break;
            case R.id.tv_unagree://驳回
                new DialogNotify.Builder(mContext)
                        .content("确定提交当前操作内容吗？")
                        .btnCancleName("取消").btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                getQualityTestAudit("1");
                            }
                        }).build().show();
                break;
            case R.id.tv_type:
                // Request code 2 is the one onActivityResult checks to read the picked case type.
                startActivityForResult(new Intent(mContext, SelectCaseType1Activity.class), 2);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any non-null result for request 2 overwrites the case
        // type, and a missing caseName or id extra sets it to null.
        if (requestCode == 2&&data!=null) {
            caseTypeName = data.getStringExtra("caseName");
            caseTypeId = data.getStringExtra("id");
            tv_type.setText(caseTypeName);
        }
    }

    /**
     * Lists unitClasses directly, so its rows change only when the list is rebuilt and the adapter
     * is notified. Item ids are simply positions.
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
            // A fresh row view is inflated on every call, and convertView is never reused. Each
            // row shows the unit's type label with its unit name, then the responsible person and
            // the phone number.
            View view = LayoutInflater.from(TheRectificationNoticeActivity.this).inflate(R.layout.item_add_random_unit, null);
            TextView et_unit_type = (TextView) view.findViewById(R.id.et_unit_type);
            TextView et_unit_user = (TextView) view.findViewById(R.id.et_unit_user);
            TextView et_unit_tel = (TextView) view.findViewById(R.id.et_unit_tel);

            et_unit_type.setText(StringUtils.getText(unitClasses.get(position).getTypeName() + "：", unitClasses.get(position).getUnitName()));
            et_unit_user.setText(StringUtils.getText("工程负责人：", unitClasses.get(position).getUserName()));
            et_unit_tel.setText(StringUtils.getText("手机号码：", unitClasses.get(position).getTel()));
            return view;
        }
    }


}
