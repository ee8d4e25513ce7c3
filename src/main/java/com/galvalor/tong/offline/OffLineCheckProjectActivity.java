/*
 * Lists the projects of one offline task and lets the user search them. The task arrives in the
 * intent under "databean". Its project list is copied into a list that is shared with the adapter,
 * which also keeps the task itself. When an event of type 6 arrives, the task is read again by id
 * through OfflineHelper, and both the adapter and the list are refreshed, so changes made on later
 * screens show up here.
 */
package com.galvalor.tong.offline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.eventbus.EventAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 质监检查项目
 */
public class OffLineCheckProjectActivity extends BaseActivity implements BaseRecyclerAdapter.ClickListener{
    private OffLineCheckTaskModel.DataBean dataBean;
    private RecyclerView content_recycleview;
    private OffLineCheckProjectAdapter checkProjectAdapter;
    private List<OffLineCheckTaskModel.Project> list = new ArrayList<>();
    private TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkproject_offline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("检查项目").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.search).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen receives the project list and the task as they are when the
                // icon is tapped; list is an ArrayList, so the Serializable cast holds.
                Intent intent = new Intent(mContext,OffLineSearchListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                bundle.putSerializable("dataBean",dataBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        content_recycleview = findViewById(R.id.qualistdetail_recycle);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        content_recycleview.setLayoutManager(linearLayoutManager1);
        dataBean = (OffLineCheckTaskModel.DataBean) getIntent().getSerializableExtra("databean");
        checkProjectAdapter = new OffLineCheckProjectAdapter(this, list);
        checkProjectAdapter.setDataBean(dataBean);
        content_recycleview.setAdapter(checkProjectAdapter);
        loadData();
    }

    private void loadData(){
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same instance; getProejcts must not return null.
        this.list.clear();
        list.addAll(dataBean.getProejcts());
        checkProjectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventBusListener(EventAction action) {
        if (action.getType() == 6){
            // The adapter gets the fresh task before loadData, so rows bound after the refresh
            // read the new person's name.
            dataBean = OfflineHelper.getTask(mContext,dataBean.getId());
            checkProjectAdapter.setDataBean(dataBean);
            loadData();
        }
    }

    @Override
    public void clicklisnter(int type, int position) {

    }
}
