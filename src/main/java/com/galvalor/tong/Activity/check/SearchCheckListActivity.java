/*
 * Searches checklists by keyword with paged pull-to-refresh and load-more. Search, refresh and the
 * first load reset to page 1, clear the list and fetch, while load-more bumps the page and
 * appends. A request sequence number makes only the newest page-1 load, and load-mores started
 * after it, allowed to change the list, so a slow reply from an earlier search cannot mix into
 * newer results. A failed load-more rolls the page number back.
 */
package com.galvalor.tong.Activity.check;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ProCheckListAdapter;
import com.galvalor.tong.Http.CheckListHttp;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the search text and the back icon.
 */
public class SearchCheckListActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private LinearLayout layout_finish;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ProCheckListAdapter proCheckListAdapter;

    //检查表关键字
    private String taskname;
    //返回页数
    private int current=1;
    //获取userid token
    private String userid,token;
    //List集合
    private List<CheckListModel.DataBean> list=new ArrayList<>();
    //当前请求序号
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Credentials are read once here and sent with every page request.
        userid= ConfigUtils.getString(this,"userId");
        token=ConfigUtils.getString(this,"token");

        recyclerView = (RecyclerView) findViewById(R.id.searchcheck_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.searchcheck_smart);
        proCheckListAdapter = new ProCheckListAdapter(this, list);
        recyclerView.setAdapter(proCheckListAdapter);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFail steps it back so the same page
                // is retried next time.
                current++;
                loaddata();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                // Clearing before the fetch means page 1 replaces the old rows instead of being
                // appended to them.
                list.clear();
                proCheckListAdapter.notifyDataSetChanged();
                loaddata();

            }
        });
        // First load runs with taskname still null, before any search.
        loaddata();
    }

    private void loaddata() {
        // Only a page-1 load (first load, refresh, search) supersedes earlier requests.
        final int seq = current == 1 ? ++requestSeq : requestSeq;
        // Captured because current can change before the reply arrives.
        final int page = current;
        new CheckListHttp() {
            /** A reply to a superseded request only stops its own load-more indicator. */
            private boolean superseded() {
                if (seq == requestSeq) {
                    return false;
                }
                // A stale load-more reply still stops its own spinner, but a stale page-1 reply
                // leaves the refresh indicator to the newer page-1 load.
                if (page != 1) {
                    smartRefreshLayout.finishLoadMore();
                }
                return true;
            }

            @Override
            public void onchecklist(CheckListModel model) {
                super.onchecklist(model);
                if (superseded()) {
                    return;
                }
                if (model.getCode() == 0) {
                    list.addAll(model.getData());
                    proCheckListAdapter.notifyDataSetChanged();
                    if (current == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                } else if (model.getCode() == 401) {
                    logout();
                } else {
                    // Any code other than 0 or 401 goes through onFail, which toasts the message
                    // and stops the indicator.
                    onFail(model.getMessage());
                }

            }

            @Override
            public void onFail(String result) {
                // The toast appears even for superseded replies because it runs before the check.
                super.onFail(result);
                ToastUtil.show(result);
                if (superseded()) {
                    return;
                }
                if (current == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    current--;
                    smartRefreshLayout.finishLoadMore();
                }

            }
        }.checklist(taskname, current, userid, token);



    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchchecklist;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                        // An empty keyword is sent as an empty string, not null.
                        taskname = et_search.getText().toString();
                        current = 1;
                        list.clear();
                        proCheckListAdapter.notifyDataSetChanged();
                        loaddata();
                break;

            case R.id.iv_back:
                        finish();
                        break;
        }
    }
}
