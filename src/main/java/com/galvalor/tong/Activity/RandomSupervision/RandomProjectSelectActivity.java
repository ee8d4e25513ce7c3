/*
 * Shows the projects of one task, taken from the launching intent's "taskId", in a pull-to-refresh
 * list and hands the tapped project back to the caller. init stores the task id, context and title
 * helper that initAfterSetContentView then uses to build the title bar, start the first load and
 * wire both pull directions. Every load, whether first, pull-down or pull-up, goes through
 * getProjectNameLis, whose success callback refills four parallel lists and the adapter. A tap
 * puts that project's name, id, check number and region into a result intent and closes the
 * screen.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.RoutineJianDu.AddJianDuLogActivity;
import com.galvalor.tong.Adapter.SupervisionLogAdapter;
import com.galvalor.tong.Http.GetProjectNameListHttp;
import com.galvalor.tong.Model.GetProjectNameListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

public class RandomProjectSelectActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private PullToRefreshListView refresh_lv;
    private SupervisionLogAdapter mAdapter;
    private int current = 1; //当前页面，从1开始
    /**
     * Project names shown by the adapter; ids, numbers and locations hold the same projects at the
     * same indexes, so all four must be cleared and filled together.
     */
    private ArrayList<String> lists = new ArrayList<>();

    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> locations = new ArrayList<>();
    private String taskId;

    private String id;

    @Override
    protected void init() {
        super.init();
        // Read once here and sent with every request; if the extra is absent the request gets
        // null.
        taskId = getIntent().getStringExtra("taskId");
        DLog.i("taskId", "--->" + taskId);
        mContext = this;
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("工程选择").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV
                (-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getProjectNameLis();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // BOTH enables the header (pull-down) and footer (pull-up) actions; the proxies below
        // label each end separately, true/false for the header and false/true for the footer.
        refresh_lv.setMode(PullToRefreshListView.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

        refresh_lv.setOnRefreshListener(new PullToRefreshListView.
                OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>
                                                    refreshView) {
                // A pull-down goes back to page 1 and empties all four lists first.
                current = 1;
                lists.clear();
                ids.clear();
                numbers.clear();
                locations.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getProjectNameLis();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView>
                                                  refreshView) {
                // A pull-up asks again; the answer replaces the existing entries.
                current = current + 1;
                getProjectNameLis();
            }
        });

    }

    /*
   * 获取工程名称列表
   * */
    private void getProjectNameLis() {
        // The user id and token are read from stored config on each call, so a changed login is
        // picked up by the next refresh.
        new GetProjectNameListHttp(mContext, ConfigUtils.getString(mContext,
                "userId"), ConfigUtils.getString(mContext, "token"), taskId) {
            @Override
            public void onlogout() {
                super.onlogout();
                // After the base class handles the logout response, the activity's own logout()
                // runs.
                logout();
            }

            @Override
            public void onSucess(GetProjectNameListModel model) {
                super.onSucess(model);
                // Stops the spinner for whichever end started the request.
                refresh_lv.onRefreshComplete();
                // The answer is the task's whole project list, so it replaces what is shown.
                lists.clear();
                ids.clear();
                numbers.clear();
                locations.clear();
                // The four lists are filled from the same entry each pass, keeping index i aligned
                // across them.
                for (int i = 0; i < model.getData().getProjectVOList().size(); i++) {
                    lists.add(model.getData().getProjectVOList().get(i).getProjectName());
                    // The id is turned into a string by concatenation, so all four extras are sent
                    // as strings.
                    ids.add("" + model.getData().getProjectVOList().get(i).getId());
                    numbers.add(model.getData().getProjectVOList().get(i).getCheckNo());
                    locations.add(model.getData().getProjectVOList().get(i).getProjectRegion());
                }
                // The adapter keeps a reference to lists, so later loads only notify it. Replacing
                // lists with a new object would leave the adapter on stale data.
                if (mAdapter == null) {
                    mAdapter = new SupervisionLogAdapter(mContext, lists);
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Set again on every success; the new listener replaces the old one and reads the
                // lists as they are at tap time, e.g. a tap on list position 3 returns the entries
                // at index 2.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // 列表头部占用第0项，数据下标需减1
                        Intent intent = new Intent(mContext, AddJianDuLogActivity
                                .class);
                        intent.putExtra("projectName", lists.get(position - 1));
                        intent.putExtra("projectId", ids.get(position - 1));
                        intent.putExtra("checkNo", numbers.get(position - 1));
                        intent.putExtra("projectRegion", locations.get(position - 1));
                        DLog.i("check","--->"+numbers.get(position - 1));
                        // Result code 1 with the four extras goes to the activity that opened this
                        // screen, which then closes.
                        setResult(1, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFail() {
                refresh_lv.onRefreshComplete();
                // Undoes the increment from a failed pull-up, e.g. 2 goes back to 1; at 1 the
                // counter stays at 1.
                if (current > 1) current--;
                super.onFail();
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the PullToRefreshListView with id mListView looked up in
        // initAfterSetContentView.
        return R.layout.activity_random_project_select;
    }

}
