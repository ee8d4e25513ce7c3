/*
 * Shows a paged, pull-to-refresh list of work items fetched through WorkHttp, with a sort popup
 * and a category filter popup above it. Every reload path (pull-down, a menu choice or a posted
 * Event) empties workList, sets current back to 1 and calls onloaddata, while pull-up only
 * advances current before loading. onloaddata sends the page number, the sort flag and the filter
 * flag2, then appends each accepted reply to workList for WorkAdapter to show. resetSeq counts
 * page-1 loads so that replies belonging to a superseded load are dropped.
 */
package com.galvalor.tong.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.Search.SearchWorkActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.WorkAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.WorkHttp;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.MenuPopupWindow;
import com.galvalor.tong.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkFragment extends Base2Fragment implements RefundListener {

    protected PullToRefreshListView refresh_lv;
    private WorkAdapter adapter;
    private String status = "1";
    /**
     * Page number of the latest request, starting at 1; pull-up increments it before loading, and
     * onFail moves it back when a later page fails.
     */
    private int current = 1;
    /**
     * Generation counter raised on every page-1 load; each request captures it, and a reply is
     * applied only while it still matches.
     */
    private int resetSeq;
    /**
     * Rows of all loaded pages in order; it is cleared and appended to in place, with
     * notifyDataSetChanged after each change.
     */
    private List workList = new ArrayList();
    private MenuPopupWindow sortMenu;
    private MenuPopupWindow screenMenu;
    /**
     * Sort order sent with each request: "2" for the default 提交时间降序 (submission time descending),
     * "1" for 提交时间升序 (ascending).
     */
    private String flag = "2";
    /**
     * Category filter sent with each request, from "0" for 全部 (all) up to "6"; starts unfiltered.
     */
    private String flag2 = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        workList = new ArrayList();
        refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mListView);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page, as handled by the listener below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout startLabes = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabes.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabes.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabes.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 with an emptied list makes onloaddata open a new
                // generation, so the reply replaces the rows instead of extending them.
                current = 1;
                workList.clear();
                adapter.notifyDataSetChanged();
                onloaddata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If this page fails, onFail steps current back, so the next pull-up asks for the
                // same page again: page 3 fails, current returns to 2, the next pull-up requests
                // 3.
                current++;
                onloaddata();
            }
        });
        onloaddata();

        adapter = new WorkAdapter(mActivity, workList);
        refresh_lv.setAdapter(adapter);

        view.findViewById(R.id.iv_search).setOnClickListener(v -> startActivity(SearchWorkActivity.class));
        view.findViewById(R.id.iv_screen).setOnClickListener(v -> {
            // The menu is rebuilt on every tap, so each popup shown is a new MenuPopupWindow.
            initScreen();
            screenMenu.showPopupWindow(view.findViewById(R.id.iv_screen));
        });
        view.findViewById(R.id.iv_sort).setOnClickListener(v -> {
            initSort();
            sortMenu.showPopupWindow(view.findViewById(R.id.iv_sort));
        });
        initSort();
        initScreen();
    }

    /**
     * 初始化排序菜单
     */
    private void initSort() {
        String sort[] = {"提交时间降序", "提交时间升序"};
        List<MenuPopupWindow.Bean> mBeans = new ArrayList<>();
        for (int i = 0; i < sort.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(sort[i]);
            mBeans.add(bean);
        }
        // The chosen label sets flag, then the list resets to page 1 and reloads in the new order;
        // a label matching no case leaves flag unchanged.
        sortMenu = new MenuPopupWindow(mActivity, mBeans, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                switch (bean.getText()) {
                    case "提交时间升序":
                        flag = "1";
                        break;
                    case "提交时间降序":
                        flag = "2";
                        break;
                }
                workList.clear();
                current = 1;
                adapter.notifyDataSetChanged();
                sortMenu.dismiss();
                onloaddata();
            }
        });
    }

    private void initScreen() {
        String sort[] = {"全部", "问题申诉", "整改通知", "整改反馈", "整改报告", "检查记录", "案例"};
        List<MenuPopupWindow.Bean> mBeans = new ArrayList<>();
        for (int i = 0; i < sort.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(sort[i]);
            mBeans.add(bean);
        }
        screenMenu = new MenuPopupWindow(mActivity, mBeans, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                // The cases follow the array order, so the item at index i sets flag2 to i, e.g.
                // 整改报告 at index 4 sends "4".
                switch (bean.getText()) {
                    case "全部":
                        flag2 = "0";
                        break;
                    case "问题申诉":
                        flag2 = "1";
                        break;
                    case "整改通知":
                        flag2 = "2";
                        break;
                    case "整改反馈":
                        flag2 = "3";
                        break;
                    case "整改报告":
                        flag2 = "4";
                        break;
                    case "检查记录":
                        flag2 = "5";
                        break;
                    case "案例":
                        flag2 = "6";
                        break;
                }
                // As with sorting, a new filter empties the rows and reloads from page 1 so old
                // and new categories never mix.
                workList.clear();
                current = 1;
                adapter.notifyDataSetChanged();
                screenMenu.dismiss();
                onloaddata();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a posted Event reaches onEventBus for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty marker type: posting an instance on the default EventBus makes this fragment reload
     * from page 1.
     */
    public static class Event {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        workList.clear();
        current = 1;
        adapter.notifyDataSetChanged();
        onloaddata();
    }

    public void onloaddata() {
        // String form of UrlCollection.isLimit(), passed to WorkHttp as its limit argument.
        String limt = "" + UrlCollection.isLimit();
        // Only a page-1 load starts a new generation; later pages keep the current one so their
        // replies are still accepted.
        if (current == 1) {
            resetSeq++;
        }
        // Copies taken now because current and resetSeq can change before the reply arrives.
        final int seq = resetSeq;
        final int page = current;
        new WorkHttp(ConfigUtils.getString(mContext, "token"), ConfigUtils.getString(mContext, "userId"), current + "", limt, flag, flag2) {
            @Override
            public void onwork(WorkModel workModel) {
                super.onwork(workModel);
                if (workModel.getCode() == 0) {
                    // A reply from an older generation is dropped: a pull-down sends seq 4, a sort
                    // change then sends seq 5, and the late seq-4 rows are never appended to the
                    // re-sorted list.
                    if (seq != resetSeq) {
                        return;
                    }
                    workList.addAll(workModel.getData());
                    adapter.notifyDataSetChanged();
                    // Posts the server's total under code 20 through EventBusManager, once per
                    // accepted reply.
                    EventBusManager.post(20, workModel.getTotal());
                    // The ll_no view is shown only when no rows at all have been loaded across
                    // pages.
                    if (workList.size() == 0) {
                        mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                    } else {
                        mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
                    }
                } else if(workModel.getCode() == 401){
                    ((MainActivity)mActivity).logout();
                 }else {
                    // Any other non-zero code goes through onFail, which also rolls back current
                    // for a later page.
                    onFail(workModel.getMessage());
                }
                // Ends the pull spinner in every branch of a reply that is still current.
                refresh_lv.onRefreshComplete();
            }

            @Override
            public void onFail(String fail) {
                super.onFail(fail);
                // Rolls back only for the same generation, only for page 2 or later, and only if
                // current has not moved since, so a failed page 1 or a superseded request leaves
                // current alone.
                if (seq == resetSeq && page > 1 && current == page) {
                    current--;
                }
                refresh_lv.onRefreshComplete();
            }
        }.execute();
    }

    /**
     * RefundListener callback; it logs the user out through the hosting MainActivity, as a 401
     * reply does.
     */
    @Override
    public void reund() {
        ((MainActivity)getActivity()).logout();
    }
}
