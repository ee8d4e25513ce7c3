/*
 * Shows one enterprise's qualification details for the unitId passed by the enterprise list. init
 * reads the extra and finds the views, and initAfterSetContentView sets up the title bar and sends
 * a single request. The success callback fills the name, type and province rows and hands the
 * whole model to a list adapter. Nothing reloads after that first request.
 */
package com.galvalor.tong.Activity.Search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.EndterInfoAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetEnterpriseQualificationInfoHttp;
import com.galvalor.tong.Model.GetEnterpriseQualificationInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.WrapContentListView;

public class EnterpriseInfoActivity extends BaseActivity {

    private Context mContext;
    private TitleBuilder titleBuilder;
    private String unitId;
    private TextView tv_name,tv_type,tv_sheng;
    private WrapContentListView mListView;
    private EndterInfoAdapter mAdapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        titleBuilder = new TitleBuilder(this);
        mContext=this;
        // EnterpriseActivity sets this to the selected row's id as a string; it is sent as-is in
        // the request.
        unitId=getIntent().getStringExtra("unitId");
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_type=(TextView)findViewById(R.id.tv_type);
        tv_sheng=(TextView)findViewById(R.id.tv_sheng);
        mListView=(WrapContentListView)findViewById(R.id.mListView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("企业资质信息")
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

        getEnterpriseQualificationInfo();
    }


    private void getEnterpriseQualificationInfo() {
        // userId and token are not declared in this class, so they are inherited from
        // BaseActivity; the page argument is always "1", so only the first page of detail data is
        // requested.
        new GetEnterpriseQualificationInfoHttp(mContext,userId,token,unitId,""+ UrlCollection.isLimit(),"1"){

            @Override
            public void onSucess(GetEnterpriseQualificationInfoModel model) {
                super.onSucess(model);

                tv_name.setText(StringUtils.getText("企业名称：", model.getData().getUnitName()));
               tv_type.setText(StringUtils.getText("企业性质：",model.getData().getUnitType().getTypeName()));
              // Only the value 2 counts as outside the province; any other value, including 0,
              // shows "否".
              if(model.getData().getIsOverseas()==2){
                  tv_sheng.setText(StringUtils.getText("是否省外：","是"));
              }else{
                  tv_sheng.setText(StringUtils.getText("是否省外：","否"));
              }
                // The adapter takes the full model rather than a list, so a new one is built and
                // set on each successful load.
                mAdapter = new EndterInfoAdapter(mContext,model);
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_info;
    }
}
