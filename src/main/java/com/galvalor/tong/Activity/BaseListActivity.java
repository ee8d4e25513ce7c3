/*
 * Paged pull-to-refresh list screen. initAfterSetContentView builds a title bar whose back button
 * finishes the screen, creates the shared list, enables pulling from both ends, attaches the
 * adapter returned by getAdapter and starts the first refresh. Pulling down calls refresh, which
 * goes back to page 1 and empties the list. Pulling up calls getMore, which moves to the next
 * page. Both end in getData, which a subclass implements to load page current into list and to
 * toggle the empty view with showEmpty or hideEmpty.
 */
package com.galvalor.tong.Activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class BaseListActivity extends BaseActivity {
    protected PullToRefreshListView refresh_lv;
    /**
     * 1-based page number: refresh sets it to 1, and each getMore adds one before getData reads
     * it.
     */
    protected int current;
    /**
     * Raw list shared with the subclass adapter; it is created before getAdapter is called, so the
     * adapter can bind to this instance.
     */
    protected ArrayList list;
    protected LinearLayout ll_no;
    protected String title;
    protected TitleBuilder titleBuilder;
    private BaseAdapter listAdapter;

    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder = new TitleBuilder(this);

        // title is read here, so a subclass must set it in init or earlier.
        titleBuilder.setTitleText(title)
                .setlIV(R.mipmap.back)
                .setlTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        list= new ArrayList();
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
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMore();
            }
        });
        // The adapter is kept so refresh can notify it after clearing the list.
        refresh_lv.setAdapter(listAdapter = getAdapter());
        // With canRefresh false the user cannot pull, but the initial refresh below still loads
        // page 1.
        refresh_lv.setPullToRefreshEnabled(canRefresh());
        refresh();
    }
    protected void refresh(){
        current=1;
        // The list is cleared and the adapter notified before getData, so old rows vanish right
        // away; the null check covers getAdapter returning null.
        list.clear();
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
        getData();
    }
    protected void getMore(){
        // No upper bound is kept here; getData decides what a page past the end yields.
        current++;
        getData();
    }

    /**
     * 设置数据
     */
    public abstract void getData();

    /**
     * 设置适配器
     *
     * @return
     */
    public abstract BaseAdapter getAdapter();

    /**
     * 设置刷新模式
     *
     * @return
     */
    public abstract boolean canRefresh();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
    }

    protected void showEmpty() {
        ll_no.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        ll_no.setVisibility(View.GONE);
    }
}
