/*
 * Lists case types page by page in a pull-to-refresh list and returns the one the user picks.
 * getCaseTypeEcho requests the page held in current and appends each type's name to lists and its
 * id to ids at the same index, so the two lists must always be cleared and filled together. The
 * adapter is created on the first successful page and is only notified after that. Tapping a row
 * returns result code 1 with that row's id and caseName and closes the screen.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SelectCaseTypeAdapter;
import com.galvalor.tong.Http.GetCaseTypeEcho1Http;
import com.galvalor.tong.Model.GetCaseTypeEcho1Model;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

public class SelectCaseType1Activity extends BaseActivity {

    private Context mContext;
    private TitleBuilder titleBuilder;
    /**
     * Holds the case names, kept in step with ids: the entry at index i in ids belongs to the name
     * at index i here.
     */
    private ArrayList<String>lists=new ArrayList<>();
    private SelectCaseTypeAdapter mAdapter;
    private ArrayList<String>ids=new ArrayList<>();
    private PullToRefreshListView refresh_lv;
    private int current=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_case_type;
    }

    @Override
    protected void init() {
        super.init();
        mContext=this;
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("选择案例类型").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Requests the first page, with current at 1, as soon as the screen is set up.
        getCaseTypeEcho();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout startLabels1 = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels1.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels1.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels1 = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels1.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels1.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels1.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current=1;
                lists.clear();
                ids.clear();
                // The adapter is still null if no page has loaded yet, so it is only notified when
                // it exists.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getCaseTypeEcho();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page before the request. onFail below moves it back if the
                // request fails.
                current++;
                getCaseTypeEcho();
            }
        });

    }

    private void getCaseTypeEcho() {
        new GetCaseTypeEcho1Http(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "20", current + ""){
            @Override
            public void onlogout() {
                super.onlogout();
                // Besides the base handling, a logout response also calls this activity's logout.
                logout();
            }

            @Override
            public void onSucess(GetCaseTypeEcho1Model info) {
                super.onSucess(info);
                // Each returned type adds its name and its id as a string, so both lists grow by
                // the same amount.
                for(int i=0;i<info.getData().size();i++){
                    lists.add(info.getData().get(i).getCaseName());
                    ids.add(info.getData().get(i).getId()+"");
                }
                if(mAdapter==null){
                    mAdapter = new SelectCaseTypeAdapter(mContext, lists);
                    refresh_lv.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                refresh_lv.onRefreshComplete();
                // The click listener is attached again after every successful page. Because it
                // reads ids and lists at click time, it sees every row loaded so far.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(mContext, AddCaseActivity.class);
                        // Positions are one ahead of list indexes, so position 1 returns
                        // ids.get(0) and lists.get(0).
                        intent.putExtra("id",""+ids.get(position-1));
                        intent.putExtra("caseName",lists.get(position-1));
                        // The intent is not started. It only carries id and caseName back to the
                        // caller through setResult with code 1.
                        setResult(1,intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // Moves the page back after a failed pull-up, so the next pull-up asks for the
                // same page again. Page 1 is never lowered.
                if (current > 1) current--;
            }
        }.execute();
    }

}
