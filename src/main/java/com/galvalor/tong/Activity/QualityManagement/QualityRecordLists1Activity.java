/*
 * Lists one project's quality supervision records page by page, with pull-down to reload and
 * pull-up to fetch the next page. getQualityManagementPage requests page current for the project
 * id from the intent and appends the result to lists, which the adapter shows. Every reset must
 * therefore clear lists, set current to 1 and notify the adapter before reloading. A row tap opens
 * a notice screen chosen by the record's check type, and the adapter's modify action opens the
 * rectification notice for a result. Any returning result reloads from page 1, and the title bar's
 * right icon opens ProjectDetailActivity.
 */
package com.galvalor.tong.Activity.QualityManagement;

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
import com.galvalor.tong.Activity.RoutineJianDu.TheRectificationNoticeActivity;
import com.galvalor.tong.Adapter.ConstructionLogListAdapter;
import com.galvalor.tong.Adapter.QualityRecordLists1Adapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetQualityManagementPageHttp;
import com.galvalor.tong.Model.GetQualityManagementPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 记录列表
 */

public class QualityRecordLists1Activity extends BaseActivity {
    /**
     * Page number to request, starting at 1; pull-up raises it before loading and a failed load
     * lowers it again.
     */
    private int current = 1;
    private int flag = 1;


    /**
     * Holds every record loaded since the last reset. The adapter is given this list and later
     * loads only notify it, so it is changed in place rather than replaced.
     */
    private ArrayList<GetQualityManagementPageModel.Bean> lists = new ArrayList<>();
    private PullToRefreshListView refresh_lv;
    private TitleBuilder titleBuilder;
    private String projectId;
    private LinearLayout ll_no;
    private TextView tv_no;
    private ImageView iv_no;
    private QualityRecordLists1Adapter mAdapter;
    private String id;
    /**
     * Passed to the adapter: 1 when the user holds the rectification permission, otherwise 2.
     */
    private String showModify = "1";
    private Context mContext;

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        projectId = getIntent().getStringExtra("projectId");
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        tv_no = (TextView) findViewById(R.id.tv_no);
        iv_no = (ImageView) findViewById(R.id.iv_no);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("记录列表").setlTV("").setlIV(R.mipmap.back).setrTV("")
                .setrIV(R.mipmap.icon_project_detail).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectDetailActivity.startActivity(mContext, projectId);
            }
        });
        if (Permission.Tong_Quality_Management_Rectification(mContext)) {
            showModify = "1";
        } else {
            showModify = "2";
        }
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // BOTH enables pulling down from the top and up from the bottom, which feed the two
        // callbacks below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The first proxy holds the header labels for pull-down, the second the footer labels for
        // pull-up.
        ILoadingLayout internalLayout_refresh = refresh_lv.getLoadingLayoutProxy(true, false);
        internalLayout_refresh.setPullLabel("正在下拉刷新...");
        internalLayout_refresh.setRefreshingLabel("正在玩命加载中...");
        internalLayout_refresh.setReleaseLabel("放开以刷新");
        ILoadingLayout internalLayout_loadmore = refresh_lv.getLoadingLayoutProxy(false, true);
        internalLayout_loadmore.setPullLabel("正在上拉刷新...");
        internalLayout_loadmore.setRefreshingLabel("正在玩命加载中...");
        internalLayout_loadmore.setReleaseLabel("放开以刷新");
        // The first page is requested before the refresh listener is attached, with current still
        // at 1.
        getQualityManagementPage();
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reload: back to page 1 with an empty list so the same records are not appended
                // twice.
                current = 1;
                lists.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getQualityManagementPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Next page: whatever comes back is appended after the records already shown.
                current++;
                getQualityManagementPage();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_record_lists1;
    }

    private void getQualityManagementPage() {

        new GetQualityManagementPageHttp(
                mContext,
                ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                UrlCollection.isLimit() + "",
                projectId,
                current + "") {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetQualityManagementPageModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();
                // Each record of the page is appended. The empty-state view appears only when no
                // records have been loaded at all, not when a later page comes back empty.
                for (int i = 0; i < model.getData().size(); i++) {
                    lists.add(model.getData().get(i));
                }
                if (lists.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无记录");
                } else {
                    ll_no.setVisibility(View.GONE);
                }


                // The adapter is built and attached only on the first successful load; later loads
                // just notify it, because it was given this same lists object.
                if (mAdapter == null) {
                    mAdapter = new QualityRecordLists1Adapter(mContext, lists,showModify);
                    mAdapter.setOnModifyListener(new ConstructionLogListAdapter.OnModifyListener() {
                        @Override
                        public void onModify(int position) {
                            // onModify receives the index into lists directly, unlike the row
                            // click below, which subtracts one for the refresh list's position
                            // offset.
                            Intent intent = new Intent(mContext, QualityRectificationNoticeActivity.class);
                            intent.putExtra("projectId", projectId);
                            intent.putExtra("id", lists.get(position).getId() + "");
                            intent.putExtra("type", "2");
                            intent.putExtra("isProblem", lists.get(position).getIsProblem());
                            intent.putExtra("flag",lists.get(position).getAuditResult());
                            // Started for a result with code 999, but onActivityResult reloads
                            // from page 1 whatever code or result comes back.
                            startActivityForResult(intent, 999);
                        }
                    });
                    refresh_lv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The click listener is set again on every successful load. Each one reads lists
                // at tap time, so the newest replaces the old one with the same behaviour.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Check type 1 opens TheRectificationNoticeActivity titled 监督记录 with
                        // lixing set. Any other type opens QualityRectificationNoticeActivity like
                        // the modify action, but with showSubmit false and not for a result.
                        if (lists.get(position - 1).getCheckType() == 1) {
                            Intent intent = new Intent(mContext, TheRectificationNoticeActivity.class);
                            intent.putExtra("id", lists.get(position - 1).getId() + "");
                            intent.putExtra("type", "2");
                            intent.putExtra("flag", lists.get(position - 1).getAuditResult());
                            intent.putExtra("title", "监督记录");
                            intent.putExtra("lixing", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, QualityRectificationNoticeActivity.class);
                            intent.putExtra("id", lists.get(position - 1).getId() + "");
                            intent.putExtra("projectId", projectId);
                            intent.putExtra("type", "2");
                            intent.putExtra("isProblem", lists.get(position - 1).getIsProblem());
                            intent.putExtra("flag",lists.get(position - 1).getAuditResult());
                            intent.putExtra("showSubmit",false);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // Only pages after the first are stepped back, so a failed pull-up retries the
                // same page next time and the counter is not taken below 1 here.
                if (current > 1) {
                    current--;
                }
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen, whatever its request or result code, triggers a full reload from
        // page 1 so changed records are shown.
        current = 1;
        lists.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getQualityManagementPage();
    }

}
