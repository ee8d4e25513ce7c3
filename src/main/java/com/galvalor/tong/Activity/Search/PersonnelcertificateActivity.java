/*
 * Shows a paged, pull-to-refresh list of certificates for the "info" intent extra and opens
 * PersonalInfoActivity for a tapped row. init reads the extra and the empty-state views.
 * initAfterSetContentView sets up the title, the pull labels and the listeners, then loads the
 * first page. Every load goes through getUserCertificate, which requests page current with 20 rows
 * and appends the result to lists, the one list the adapter shows. Pulling down restarts at page
 * 1, pulling up advances until current equals total, and a failed load steps current back.
 */
package com.galvalor.tong.Activity.Search;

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
import com.galvalor.tong.Adapter.PersonnelcertificateAdapter;
import com.galvalor.tong.Http.GetUserCertificateHttp;
import com.galvalor.tong.Model.GetUserCertificateModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

public class PersonnelcertificateActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private PullToRefreshListView refresh_lv;
    private Context mContext;
    private ArrayList<GetUserCertificateModel.Bean> lists = new ArrayList<>();
    private PersonnelcertificateAdapter mAdapter;
    /**
     * 1-based page number sent with each request; pull-down resets it, pull-up increments it, and
     * a failed request decrements it while it is above 1.
     */
    private int current = 1;//页数
    /**
     * Set from each successful response and compared with current to stop paging; while it is
     * still 0 a pull-up always fetches, since current never drops below 1.
     */
    private int total=0;//总页数
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    private String info;
    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext=this;
        info=getIntent().getStringExtra("info");
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personnelcertificate;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("人员证书").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Because each success appends, restarting at page 1 needs lists emptied first;
                // notifying now clears the visible rows before the reply arrives.
                current = 1;
                lists.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getUserCertificate(info);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the last page is loaded, e.g. current 3 and total 3, no request is sent and
                // only the footer label changes; otherwise the next page is fetched.
                if (current == total) {
                    refresh_lv.getLoadingLayoutProxy(false, true).setPullLabel("我是有底线的...");// 已到最后一页时，上拉显示的提示
                } else {
                    current++;
                    getUserCertificate(info);
                }
                // Closes the indicator at once; a started request closes it again in onSucess or
                // onFail.
                refresh_lv.onRefreshComplete();
            }
        });//上下拉刷新
        getUserCertificate(info);
    }

    private void getUserCertificate(String info) {
        // Page size is fixed at "20" and current is sent as text, so current must hold the wanted
        // page before this call.
        new GetUserCertificateHttp(mContext, info, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "20",current+"") {
            @Override
            public void onSucess(GetUserCertificateModel model) {
                super.onSucess(model);
                total=model.getTotal();
                refresh_lv.onRefreshComplete();
                for(int i=0;i<model.getData().size();i++){
                    lists.add(model.getData().get(i));
                }
                DLog.i("listsize","--->"+lists.size());
                // Judged on all accumulated rows, so the empty view shows only while no page so
                // far has returned rows.
                if (lists.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无人员证书");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                // Built once over lists and later only notified, so lists must stay the same
                // object.
                if (mAdapter == null) {
                    mAdapter = new PersonnelcertificateAdapter(mContext, lists);
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Replaced on every success; position is reduced by one, so the first data row at
                // position 1 opens lists.get(0) with its id as "toUserId".
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(PersonnelcertificateActivity.this, PersonalInfoActivity.class);
                        intent.putExtra("toUserId",""+lists.get(position-1).getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // Steps back a page advanced by pull-up so that page is requested again next time.
                if (current > 1) {
                    current--;
                }
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }
}
