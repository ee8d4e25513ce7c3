/*
 * Searches paged project records by the text typed in et_search, limited to the status string
 * passed in the launching Intent. init finds the views and reads status. initAfterSetContentView
 * wires the pull-to-refresh list and builds the adapter over the shared lists, and it uses views
 * that init found, so init has to run first. The search button and pull-down reset current to 1
 * and clear lists before fetching, while pull-up moves to the next page and appends to it. Each
 * successful response ends the refresh, appends results, toggles the empty view and opens
 * OverEngineerRecordActivity on item click.
 */
package com.galvalor.tong.Activity.OverEngineering;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.PuttedForWardLogsAdapter;
import com.galvalor.tong.Http.GetHiddenAcceptanceProjectPageHttp;
import com.galvalor.tong.Http.GetHiddenAcceptanceProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class OverSearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private Context mContext;
    private EditText et_search;
    private TextView tv_search;
    /**
     * 1-based page index sent with each request. The request also asks for a fixed page size of
     * "20".
     */
    private int current = 1;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    /**
     * Raw list that the adapter shows. Response callbacks append to it, and every reset path
     * clears it and notifies the adapter first.
     */
    private ArrayList lists = new ArrayList();
    private PuttedForWardLogsAdapter mAdapter;
    private String status;


    private PullToRefreshListView refresh_lv;

    protected void init() {
        super.init();
        iv_back = findViewById(R.id.iv_back);

        mContext = OverSearchActivity.this;

        // Passed through unchanged as the status argument of every search request.
        status = getIntent().getStringExtra("status");

        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);

        ll_no = findViewById(R.id.ll_no);
        tv_no = findViewById(R.id.tv_no);
        iv_no = findViewById(R.id.iv_no);


    }


    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = findViewById(R.id.mListView);


        tv_search.setOnClickListener(this);

        //设置上下拉
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        iv_back.setOnClickListener(this);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1 with an empty list, even when the query is
                // empty.
                current=1;
                lists.clear();
                mAdapter.notifyDataSetChanged();
                // With an empty query, no request is sent, but onRefreshComplete must still run or
                // the refresh header stays spinning.
                if (et_search.getText().toString().length() > 0) {
                    GetHiddenAcceptanceProjectPage();
                } else {
                    refresh_lv.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page before the request. If there is nothing to search it rolls
                // back, so page 3 goes to 4 and back to 3, and the next pull-up asks for page 4
                // again.
                current++;
                if (et_search.getText().toString().length() > 0) {
                    GetHiddenAcceptanceProjectPage();
                } else {
                    current--;
                    refresh_lv.onRefreshComplete();
                }
            }
        });
        mAdapter = new PuttedForWardLogsAdapter(mContext, lists);
        refresh_lv.setAdapter(mAdapter);

    }


    private void GetHiddenAcceptanceProjectPage() {
        // Repeats the callers' check because the search button calls this without one, so the
        // toast branch is reached only from there.
        if (et_search.getText().toString().length() > 0) {
            // The last two arguments sit where the tab list passes its sort values. "1" and empty
            // are what it sends for sort flag 0.
            new GetHiddenAcceptanceProjectPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),
                    "20", current+"", et_search.getText().toString(),status+"", "1", "") {
                @Override
                public void onSucess(GetHiddenAcceptanceProjectPageModel model) {
                    super.onSucess(model);
                    refresh_lv.onRefreshComplete();
                    lists.addAll(model.getData());
                    // Tested after appending, so the empty view shows only when no page so far has
                    // returned anything. An empty later page keeps earlier rows visible.
                    if (lists.size() == 0) {
                        ll_no.setVisibility(View.VISIBLE);
                        iv_no.setImageResource(R.mipmap.searchno);
                        tv_no.setText("未搜索到结果");
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                    // The listener is set again on every success. Clicking casts the item to Bean
                    // and saves its id under "projectId" before opening the record screen.
                    mAdapter.setOnClickListener(new PuttedForWardLogsAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, Object object) {
                            GetHiddenAcceptanceProjectPageModel.Bean bean= (GetHiddenAcceptanceProjectPageModel.Bean) object;
                            Intent intent=new Intent(mContext,OverEngineerRecordActivity.class);
                            intent.putExtra("id",String.valueOf(bean.getId()));
                            ConfigUtils.setString(mContext, "projectId", String.valueOf(bean.getId()));
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onFail() {
                    super.onFail();
                    // Undoes the page advance of a failed pull-up so a retry asks for the same
                    // page. It never goes below 1.
                    if (current > 1) {
                        current--;
                    }
                    refresh_lv.onRefreshComplete();
                }

                @Override
                public void onlogout() {
                    super.onlogout();
                    OverSearchActivity.this.logout();
                }

            }.execute();
        } else {
            ToastUtil.show("请填写搜索数据");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // A new search starts from page 1 with a cleared list, then validates the query.
                current = 1;
                lists.clear();
                mAdapter.notifyDataSetChanged();
                GetHiddenAcceptanceProjectPage();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_over_search;
    }
}
