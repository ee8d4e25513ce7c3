/*
 * Shows the detail screen of one checked project: a vertical tab strip swaps one of three
 * fragments into the container, each built from the project and task ids in the launching intent.
 * On start it loads the check groups for that task and project in the background. The add button
 * appears only on the first tab. Once groups have arrived, it lets the user pick one and opens the
 * project search screen. A detail button opens a screen chosen by project type, and an event
 * subscriber opens an appeal screen for the item in a posted CheckDetailEvent.
 */
package com.galvalor.tong.Activity.check;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.ProjectData.ProjectDataDetailActivity;
import com.galvalor.tong.Activity.quality.CheckRecordFragment;
import com.galvalor.tong.Activity.quality.PushRectificationFragment;
import com.galvalor.tong.Activity.quality.QualityDetailActivity;
import com.galvalor.tong.Activity.quality.SonListFragment;
import com.galvalor.tong.Http.PageCheckHttp;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GroupDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.VerticalTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckDetailActivity extends BaseActivity{

    private String version;
    private HistoryModel.DataBean history;
    private ImageView iv_add;
    private VerticalTabLayout vtl_left;
    private int position;
    String projectId;
    String taskId;
    private String projectType;
    GroupDialog groupDialog;
    List<GroupModel.DataBean> groupList = new ArrayList<>();
    GroupModel.DataBean selectGroup;
    CheckProjectModel.DataBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_detail;
    }

    /**
     * Reads the launch extras: projectId and taskId feed every fragment and request below, and
     * bean goes to the rectification fragment and the search screen.
     */
    @Override
    protected void init() {
        version = getIntent().getStringExtra("version");
        history = (HistoryModel.DataBean) getIntent().getSerializableExtra("history");
        projectId = getIntent().getStringExtra("projectId");
        projectType = getIntent().getStringExtra("projectType");
        taskId=getIntent().getStringExtra("taskId");
        bean= (CheckProjectModel.DataBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void initAfterSetContentView() {
        // Must come first, because it assigns vtl_left and iv_add, which setTabs and initFragment
        // then dereference.
        initViews();
        String[] titles = new String[]{"检查记录", "整改通知","子项目"};
        vtl_left.setTabs(titles);
        // The switch matches on the tab's title text, so each case label must equal an entry of
        // titles exactly; an unmatched title leaves the current fragment in place.
        vtl_left.setOnTabClickListener(tabName -> {
            switch (tabName) {
                case "检查记录":
                    initFragment(1);
                    break;
                case "整改通知":
                    initFragment(2);
                    break;
                case "子项目":
                    initFragment(3);
                    break;
            }
        });
        // The group request is asynchronous, so groupList stays empty until onGroupSet runs, and
        // until then tapping add only shows the toast.
        getData();
        initFragment(1);
    }

    /**
     * Replaces whatever sits in fl_container, so only one tab's fragment is shown at a time; a
     * position outside 1 to 3 commits an empty transaction.
     */
    private void initFragment(int position) {
       this.position=position;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (position) {
            case 1:
                // Only the first tab offers adding a check; the other two hide the button.
                iv_add.setVisibility(View.VISIBLE);
                transaction.replace(R.id.fl_container, CheckRecordFragment.startFragment(projectId,taskId,"modify"));
                break;
            case 2:
                iv_add.setVisibility(View.GONE);
                transaction.replace(R.id.fl_container, PushRectificationFragment.startFragment(projectId,taskId,bean.getCheckStatus()));
                break;
            case 3:
                iv_add.setVisibility(View.GONE);
                transaction.replace(R.id.fl_container, SonListFragment.startFragment(projectId,false));
                break;
        }
        transaction.commit();
    }
    private void getData() {
        //获取检查小组
        new PageCheckHttp() {
            @Override
            public void onGroupSet(GroupModel model) {
                super.onGroupSet(model);
                // Clearing first makes the list mirror the latest response instead of appending to
                // earlier results.
                groupList.clear();
                groupList.addAll(model.getData());
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtil.show(error);
            }
        }.getGroup(userId, token, taskId, projectId);
    }

    private void initViews() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());
        ImageView iv_detail = (ImageView) findViewById(R.id.iv_detail);
        iv_detail.setOnClickListener(view->{
            // Types "2" and "3" open different detail screens that expect the id under different
            // extra keys; any other type makes the tap do nothing.
            if(TextUtils.equals(projectType,"2")){
                Intent intent=new Intent(mContext, QualityDetailActivity.class);
                intent.putExtra("projectId",projectId);
                intent.putExtra("modify",false);
                startActivity(intent);
            }else if(TextUtils.equals(projectType,"3")){
               Intent intent=new Intent(mContext, ProjectDataDetailActivity.class);
                intent.putExtra("id",projectId);
                intent.putExtra("modify",false);
                startActivity(intent);
            }
        });
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(view -> {
            // An empty list means no groups came back or the request has not finished yet.
            if(groupList.size()>0){
                groupDialog = new GroupDialog(mContext);
                groupDialog.show();
                groupDialog.setcontent(groupList);
                groupDialog.getWindow().setGravity(Gravity.BOTTOM);
                groupDialog.setClickListener(new BaseRecyclerAdapter.ClickListener() {
                    @Override
                    public void clicklisnter(int parentposition, int position) {
                        // The second argument is the tapped row; it indexes groupList directly
                        // because the dialog was filled from that same list.
                        selectGroup=groupList.get(position);
                        groupDialog.dismiss();
                        SearchCheckProjectActivity.startActivity(CheckDetailActivity.this,projectId,selectGroup.getId(),taskId,bean);
                    }
                });
            }else{
                ToastUtil.show("未在同一检查小组中，无法检查此项目！");
            }
        });

        vtl_left = (VerticalTabLayout) findViewById(R.id.vtl_left);
    }

    /**
     * Runs on the main thread so it can start an activity; it passes the level-three id as a
     * string, the project unit id and an empty third argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CheckDetailEvent event) {
        AppealDetailActivity.startActivity(mActivity,String.valueOf(event.levelThree.id),event.projectUnitId,"");
    }

}
