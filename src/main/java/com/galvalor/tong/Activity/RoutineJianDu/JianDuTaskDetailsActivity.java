/*
 * Loads one supervision task, named by the taskId intent extra, and shows its projects and its
 * users in two list views. A single request on startup fills bean1 and bean2, and each list has
 * its own adapter. A logout reply hands over to the inherited logout(), and a failure leaves both
 * lists as they are.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Context;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Adapter.JianDuTaskDetails1Adapter;
import com.galvalor.tong.Adapter.JianDuTaskDetails2Adapter;
import com.galvalor.tong.Http.GetSupervisionTaskInfoHttp;
import com.galvalor.tong.Model.GetSupervisionTaskInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.WrapContentListView;

import java.util.ArrayList;

public class JianDuTaskDetailsActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private String taskId;
    private WrapContentListView mListView, mListView1;
    private JianDuTaskDetails1Adapter mAdapter;
    private JianDuTaskDetails2Adapter mAdapter1;
    private Context mContext;
    private ArrayList<GetSupervisionTaskInfoModel.Bean.Bean1> bean1 = new ArrayList<>();
    private ArrayList<GetSupervisionTaskInfoModel.Bean.Bean2> bean2 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jian_du_task_details;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        // Read only from the intent and sent unchanged with the request; if the extra is absent it
        // is null.
        taskId = getIntent().getStringExtra("taskId");
        mListView = (WrapContentListView) findViewById(R.id.mListView);
        mListView1 = (WrapContentListView) findViewById(R.id.mListView1);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left side shows only the back icon, which closes the screen; the right side gets
        // empty text and -1 for its icon.
        titleBuilder.setTitleText("任务详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupervisionTaskInfo();
    }

    private void getSupervisionTaskInfo() {
        new GetSupervisionTaskInfoHttp(mContext, ConfigUtils.getString(
                mContext, "userId"),ConfigUtils.getString(mContext,"token"), taskId){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetSupervisionTaskInfoModel mModel) {
                super.onSucess(mModel);
                // Both lists are appended to rather than cleared, so only the first response fills
                // them from empty.
                for (int i=0;i<mModel.getData().getProjectVOList().size();i++){
                    bean1.add(mModel.getData().getProjectVOList().get(i));
                }
                for (int i=0;i<mModel.getData().getUserVOList().size();i++){
                    bean2.add(mModel.getData().getUserVOList().get(i));
                }
                // The adapters hold bean1 and bean2 themselves, so each is created once and later
                // answers only notify it.
                if (mAdapter == null){
                    mAdapter = new JianDuTaskDetails1Adapter(mContext,bean1);
                    mListView.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                if (mAdapter1 == null){
                    mAdapter1 = new JianDuTaskDetails2Adapter(mContext,bean2);
                    mListView1.setAdapter(mAdapter1);
                }else{
                    mAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }
}
