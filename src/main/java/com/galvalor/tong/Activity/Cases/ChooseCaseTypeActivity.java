/*
 * Lists case types. init creates a ChooseCaseTypeAdapter bound to this activity and finds the
 * list. initAfterSetContentView sets up the title bar with a back action and attaches the adapter.
 * No item click listener is registered in this class.
 */
package com.galvalor.tong.Activity.Cases;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ChooseCaseTypeAdapter;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;

public class ChooseCaseTypeActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private ChooseCaseTypeAdapter mAdapter;
    private Context mContext;
    private ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_case_type;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        // The adapter is built in init, so it already exists when initAfterSetContentView hands it
        // to the list.
        mAdapter = new ChooseCaseTypeAdapter(mContext);
        mListView = (ListView) findViewById(R.id.mListView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("案例库")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow closes this screen and returns to the one beneath it on
                        // the back stack.
                        finish();
                    }
                });

        mListView.setAdapter(mAdapter);
    }
}
