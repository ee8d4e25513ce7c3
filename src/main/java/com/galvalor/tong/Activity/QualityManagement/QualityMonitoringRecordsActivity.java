/*
 * Detail screen for a quality supervision record whose init looks up its seven text views (name,
 * location, number, person, supervision time, question, content) and creates the title helper.
 * Nothing in this class fills those views, sets a title or reads intent extras, and the
 * post-layout hook adds nothing beyond the base call.
 */
package com.galvalor.tong.Activity.QualityManagement;

import android.content.Context;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;

/**
 * 质量监督记录详情
 */

public class QualityMonitoringRecordsActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private TextView tv_name;
    private TextView tv_location;
    private TextView tv_number;
    private TextView tv_people_name;
    private TextView tv_jd_time;
    private TextView tv_question;
    private TextView tv_content;

    @Override
    protected void init() {
        super.init();
        // Keeps this activity as a Context for code that needs one outside the activity's own
        // methods.
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_people_name = (TextView) findViewById(R.id.tv_people_name);
        tv_jd_time = (TextView) findViewById(R.id.tv_jd_time);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_content = (TextView) findViewById(R.id.tv_content);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_monitoring_records;
    }
}
