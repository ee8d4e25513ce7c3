/*
 * Screen for reviewing a case. init finds the title bar helper, the three text inputs, a grid and
 * the agree and refuse buttons. initAfterSetContentView then wires the title's back action and
 * both buttons to onClick. Agree and refuse each finish the activity, as the back arrow does.
 */
package com.galvalor.tong.Activity.Cases;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.TitleBuilder;

public class CaseAuditActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private EditText et_bt, et_jy_content, et_people_number;
    private MyGridView myGridView;
    private Context mContext;
    private TextView tv_agree, tv_refuse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_audit;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        et_bt = (EditText) findViewById(R.id.et_bt);
        et_jy_content = (EditText) findViewById(R.id.et_jy_content);
        et_people_number = (EditText) findViewById(R.id.et_people_number);
        // The grid is found under the id mygrid_al in this activity's own layout, the same id the
        // add and detail screens use in theirs.
        myGridView = (MyGridView) findViewById(R.id.mygrid_al);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The back arrow in the title bar closes the screen.
        titleBuilder.setTitleText("案例审核")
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
        tv_refuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Agree and refuse take the same path here, and any other view id is ignored.
        switch (v.getId()) {
            case R.id.tv_agree:
                finish();
                break;
            case R.id.tv_refuse:
                finish();
                break;
        }
    }
}
