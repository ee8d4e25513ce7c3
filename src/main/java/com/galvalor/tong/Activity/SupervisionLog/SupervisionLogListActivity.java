/*
 * Lists the supervision logs of one project, a page at a time. init reads the project id and
 * showModify from the intent. initAfterSetContentView sets up the title bar and works out whether
 * rows may be edited. It also enables pull-down refresh and pull-up loading. Each time the
 * activity resumes, it resets to page 1 and reloads. Each response is appended to lists. The
 * adapter is created on the first success, and rows open either the detail screen or the edit
 * screen by log id.
 */
package com.galvalor.tong.Activity.SupervisionLog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.galvalor.tong.Adapter.SupervisionLogListAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionLogPageHttp;
import com.galvalor.tong.Model.GetSupervisionLogPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 监理日志列表
 */
public class SupervisionLogListActivity extends BaseActivity {

    private ImageView iv_no;
    private TextView tv_no;
    private LinearLayout ll_no;
    private String projectId, id;
    private PullToRefreshListView refresh_lv;
    private SupervisionLogListAdapter mAdapter;
    private TitleBuilder titleBuilder;
    /**
     * current is the page number sent with each request. It starts at 1, is reset to 1 on resume
     * and on pull-down, is raised by pull-up, and is stepped back on failure.
     */
    private int current = 1, flag = 1;
    private ArrayList<GetSupervisionLogPageModel.Bean> lists = new ArrayList<>();
    private Context mContext;
    /**
     * The "1" default is overwritten in init by the extra. A missing extra makes it null, which
     * matches neither "1" nor "2".
     */
    private String showModify = "1";
    /**
     * Stays "2" when showModify is "2"; otherwise it becomes "1" or "2" from the edit permission.
     * It is read only once, when the adapter is first created.
     */
    private String showEdit = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervision_log_list;
    }


    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        projectId = getIntent().getStringExtra("projectId");
        // Passed in by startActivity. It controls the add button and, indirectly, whether rows can
        // be edited.
        showModify = getIntent().getStringExtra("showModify");
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("监理日志列表")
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
        // The add icon appears only when the user has the add permission and showModify is exactly
        // "1". It opens the add screen without an id extra, unlike the row edit action below.
        if (Permission.Tong_Supervision_Log_Add(mContext))
            if (TextUtils.equals(showModify, "1"))
                titleBuilder.setrIV(R.mipmap.add)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (lists != null) {
                                    Intent intent = new Intent(mContext, AddSupervisionLogActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
        // For example, showModify "1" or null with the edit permission gives showEdit "1".
        // showModify "2" leaves showEdit at "2" whatever the permission is.
        if (!TextUtils.equals(showModify, "2")) {
            if (Permission.Tong_Supervision_Log_Edit(mContext)) {
                showEdit = "1";
            } else {
                showEdit = "2";
            }
        }

        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // BOTH enables the header pull (refresh) and the footer pull (next page). Their labels are
        // set separately through the two loading layout proxies.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        //上拉加载
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down clears the rows first and notifies the adapter, so the list is empty
                // until page 1 arrives.
                current = 1;
                lists.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                getSupervisionLogPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; if the request fails, onFail lowers it
                // again.
                current++;
                getSupervisionLogPage();
            }

        });
    }

    /**
     * Bundles the project id and showModify into the intent that init reads back.
     */
    public static void startActivity(Context mContext, String projectId, String showModify) {
        Intent intent = new Intent(mContext, SupervisionLogListActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("showModify", showModify);
        mContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        current = 1;
        lists.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        getSupervisionLogPage();
    }

    private void getSupervisionLogPage() {
        // Sends userId and token from ConfigUtils, the isLimit value and the page number as
        // strings, and the project id.
        new GetSupervisionLogPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), UrlCollection.isLimit() + "", projectId, current + "") {
            @Override
            public void onlogout() {
                super.onlogout();
                SupervisionLogListActivity.this.logout();
            }

            @Override
            public void onSucess(GetSupervisionLogPageModel model) {
                super.onSucess(model);
                // Ends the pull indicator before the result is handled.
                refresh_lv.onRefreshComplete();
                if (model.getDataOthers() != null) {
                    // The id from dataOthers is kept as a string, or set to null when the response
                    // has no dataOthers.
                    SupervisionLogListActivity.this.id = model.getDataOthers().getId() + "";
                } else {
                    SupervisionLogListActivity.this.id = null;
                }
                DLog.i("ssf", "--->" + model.getData().size());
                // The rows are appended, so a pull-up adds to the list. After a reset the list is
                // empty, so page 1 replaces the old rows.
                if (model.getData().size() > 0) {
                    for (int i = 0; i < model.getData().size(); i++) {
                        lists.add(model.getData().get(i));
                    }
                }
                // The adapter is built once, with the showEdit value of that moment; later
                // responses only notify it. Its modify action opens the add screen with the row's
                // id as the "id" extra.
                if (mAdapter == null) {
                    mAdapter = new SupervisionLogListAdapter(SupervisionLogListActivity.this.mContext, lists, showEdit);
                    refresh_lv.setAdapter(mAdapter);
                    mAdapter.setOnModifyListener(new SupervisionLogListAdapter.OnModifyListener() {
                        @Override
                        public void onModify(int position) {
                            Intent intent=new Intent(SupervisionLogListActivity.this.mContext,AddSupervisionLogActivity.class);
                            intent.putExtra("id", lists.get(position).getId() + "");
                            SupervisionLogListActivity.this.startActivity(intent);
                        }
                    });
                } else mAdapter.notifyDataSetChanged();
                // The placeholder shows the empty image and text only when no rows have been
                // loaded at all; otherwise it is hidden.
                if (lists.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无记录");
                } else ll_no.setVisibility(View.GONE);
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SupervisionLogListActivity.this.mContext, SupervisionLogDetailActivity.class);
                        // The click position is one ahead of the list index, so position - 1 is
                        // used; position 1 opens lists.get(0).
                        intent.putExtra("supervisorLogId", lists.get(position - 1).getId() + "");
                        SupervisionLogListActivity.this.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure the placeholder shows the disconnected image and text. lists keeps
                // its values, and a page number already advanced by a pull-up is stepped back so
                // the same page is requested again.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }
}
