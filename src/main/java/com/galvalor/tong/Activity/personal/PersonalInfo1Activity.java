/*
 * Shows the signed-in user's profile from a single GetSysUserHttp request. The response fills the
 * name, ID number, technical title and unit texts, and hides the ID and title rows when they are
 * empty or coded as hidden. Each file of type "1" is loaded into the portrait view and dropped
 * from the file list, and the remaining files are shown through PersonalInfo1Adapter. The right
 * title icon is visible only when userStatus is 1.
 */
package com.galvalor.tong.Activity.personal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PersonalInfo1Adapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSysUserHttp;
import com.galvalor.tong.Model.GetSysUserModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.CustomImageView;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.WrapContentListView;

public class PersonalInfo1Activity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private TextView tv_name, tv_card, tv_email, tv_jishu, tv_qiye;
    private Context mContext;
    private PersonalInfo1Adapter mAdapter;
    private WrapContentListView mListView;
    private CustomImageView iv_picture;
    private RelativeLayout rl_card, rl_zhicheng;
    private ImageView iv_1,iv_2;
    private String  toUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info1;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        tv_name = findViewById(R.id.tv_name);
        tv_card = findViewById(R.id.tv_card);
        tv_email = findViewById(R.id.tv_email);
        tv_jishu = findViewById(R.id.tv_jishu);
        tv_qiye = findViewById(R.id.tv_qiye);
        mListView = findViewById(R.id.mListView);
        iv_picture = findViewById(R.id.iv_picture);
        rl_card = findViewById(R.id.rl_card);
        rl_zhicheng = findViewById(R.id.rl_zhicheng);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The right icon uses the edit drawable; its visibility is decided once the user data
        // arrives.
        titleBuilder.setTitleText("个人信息")
                .setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.drawable.edit)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        getSysUser();
    }

    private void getSysUser() {
        new GetSysUserHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token")) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetSysUserModel data) {
                super.onSucess(data);
                // When data is null nothing is filled, and the layout keeps its default texts.
                if (data.getData() != null) {
                    if (data.getData().getUserStatus() == 1) {
                        titleBuilder.rIV.setVisibility(View.VISIBLE);
                    } else {
                        titleBuilder.rIV.setVisibility(View.GONE);
                    }
                    tv_name.setText(data.getData().getTrueName());
                    tv_card.setText(data.getData().getIdNumber());
                    tv_jishu.setText(data.getData().getTechnicalTitle());
                    // getUnit() is read without a null check, so the response must carry a unit.
                    tv_qiye.setText(data.getData().getUnit().getUnitName());
                    // An empty ID number hides both the ID row and iv_1.
                    if (data.getData().getIdNumber().length()==0){
                        rl_card.setVisibility(View.GONE);
                        iv_1.setVisibility(View.GONE);
                    }
                    // technicalTitle is a code. "0" hides the row, and "1" to "5" replace the raw
                    // code set above with a title name; for example, "2" shows 工程师. Other values
                    // stay as sent.
                    if (data.getData().getTechnicalTitle().equals("0")) {
                        rl_zhicheng.setVisibility(View.GONE);
                        iv_2.setVisibility(View.GONE);
                    } else if (data.getData().getTechnicalTitle().equals("1")) {// 技术职称 : 0-隐藏 ;1-高级工程师;2-工程师;3-助理工程师; 4-技术员;5-其他职称
                        tv_jishu.setText("高级工程师");
                    } else if (data.getData().getTechnicalTitle().equals("2")) {
                        tv_jishu.setText("工程师");
                    } else if (data.getData().getTechnicalTitle().equals("3")) {
                        tv_jishu.setText("助理工程师");
                    } else if (data.getData().getTechnicalTitle().equals("4")) {
                        tv_jishu.setText("技术员");
                    } else if (data.getData().getTechnicalTitle().equals("5")) {
                        tv_jishu.setText("其他职称");
                    }
                    // Type-1 files go to the portrait and are removed so the adapter gets only the
                    // rest. i-- steps back after a removal so the element that shifted into index
                    // i is not skipped. For example, with types [1, 2], index 0 is loaded and
                    // removed, i becomes -1 and then 0, and the type-2 file is kept.
                    for (int i = 0; i < data.getData().getUfList().size(); i++) {
                        if (data.getData().getUfList().get(i).getFileType().equals("1")) {
                            GlideUtils.loadImage(iv_picture, UrlCollection.getBaseUrl1() + data.getData().getUfList().get(i).getProjectFileUrl());
                            data.getData().getUfList().remove(i);
                            i--;
                        }
                    }
                    // The adapter is built only once, over the file list as filtered above.
                    if (mAdapter == null) {
                        mAdapter = new PersonalInfo1Adapter(mContext, data.getData().getUfList());
                        mListView.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }
}
