/*
 * Shows the details of one supervision record. init reads qualityTestId and type from the
 * launching intent and looks up the detail views. initAfterSetContentView sets up the title bar,
 * then fetches the record with those two values and a literal "1". The response handlers defer to
 * the base request class, and a logout signal ends the session through this activity's own logout.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Http.GetQualityTestInfoHttp;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

public class JianDuLogDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    /**
     * Holds this activity, assigned in init, so the request code can pass it as its Context.
     */
    private Context mContext;
    private TextView tv_gcmc,tv_location,tv_zj_number,tv_jd_name,tv_jd_date,tv_question,tv_danwei,tv_fz_name,tv_content;
    private ListView mListView;
    private LinearLayout ll_fj;
    private String qualityTestId,type;

    @Override
    protected void init() {
        super.init();
        mContext=this;
        titleBuilder=new TitleBuilder(this);
        // Both extras are read as strings. If the launcher omitted one, getStringExtra yields null
        // and that null is passed on to the request.
        qualityTestId=getIntent().getStringExtra("qualityTestId");
        type=getIntent().getStringExtra("type");
        tv_gcmc= (TextView) findViewById(R.id.tv_gcmc);
        tv_location= (TextView) findViewById(R.id.tv_location);
        tv_zj_number= (TextView) findViewById(R.id.tv_zj_number);
        tv_jd_name= (TextView) findViewById(R.id.tv_jd_name);
        tv_jd_date= (TextView) findViewById(R.id.tv_jd_date);
        tv_question= (TextView) findViewById(R.id.tv_question);
        tv_danwei= (TextView) findViewById(R.id.tv_danwei);
        tv_fz_name= (TextView) findViewById(R.id.tv_fz_name);
        tv_content= (TextView) findViewById(R.id.tv_content);
        ll_fj= (LinearLayout) findViewById(R.id.ll_fj);
        mListView= (ListView) findViewById(R.id.mListView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left icon's click finishes the activity, returning to the screen that launched it.
        titleBuilder.setTitleText("监督记录详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Uses qualityTestId and type, which init must already have read from the intent.
        getQualityTestInfo();
    }
    private void getQualityTestInfo(){
        new GetQualityTestInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),qualityTestId,type,"1"){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetQualityTestInfoModel getQualityTestInfoModel) {
                super.onSucess(getQualityTestInfoModel);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_jian_du_log_detail;
    }
}
