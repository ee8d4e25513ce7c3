/*
 * Searches supervision-record projects by the keyword typed in the box and pages through the
 * results with pull-to-refresh. The search button and a pull-down both reset to page 1 and clear
 * the list. A pull-up advances the page. Every successful request appends its rows to the list
 * that the adapter shares. Tapping a row opens SupervisionRecordListsActivity for that project and
 * also stores the project id in ConfigUtils.
 */
package com.galvalor.tong.Activity.SupervisionRecord;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.SupervisionRecorderAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionRecordProjectPageHttp;
import com.galvalor.tong.Model.GetSupervisionRecordProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;

public class SearchSupervisionRecordActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private Context mContext;
    private PullToRefreshListView refresh_lv;
    /**
     * Status filter received from the opening screen's intent; it is sent to the request unchanged
     * and is null if the extra was not supplied.
     */
    private String status;
    private EditText et_search;
    private TextView tv_search;
    /**
     * Same instance the adapter displays, so it is only cleared or appended in place and never
     * replaced.
     */
    private ArrayList lists = new ArrayList();
    /**
     * 1-based page number, sent to the request as a string.
     */
    private int current = 1;
    private SupervisionRecorderAdapter mAdapter;
    private TextView tv_no;
    private ImageView iv_no;
    private LinearLayout ll_no;
    @Override
    protected void init() {
        super.init();
        iv_back = (ImageView)findViewById(R.id.iv_back);

        mContext = this;

        status = getIntent().getStringExtra("status");

        et_search = (EditText)findViewById(R.id.et_search);
        tv_search = (TextView)findViewById(R.id.tv_search);

        ll_no = (LinearLayout)findViewById(R.id.ll_no);
        tv_no = (TextView)findViewById(R.id.tv_no);
        iv_no = (ImageView)findViewById(R.id.iv_no);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_search.setOnClickListener(this);
        //设置上下拉刷新模式
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        iv_back.setOnClickListener(this);
        //上下拉刷新时ui提示
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        refresh_lv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Clearing before the request keeps a reload from duplicating rows, and
                        // notifying drops the stale rows from view at once.
                        current = 1;
                        lists.clear();
                        mAdapter.notifyDataSetChanged();
                        if (et_search.getText().toString().length() > 0) {
                            GetSupervisionProjectPage();
                        } else {
                            // Nothing is fetched with an empty box, but the refresh indicator
                            // still has to be stopped or it keeps spinning.
                            refresh_lv.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Moves to the next page, whose rows are appended.
                        current++;
                        if (et_search.getText().toString().length() > 0) {
                            GetSupervisionProjectPage();
                        } else {
                            // Undoes the increment because no page was loaded, so the next pull
                            // asks for the same page again (2 becomes 3, then back to 2).
                            current--;
                            refresh_lv.onRefreshComplete();
                        }
                    }
                });
        // Both refresh handlers and onClick dereference mAdapter, so it has to exist once setup
        // finishes.
        mAdapter = new SupervisionRecorderAdapter(mContext,lists);
        refresh_lv.setAdapter(mAdapter);
    }

    private void GetSupervisionProjectPage(){
        // The pull handlers already check for text, so the toast branch is reached only from the
        // search button with an empty box.
        if (et_search.getText().toString().length() > 0) {
            // The last two arguments "1" and "" are the same pair the tab screen sends when its
            // sort is set to creation time ascending.
            new GetSupervisionRecordProjectPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), UrlCollection.isLimit() + "", et_search.getText().toString(), status, current + "", "1", "") {
                @Override
                public void onlogout() {
                    super.onlogout();
                    logout();
                }

                @Override
                public void onSucess(GetSupervisionRecordProjectPageModel model) {
                    super.onSucess(model);
                    // Stopped before the rows are processed, so the indicator clears even when the
                    // page is empty.
                    refresh_lv.onRefreshComplete();
                    for (int i = 0; i < model.getData().size(); i++) {
                        lists.add(model.getData().get(i));
                    }
                    // The placeholder depends on the accumulated list, so an empty later page
                    // keeps earlier rows visible and the placeholder hidden.
                    if (lists.size() == 0) {
                        ll_no.setVisibility(View.VISIBLE);
                        iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                        tv_no.setText("暂无工程");
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                    // Reassigned on every successful page; each assignment installs identical
                    // behaviour.
                    mAdapter.setOnClickListener(new SupervisionRecorderAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, Object object) {
                            Intent intent = new Intent(mContext, SupervisionRecordListsActivity.class);
                            GetSupervisionRecordProjectPageModel.Bean bean = (GetSupervisionRecordProjectPageModel.Bean) object;
                            intent.putExtra("projectId", bean.getId() + "");
                            intent.putExtra("showModify", "1");
                            // The project id is also persisted under "projectId", in addition to
                            // being passed in the intent.
                            ConfigUtils.setString(mContext, "projectId", bean.getId() + "");
                            startActivity(intent);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail() {
                    super.onFail();
                    // Rolls back the page advanced by a failed pull-up (3 back to 2) but never
                    // goes below page 1.
                    if (current > 1) {
                        current--;
                    }
                    refresh_lv.onRefreshComplete();
                }
            }.execute();
        } else {
            ToastUtil.show("请填写搜索数据");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_supervision_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back :
                finish();
                break;
            case R.id.tv_search :
                // Starts a fresh search: first page, empty list, then the request, which shows a
                // toast if the box is empty.
                current = 1;
                lists.clear();
                mAdapter.notifyDataSetChanged();
                GetSupervisionProjectPage();
                break;
        }
    }


}
