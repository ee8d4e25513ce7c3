/*
 * Hosts a checked project's detail as two vertical tabs, check records and sub-projects, swapping
 * the matching fragment into fl_container. The check task and project objects read from the intent
 * in init are passed to each fragment and to the add button, which opens the project search
 * screen. The add button is shown only on the records tab. Check-detail events delivered on the
 * main thread open the appeal detail screen.
 */
package com.galvalor.tong.offline;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.check.AppealDetailActivity;
import com.galvalor.tong.Activity.check.CheckDetailEvent;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GroupDialog;
import com.galvalor.tong.Utils.VerticalTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检查详情（检查记录，子项目集合的父页面）
 */
public class OffLineCheckDetailActivity extends BaseActivity {

    private ImageView iv_add;
    private VerticalTabLayout vtl_left;
    private List<GroupModel.DataBean> groupList = new ArrayList<>();
    private GroupDialog groupDialog;
    private OffLineCheckTaskModel.DataBean checkDataBean;
    private OffLineCheckTaskModel.Project project;
    private GroupModel.DataBean selectGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_detail;
    }

    @Override
    protected void init() {
        // Both extras must be present, since the add button reads the ids of both objects.
        checkDataBean = (OffLineCheckTaskModel.DataBean) getIntent().getSerializableExtra("checkDataBean");
        project = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("databean");
    }

    @Override
    protected void initAfterSetContentView() {
        initViews();
        String[] tabs = new String[]{"检查记录", "子项目"};
        vtl_left.setTabs(tabs);
        OffLineCheckDetailActivity activity = this;
        // Tab titles map to fragment indexes 1 and 3; any other title leaves the current fragment
        // in place.
        vtl_left.setOnTabClickListener(tabTitle -> {
            switch (tabTitle) {
                case "检查记录":
                    activity.initFragment(1);
                    break;
                case "子项目":
                    activity.initFragment(3);
                    break;
            }
        });
        // The records tab is shown first; initViews has already bound iv_add, which initFragment
        // needs for its visibility change.
        initFragment(1);
    }

    /**
     * An index other than 1 or 3 commits an empty transaction, leaving the current fragment
     * unchanged.
     */
    private void initFragment(int idx) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (idx) {
            case 1:
                iv_add.setVisibility(View.VISIBLE);
                transaction.replace(R.id.fl_container, OffLineCheckRecordFragment.startFragment(project, checkDataBean));
                break;
            case 3:
                iv_add.setVisibility(View.GONE);
                transaction.replace(R.id.fl_container, OffLineSonListFragment.startFragment(project));
                break;
        }
        transaction.commit();
    }

    private void initViews() {
        OffLineCheckDetailActivity activity = this;
        findViewById(R.id.iv_back).setOnClickListener(view -> activity.onBackPressed());
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        // Passes the project id, an empty string and the check task id as text, plus the project
        // object itself.
        iv_add.setOnClickListener(view -> OffLineSearchCheckProjectActivity.startActivity(activity, String.valueOf(activity.project.getId()), "", String.valueOf(activity.checkDataBean.getId()),activity.project));
        vtl_left = (VerticalTabLayout) findViewById(R.id.vtl_left);
    }


    /**
     * Runs on the main thread; the appeal screen gets the level-three item id, the event's
     * projectUnitId and an empty third value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CheckDetailEvent result) {
        AppealDetailActivity.startActivity(mActivity, String.valueOf(result.levelThree.id), result.projectUnitId, "");
    }
}
