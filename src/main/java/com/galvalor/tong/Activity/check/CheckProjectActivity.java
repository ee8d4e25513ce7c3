/*
 * Lists the projects of one check task. They are fetched once by the id of the task from the
 * intent extra "databean" and appended to the list shared with CheckProjectAdapter, which also
 * gets the task itself. The toolbar opens the task detail screen with that same task, or a search
 * screen with the loaded projects and the task. Code 0 fills the list, 401 logs out and any other
 * code shows the server message.
 */
package com.galvalor.tong.Activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Adapter.CheckProjectAdapter;
import com.galvalor.tong.Http.CheckProjectHttp;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckProjectActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener {

    private RecyclerView title_recycleview,content_recycleview;
    private CheckProjectAdapter checkProjectAdapter;
    private CheckListModel.DataBean dataBean;
    /**
     * Shared by reference with CheckProjectAdapter. It is also put into the search intent when the
     * search button is clicked, so it holds only what has loaded by then.
     */
    private List<CheckProjectModel.DataBean> list=new ArrayList<>();
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.iv_detail).setOnClickListener(view -> {
            Intent intent1 = new Intent(mContext, CheckListDetailActivity.class);
            Bundle bundle = new Bundle();
            // Sent under "databean", the key CheckListDetailActivity reads back.
            bundle.putSerializable("databean", this.dataBean);
            intent1.putExtras(bundle);
            mContext.startActivity(intent1);
        });
        findViewById(R.id.iv_search).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SearchListActivity.class);
            Bundle bundle = new Bundle();
            // The cast is needed because putSerializable takes a Serializable, which the declared
            // List type is not; the ArrayList behind it is Serializable.
            bundle.putSerializable("list", (Serializable) this.list);
            // The search screen gets the keys "list" and "dataBean" with a capital B, unlike the
            // "databean" key used for the detail screen.
            bundle.putSerializable("dataBean", this.dataBean);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        title_recycleview=findViewById(R.id.title_recycleview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // A horizontal strip for the titles, with the vertical project list set up below.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        title_recycleview.setLayoutManager(linearLayoutManager);
        content_recycleview=findViewById(R.id.qualistdetail_recycle);
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        content_recycleview.setLayoutManager(linearLayoutManager1);
        // Must be read before loadData sends its id. It is also given to the adapter through
        // setDataBean.
        dataBean= (CheckListModel.DataBean) getIntent().getSerializableExtra("databean");
        checkProjectAdapter=new CheckProjectAdapter(this,list);
        checkProjectAdapter.setDataBean(dataBean);
        content_recycleview.setAdapter(checkProjectAdapter);
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkproject;
    }

    private void loadData() {
        new CheckProjectHttp() {
            @Override
            public void oncheckprojectmodel(CheckProjectModel checkProjectModel) {
                super.oncheckprojectmodel(checkProjectModel);
                if (checkProjectModel.getCode() == 0) {
                    list.addAll(checkProjectModel.getData());
                    checkProjectAdapter.notifyDataSetChanged();
                } else if (checkProjectModel.getCode() == 401) {
                    logout();
                } else {
                    onFail(checkProjectModel.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtil.show(msg);
            }
        }.checkporject(userId,token,dataBean.getId()+"","","");
    }


    @Override
    public void clicklisnter(int position, int state) {

    }
}
