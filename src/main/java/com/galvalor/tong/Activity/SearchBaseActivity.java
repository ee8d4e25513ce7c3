/*
 * Search screen with a query field, a search button and a pull-to-refresh list of T items. init
 * finds the views and sets the field hint from editShow. initAfterSetContentView wires the list,
 * takes the adapter from getAdapter and finally calls initData. The search button and pull-up
 * refuse an empty query unless canEmpty is true. Search and pull-down restart at page 1 with a
 * cleared list, while pull-up moves to the next page. Every path loads through getDates with the
 * current text, and subclasses fill list and toggle the empty view.
 */
package com.galvalor.tong.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public abstract class SearchBaseActivity<T> extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private PullToRefreshListView refresh_lv;
    private LinearLayout ll_no;
    /**
     * Passed to setRefreshing at the end of setup, so a subclass must change it before
     * initAfterSetContentView runs.
     */
    protected boolean canRefresh = true;
    /**
     * When true, an empty query may be searched or paged; otherwise a toast asks for input.
     */
    protected boolean canEmpty;
    protected int current = 1;
    private TextView tv_no;
    private ImageView iv_no;
    protected ArrayList<T> list = new ArrayList<>();
    protected BaseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_jian_du;
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
        // editShow is called during init, so anything it reads must be ready before onCreate
        // reaches init.
        et_search.setHint(editShow());
    }

    protected abstract void initData();

    protected abstract String editShow();

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        iv_back.setOnClickListener(this);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下来时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv
                .getLoadingLayoutProxy(false, true);

        endLabels.setPullLabel("正在上拉刷新...");// 刚下来时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down skips the empty-query check and reloads page 1 with whatever text is
                // in the field, even an empty one.
                current = 1;
                list.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getDates(et_search.getText().toString());
                // The indicator stops as soon as getDates returns, whatever work getDates goes on
                // to do later.
                refresh_lv.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // An empty query with canEmpty false stops the pull before current is incremented,
                // so the page number stays unchanged.
                if (TextUtils.isEmpty(et_search.getText().toString())&&!canEmpty) {
                    ToastUtil.show("请输入搜索内容");
                    refresh_lv.onRefreshComplete();
                    return;
                }
                current++;
                getDates(et_search.getText().toString());
                refresh_lv.onRefreshComplete();
            }
        });
        refresh_lv.setRefreshing(canRefresh);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is forwarded unchanged to the subclass's onItemClick.
                SearchBaseActivity.this.onItemClick(position);
            }
        });
        mAdapter = getAdapter();
        refresh_lv.setAdapter(mAdapter);
        // initData runs last, after the listeners and adapter are in place.
        initData();
    }

    public abstract void onItemClick(int position);

    protected abstract BaseAdapter getAdapter();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Same empty-query rule as pull-up; a rejected search leaves the list and page
                // untouched.
                if (TextUtils.isEmpty(et_search.getText().toString())&&!canEmpty) {
                    ToastUtil.show("请输入搜索内容");
                    return;
                }
                // The old results are cleared and current goes back to 1 before getDates, so a new
                // search never appends to earlier pages.
                list.clear();
                mAdapter.notifyDataSetChanged();
                current = 1;
                getDates(et_search.getText().toString());
                break;
        }
    }

    protected void showEmpty() {
        ll_no.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        ll_no.setVisibility(View.GONE);
    }
    public abstract void getDates(String search);
}
