/*
 * Base for paged pull-to-refresh lists. onCreateView inflates the list layout, resets the page
 * counter and item list, wires both pull gestures to getData and loads the first page. Pulling
 * down restarts at page 1 with an emptied list, and pulling up advances current by one. The
 * subclass getData reads current to choose the page. Subclasses supply getAdapter, canRefresh and
 * getData, and showEmpty and hideEmpty toggle the empty-state view found in the layout.
 */
package com.galvalor.tong.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.MyApplication;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.ArrayList;

public abstract class BaseListFragment<T> extends Fragment {
    protected BaseActivity mActivity;
    public Context mContext;
    protected String userId, token;
    protected BaseAdapter mAdapter;
    protected LinearLayout ll_no;
    protected PullToRefreshListView refresh_lv;
    protected ArrayList<T> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            mContext = MyApplication.getContext();
        } else {
            mContext = getActivity();
            mActivity = (BaseActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vg = View.inflate(mContext, getLayoutId(), null);
        initOtherView(vg);
        // Credentials are read again each time the view is created, whereas onCreate only resolves
        // the context.
        userId = ConfigUtils.getString(mContext, "userId");
        token = ConfigUtils.getString(mContext, "token");
        list = new ArrayList();
        // Resetting here means a recreated view starts again from page 1 with an empty list.
        current = 1;
        refresh_lv = (PullToRefreshListView) vg.findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        // 设置下拉刷新文本
        startLabels.setPullLabel("正在下拉刷新...");
        // 设置正在刷新时文本
        startLabels.setRefreshingLabel("正在玩命加载中...");
        // 释放刷新文本
        startLabels.setReleaseLabel("放开以刷新");
        // 设置上拉加载文本
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        // 设置正在加载时文本
        endLabels.setRefreshingLabel("正在玩命加载中...");
        // 释放加载文本
        endLabels.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;
                // The list is emptied and the adapter notified before the request, so old rows
                // disappear at once and page 1 is loaded into an empty list.
                list.clear();
                mAdapter.notifyDataSetChanged();


                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 have loaded, current becomes 3 and getData
                // fetches the third page.
                current++;

                getData();
            }
        });
        ll_no = (LinearLayout) vg.findViewById(R.id.ll_no);
        // The adapter is obtained after the listener is set but before the first getData, so
        // getData can rely on mAdapter being present.
        mAdapter = getAdapter();
        refresh_lv.setAdapter(mAdapter);
        // When canRefresh returns false, both pull directions are disabled and only the initial
        // load below runs.
        if (!canRefresh()) {
            refresh_lv.setPullToRefreshEnabled(false);
        }
        getData();

        return vg;
    }

    protected void initOtherView(View vg) {

    }

    protected int current = 1;

    public abstract void getData();

    public abstract BaseAdapter getAdapter();

    public abstract boolean canRefresh();

    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    protected void showEmpty() {
        ll_no.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        ll_no.setVisibility(View.GONE);
    }
}
