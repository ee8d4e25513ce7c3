/*
 * Lets the user pick one project of a task, named by the taskId intent extra, and hands the choice
 * back to the calling screen. The task's project list comes from one request, and its answer
 * replaces lists, which SupervisionLogAdapter shows. Pulling in either direction sends the same
 * request again. Choosing a row puts the project's name, id, check number, region and quality test
 * id into a result with code 1 and closes the screen.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SupervisionLogAdapter;
import com.galvalor.tong.Http.GetProjectNameListHttp;
import com.galvalor.tong.Model.GetProjectNameListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 工程选择
 */

public class ProjectSelectionActivity extends BaseActivity {
    private PullToRefreshListView refresh_lv;
    /**
     * Raised by a pull up and lowered again if that request fails; never stepped below 1.
     */
    private int current = 1;
    private Context mContext;
    private TitleBuilder titleBuilder;
    private SupervisionLogAdapter mAdapter;
    private String taskId;
    /**
     * Untyped list of project beans shared with the adapter; a click casts its entry back to
     * GetProjectNameListModel.Bean.Bean1.
     */
    private ArrayList lists = new ArrayList();
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_selection;
    }

    protected void init() {
        super.init();
        taskId = getIntent().getStringExtra("taskId");
        DLog.i("taskId", "--->" + taskId);
        mContext = this;
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("工程选择").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        getProjectNameLis();

        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);

        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Emptying the list at once removes the old rows while the request runs.
                        current = 1;
                        lists.clear();
                        mAdapter.notifyDataSetChanged();
                        getProjectNameLis();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull up sends the same request, and since each answer replaces lists,
                        // the whole list is reloaded.
                        current++;
                        getProjectNameLis();
                    }
                });

        // The adapter wraps lists itself, so responses only refill lists and call
        // notifyDataSetChanged.
        mAdapter = new SupervisionLogAdapter(mContext, lists);
        refresh_lv.setAdapter(mAdapter);
    }

    private void getProjectNameLis() {
        // Sends the user id and token saved in ConfigUtils together with taskId.
        new GetProjectNameListHttp(mContext, ConfigUtils.getString(
                mContext, "userId"),ConfigUtils.getString(mContext,"token"), taskId) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetProjectNameListModel mModel) {
                super.onSucess(mModel);
                refresh_lv.onRefreshComplete();
                // The answer is the task's whole project list, so it replaces what is shown.
                lists.clear();
                lists.addAll(mModel.getData().getProjectVOList());
                mAdapter.notifyDataSetChanged();
                // Set again after each answer; it receives the tapped bean as an Object.
                mAdapter.setOnClickListener(new SupervisionLogAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object object) {
                        Intent intent = new Intent();
                        GetProjectNameListModel.Bean.Bean1 b = (GetProjectNameListModel.Bean.Bean1) object;
                        intent.putExtra("projectName", b.getProjectName());
                        // The id is turned into text; the other four values are put in as the bean
                        // returns them.
                        intent.putExtra("projectId",b.getId()+"");
                        intent.putExtra("checkNo", b.getCheckNo());
                        intent.putExtra("projectRegion", b.getProjectRegion());
                        intent.putExtra("qualityTestId",b.getQualityTestId());
                        // Result code 1 with these extras tells the calling screen which project
                        // was picked, and finish returns there right away.
                        setResult(1, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFail() {
                // Stops the spinner and undoes the pull up's page step; the list already shown
                // stays unchanged.
                refresh_lv.onRefreshComplete();
                if (current > 1) current--;
                super.onFail();
            }
        }.execute();
    }
}
