/*
 * Shows a paged, pull-to-refresh list of enterprises that match the search text passed in the
 * "info" extra, and opens the detail screen for a tapped row. init reads the extra and finds the
 * empty-state views. initAfterSetContentView wires the title bar and refresh callbacks, then
 * requests the first page. Each request appends its results to the shared lists that the adapter
 * displays. The page counter current is shared by the pull-down handler, the pull-up handler and
 * the failure callback, which together keep it at the last page asked for.
 */
package com.galvalor.tong.Activity.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.galvalor.tong.Adapter.EnterpriseAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetEnterpriseQualificationHttp;
import com.galvalor.tong.Model.GetEnterpriseQualificationModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

public class EnterpriseActivity extends BaseActivity {


    private Context mContext;
    private TitleBuilder titleBuilder;
    private String search;
    private PullToRefreshListView refresh_lv;
    /**
     * Page number sent with each request: starts at 1, is reset to 1 by pull-down, goes up by one
     * on pull-up and goes back one on failure.
     */
    private int current = 1;
    private EnterpriseAdapter mAdapter;
    /**
     * Rows from every page loaded since the last pull-down; the adapter is built on this same
     * list, so later changes only need a notify.
     */
    private ArrayList <GetEnterpriseQualificationModel.Bean> lists=new ArrayList<>();
    /**
     * Empty-state panel, used for both the network-failure message and the no-results message.
     */
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext=this;
        // Search text from the caller; it is sent unchanged as the query, so a null or empty value
        // goes straight into the request.
        search=getIntent().getStringExtra("info");
        DLog.i("search","--->"+search);
        ll_no=findViewById(R.id.ll_no);
        tv_no=findViewById(R.id.tv_no);
        iv_no=findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("企业列表")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // BOTH turns on pull-down to reload from page 1 and pull-up to load the next page.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);// 刷新
        startLabels.setPullLabel("正在下拉刷新...");// 下拉提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");
        // ------------ 上拉刷新 ---------------
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);// 加载更多
        endLabels.setPullLabel("正在上拉刷新...");// 上拉提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request makes the new page 1 replace the old rows instead of
                // adding to them; the notify keeps the visible list in step with the emptied data
                // while the request runs.
                current = 1;
                lists.clear();
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                getEnterpriseQualification();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 are shown, current becomes 3 and that page's
                // results are appended to lists.
                current += 1;
                getEnterpriseQualification();
            }
        });
        getEnterpriseQualification();
    }
    private void getEnterpriseQualification() {
        // Sends the stored userId and token, the search text, the limit flag and current, all as
        // strings; the callbacks below bring the result back into this screen.
        new GetEnterpriseQualificationHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),
                search,""+UrlCollection.isLimit(),current+""){

            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // Undoes the pull-up increment so the next pull-up asks for the same page again,
                // e.g. a failed page 3 sets current back to 2; page 1 is never decremented.
                if(EnterpriseActivity.this.current>1){
                    EnterpriseActivity.this.current-=1;
                }
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }

            @Override


            public void onSucess(GetEnterpriseQualificationModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();
                lists.addAll(model.getData());
                DLog.i("listsize","--->"+lists.size());
                // Because pull-down clears lists, a size of zero here means nothing has been
                // loaded since the last pull-down.
                if(lists.size()==0){
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无企业");
                }else{
                    ll_no.setVisibility(View.GONE);
                }
               // The first success creates the adapter over lists; later successes only notify it,
               // because the adapter already holds the same list.
               if(mAdapter==null){
                   mAdapter=new EnterpriseAdapter(mContext,lists);
                   refresh_lv.setAdapter(mAdapter);
               }else{
                   mAdapter.notifyDataSetChanged();
               }
               refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       Intent intent=new Intent(EnterpriseActivity.this,EnterpriseInfoActivity.class);
                       // Positions reported by this list are one higher than the index in lists,
                       // hence position-1; the id goes as a string in the "unitId" extra that
                       // EnterpriseInfoActivity reads.
                       intent.putExtra("unitId",""+lists.get(position-1).getId());
                       startActivity(intent);
                   }
               });
            }
        }.execute();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise;
    }
}
