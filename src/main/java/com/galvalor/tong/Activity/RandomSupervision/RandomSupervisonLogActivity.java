/*
 * Lists random-supervision projects in a pull-to-refresh list that loads page by page into one
 * shared list. current is the page number: pulling down resets it to 1 and empties lists, pulling
 * up adds one, and each successful response appends its rows and refreshes a single adapter.
 * Tapping a row opens RandomSupervisionRecordActivity for that project's id. The title bar leads
 * to search or to the add screen, and returning from any started activity reloads from page 1.
 */
package com.galvalor.tong.Activity.RandomSupervision;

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
import com.galvalor.tong.Adapter.JianDuLogsAdapter;
import com.galvalor.tong.Adapter.SupervisionLogAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetRandomCheckProjectPageHttp;
import com.galvalor.tong.Model.GetRandomCheckProjectPageModel;
import com.galvalor.tong.Model.GetSupervisionProjectAuditPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.ArrayList;

public class RandomSupervisonLogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ImageView iv_add;
    private ImageView iv_search;
    private ImageView iv_no;

    private LinearLayout ll_no;

    private Context mContext;
    private PullToRefreshListView refresh_lv;

    private SupervisionLogAdapter mAdapter;

    /**
     * Shared by reference with the adapter, so clearing or appending here is what the list shows
     * after notifyDataSetChanged.
     */
    private ArrayList lists = new ArrayList();
    private ArrayList<GetSupervisionProjectAuditPageModel.Bean> bean1 = new ArrayList<>();
    /**
     * Page number of the next request, counted from 1.
     */
    private int current;

    private String type;
    private String taskId;
    private TextView tv_title;
    private TextView tv_no;
    private JianDuLogsAdapter mAdapter1;

    @Override
    protected void init() {
        super.init();
        mContext = this;
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        tv_title.setText("随机监督");
        //返回
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // The add button is made visible only with the add-records permission; otherwise its
        // visibility is whatever the layout sets.
        if (Permission.Tong_Random_Supervision_Add_Records(mContext)){
            iv_add.setVisibility(View.VISIBLE);
        }
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // BOTH enables pull-down to reload and pull-up for the next page, each end with its own
        // labels.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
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

                // Page and rows are reset before the request, so a reload never mixes old rows
                // with new ones; the adapter can still be null here if no load has succeeded yet.
                current = 1;
                lists.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getRandomCheckProjectPage();


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // E.g. with pages 1 and 2 shown, a pull-up asks for page 3 and appends it; if that
                // fails, onFail steps current back to 2 so the next pull-up retries page 3.
                current++;

                getRandomCheckProjectPage();

            }
        });
        // The first load runs with current at 1 and lists still empty, so nothing needs clearing.
        current = 1;
        getRandomCheckProjectPage();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void getRandomCheckProjectPage(){
        // Sends the configured page-size limit, the current page, no keyword and status "1"; the
        // search screen uses the same request class with a keyword.
        new GetRandomCheckProjectPageHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"), UrlCollection.isLimit()+"",current+"",null,"1") {
            @Override
            public void onSucess(GetRandomCheckProjectPageModel getRandomCheckProjectPageModel) {
                super.onSucess(getRandomCheckProjectPageModel);
                refresh_lv.onRefreshComplete();
                refresh_lv.setVisibility(View.VISIBLE);

                lists.addAll(getRandomCheckProjectPageModel.getData());
                // One adapter over lists is set on the first load and refreshed after later
                // pages.
                if (mAdapter == null) {
                    mAdapter = new SupervisionLogAdapter(mContext, lists);
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The empty view depends on the total rows so far, so an empty later page keeps
                // the earlier rows on screen.
                if (lists.size()==0){
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                }else {
                    ll_no.setVisibility(View.GONE);
                }
                // The row listener is set again after every successful load; a tap casts the row
                // to the project bean and passes its id as taskId.
                mAdapter.setOnClickListener(new SupervisionLogAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object object) {
                        GetRandomCheckProjectPageModel.Bean b = (GetRandomCheckProjectPageModel.Bean) object;

                            Intent intent = new Intent(mContext, RandomSupervisionRecordActivity.class);
                            intent.putExtra("isModify", "1");
                            intent.putExtra("taskId",b.getId()+"");
                            startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                // Unlike success, a failure hides the list and shows the no-projects view however
                // many rows were loaded, and undoes a pull-up's page step; at page 1 current stays
                // 1.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                refresh_lv.setVisibility(View.GONE);
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                tv_no.setText("暂无工程");
            }
        }.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(SearchRandomSupervisionActivity.class);
                break;
            case R.id.iv_top://置顶刷新 回到顶部
                ListView refreshableView = refresh_lv.getRefreshableView();
                if (!refreshableView.isStackFromBottom()) {
                    refreshableView.setStackFromBottom(true);
                }
                refreshableView.setStackFromBottom(false);
                break;

            // Opens the add screen with request code 222; its result, like any other, leads to the
            // reload in onActivityResult.
            case R.id.iv_add://添加
                Intent intent = new Intent(mContext, AddRandomJianDuLogActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("taskId", taskId);
                startActivityForResult(intent, 222);
                break;

        }
    }
    /**
     * Reloads from page 1 on every return, whatever the request or result code, clearing rows
     * first so the list is not shown twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        current = 1;
        lists.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        getRandomCheckProjectPage();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_jian_du_logs;
    }

}
