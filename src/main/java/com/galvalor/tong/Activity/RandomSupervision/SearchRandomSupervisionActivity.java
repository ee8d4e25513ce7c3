/*
 * Searches random-supervision projects by the keyword typed in the search box and shows the hits
 * in a paged pull-to-refresh list. A tap on the search text resets to page 1 and runs the request;
 * pulls reload or fetch the next page, but only while the box has text, otherwise they just stop
 * the spinner. Each successful page is appended to one list behind one adapter, and a tapped row
 * opens RandomSupervisionRecordActivity for that project.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SupervisionLogAdapter;
import com.galvalor.tong.Http.GetRandomCheckProjectPageHttp;
import com.galvalor.tong.Model.GetRandomCheckProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class SearchRandomSupervisionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private Context mContext;
    private PullToRefreshListView refresh_lv;

    private SupervisionLogAdapter mAdapter;

    private ArrayList lists = new ArrayList();
    /**
     * Page of the next request; a new search or a pull-down sets it back to 1.
     */
    private int current = 1;
    /**
     * Sent as the request's last argument; set to "1" in init and not changed in this class.
     */
    private String status;
    private TextView tv_search;
    private EditText et_search;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mContext = this;
        status = "1";
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        iv_back.setOnClickListener(this);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;

                lists.clear();
                // The adapter is created at the end of this method, before any pull can happen, so
                // it is non-null here; the rows are cleared even when the box is empty, leaving
                // the list blank.
                mAdapter.notifyDataSetChanged();
                if (et_search.getText().toString().length()>0){
                GetSupervisionProjectPage();}else {
                    refresh_lv.onRefreshComplete();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // current advances only when a request will run, so an empty box cannot push the
                // page past what was loaded.
                if (et_search.getText().toString().length()>0){
                current++;
                GetSupervisionProjectPage();}else {
                    refresh_lv.onRefreshComplete();
                }
            }
        });
        mAdapter = new SupervisionLogAdapter(mContext, lists);
        refresh_lv.setAdapter(mAdapter);

    }

    private void GetSupervisionProjectPage() {
        // The keyword is read again on each call, so a pull-up after editing the box appends the
        // new keyword's next page to the rows already shown.
        if (et_search.getText().toString().length()>0){
        // Unlike the list screen, the page size here is fixed at "20".
        new GetRandomCheckProjectPageHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"), "20",current+"",et_search.getText().toString(),status+"") {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetRandomCheckProjectPageModel getRandomCheckProjectPageModel) {
                super.onSucess(getRandomCheckProjectPageModel);
                refresh_lv.onRefreshComplete();
                lists.addAll(getRandomCheckProjectPageModel.getData());

                // Zero rows in total shows the no-results view with the search icon; any rows hide
                // it.
                if (lists.size()==0){
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.searchno);
                    tv_no.setText("未搜索到结果");
                }else {
                    ll_no.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                // Set again after each success; a tap passes the row's id as taskId.
                mAdapter.setOnClickListener(new SupervisionLogAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object object) {
                        GetRandomCheckProjectPageModel.Bean b = (GetRandomCheckProjectPageModel.Bean) object;
                        Intent intent = new Intent(mContext, RandomSupervisionRecordActivity.class);
                        intent.putExtra("taskId",b.getId()+"");
                        intent.putExtra("isModify", "1");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure the spinner stops and a pull-up's page step is undone. Earlier rows
                // and the empty view stay as they were.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
            }
        }.execute();
    }else {
            // An empty box makes no request and only shows a toast; when reached from the search
            // button, the rows have already been cleared.
            ToastUtil.show("请填写搜索数据");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // A new search starts from page 1 with no rows, so results of the previous keyword
                // are not kept.
                current = 1;
                lists.clear();
                mAdapter.notifyDataSetChanged();
                GetSupervisionProjectPage();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_random_supervision;
    }
}
