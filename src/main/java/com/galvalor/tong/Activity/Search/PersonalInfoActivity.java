/*
 * Shows a person's profile and certificates, either for the toUserId passed in or, when that is
 * empty, for the signed-in user. init binds the views. initAfterSetContentView sets up the title
 * bar with back and edit actions and makes the first request, and an event of type 5 repeats the
 * same request. The success callback fills the text rows and uses the user status to pick which
 * rows and whether the edit icon show. It also loads the avatar from the file list and rebuilds
 * the certificate list from the files that carry a file number.
 */
package com.galvalor.tong.Activity.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.personal.EditpersonallActivity;
import com.galvalor.tong.Adapter.PersonalInfoAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetUserCertificateInfoHttp;
import com.galvalor.tong.Model.GetUserCertificateInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.CustomImageView;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.WrapContentListView;
import com.galvalor.tong.eventbus.EventAction;

import java.util.ArrayList;

public class PersonalInfoActivity extends BaseActivity {

    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView tv_name, tv_card, tv_email, tv_jishu, tv_qiye;
    /**
     * An empty or missing value means the signed-in user's own profile is shown.
     */
    private String toUserId;
    private WrapContentListView mListView;
    private PersonalInfoAdapter mAdapter;
    /**
     * Copy of the latest file list; it is cleared and refilled on each load so entries from an
     * earlier request do not remain.
     */
    private ArrayList<com.galvalor.tong.Model.GetUserCertificateInfoModel.Bean.Bean1> beans = new ArrayList<>();
    private CustomImageView iv_touxiang;
    private RelativeLayout cardnum_layout, company_layout, email_layout;
    private TextView tv_shuxing, tv_unitname;
    private RelativeLayout rl_jishu;
    private TextView tv_sex, tv_bumen, tv_near, tv_wenhua;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        titleBuilder = new TitleBuilder(this);
        mContext = this;
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_jishu = (TextView) findViewById(R.id.tv_jishu);
        tv_qiye = (TextView) findViewById(R.id.tv_qiye);
        toUserId = getIntent().getStringExtra("toUserId");
        mListView = (WrapContentListView) findViewById(R.id.mListView);
        iv_touxiang = (CustomImageView) findViewById(R.id.iv_picture);
        cardnum_layout = (RelativeLayout) findViewById(R.id.cardnum_layout);
        company_layout = (RelativeLayout) findViewById(R.id.company_layout);
        email_layout = (RelativeLayout) findViewById(R.id.email_layout);
        tv_shuxing = (TextView) findViewById(R.id.tv_shuxing);
        tv_unitname = (TextView) findViewById(R.id.tv_unitname);
        rl_jishu = (RelativeLayout) findViewById(R.id.rl_jishu);
        tv_sex=(TextView)findViewById(R.id.tv_sex);
        tv_bumen=(TextView)findViewById(R.id.tv_bumen);
        tv_near=(TextView)findViewById(R.id.tv_near);
        tv_wenhua=(TextView)findViewById(R.id.tv_wenhua);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("人员详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.drawable.edit)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the editor with no extras, so the editor does not receive
                        // toUserId.
                        Intent intent = new Intent(PersonalInfoActivity.this, EditpersonallActivity.class);
                        startActivity(intent);
                    }
                });
        getUserCertificateInfo();
    }

    @Override
    public void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);

        // Type 5 reloads the profile in place and updates every row and the certificate list
        // below.
        if (eventAction.getType() == 5) {
            getUserCertificateInfo();
        }
    }


    private void getUserCertificateInfo() {
        GetUserCertificateInfoHttp http;
        // The first two arguments identify the caller; the third picks whose profile to fetch and
        // falls back to the caller's own userId when toUserId is empty.
        http = new GetUserCertificateInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), TextUtils.isEmpty(toUserId) ? ConfigUtils.getString(mContext, "userId") : toUserId) {

            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(GetUserCertificateInfoModel model) {
                super.onSucess(model);

                tv_name.setText(model.getData().getTrueName());
                if (!TextUtils.isEmpty(model.getData().getIdNumber())) {
                    // Keeps the first character and the last four with fifteen asterisks between
                    // them; an 18-character number shows as 1 + 15 + 4 = 20 characters, because
                    // the middle length is fixed and not taken from the input.
                    String  result = model.getData().getIdNumber().substring(0, 1) + "***************" + model.getData().getIdNumber().substring(model.getData().getIdNumber().length() - 4);
                    tv_card.setText(StringUtils.getText("身份证号：", result));
                } else {
                    // With no number on record the whole row is hidden instead of showing an empty
                    // label.
                    cardnum_layout.setVisibility(View.GONE);
                }
                if (model.getData() != null) {
                    // Status 11 shows the title bar's rIV view, which holds the edit icon set
                    // above, and hides the technical-title row; any other status hides the icon
                    // and shows the title row.
                    if (model.getData().getUserStatus() == 11) {
                        titleBuilder.rIV.setVisibility(View.VISIBLE);
                        // Under status 11 the unit comes from unitAttribute: "2" takes the linked
                        // unit's name, and any other value takes the free-text workUnit.
                        if (model.getData().getUnitAttribute().equals("2")) {
                            tv_unitname.setText(StringUtils.getText("工作单位：", model.getData().getUnit().getUnitName()));
                        } else {
                            tv_unitname.setText(StringUtils.getText("工作单位：", model.getData().getWorkUnit()));
                        }
                        rl_jishu.setVisibility(View.GONE);
                    } else {
                        titleBuilder.rIV.setVisibility(View.GONE);
                        // Outside status 11 the linked unit's name is used when the unit exists
                        // and its name is non-empty; otherwise workUnit is used.
                        if(model.getData().getUnit()!=null&&!TextUtils.isEmpty(model.getData().getUnit().getUnitName())){
                            tv_unitname.setText(StringUtils.getText("工作单位：", model.getData().getUnit().getUnitName()));
                        }else{
                            tv_unitname.setText(StringUtils.getText("工作单位：", model.getData().getWorkUnit()));
                        }
                        rl_jishu.setVisibility(View.VISIBLE);
                        // Codes 0 and 5 both display "其他职称"; a code outside 0 to 5 leaves tv_jishu
                        // with whatever text it already had.
                        if (model.getData().getTechnicalTitle() == 0) {
                            tv_jishu.setText(StringUtils.getText("技术职称：", "其他职称"));
                        } else if (model.getData().getTechnicalTitle() == 1) {
                            tv_jishu.setText(StringUtils.getText("技术职称：", "高级工程师"));
                        } else if (model.getData().getTechnicalTitle() == 2) {
                            tv_jishu.setText(StringUtils.getText("技术职称：", "工程师"));
                        } else if (model.getData().getTechnicalTitle() == 3) {
                            tv_jishu.setText(StringUtils.getText("技术职称：", "助理工程师"));
                        } else if (model.getData().getTechnicalTitle() == 4) {
                            tv_jishu.setText(StringUtils.getText("技术职称：", "技术员"));
                        } else if (model.getData().getTechnicalTitle() == 5) {
                            tv_jishu.setText(StringUtils.getText("技术职称：", "其他职称"));
                        }

                    }
                    // Only 1 is shown as male; every other value, including 0, is shown as female.
                    if(model.getData().getSex()==1){
                        tv_sex.setText(StringUtils.getText("性别：","男"));
                    }else{
                        tv_sex.setText(StringUtils.getText("性别：","女"));
                    }
                    tv_bumen.setText(StringUtils.getText("部门：",model.getData().getDepartment().getDepName()));
                    tv_near.setText(StringUtils.getText("专业工作年限：",model.getData().getMajorWork()));
                    // Starts empty, so an education code outside 1 to 5 shows the label with no
                    // value.
                    String b="";
                    if(model.getData().getLevelEducation()==1){
                        b="高中";
                    }else if(model.getData().getLevelEducation()==2){
                        b="专科";
                    }else if(model.getData().getLevelEducation()==3){
                        b="本科";
                    }else if(model.getData().getLevelEducation()==4){
                        b="研究生";
                    }else if(model.getData().getLevelEducation()==5){
                        b="博士";
                    }
                    tv_wenhua.setText(StringUtils.getText("文化程度：",b));
                    tv_email.setText(StringUtils.getText("电子邮箱：", model.getData().getEmail()));
                    DLog.i("size", "--->" + model.getData().getUfList().size());
                }


                // Each file of type 1 starts a load into the avatar view, and an empty list sets
                // the default icon as the background; a non-empty list with no type-1 file sets
                // neither.
                if (model.getData().getUfList().size() > 0) {
                    for (int i = 0; i < model.getData().getUfList().size(); i++) {
                        if (model.getData().getUfList().get(i).getFileType() == 1) {
                            GlideUtils.loadImage(iv_touxiang, UrlCollection.getBaseUrl1() + model.getData().getUfList().get(i).getProjectFileUrl());
                        }
                    }
                } else {
                    iv_touxiang.setBackgroundResource(R.mipmap.icon);
                }

                // Only files with a non-empty fileNo become certificate rows. For example, an
                // avatar file with no number plus two numbered certificates gives two rows.
                ArrayList<GetUserCertificateInfoModel.Bean.Bean1> lists=new ArrayList<>();
                beans.clear();
                beans.addAll(model.getData().getUfList());
                for(int i=0;i<beans.size();i++){
                    if(!TextUtils.isEmpty(beans.get(i).getFileNo())){
                        lists.add(beans.get(i));
                    }
                }
                // Both branches build a fresh adapter over the new filtered list, because lists is
                // a new local on each load; in the second branch the notify runs on the adapter
                // that was just set.
                if (mAdapter == null) {
                    mAdapter = new PersonalInfoAdapter(mContext, lists);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter = new PersonalInfoAdapter(mContext, lists);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        http.execute();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }
}
