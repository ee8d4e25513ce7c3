/*
 * Screen titled 选择案例类型 that requests case types once it is set up. init creates the title builder
 * and finds the list. initAfterSetContentView then sets the back action and sends the request for
 * page current.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SelectCaseTypeAdapter;
import com.galvalor.tong.Http.GetCaseTypeEcho1Http;
import com.galvalor.tong.Model.GetCaseTypeEcho1Model;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

public class RandomSelectCaseTypeActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;

    private ListView mListView;

    private SelectCaseTypeAdapter mAdapter;

    private ArrayList<String> lists = new ArrayList<>();

    /**
     * Starts at 1 and is sent as text with each request next to the fixed value 20.
     */
    private int current = 1;

    @Override
    protected void init() {
        super.init();

        mContext = this;
        titleBuilder = new TitleBuilder(this);

        mListView = findViewById(R.id.mListView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("选择案例类型").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getCaseTypeEcho();
    }

    private void getCaseTypeEcho() {
        // Both numbers go as strings. A logout response calls the activity's logout(), and failure
        // only reaches the base handler.
        new GetCaseTypeEcho1Http(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "20", "" + current) {
            @Override
            public void onlogout() {
                super.onlogout();
                RandomSelectCaseTypeActivity.this.logout();
            }

            @Override
            public void onSucess(GetCaseTypeEcho1Model getCaseTypeEcho1Model) {
                super.onSucess(getCaseTypeEcho1Model);


            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_case_type;
    }

}
