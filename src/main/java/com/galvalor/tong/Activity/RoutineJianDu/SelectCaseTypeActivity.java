/*
 * Loads case types into a paged pull-to-refresh list and returns the tapped one to the calling
 * screen. The first page is requested as soon as the content view is set up. A pull-down clears
 * the data and reloads page 1, and a pull-up requests the next page. Each response adds names and
 * ids to two parallel lists. A tap returns the chosen name as "type" and its id as "typeId" with
 * result code 1, then closes the screen.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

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
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetCaseTypeEchoHttp;
import com.galvalor.tong.Model.GetCaseTypeEchoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 选择案例类型
 */

public class SelectCaseTypeActivity extends BaseActivity {

    private PullToRefreshListView refresh_lv;
    /**
     * Page number for the next request; it is reset on pull-down, raised on pull-up, and rolled
     * back when a later page fails.
     */
    private int current = 1;
    private TitleBuilder titleBuilder;
    private Context mContext;
    private SelectCaseTypeAdapter mAdapter;
    /**
     * The lists and ids collections run in parallel: index k in both refers to the same case type,
     * so they are always added to and cleared together.
     */
    private ArrayList<String> lists = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_case_type;
    }

    @Override
    protected void init() {
        super.init();
        mContext = SelectCaseTypeActivity.this;
        titleBuilder = new TitleBuilder(SelectCaseTypeActivity.this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left icon closes the screen without setting a result.
        titleBuilder.setTitleText("选择案例类型")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectCaseTypeActivity.this.finish();
                    }
                });

        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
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
                // Both lists are emptied before page 1 is fetched again, so no row appears twice.
                current = 1;
                lists.clear();
                ids.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                getCaseTypeEcho();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current += 1;

                getCaseTypeEcho();
            }
        });

        // Initial load of page 1, made without any gesture.
        getCaseTypeEcho();

    }

    private void getCaseTypeEcho(){
        // The page size comes from UrlCollection.isLimit(), and the page is the current value of
        // current.
        new GetCaseTypeEchoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),""+ UrlCollection.isLimit(),""+current){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetCaseTypeEchoModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();
                // The name and the id are appended in the same iteration, which keeps the two
                // lists aligned.
                for (int i = 0; i < model.getData().size(); i++) {
                    lists.add(model.getData().get(i).getCaseName());
                    ids.add(""+model.getData().get(i).getId());
                }

                // The adapter wraps only the names list; ids is read directly when a row is
                // tapped.
                if(mAdapter == null){
                    mAdapter = new SelectCaseTypeAdapter(mContext,lists);
                    refresh_lv.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }

                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        // Position 0 is the pull-to-refresh header row, so i-1 indexes both lists;
                        // e.g. tapping the first case type gives i = 1 and index 0.
                        intent.putExtra("type",lists.get(i-1));
                        intent.putExtra("typeId",ids.get(i-1));
                        setResult(1, intent);
                        SelectCaseTypeActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                // Undo the increment of a failed pull-up, never going below page 1.
                if (current > 1) {
                    current -= 1;
                }
                refresh_lv.onRefreshComplete();
            }
        }.execute();
    }
}
