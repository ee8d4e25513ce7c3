/*
 * Lets the user search for a project to attach a random supervision record to, and hands the
 * chosen project back to the calling screen as an activity result. A search tap or a pull-down
 * resets to page 1 with an empty list, and a pull-up requests the next page. Every reply is
 * appended to the shared beans list shown by SupervisionLogAdapter. Picking a row returns the
 * project as JSON with result code 1, the add label returns result code 2, and both then finish
 * this screen. A request is sent only when the search box holds text.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SupervisionLogAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetRandomCheckProjectCreatePageHttp;
import com.galvalor.tong.Model.GetRandomCheckProjectCreatePageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.SearchView;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class AddSearchActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_back;
    private PullToRefreshListView refresh_lv;
    private SearchView et_search;
    private SupervisionLogAdapter mAdapter;
    private TextView tv_search;
    /**
     * 1-based number of the last requested page; reset to 1 by a search tap and by pull-down,
     * raised by pull-up, and lowered again when a request fails.
     */
    private int current = 1;
    private LinearLayout ll_add;
    private TextView tv_add;
    private String status;
    /**
     * Holds all rows loaded since the last reset and is shared with the adapter, so it is changed
     * in place and followed by notifyDataSetChanged.
     */
    private ArrayList<GetRandomCheckProjectCreatePageModel.Bean> beans = new ArrayList<>();
    private ImageView iv_no;
    private TextView tv_no;
    private LinearLayout ll_no;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_add_search;
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mContext = this;
        et_search = (SearchView) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);

        // Container for the add label; it is made visible once a search is started.
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        tv_add = (TextView) findViewById(R.id.tv_add);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // BOTH enables pull-down to restart the search and pull-up to load the next page.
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
                        // A pull-down resets the page and empties the list at once, before any
                        // reply arrives.
                        current = 1;
                        beans.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // With no search text the indicator is closed straight away, since no
                        // reply would close it.
                        if (et_search.getText().toString().length() > 0) {

                            getRandomCheckProjectCreatePage();
                        } else {
                            refresh_lv.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up moves to the next page; for example, after page 2 has loaded,
                        // current becomes 3.
                        current = current + 1;
                        if (et_search.getText().toString().length() > 0) {
                            getRandomCheckProjectCreatePage();
                        } else {
                            refresh_lv.onRefreshComplete();
                        }
                    }
                });
    }

    private void getRandomCheckProjectCreatePage() {
        // The empty-text check is repeated here, so a search tap with an empty box sends nothing
        // and only leaves the list cleared.
        if (et_search.getText().toString().length() > 0) {
            // userId and token come from the base activity, the page size from
            // UrlCollection.isLimit(), and the page number is sent as a decimal string.
            new GetRandomCheckProjectCreatePageHttp(mContext, userId, token, "" + UrlCollection.isLimit(), "" + current, et_search.getText().toString()) {
                @Override
                public void onlogout() {
                    super.onlogout();
                    // When the request reports a logged-out session, the base activity's logout()
                    // runs after the superclass handling.
                    logout();
                }

                @Override
                public void onSucess(GetRandomCheckProjectCreatePageModel model) {
                    super.onSucess(model);
                    refresh_lv.onRefreshComplete();
                    // Rows are appended, so earlier pages stay in the list: after two pages of 10
                    // rows each, beans holds 20.
                    for (int i = 0; i < model.getData().size(); i++) {
                        beans.add(model.getData().get(i));
                    }

                    // The no-results panel is decided from the accumulated list, so it appears
                    // only when nothing at all has been found since the last reset.
                    if (beans.size() == 0) {
                        ll_no.setVisibility(View.VISIBLE);
                        iv_no.setImageResource(R.mipmap.searchno);
                        tv_no.setText("未搜索到结果");
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }


                    if (mAdapter == null) {
                        mAdapter = new SupervisionLogAdapter(mContext, beans);
                        refresh_lv.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    // The click listener is set again on each reply and indexes beans directly
                    // with the position the adapter reports.
                    mAdapter.setOnClickListener(new SupervisionLogAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, Object object) {

                            // A getFlag_1() value of 1 blocks the pick with a toast saying the
                            // project has not yet been declared for quality supervision, so no
                            // record can be added.
                            if (beans.get(position).getFlag_1() == 1) {
                                ToastUtil.show("该项目尚未进行质量监督申报，无法添加记录！");
                            } else {

                                // The bean is serialized with Gson as its own class, so the caller
                                // can rebuild the same Bean from the "data" extra; result code 1
                                // marks a picked project.
                                Gson gson = new Gson();
                                String json = gson.toJson(beans.get(position), GetRandomCheckProjectCreatePageModel.Bean.class);
                                Intent intent = new Intent();
                                intent.putExtra("data", json);
                                setResult(1, intent);
                                finish();
                            }

                        }
                    });

                }

                @Override
                public void onFail() {
                    super.onFail();
                    // On failure the spinner is stopped and the page counter steps back so the
                    // same page is requested again. No empty or network panel is shown.
                    if (current > 1) {
                        current = current - 1;
                    }
                    refresh_lv.onRefreshComplete();
                }

            }.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // A search tap shows the add area, resets to page 1 and empties the list before
                // requesting.
                ll_add.setVisibility(View.VISIBLE);
                current = 1;
                beans.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getRandomCheckProjectCreatePage();
                break;
            case R.id.tv_add:
                // The add label sends result code 2 with flag "0" back instead of a project; the
                // caller tells the two outcomes apart by the result code.
                Intent intent = new Intent(mContext, AddRandomJianDuLogActivity.class);
                intent.putExtra("flag", "0");
                setResult(2, intent);
                finish();
                break;
        }
    }


}
