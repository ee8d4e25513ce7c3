/*
 * Runs a keyword search over putted-forward cases and loads the results page by page into a
 * pull-to-refresh list. The status from the intent is sent with each request and passed to
 * CaseDetailActivity when a row is clicked. The search button and pull-down both clear list, reset
 * current to 1 and fetch, while pull-up fetches the next page. Every fetch goes through
 * getConstructProjectPage, which appends the returned rows to list (the list CaseAdapter draws)
 * and moves current back when a request is skipped or fails.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.CaseAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CaseModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchPuttedForwardActivity extends BaseActivity implements View.OnClickListener ,RefundListener{

    private ImageView iv_back;
    private PullToRefreshListView refresh_lv;
    /**
     * The 1-based page number sent as "current". Only pull-up raises it, and it is lowered again
     * after a skipped or failed fetch.
     */
    private int current = 1;
    private String status;
    private Context mContext;
    private EditText et_search;
    private TextView tv_search;
    /**
     * Shared with mAdapter. Each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CaseModel.Bean> list = new ArrayList<>();
    private LinearLayout ll_no;

    private CaseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_putted_forward;
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);

        mContext=this;
        status=getIntent().getStringExtra("status");

        DLog.i("status","--->"+status);

        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
    }


    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        // BOTH turns on pull-down to reload and pull-up for the next page.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        iv_back.setOnClickListener(this);
        ILoadingLayout startLabels1 = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels1.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels1.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels1 = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels1.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels1.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchPuttedForwardActivity.this, CaseDetailActivity.class);
                intent.putExtra("status", status);
                // Positions are one ahead of list indexes. The first data row arrives as position
                // 1 and opens list.get(0).
                intent.putExtra("id", list.get(position-1).getId());
                startActivity(intent);
            }
        });

        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Old rows are removed before page 1 is requested, so the new results do not mix
                // with earlier ones.
                list.clear();
                mAdapter.notifyDataSetChanged();
                current = 1;
                getConstructProjectPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request and taken back if the keyword
                // check stops the request from being sent.
                current++;
                getConstructProjectPage();
            }
        });
        // The adapter is created after the refresh listener is attached. The listener's
        // notifyDataSetChanged calls depend on this line, which has already run by the time the
        // user can pull.
        mAdapter = new CaseAdapter(mContext, list);
        refresh_lv.setAdapter(mAdapter);

    }

    private void getConstructProjectPage() {
        String keyWords = et_search.getText().toString();

        // An empty keyword sends nothing; it shows a toast and ends the refresh.
        if (TextUtils.isEmpty(keyWords)) {
            ToastUtil.show("请填写搜索内容");
            refresh_lv.onRefreshComplete();
            if (current > 1) {
                current--;
            }
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("fuzzySearch", keyWords);
        map.put("status", status);
        map.put("current", current + "");
        HttpUtils httpUtils=new HttpUtils();
        // This activity is registered as the refund listener. Its reund callback calls logout.
        httpUtils.setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.getPuttedForwardPage(), map, CaseModel.class, new HttpUtils.ResultCallback<CaseModel>() {
            @Override
            public void onSuccess(CaseModel mCaseModel) {
                refresh_lv.onRefreshComplete();

                // Rows from each page are appended. An empty page shows the empty view only when
                // no rows are loaded at all, so an empty later page keeps the rows already shown.
                if (mCaseModel.getData() != null && mCaseModel.getData().size() > 0) {
                    list.addAll(mCaseModel.getData());
                    ll_no.setVisibility(View.GONE);
                } else {
                    if (list == null || list.size() <= 0) {
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                refresh_lv.onRefreshComplete();
                // For example, if the pull-up for page 3 fails, current goes back to 2, so the
                // next pull-up asks for page 3 again.
                if (current > 1) {
                    current--;
                }
                ToastUtil.show("加载失败");
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // A new search always starts from page 1 with an empty list.
                list.clear();
                mAdapter.notifyDataSetChanged();
                current = 1;
                getConstructProjectPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void reund() {
        logout();
    }
}
