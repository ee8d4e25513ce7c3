/*
 * Screen for entering a new case. init finds the title bar helper and the input views, and
 * initAfterSetContentView sets up the title bar and sends taps on the type field and the submit
 * button to onClick. Tapping the type field opens ChooseCaseTypeActivity, and tapping submit
 * closes this screen. getString copies the current text of the title, content and type views into
 * the st_ fields.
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

public class AddCaseActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;

    private EditText et_bt, et_al_content;
    private TextView tv_type;
    private TextView tv_submit;
    private MyGridView mygrid_al;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_case;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        et_bt = (EditText) findViewById(R.id.et_bt);
        et_al_content = (EditText) findViewById(R.id.et_al_content);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mygrid_al = (MyGridView) findViewById(R.id.mygrid_al);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left title button finishes the activity, which returns to whichever screen started
        // it.
        titleBuilder.setTitleText("添加案例")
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

        // Both views share this activity as their listener, so onClick tells them apart by view
        // id.
        tv_type.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    private String st_bt, st_al_content, st_type;

    /**
     * The text is read at call time, and the fields keep that snapshot until the next call.
     */
    private void getString() {
        st_bt = et_bt.getText().toString();
        st_al_content = et_al_content.getText().toString();
        st_type = tv_type.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two registered views fall through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.tv_type:
                startActivity(ChooseCaseTypeActivity.class);
                break;
            case R.id.tv_submit:
                finish();
                break;

        }
    }
}
