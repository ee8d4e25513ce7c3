/*
 * List screen for cases. init finds the header icons, two tabs and the list.
 * initAfterSetContentView gives the list the mAdapter field and registers the click handlers.
 * Tapping any row opens CaseDetailActivity, the back icon finishes the activity and the add icon
 * opens AddCaseActivity.
 */
package com.galvalor.tong.Activity.Cases;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ConstructionLogsAdapter;
import com.galvalor.tong.R;

public class CaseLogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_add, iv_search, iv_top;
    private ConstructionLogsAdapter mAdapter;
    private Context mContext;
    private ListView mListView;

    private TextView tv_wait, tv_over;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_log;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        tv_wait = (TextView) findViewById(R.id.tv_wait);
        tv_over = (TextView) findViewById(R.id.tv_over);
        mListView = (ListView) findViewById(R.id.mListView);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same detail screen, and position and id are not passed on,
                // so the detail screen gets no extras from this tap.
                startActivity(CaseDetailActivity.class);
            }
        });

        // All four icons share this listener, but onClick has branches only for back and add, so
        // taps on the top and search icons lead nowhere here.
        iv_top.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id without a case, such as iv_top or iv_search, leaves the switch and nothing
        // happens.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_add:
                startActivity(AddCaseActivity.class);
                break;
        }
    }
}
