/*
 * List screen with title, back, search, filter and sort icons and a pull-to-refresh list. The
 * query state lives in status (filter), flag (sort order) and current (page). Choosing a menu
 * entry maps its label to a code, returns to page 1, clears beans and reloads through getPage.
 * Pull-down does the same reset, while pull-up only moves to the next page. Subclasses supply the
 * menu labels, the adapter, search navigation and getPage, which reads these fields and fills
 * beans.
 */
package com.galvalor.tong.Activity;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends BaseActivity {
    protected TextView tv_title;
    protected PullToRefreshListView refresh_lv;
    /**
     * Filter code set by screenClick: 0 for all (全部), 1 for not written (未撰写), 2 for written
     * (已撰写).
     */
    protected int status = 0;
    /**
     * Sort code set by sortClick, 0 to 3; it starts at 1, which is creation time descending.
     */
    protected int flag = 1;
    /**
     * 1-based page; reset to 1 on pull-down and on every menu choice.
     */
    protected int current = 1;
    protected ArrayList beans = new ArrayList();
    protected BaseAdapter mAdapter;
    protected LinearLayout ll_no;
    protected Context mContext;
    protected TextView tv_no;
    protected ImageView iv_no;

    private MenuPopupWindow screenMenu;
    private MenuPopupWindow sortMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_logs;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        // Views are looked up in init because it runs after setContentView in
        // BaseActivity.onCreate.
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    protected abstract BaseAdapter getAdapter();

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Both menus are built before the icon listeners below, which show them and would find
        // them null otherwise.
        initSort();

        initScreen();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_search).setOnClickListener(v -> {
            goToSearch();
        });
        findViewById(R.id.iv_screen).setOnClickListener(v -> screenMenu.showPopupWindow(findViewById(R.id.iv_screen)));
        findViewById(R.id.iv_sort).setOnClickListener(v -> {
            sortMenu.showPopupWindow(findViewById(R.id.iv_sort));
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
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

        // getPage runs before mAdapter is assigned, so a getPage that touches mAdapter
        // synchronously on this first call sees null.
        getPage();
        mAdapter = getAdapter();
        refresh_lv.setAdapter(mAdapter);
        refresh_lv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down resets to page 1 and empties the rows before reloading.
                        current = 1;
                        beans.clear();
                        mAdapter.notifyDataSetChanged();
                        getPage();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        current++;
                        getPage();
                    }
                });
    }

    /**
     * 跳转到搜索界面
     */
    protected abstract void goToSearch();

    protected abstract void getPage();

    private void initSort() {
        String[] sortList = getSortList();
        List<MenuPopupWindow.Bean> menuList = new ArrayList<>();
        // One menu row per label, in the order getSortList returns them.
        for (int i = 0; i < sortList.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(sortList[i]);
            menuList.add(bean);
        }
        sortMenu = new MenuPopupWindow(BaseTabActivity.this, menuList, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                sortClick(bean.getText());
                sortMenu.dismiss();
            }
        });

    }

    protected abstract String[] getSortList();

    protected void sortClick(String position) {
        // The parameter is the label text, not an index. A label outside these four leaves flag
        // unchanged but still reloads page 1. For example, 施工日志数量降序 (log count descending) sets
        // flag to 3.
        switch (position) {
            case "工程创建时间升序":
                flag = 0;
                break;
            case "工程创建时间降序":
                flag = 1;
                break;
            case "施工日志数量升序":
                flag = 2;
                break;
            case "施工日志数量降序":
                flag = 3;
                break;
        }
        // Every choice goes back to page 1 and clears the old rows so results under the new order
        // are not mixed with earlier pages.
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    protected void screenClick(String position) {
        // Labels other than these three keep the current status, but the page is still reset and
        // reloaded below.
        switch (position) {
            case "全部":
                status = 0;
                break;
            case "未撰写":
                status = 1;
                break;
            case "已撰写":
                status = 2;
                break;
        }
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }
    private void initScreen() {

        String[] screenList = getScreenList();
        List<MenuPopupWindow.Bean> menuList = new ArrayList<>();
        for (int i = 0; i < screenList.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(screenList[i]);
            menuList.add(bean);
        }
        screenMenu = new MenuPopupWindow(BaseTabActivity.this, menuList, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                screenClick(bean.getText());
                screenMenu.dismiss();
            }
        });
    }

    protected abstract String[] getScreenList();
}
