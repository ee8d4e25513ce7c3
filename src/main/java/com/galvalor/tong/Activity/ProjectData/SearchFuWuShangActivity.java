/*
 * Runs a keyword search over construction projects, with paging driven by a pull-to-refresh list.
 * The search button and the pull-down gesture reset paging to the first page and clear the
 * results. The pull-up gesture advances one page. Every request goes through
 * getConstructProjectPage, which only fires when the search box has text, and each successful page
 * is appended to two parallel lists: one of ids and one of result beans. The adapter is created on
 * the first successful page. Tapping a row opens the construction log list for that row's id, and
 * a failed page request rolls the page counter back.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.ConstructionLog.ConstructionLogListActivity;
import com.galvalor.tong.Adapter.ConstructionLogsAdapter;
import com.galvalor.tong.Http.GetConstructProjectPageHttp;
import com.galvalor.tong.Model.GetConstructProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class SearchFuWuShangActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private EditText et_search;
    private TextView tv_search;
    private PullToRefreshListView refresh_lv;
    /**
     * The page counter sent with each request. It is reset to 1 for a new search and incremented
     * for each pull-up.
     */
    private int current = 1;
    private ConstructionLogsAdapter mAdapter;
    private String status;

    private ImageView iv_back;

    /**
     * Kept in the same order as beans, one id per bean, so a list position can be mapped straight
     * to its id.
     */
    private ArrayList<String> ids = new ArrayList<String>();
    private LinearLayout ll_no;
    private ArrayList<GetConstructProjectPageModel.Bean> beans = new ArrayList<GetConstructProjectPageModel.Bean>();

    private TextView tv_no;
    private ImageView iv_no;


    protected void init() {
        super.init();
        iv_back = findViewById(R.id.iv_back);
        mContext = this;
        // May be null if the launcher sets no "status" extra. It is passed unchanged into every
        // search request.
        status = getIntent().getStringExtra("status");
        DLog.i("status", "--->" + status);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = findViewById(R.id.tv_no);
        iv_no = findViewById(R.id.iv_no);
    }

    /**
     * This uses tv_search and iv_back, which are looked up in init, so init has to have run first.
     */
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // 设置模式
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        tv_search.setOnClickListener(this);

        // 设置上拉下拉的显示
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时显示的内容
        startLabels.setRefreshingLabel("正在玩命加载中...");// 正在刷新的提示
        startLabels.setReleaseLabel("放开以刷新");// 下来到一定程度后的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setReleaseLabel("放开以刷新");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        refresh_lv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down restarts from page 1 and clears the ids and beans together,
                        // keeping them aligned. The adapter is notified so the old rows disappear
                        // before the new page arrives.
                        current = 1;
                        beans.clear();
                        ids.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        DLog.i("etsearch", "--->" + et_search.getText().toString().length());
                        if (et_search.getText().toString().length() > 0) {
                            getConstructProjectPage(status);
                        } else {
                            // With an empty search box no request is sent, so the spinner is
                            // stopped here or it would keep spinning.
                            refresh_lv.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The counter is raised before the text check, so it also grows when the
                        // box is empty. The next search or pull-down puts it back to 1.
                        current++;
                        if (et_search.getText().toString().length() > 0) {
                            getConstructProjectPage(status);
                        } else {
                            refresh_lv.onRefreshComplete();
                        }
                    }
                });
    }

    private void getConstructProjectPage(String status) {
        // Repeats the non-empty text check so that every caller is guarded, and shows a toast
        // otherwise.
        if(et_search.getText().toString().length()>0) {
            // Sends the stored userId and token from ConfigUtils, the current page as a string,
            // the search text and the status extra, together with fixed values. onlogout also
            // calls logout so that an expired session leaves this screen.
            new GetConstructProjectPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "20", current + "", et_search.getText().toString(), status, "1", "") {
                @Override
                public void onlogout() {
                    super.onlogout();
                    logout();
                }

                @Override
                public void onSucess(GetConstructProjectPageModel model) {
                    super.onSucess(model);
                    // The spinner is stopped first, so it ends even if handling the data below
                    // goes wrong.
                    refresh_lv.onRefreshComplete();
                    // Results are appended rather than replaced, which is how pull-up pages build
                    // up. Clearing happens only in the reset paths above.
                    for (int i = 0; i < model.getData().size(); i++) {
                        ids.add(model.getData().get(i).getId() + "");
                        beans.add(model.getData().get(i));
                    }

                    // The empty state depends on the total accumulated results, so an empty later
                    // page keeps the existing rows visible.
                    if (beans.size() == 0) {
                        ll_no.setVisibility(View.VISIBLE);
                        iv_no.setImageResource(R.mipmap.searchno);
                        tv_no.setText("未搜索到结果");
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                    // The adapter wraps the beans list itself, so a later notify is enough for it
                    // to show appended results.
                    if (mAdapter == null) {
                        mAdapter = new ConstructionLogsAdapter(mContext, beans);
                        refresh_lv.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position is shifted down by one before indexing ids, because the
                            // pull-to-refresh list counts one row ahead of the data. The first
                            // result at position 1 therefore maps to ids index 0.
                            ConstructionLogListActivity.startActivity(mContext, ids.get(position - 1),"1");
                        }
                    });
                }

                @Override
                public void onFail() {
                    super.onFail();
                    refresh_lv.onRefreshComplete();
                    // Undoes the pull-up increment so the same page is requested again on retry.
                    // For example, a failure while loading page 4 puts current back to 3. Page 1
                    // is never decremented.
                    if (current > 1) {
                        current--;
                    }
                }
            }.execute();
        }else{
            ToastUtil.show("请填写搜索内容");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                DLog.i("search", "--->" + et_search.getText().toString());
                // An empty box gives a toast and keeps the current results. Otherwise the search
                // behaves like a pull-down: page 1, with the lists cleared before the request.
                if (et_search.getText().toString().length() == 0) {
                    ToastUtil.show("请输入搜索信息");
                } else {
                    current = 1;
                    beans.clear();
                    ids.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    getConstructProjectPage(status);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

}
