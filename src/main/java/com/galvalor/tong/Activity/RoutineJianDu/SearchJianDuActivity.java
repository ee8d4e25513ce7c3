/*
 * Searches supervision tasks by the typed keyword and shows the matches in a pull-to-refresh list,
 * 20 rows per request. The search button and a pull-down both reset to page 1 and empty the
 * results before GetSupervisionProjectPage fetches. A pull-up fetches the next page and appends it
 * to the same list. The shared beans list backs an adapter that is created on the first successful
 * response. Tapping a row saves the task and project ids through ConfigUtils and opens
 * TaskSupervisionRecordActivity.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Context;
import android.content.Intent;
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
import com.galvalor.tong.Adapter.JianDuLogsAdapter;
import com.galvalor.tong.Http.GetSupervisionTaskPageHttp;
import com.galvalor.tong.Model.GetSupervisionTaskPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class SearchJianDuActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private PullToRefreshListView refresh_lv;
    /**
     * Page number sent with each request, starting at 1; it is reset to 1 for a new search or
     * pull-down, raised by a pull-up, and lowered again when that pull-up cannot run or its
     * request fails.
     */
    private int current = 1;
    private EditText et_search;
    private TextView tv_search;
    private Context mContext;
    private JianDuLogsAdapter mAdapter;
    private TextView tv_no;
    private ImageView iv_no;
    private LinearLayout ll_no;




    /**
     * Results of every page loaded so far. The adapter is built on this same list object, so it is
     * only cleared and appended in place and never reassigned.
     */
    private ArrayList<GetSupervisionTaskPageModel.Bean> beans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_jian_du;
    }

    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mContext = SearchJianDuActivity.this;
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The list is looked up here rather than in init, and every listener that uses it is
        // attached after this point.
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);

        tv_search.setOnClickListener(this);
        // BOTH enables the pull-down gesture (reload) and the pull-up gesture (next page).
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        iv_back.setOnClickListener(this);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restart from the first page and empty the list first, so rows from the earlier
                // search are not mixed with the new ones.
                current = 1;
                beans.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                    if (et_search.getText().toString().length()>0){
                        GetSupervisionProjectPage();
                    }else {
                        // No request is made without a keyword, but the refresh must still be
                        // completed or the loading indicator keeps spinning.
                        refresh_lv.onRefreshComplete();
                    }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current += 1;

                if (et_search.getText().toString().length()>0){
                    GetSupervisionProjectPage();
                }else {
                    // Undo the increment so the next pull-up asks for the same page again, e.g. 2
                    // becomes 3 and then returns to 2.
                    current -= 1;
                    refresh_lv.onRefreshComplete();
                }
            }
        });

    }


    private void GetSupervisionProjectPage(){
            // The keyword is checked again here because the search button calls this method
            // without checking it; an empty box only shows a toast.
            if (et_search.getText().toString().length()>0){
                // Sends the stored userId and token, page size "20", the current page and the
                // keyword.
                new GetSupervisionTaskPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),"20",""+current,et_search.getText().toString()){
                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onSucess(GetSupervisionTaskPageModel model) {
                        super.onSucess(model);
                        refresh_lv.onRefreshComplete();
                        // Appends this page's rows; the list only grows until a new search or
                        // pull-down clears it.
                        for (int i = 0; i < model.getData().size(); i++) {
                            beans.add(model.getData().get(i));
                        }

                        // The empty notice depends on the total row count, so an empty later page
                        // still leaves the earlier rows on screen.
                        if (beans.size()==0){

                            ll_no.setVisibility(View.VISIBLE);
                            iv_no.setImageResource(R.mipmap.searchno);
                            tv_no.setText("未搜索到结果");
                        }else {
                            ll_no.setVisibility(View.GONE);
                        }

                        if(mAdapter == null){
                            mAdapter = new JianDuLogsAdapter(mContext,beans,null,"1");
                            refresh_lv.setAdapter(mAdapter);
                        }else{
                            mAdapter.notifyDataSetChanged();
                        }

                        // The listener is set again after every page; each call replaces the
                        // previous one.
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                Intent intent = new Intent(mContext, TaskSupervisionRecordActivity.class);
                                // The pull-to-refresh list counts its header row at position 0, so
                                // i-1 is the index into beans.
                                intent.putExtra("taskId", "" + beans.get(i-1).getId());
                                intent.putExtra("isModify", "1");
                                ConfigUtils.setString(mContext,"taskId", "" + beans.get(i-1).getId());
                                ConfigUtils.setString(mContext,"projectId", "" + beans.get(i-1).getProjectId());
                                startActivity(intent);
                            }
                        });


                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        // Roll back the page raised by the failed pull-up, but never go below page
                        // 1.
                        if (current > 1) {
                            current -= 1;
                        }
                        refresh_lv.onRefreshComplete();
                    }
                }.execute();
            }else {
                ToastUtil.show("请填写搜索数据");
            }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                SearchJianDuActivity.this.finish();
                break;
            case R.id.tv_search:
                // A new search always starts again from page 1 with an empty list.
                current = 1;
                beans.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                GetSupervisionProjectPage();

                break;
        }
    }
}
