/*
 * Screen showing one case. init finds the title, type and content text views, a grid and a title
 * bar helper. initAfterSetContentView only calls the base class, so this class fills in no text
 * and wires no listeners.
 */
package com.galvalor.tong.Activity.Cases;

import android.content.Context;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.TitleBuilder;

public class CaseDetailActivity extends BaseActivity {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private MyGridView mygrid_al;
    private TextView tv_bt, tv_type, tv_al_content;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected void init() {
        super.init();
        tv_bt = (TextView) findViewById(R.id.tv_bt);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_al_content = (TextView) findViewById(R.id.tv_al_content);
        titleBuilder = new TitleBuilder(this);
        mygrid_al = (MyGridView) findViewById(R.id.mygrid_al);
    }

    @Override
    protected void initAfterSetContentView() {
        // All setup after the content view is left to the base class, and no click handlers are
        // registered on this screen's views.
        super.initAfterSetContentView();
    }
}
