/*
 * Shows two tabs over one pull-to-refresh list: tab 0 pages through standard specifications into
 * `lists` for `PolicyAdapter`, and tab 1 pages through strip items into `list` for `StripAdapter`.
 * The shared `type` field decides which tab the refresh listener, the search button and the detail
 * click serve. The shared `current` field is the page number: it is reset to 1 on a tab switch or
 * pull-down, raised on pull-up, and lowered again when a later page fails. Each adapter is created
 * on its tab's first successful response and is attached only if that tab is still selected.
 */
package com.galvalor.tong.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.Standard.SearchStandardActivity;
import com.galvalor.tong.Activity.Standard.StandardDetailActivity;
import com.galvalor.tong.Adapter.PolicyAdapter;
import com.galvalor.tong.Adapter.StripAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetStandardSpecificationPageHttp;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.GetStandardSpecificationPageModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class PolicyFragment extends Base2Fragment {

    private TextView tv_policy;
    private TextView tv_strong;
    private View v_policy;
    private View v_strong;
    private PullToRefreshListView refresh_lv;
    /**
     * Page number sent to both requests as a string; starts at 1 and is shared by the two tabs.
     */
    private int current = 1;
    private PolicyAdapter mAdapter;
    /**
     * Tab 0 rows, appended one page at a time; the adapter wraps this same list, so clearing it
     * and notifying empties the view.
     */
    private ArrayList lists = new ArrayList();//数据集
    /**
     * Tab 1 rows, handled the same way through `stripAdapter`.
     */
    private List<StripListModel.DataBean> list = new ArrayList<>();
    private StripAdapter stripAdapter;
    /**
     * 0 selects the policy tab and 1 the strong tab; it is also passed on to the search and detail
     * activities.
     */
    private int type = 0;//第一个标签为0

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_policy;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initTab(view);
        refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mListView);
        // 设置更新模式
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy changes only the header labels shown on pull-down; the (false,
        // true) proxy below changes only the footer.
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true,
                false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        // Loads page 1 of tab 0 as soon as the view is built.
        getStandardSpecificationPage();
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the active tab to page 1 and clears its rows, notifying the
                // adapter first so old rows disappear before the new page arrives.
                if (type == 0) {
                    current = 1;
                    lists.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    getStandardSpecificationPage();
                } else {
                    current = 1;
                    list.clear();
                    if (stripAdapter != null) {
                        stripAdapter.notifyDataSetChanged();
                    }
                    loaddata2();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request: from page 2 this asks for page 3, and if
                // that fails the handlers lower it back to 2.
                current++;
                if (type == 0) {
                    getStandardSpecificationPage();
                } else {
                    loaddata2();
                }
            }
        });
        view.findViewById(R.id.iv_search).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchStandardActivity.class);
            // Tells the search screen which tab it was opened from.
            intent.putExtra("type",type);
            startActivity(intent);
        });
    }

    private void initTab(View view) {
        tv_policy = (TextView) view.findViewById(R.id.tv_policy);
        // Switching to tab 0 restores its highlight and indicator, starts again at page 1 and
        // reattaches `mAdapter`; until the first tab 0 success creates it, `mAdapter` is null.
        tv_policy.setOnClickListener(v -> {
            tv_policy.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_strong.setTextColor(getResources().getColor(R.color.text_black));
            v_policy.setVisibility(View.VISIBLE);
            v_strong.setVisibility(View.GONE);
            type = 0;
            current = 1;
            lists.clear();
            refresh_lv.setAdapter(mAdapter);
            getStandardSpecificationPage();
        });

        tv_strong = (TextView) view.findViewById(R.id.tv_strong);
        // Same steps for tab 1, using `list` and `stripAdapter`.
        tv_strong.setOnClickListener(v -> {
            tv_policy.setTextColor(getResources().getColor(R.color.text_black));
            tv_strong.setTextColor(getResources().getColor(R.color.colorPrimary));
            v_policy.setVisibility(View.GONE);
            v_strong.setVisibility(View.VISIBLE);
            current = 1;
            type = 1;
            list.clear();
            refresh_lv.setAdapter(stripAdapter);
            loaddata2();
        });

        // The indicator views are looked up after the listeners are set, but they are used only
        // inside those click handlers, so they are assigned before any click.
        v_policy = view.findViewById(R.id.v_policy);
        v_strong = view.findViewById(R.id.v_strong);
    }

    /**
     * Requests page `current` of the strip list for tab 1, using the stored user id and token.
     */
    private void loaddata2() {
        new GetStandardSpecificationPageHttp() {
            @Override
            public void onstiriplist(StripListModel stripListModel) {
                super.onstiriplist(stripListModel);
                // Ends the refresh spinner for every response code, before the result is handled.
                refresh_lv.onRefreshComplete();
                // On code 0 the page is appended; the new adapter is attached only if tab 1 is
                // still selected, so a late reply cannot replace tab 0's adapter.
                if (stripListModel.getCode() == 0) {
                    list.addAll(stripListModel.getData());
                    if (stripAdapter == null) {
                        stripAdapter = new StripAdapter(mContext, list);
                        if (type == 1) {
                            refresh_lv.setAdapter(stripAdapter);
                        }
                    } else {
                        stripAdapter.notifyDataSetChanged();
                    }
                    if (list != null) {
                        int sum = list.size();
                    }
                } else if (stripListModel.getCode() == 401) {
                    ((MainActivity) mActivity).logout();
                }
                // Any non-zero code undoes the page step: a pull-up to page 3 that gets 401 leaves
                // `current` at 2, and page 1 never goes below 1.
                if (stripListModel.getCode() != 0 && current > 1) {
                    current--;
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // A failed request undoes the page step in the same way.
                if (current > 1) {
                    current--;
                }
            }
        }.striplist(ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                current + "", null);
    }

    /**
     * Builds the tab 0 request from the user id, the token, `UrlCollection.isLimit()` and the page
     * number as strings; `execute()` sends it.
     */
    private void getStandardSpecificationPage() {
        new GetStandardSpecificationPageHttp(mContext,
                ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                UrlCollection.isLimit()+"",
                current + "",
                null) {
            @Override
            public void onSucess(GetStandardSpecificationPageModel getStandardSpecificationPageModel) {
                super.onSucess(getStandardSpecificationPageModel);
                //调用这个方法结束刷新
                refresh_lv.onRefreshComplete();
                if (current > 1) {
                    int sum = getStandardSpecificationPageModel.getData().size();
                }

                // Rows are appended in the order received, so page n follows page n-1 in the list.
                for (int i = 0; i < getStandardSpecificationPageModel.getData().size(); i++) {
                    lists.add(getStandardSpecificationPageModel.getData().get(i));
                }

                // The adapter and its click listener are set up only once; the listener reads
                // `type` when the row is clicked, not when it was created.
                if (mAdapter == null) {
                    mAdapter = new PolicyAdapter(mContext, lists);
                    if (type == 0) {
                        refresh_lv.setAdapter(mAdapter);
                    }
                    mAdapter.setOnClickListener(new PolicyAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, Object data) {
                            // Each row's data is cast to `standard`, and its id is passed to the
                            // detail screen as a string.
                            standard standard = (com.galvalor.tong.Model.standard) data;
                            Intent intent = new Intent(mContext, StandardDetailActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("id", String.valueOf(standard.getId()));
                            startActivity(intent);
                        }
                    });
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure the spinner stops and rows already loaded stay; a page advanced by a
                // pull-up is stepped back so it is requested again.
                refresh_lv.onRefreshComplete();
                if (current > 1) {
                    current--;
                }
            }

        }.execute();
    }
}
