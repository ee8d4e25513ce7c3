/*
 * Searches construction projects by keyword within the filter status passed in from the project
 * list and shows the results in a paged pull-to-refresh list. A search tap or a pull-down resets
 * to page 1 and empties beans, while a pull-up advances the page. All three send a request only
 * when the search box holds text. getConstructProjectPage sends the keyword, status and a fixed
 * creation-time sort, appends the returned page to beans, and creates the adapter on the first
 * successful response.
 */
package com.galvalor.tong.Activity.ConstructionLog;

import android.content.Context;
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
import com.galvalor.tong.Adapter.ConstructionLogsAdapter;
import com.galvalor.tong.Http.GetConstructProjectPageHttp;
import com.galvalor.tong.Model.GetConstructProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;
    private ImageView iv_back;
    private TextView tv_search;
    private int type;
    /**
     * Filter status as received in the caller's intent extra, already a string such as "0"; every
     * search sends it unchanged.
     */
    private String status;
    /**
     * Stays null until the first successful search, which is why the refresh and search paths
     * check it before notifying.
     */
    private ConstructionLogsAdapter mAdapter;
    private int current = 1;
    private PullToRefreshListView refresh_lv;
    private ArrayList<GetConstructProjectPageModel.Bean> beans = new ArrayList<>();
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    private Context mContext;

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
        DLog.i("status","--->"+status);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView)(findViewById(R.id.mListView));
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        tv_search.setOnClickListener(this);
        ILoadingLayout startLabel = refresh_lv.getLoadingLayoutProxy(true, false);// 顶部下拉刷新提示
        startLabel.setPullLabel("正在下拉刷新...");
        startLabel.setRefreshingLabel("正在玩命加载中...");
        startLabel.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabel = refresh_lv.getLoadingLayoutProxy(false, true);// 底部上拉加载提示
        endLabel.setPullLabel("正在上拉刷新...");
        endLabel.setRefreshingLabel("正在玩命加载中...");
        endLabel.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down with an empty box still clears the list but sends no request and only
                // stops the spinner.
                current = 1;
                beans.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                DLog.i("etsearch","--->"+et_search.getText().toString().length());
                if (et_search.getText().toString().length()>0){
                    getConstructProjectPage(status);
                }else {
                    refresh_lv.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // current is incremented only when a request will be sent, so an empty box does
                // not advance the page.
                if (et_search.getText().toString().length()>0){
                    current++;
                    getConstructProjectPage(status);
                }else {
                    refresh_lv.onRefreshComplete();
                }
            }

        });
    }

    /**
     * Receives the status field; the keyword is read from the box at call time, so text edited
     * between pages changes what later pages match.
     */
    private void getConstructProjectPage(String status) {
        if (et_search.getText().toString().length()>0){
            // Sort parameters are fixed to "1" and "", the same values the list screen sends for
            // creation time ascending; page size is 20.
            new GetConstructProjectPageHttp(mContext,
                    ConfigUtils.getString(mContext, "userId"),
                    ConfigUtils.getString(mContext, "token"),
                    "20",
                    current + "",
                    et_search.getText().toString(), status, "1", "") {
                @Override
                public void onlogout() {
                    super.onlogout();
                    logout();
                }

                @Override
                public void onSucess(GetConstructProjectPageModel json) {
                    super.onSucess(json);
                    refresh_lv.onRefreshComplete();
                    // Appends the page; the 未搜索到结果 panel appears only when nothing has been found
                    // across all loaded pages.
                    beans.addAll(json.getData());
                    if (beans.size() == 0) {
                        ll_no.setVisibility(View.VISIBLE);
                        iv_no.setImageResource(R.mipmap.searchno);
                        tv_no.setText("未搜索到结果");
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                    // The first success attaches a new adapter on beans; later ones only notify
                    // it, since it already shares the list.
                    if (mAdapter == null) {
                        mAdapter = new ConstructionLogsAdapter(mContext, beans);
                        refresh_lv.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Same tap action as the list screen: opens the project's log list with its id
                    // and "1".
                    mAdapter.setOnClickListener(new ConstructionLogsAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, GetConstructProjectPageModel.Bean bean) {
                            ConstructionLogListActivity.startActivity(mContext,String.valueOf(bean.getId()),"1");
                        }
                    });
                }

                @Override
                public void onFail() {
                    super.onFail();
                    // Failure stops the spinner and steps back the page; rows already listed stay on screen.
                    if (current > 1) {
                        current--;
                    }
                    refresh_lv.onRefreshComplete();
                }
            }.execute();
        }else {
            // Reached only when called with an empty box; the refresh and search paths check the
            // text before calling.
            ToastUtil.show("请填写搜索内容");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                DLog.i("search","--->"+et_search.getText().toString());
                // An empty box shows a different prompt from the one in getConstructProjectPage
                // and leaves the list and page untouched.
                if (et_search.getText().toString().length() == 0) {
                    ToastUtil.show("请输入搜索信息");
                } else {
                    // A new search restarts at page 1 and clears the previous results before the
                    // request.
                    current = 1;
                    beans.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    getConstructProjectPage(status);
                }
                break;
        }
    }
}
