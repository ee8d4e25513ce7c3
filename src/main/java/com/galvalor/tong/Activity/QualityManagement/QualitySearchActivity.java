/*
 * Searches quality-management projects by the text in the search box and shows the results as a
 * paged pull-to-refresh list. A tap on the search label or a pull-down starts again from page 1
 * with an emptied list, and a pull-up asks for the next page. Each request appends its page to the
 * shared beans list that backs the adapter. A request sequence counter drops replies from requests
 * that a later one has replaced. Tapping a row opens QualityRecordLists1Activity for that project.
 */
package com.galvalor.tong.Activity.QualityManagement;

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
import com.galvalor.tong.Adapter.QualityRecordListAdapter;
import com.galvalor.tong.Http.GetQualityManagementProjectPageHttp;
import com.galvalor.tong.Model.GetQualityManagementProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.SearchView;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class QualitySearchActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_back;
    private PullToRefreshListView refresh_lv;
    private SearchView et_search;
    private QualityRecordListAdapter mAdapter;
    private TextView tv_search;
    /**
     * 1-based page number sent with each request; reset to 1 for a new search, raised by pull-up
     * and stepped back when a request fails.
     */
    private int current = 1;
    /**
     * Raised for every request; each callback compares the number it captured with this one, so
     * only the latest request may touch the list or the views.
     */
    private int requestSeq;
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Holds every row loaded since the last reset, and the adapter holds this same list, so the
     * code clears or appends to it in place and then calls notifyDataSetChanged instead of
     * replacing it.
     */
    private ArrayList<GetQualityManagementProjectPageModel.Bean> beans = new ArrayList<>();
    private ImageView iv_no;
    private TextView tv_no;
    private LinearLayout ll_no;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mContext = this;
        et_search = (SearchView) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);

        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
        tv_no = (TextView) findViewById(R.id.tv_no);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);

        // BOTH enables the pull-down gesture (restart the search) and the pull-up gesture (next
        // page), and both are handled by the listener below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        iv_back.setOnClickListener(this);
        //设置下拉刷新时 下拉状态下的实现
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        //设置上拉加载时 上拉状态下的实现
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
                        // A pull-down restarts at page 1 and empties the list at once, before any
                        // reply arrives.
                        current = 1;
                        beans.clear();
                        ids.clear();
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        DLog.i("etsearch", "--->" + et_search.getText().toString().length());
                        // With an empty search box nothing is requested, but onRefreshComplete is
                        // still called, because no reply would ever close the refresh indicator.
                        if (et_search.getText().toString().length() > 0) {

                            getQualityManagementProjectPage();
                        } else {
                            refresh_lv.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up asks for the page after the last one loaded; for example, after
                        // pages 1 and 2 have loaded, current becomes 3.
                        current = current + 1;
                        if (et_search.getText().toString().length() > 0) {
                            getQualityManagementProjectPage();
                        } else {
                            refresh_lv.onRefreshComplete();
                        }
                    }
                });
    }

    private void getQualityManagementProjectPage() {
        // The number is captured here so the callbacks can tell a stale reply: search A takes seq
        // 1 and search B takes seq 2, so when A's reply comes in later, 1 != 2 and it is dropped,
        // leaving beans with only B's rows.
        final int seq = ++requestSeq;
        new GetQualityManagementProjectPageHttp(mContext,
                ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), "20", "" + current, et_search.getText().toString(), "1", "") {

            @Override
            public void onSucess(GetQualityManagementProjectPageModel model) {
                super.onSucess(model);
                if (seq != requestSeq) return;
                refresh_lv.onRefreshComplete();
                if (model.getData().size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无项目");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                for (int i = 0; i < model.getData().size(); i++) {
                    beans.add(model.getData().get(i));
                }


                // The adapter is created on the first reply that is not dropped and is bound to
                // beans; later replies only notify it, since it already shares the list.
                if (mAdapter == null) {
                    mAdapter = new QualityRecordListAdapter(mContext, beans);
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }


                // The listener is replaced on each reply and reads beans at tap time, so a tap
                // always resolves against the current list.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // the pull-to-refresh header occupies position 0
                        Intent intent = new Intent(mContext, QualityRecordLists1Activity.class);
                        intent.putExtra("projectId", "" + beans.get(position - 1).getId());

                        // The project id is put on the intent and also stored through ConfigUtils
                        // under the same key before the next screen starts.
                        ConfigUtils.setString(mContext, "projectId", "" + beans.get(position - 1).getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                if (seq != requestSeq) return;
                // Stepping the page back makes the next pull-up ask for the failed page again: a
                // failure on page 3 leaves current at 2, so the next pull-up requests 3. The guard
                // keeps current from going below 1.
                if (current > 1) current = current - 1;
                refresh_lv.onRefreshComplete();
                // A failure shows the network-disconnected panel over the list.
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }

        }.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:

                DLog.i("search", "--->" + et_search.getText().toString());

                // An empty search box gets a prompt toast instead of a request; otherwise the same
                // reset as a pull-down runs before the search.
                if (et_search.getText().toString().length() == 0) {
                    ToastUtil.show("请输入搜索信息");
                } else {
                    current = 1;
                    beans.clear();
                    ids.clear();
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();

                    getQualityManagementProjectPage();
                }

                break;
        }
    }
}
