/*
 * Shows a paged, pull-to-refresh list of check tasks. The state is the page number in current and
 * the list shared with ProCheckListAdapter. A refresh resets the page to 1 and empties the list, a
 * load-more advances the page, and every successful fetch appends its page to the list. The
 * callbacks use current to choose which animation to end, and a failed load-more moves the page
 * back.
 */
package com.galvalor.tong.Activity.check;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.ProCheckListAdapter;
import com.galvalor.tong.Http.CheckListHttp;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CheckListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent with each request. It is changed before the fetch and rolled back
     * by onFail when a load-more fails.
     */
    private int current=1;
    private ProCheckListAdapter proCheckListAdapter;
    /**
     * Handed to the adapter by reference, so rows change only by editing this list and calling
     * notifyDataSetChanged.
     */
    private List<CheckListModel.DataBean> list=new ArrayList<>();
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.iv_search).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SearchCheckListActivity.class);
            mContext.startActivity(intent);
        });
        recyclerView = findViewById(R.id.qualist_recycleview);
        smartRefreshLayout = findViewById(R.id.qualist_smart);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        proCheckListAdapter = new ProCheckListAdapter(this,list);
        recyclerView.setAdapter(proCheckListAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so loadData asks for the next page; after pages 1
                // and 2 have loaded this becomes 3.
                current+=1;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current=1;
                // Cleared first because results are always appended; without this a refresh would
                // show page 1 twice.
                list.clear();
                proCheckListAdapter.notifyDataSetChanged();
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        new CheckListHttp(){
            @Override
            public void onchecklist(CheckListModel checkListModel) {
                super.onchecklist(checkListModel);
               // Code 0 is success and code 401 logs the user out. Any other code goes through
               // onFail with the server message, so the toast and page rollback also apply.
               if (checkListModel.getCode()==0){
                   list.addAll(checkListModel.getData());
                   proCheckListAdapter.notifyDataSetChanged();
                   if (current==1){
                       smartRefreshLayout.finishRefresh();
                   }else {
                       smartRefreshLayout.finishLoadMore();
                   }
               }else if (checkListModel.getCode()==401){
                   logout();
               }else {
                   onFail(checkListModel.getMessage());
               }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
                if (current==1){
                    smartRefreshLayout.finishRefresh();
                }else {
                    // Undoes the increment from onLoadMore. If page 3 fails, current drops back to
                    // 2, so the next pull-up asks for page 3 again.
                    current-=1;
                    smartRefreshLayout.finishLoadMore();
                }
            }
        }.checklist("",current,userId,token);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_checkt;
    }
}
