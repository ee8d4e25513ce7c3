/*
 * Shows a paged, pull-to-refresh list of construction projects and opens the log list of the
 * project the user taps. Popup menus filter by log status and sort by creation time or log count.
 * Every reload path resets the page counter to 1, empties the shared beans list and calls
 * getConstructProjectPage. That method turns the status and flag fields into request parameters
 * and appends each returned page to beans, the list the adapter draws from. Pull-up instead
 * advances the page and appends, and the search icon hands the current filter to SearchActivity.
 */
package com.galvalor.tong.Activity.ConstructionLog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ConstructionLogsAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Http.GetConstructProjectPageHttp;
import com.galvalor.tong.Model.GetConstructProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.MenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ConstructionLogsActivity extends BaseActivity {

    /**
     * One-based page number sent with each request; it is reset to 1 on every reload, incremented
     * on pull-up, and stepped back by onFail so a failed page is asked for again.
     */
    private int current = 1;
    private PullToRefreshListView refresh_lv;
    private ConstructionLogsAdapter mAdapter;
    /**
     * Rows shown by the list; the adapter is built on this same list object, so it is cleared and
     * appended in place and never reassigned.
     */
    private ArrayList<GetConstructProjectPageModel.Bean> beans = new ArrayList<>();
    private MenuPopupWindow sortMenu;
    private MenuPopupWindow screenMenu;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    private Context mContext;
    //筛选状态，0全部，1未撰写，2已撰写
    private int status = 0;
    //排序标识，0创建时间升序，1创建时间降序，2日志数量升序，3日志数量降序
    private int flag = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_logs;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        initSort();
        initScreen();
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Opens the search screen with type 1 and the current filter status, sent as a string such
        // as "2" for written logs.
        findViewById(R.id.iv_search).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("status", status + "");
            startActivity(intent);
        });
        findViewById(R.id.iv_screen).setOnClickListener(v -> {
            screenMenu.showPopupWindow(findViewById(R.id.iv_screen));
        });
        findViewById(R.id.iv_sort).setOnClickListener(v -> {
            sortMenu.showPopupWindow(findViewById(R.id.iv_sort));
        });
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), both handled by the
        // listener set below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabel = refresh_lv.getLoadingLayoutProxy(true, false);// 顶部下拉刷新提示
        startLabel.setPullLabel("正在下拉刷新...");
        startLabel.setRefreshingLabel("正在玩命加载中...");
        startLabel.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabel = refresh_lv.getLoadingLayoutProxy(false, true);// 底部上拉加载提示
        endLabel.setPullLabel("正在上拉刷新...");
        endLabel.setRefreshingLabel("正在玩命加载中...");
        endLabel.setReleaseLabel("放开以刷新");
        // First load uses the field defaults: status 0 (all) and flag 1 (creation time
        // descending).
        getConstructProjectPage();
        // The adapter wraps beans itself, so later appends to beans show up once
        // notifyDataSetChanged is called.
        mAdapter = new ConstructionLogsAdapter(mContext, beans);
        refresh_lv.setAdapter(mAdapter);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes page 1 replace the old rows instead of being
                // appended after them.
                current = 1;
                beans.clear();
                mAdapter.notifyDataSetChanged();
                getConstructProjectPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page's rows are appended by onSucess; if the request fails, onFail
                // steps current back.
                current++;
                getConstructProjectPage();
            }

        });
    }

    private void initSort() {
        // Descending entries come first here, but the handler matches on label text, not position,
        // so these strings must equal the switch cases below.
        String[] data = {"创建时间降序", "创建时间升序", "日志数量降序", "日志数量升序"};
        List<MenuPopupWindow.Bean> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(data[i]);
            list.add(bean);
        }
        sortMenu = new MenuPopupWindow(ConstructionLogsActivity.this, list, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                switch (bean.getText()) {
                    case "创建时间升序":
                        flag = 0;
                        break;
                    case "创建时间降序":
                        flag = 1;
                        break;
                    case "日志数量升序":
                        flag = 2;
                        break;
                    case "日志数量降序":
                        flag = 3;
                        break;
                }
                // Any sort choice restarts at page 1 with an empty list, so rows in the old order
                // are not mixed with the new.
                current = 1;
                beans.clear();
                mAdapter.notifyDataSetChanged();
                getConstructProjectPage();
                sortMenu.dismiss();
            }
        });
    }

    private void initScreen() {
        String[] data;
        // The 未撰写 (not written) entry is offered only when Permission allows it; otherwise the
        // menu has two entries.
        if (Permission.Tong_Construction_Log_Not_Fill(mContext)) {
            data = new String[]{"全部", "已撰写", "未撰写"};
        } else {
            data = new String[]{"全部", "已撰写"};
        }
        List<MenuPopupWindow.Bean> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(data[i]);
            list.add(bean);
        }
        screenMenu = new MenuPopupWindow(ConstructionLogsActivity.this, list, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                switch (bean.getText()) {
                    case "全部":
                        status = 0;
                        break;
                    case "已撰写":
                        // 已撰写 maps to 2 and 未撰写 to 1, the numbering given in the status field's
                        // comment.
                        status = 2;
                        break;
                    case "未撰写":
                        status = 1;
                        break;
                }
                current = 1;
                beans.clear();
                mAdapter.notifyDataSetChanged();
                getConstructProjectPage();
                screenMenu.dismiss();
            }
        });
    }

    private void getConstructProjectPage() {
        String sta = String.valueOf(status);
        // Each request fills only one of the two sort parameters and leaves the other empty: flag
        // 0 or 1 sets flag_1 to "1" or "2" for creation time ascending or descending, and flag 2
        // or 3 sets flag_2 the same way for log count. Example: the default flag 1 sends flag_1
        // "2" and flag_2 "".
        String flag_1 = "";
        String flag_2="";
        switch (flag){
            case 0:
                flag_1="1";
                break;
            case 1:
                flag_1="2";
                break;
            case 2:
                flag_2="1";
                break;
            case 3:
                flag_2="2";
                break;
        }
        // Arguments are the user id and token from ConfigUtils, page size 20, the page number, no
        // keyword (null), then the status and the two sort parameters.
        new GetConstructProjectPageHttp(mContext,
                ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                "20",
                current + "",
                null, sta, flag_1, flag_2) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetConstructProjectPageModel json) {
                super.onSucess(json);
                refresh_lv.onRefreshComplete();
                // Appends rather than replaces, so callers wanting a fresh list clear beans first;
                // the empty panel shows only when the accumulated list is empty, so an empty later
                // page leaves earlier rows visible.
                beans.addAll(json.getData());
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                // Tapping a project opens its log list with the project id and "1"; this listener
                // is set again on each successful load.
                mAdapter.setOnClickListener(new ConstructionLogsAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, GetConstructProjectPageModel.Bean bean) {
                        ConstructionLogListActivity.startActivity(mContext,String.valueOf(bean.getId()),"1");
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // Undoes the pull-up increment so the next pull-up asks for the same page; the
                // counter is never taken below 1.
                if (current > 1) {
                    current--;
                }
                // The panel is shown on any failure, with the text 暂无数据 instead of the success
                // path's 暂无工程.
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                tv_no.setText("暂无数据");
            }
        }.execute();
    }

}
