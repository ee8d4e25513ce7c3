/*
 * Shows a paged, pull-to-refresh list of hot discussion items from
 * UrlCollection.expertDebatPage(), 10 per page, filtered by a three-way status. initView builds
 * the list, registers the pull callbacks, binds a HotListFragment.HostAdapter to hotList and runs
 * the first load. Pull-down, pull-up and the sort popup only change current, status and hotList,
 * then call onloaddata, which appends each response to hotList and notifies the adapter. The
 * search button passes the current status to SearchHotListActivity, and reund() logs out through
 * MainActivity.
 */
package com.galvalor.tong.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.discussion.HotListFragment;
import com.galvalor.tong.Activity.discussion.SearchHotListActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.HotListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.MenuPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名      HotFragment.java
 * 功能简介   热门资讯的fragment
 */
public class HotFragment extends Base2Fragment implements RefundListener {
    protected PullToRefreshListView refresh_lv;
    private HotListFragment.HostAdapter adapter;
    private MenuPopupWindow sortMenu;
    /**
     * Filter sent as the "type" request field: "0", "1" or "2" for the three sort menu entries in
     * order, and also passed to the search screen.
     */
    private String status="0";
    /**
     * Page number starting at 1, sent with each request: pull-down resets it, pull-up advances it,
     * and a failed load steps it back.
     */
    private int current = 1;
    private List hotList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A fresh list is made before the adapter is built below, so the adapter and this fragment
        // share one instance and clear() or addAll() here is what the list shows once notified.
        hotList = new ArrayList<>();
        refresh_lv =  view.findViewById(R.id.mListView);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page, handled
        // by the OnRefreshListener2 callbacks below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;
                // The list is emptied and the adapter told at once, so page 1 is not appended
                // after old rows and the view never reads rows that are gone.
                hotList.clear();
                adapter.notifyDataSetChanged();
                onloaddata();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                onloaddata();
            }
        });
        adapter=new HotListFragment.HostAdapter(mActivity,hotList);
        refresh_lv.setAdapter(adapter);
        // The first load runs only after the adapter is set, because onSuccess calls
        // adapter.notifyDataSetChanged().
        onloaddata();
        view.findViewById(R.id.iv_search).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchHotListActivity.class);
            intent.putExtra("status",status);
            startActivity(intent);
        });
        view.findViewById(R.id.iv_screen).setOnClickListener(v -> {
            initSort();
            sortMenu.showPopupWindow(view.findViewById(R.id.iv_screen));
        });
        // The menu is built up front, and the filter button rebuilds it on every tap before
        // showing it.
        initSort();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onloaddata() {
        Map map = new HashMap<>();
        map.put("type",status);
        map.put("limit","10");
        map.put("current",""+current);
        // Registers this fragment as the RefundListener on a new HttpUtils instance; its reund()
        // ends in MainActivity.logout().
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.expertDebatPage(), map, HotListModel.class,
                new HttpUtils.ResultCallback<HotListModel>() {
                    @Override
                    public void onSuccess(final HotListModel response) {
                        // Results are appended, never replacing the list; null or empty data adds
                        // nothing but the spinner below still stops.
                        if (response.getData() != null && response.getData().size()>0){
                            hotList.addAll(response.getData());
                        }
                        refresh_lv.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFail() {
                        // Example: a pull-up from page 2 asks for page 3; if it fails, current
                        // returns to 2, so the next pull-up asks for page 3 again, and page 1
                        // never drops below 1.
                        if (current > 1) {
                            current--;
                        }
                        refresh_lv.onRefreshComplete();

                    }
                });
    }
    /**
     * 初始化弹出界面
     */
    private void initSort() {
        String[] sorts = {"全部", "待我回答", "我的回答"};
        List<MenuPopupWindow.Bean> beans = new ArrayList<>();
        for (int i = 0; i < sorts.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(sorts[i]);
            beans.add(bean);
        }

        sortMenu = new MenuPopupWindow(mActivity, beans, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean item) {
                switch (item.getText()) {
                    case "全部":
                        status="0";
                        break;
                    case "待我回答":
                        status="1";
                        break;
                    case "我的回答":
                        status="2";
                        break;
                }
                sortMenu.dismiss();
                // A new filter restarts paging at page 1 with an empty list, so results of two
                // filters never mix.
                current = 1;
                hotList.clear();
                adapter.notifyDataSetInvalidated();
                onloaddata();
            }
        });
    }
    @Override
    public void reund() {
        ((MainActivity)getActivity()).logout();
    }
}
