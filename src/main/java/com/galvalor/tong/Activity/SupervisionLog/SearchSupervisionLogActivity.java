/*
 * Runs a keyword search over supervision projects and shows the results page by page in a
 * pull-to-refresh list, where pulling down restarts the search and pulling up loads the next page.
 * The search button and the pull-down listener reset the same shared state: `current` goes to page
 * 1, `searchSeq` goes up, and `lists` is cleared. `GetSupervisionProjectPage` then sends one
 * request for the current page. Each request keeps the `searchSeq` value it started with, so
 * replies from an earlier search are dropped instead of mixing into the new results.
 */
package com.galvalor.tong.Activity.SupervisionLog;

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
import com.galvalor.tong.Adapter.SupervisionLogAdapter;
import com.galvalor.tong.Http.GetSupervisionProjectPageHttp;
import com.galvalor.tong.Model.GetSupervisionProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class SearchSupervisionLogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_search;
    private EditText et_search;
    private PullToRefreshListView refresh_lv;
    private SupervisionLogAdapter mAdapter;

    private Context mContext;
    private int type;

    /**
     * One-based page number sent with each request. Pulling up raises it, a new search sets it
     * back to 1, and it is lowered again when a page load is abandoned or fails.
     */
    private int current = 1;
    /**
     * Counts searches. Each reset raises it, and response callbacks compare it with their own
     * copy. Without it, a slow page-2 reply from the previous keyword could append old rows to the
     * new list.
     */
    private int searchSeq;
    /**
     * Filter passed in by the launching screen as a string extra and forwarded with every request.
     * If the extra is absent this is null, and `status + ""` sends the text "null".
     */
    private String status;
    /**
     * The adapter is given this same list object, so it is only ever changed in place and each
     * change is followed by a notify call.
     */
    private ArrayList lists = new ArrayList();

    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mContext = this;
        type = getIntent().getIntExtra("type", 0);
        status = getIntent().getStringExtra("status");
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        // BOTH turns on the pull-down handler (restart) and the pull-up handler (next page).
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        iv_back.setOnClickListener(this);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raising the counter before clearing means any reply still in flight is ignored
                // when it arrives.
                current = 1;
                searchSeq++;
                lists.clear();
                mAdapter.notifyDataSetChanged();
                if (et_search.getText().toString().length() > 0) {
                    GetSupervisionProjectPage();
                } else {
                    // With no keyword there is nothing to fetch, so only the refresh indicator is
                    // stopped and the list stays empty.
                    refresh_lv.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced first and undone below if there is no keyword, for example
                // 3 becomes 4 and then 3 again.
                current++;
                if (et_search.getText().toString().length() > 0) {
                    GetSupervisionProjectPage();
                } else {
                    current--;
                    refresh_lv.onRefreshComplete();
                }

            }
        });


        mAdapter = new SupervisionLogAdapter(mContext, lists);

        refresh_lv.setAdapter(mAdapter);
    }


    private void GetSupervisionProjectPage() {
        // Captured at send time so the callbacks can tell whether a newer search has started
        // since.
        final int seq = searchSeq;
        // The pull listeners already check the keyword themselves, so the toast branch is reached
        // only from the search button.
        if (et_search.getText().toString().length() > 0) {
            new GetSupervisionProjectPageHttp(mContext,  ConfigUtils.getString(mContext, "userId"),    ConfigUtils.getString(mContext, "token"),
                    "20", status + "",  current + "",
                    et_search.getText().toString(), "1", "") {
                @Override
                public void onlogout() {
                    super.onlogout();
                    logout();
                }

                @Override
                public void onSucess(GetSupervisionProjectPageModel model) {
                    super.onSucess(model);
                    // The reply is stale: the refresh indicator and the list are left to the newer
                    // search.
                    if (seq != searchSeq) {
                        return;
                    }
                    refresh_lv.onRefreshComplete();

                    // Rows are appended to the accumulated list, and the empty check looks at the
                    // total, so an empty later page does not show the no-results panel.
                    lists.addAll(model.getData());
                    if (lists.size() == 0) {
                        ll_no.setVisibility(View.VISIBLE);
                        iv_no.setImageResource(R.mipmap.searchno);
                        tv_no.setText("未搜索到结果");
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                    // The row-click handler is set again on every successful page. It saves the
                    // project id in config and also passes it as an extra to the log list screen.
                    mAdapter.setOnClickListener(new SupervisionLogAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, Object obj) {
                            GetSupervisionProjectPageModel.Bean bean = (GetSupervisionProjectPageModel.Bean) obj;
                            Intent intent = new Intent(mContext, SupervisionLogListActivity.class);
                            intent.putExtra("projectId", bean.getId() + "");
                            intent.putExtra("showModify", "1");
                            ConfigUtils.setString(mContext,"projectId", bean.getId() + "");
                            startActivity(intent);
                        }
                    });
                    mAdapter.notifyDataSetInvalidated();
                }

                @Override
                public void onFail() {
                    super.onFail();
                    if (seq != searchSeq) {
                        return;
                    }
                    refresh_lv.onRefreshComplete();
                    // Undoes the page advance made by pull-up, for example 2 back to 1. Page 1 is
                    // never lowered.
                    if (current > 1) {
                        current--;
                    }
                }
            }.execute();
        } else {
            ToastUtil.show("请填写搜索数据");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Same reset as pull-down, but it always calls the request method, which shows the
                // toast when the keyword is empty.
                current = 1;
                searchSeq++;
                lists.clear();
                mAdapter.notifyDataSetChanged();
                GetSupervisionProjectPage();
                break;
            default:
                break;
        }
    }
}
