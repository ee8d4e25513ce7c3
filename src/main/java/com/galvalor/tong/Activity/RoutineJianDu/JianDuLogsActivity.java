/*
 * Shows the user's supervision tasks in a pull-to-refresh list, 20 per page. current and beans are
 * shared by all paths: a pull down resets current to 1 and empties beans, and a pull up moves
 * current forward. Each successful answer appends its page to beans and refreshes one adapter over
 * it. An empty beans shows a no-projects placeholder, while a failed request steps current back
 * and shows a network-down placeholder.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.JianDuLogsAdapter;
import com.galvalor.tong.Http.GetSupervisionTaskPageHttp;
import com.galvalor.tong.Model.GetSupervisionProjectAuditPageModel;
import com.galvalor.tong.Model.GetSupervisionTaskPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.ArrayList;

public class JianDuLogsActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView refresh_lv;

    private TextView tv_title;
    private Context mContext;
    private ImageView iv_back, iv_search, iv_add, iv_no;
    private LinearLayout ll_no;
    private JianDuLogsAdapter mAdapter, mAdapter1;
    /**
     * Page number sent with each request; it never drops below 1, because a failure steps it back
     * only while it is above 1.
     */
    private int current = 1;
    private TextView tv_no;
    /**
     * Rows of every page loaded since the last pull down, in arrival order. The adapter reads this
     * list directly, so it is changed in place and never replaced.
     */
    private ArrayList<GetSupervisionTaskPageModel.Bean> beans = new ArrayList<>();
    private ArrayList<GetSupervisionProjectAuditPageModel.Bean> bean1 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jian_du_logs;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("例行监督");
        iv_add.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);

        // BOTH turns on pull down, which reloads from page 1, and pull up, which fetches the next
        // page; the two label proxies below set the top and bottom texts separately.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        current = 1;
                        // Clearing and notifying before the request keeps old rows off the screen
                        // and out of the fresh first page.
                        beans.clear();
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        getSupervisionTaskPage();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Example: after pages 1 and 2, a pull up asks for page 3; if that fails,
                        // onFail steps current back to 2, so the next pull up asks for 3 again.
                        current++;
                        getSupervisionTaskPage();
                    }
                });
        getSupervisionTaskPage();
    }

    private void getSupervisionTaskPage() {
        // Sends the user id and token saved in ConfigUtils, page size "20", the page number as
        // text, and null as the last argument.
        new GetSupervisionTaskPageHttp(mContext, ConfigUtils.getString(
                mContext, "userId"),ConfigUtils.getString(mContext,"token"),"20", current + "",null){
            @Override
            public void onSucess(GetSupervisionTaskPageModel mModel) {
                super.onSucess(mModel);
                // Ends the spinner of whichever pull started this request, and shows the list
                // again in case an earlier failure hid it.
                refresh_lv.onRefreshComplete();
                refresh_lv.setVisibility(View.VISIBLE);
                for (int i = 0; i < mModel.getData().size(); i++) {
                    beans.add(mModel.getData().get(i));
                }
                // Tests the whole accumulated list, so an empty later page leaves earlier rows
                // shown without the placeholder.
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                // One adapter over the beans list is set on the first load and refreshed after
                // later pages.
                if (mAdapter == null) {
                    mAdapter = new JianDuLogsAdapter(mContext, beans, null, "1");
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Set again on each success; the listener reads beans when tapped, so it sees
                // every loaded page.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(mContext, TaskSupervisionRecordActivity.class);
                        // The click position is one past the index in beans, so i-1 picks the
                        // tapped task; tapping the first task gives i = 1 and beans.get(0).
                        intent.putExtra("taskId", beans.get(i-1).getId() + "");
                        intent.putExtra("projectId", beans.get(i-1).getProjectId() + "");
                        intent.putExtra("isModify","1");
                        ConfigUtils.setString(mContext,"taskId",beans.get(i-1).getId() + "");
                        ConfigUtils.setString(mContext,"projectId",beans.get(i-1).getProjectId() + "");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                // The list is hidden even if rows were already loaded, and the placeholder takes
                // its place.
                refresh_lv.setVisibility(View.GONE);
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }


    @Override
    public void onClick(View view) {
        // Back closes the screen and search opens SearchJianDuActivity; any other view id does
        // nothing here.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(SearchJianDuActivity.class);
                break;
        }
    }
}
