/*
 * Shows a supervision task's records screen with a vertical tab list on the left, a fragment
 * container on the right, and a title bar with back and add buttons; which tabs appear depends on
 * the user's permissions. init reads taskId and projectId from the launching intent.
 * initAfterSetContentView then builds the title, tabs and first fragment, and fires one request
 * that fills qualityTestId. The status field is shared by the tab listener, the add-icon rule and
 * the add button's intent, so whichever of 专家意见 or 监督记录 was picked last decides the "type" passed
 * on.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetQualityTestingPageHttp;
import com.galvalor.tong.Model.GetQualityTestingPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.VerticalTabLayout;

import java.util.ArrayList;

/**
 * 任务监督记录
 */
public class TaskSupervisionRecordActivity extends BaseActivity {

    /**
     * Set only from the quality-testing response. Until that arrives, or when the response has no
     * dataOthers, the add button passes null.
     */
    private String qualityTestId;
    /**
     * Starts at 1, the expert opinion status, or 2 when that tab is absent.
     */
    private int status = 1;
    private VerticalTabLayout vtl_left;
    private TitleBuilder titleBuilder;
    private int position;
    private String taskId;
    private String projectId;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_supervision_record;
    }

    @Override
    protected void init() {
        super.init();
        taskId=getIntent().getStringExtra("taskId");
        projectId=getIntent().getStringExtra("projectId");
        DLog.i("taskId","--->"+taskId);
        mContext=this;
        titleBuilder=new TitleBuilder(this);
        vtl_left= findViewById(R.id.vtl_left);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The add icon set here is later kept or replaced by the permission rule below. The right
        // click opens AddJianDuLogActivity with the current status as "type", e.g. "2" while 监督记录
        // is showing.
        titleBuilder.setTitleText("任务监督记录")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.mipmap.add)
                .setLeftOnClickListener(v -> finish())
                .setRightOnClickListener(v -> {
                    DLog.i("sss","--->"+taskId);
                    Intent intent=new Intent(mContext,AddJianDuLogActivity.class);
                    intent.putExtra("qualityTestId",qualityTestId);
                    intent.putExtra("projectId",projectId);
                    intent.putExtra("type",""+status);
                    startActivity(intent);
                });
        // Without the expert-opinion tab the screen opens on 监督记录, whose status is 2.
        if (!Permission.Tong_Supervis_Task_Expert_Opinion(mContext)
                && Permission.Tong_Supervis_Task_Monitoring_Records(mContext)){
            status=2;
        }
        // Only users with the add-records permission go through this rule; for others the icon
        // from the title setup stays. When flag is not "3", the add icon is kept only for status
        // 1. When flag is "3", it is kept only for status 2. In every other case the icon is set
        // to -1.
        if (Permission.Tong_Random_Supervision_Add_Records(mContext)){
            DLog.i("FLAG","--->"+ConfigUtils.getString(mContext,"flag"));
            if (!ConfigUtils.getString(mContext,"flag").equals("3")){
                if (status==1){
                    titleBuilder.setrIV(R.mipmap.add);
                }else{
                    titleBuilder.setrIV(-1);
                }
            }else{
                if (status==1){
                    titleBuilder.setrIV(-1);
                }else{
                    titleBuilder.setrIV(R.mipmap.add);
                }
            }
        }
        // Tab labels in display order. 任务详情 is always added, so the list holds one to three
        // entries, e.g. only ["任务详情"] when neither permission is granted.
        ArrayList<String>strings=new ArrayList<>();
        if (Permission.Tong_Supervis_Task_Expert_Opinion(mContext)){
            strings.add("专家意见");
        }
        if (Permission.Tong_Supervis_Task_Monitoring_Records(mContext)){
            strings.add("监督记录");
        }
        strings.add("任务详情");
        vtl_left.setTabs(strings);
        // Matches on label text, so these cases must equal the labels added above. 任务详情 leaves
        // status unchanged, so the add icon and the "type" extra keep following the last record
        // tab chosen.
        vtl_left.setOnTabClickListener(tab -> {
            switch (tab){
                case "专家意见":
                    status=1;
                    initFragment(1);
                    break;
                case "监督记录":
                    status=2;
                    initFragment(2);
                    break;
                case "任务详情":
                    initFragment(3);
                    break;
            }
            // Same add-icon rule as at startup, run again because status may have just changed.
            if (Permission.Tong_Random_Supervision_Add_Records(mContext)){
                DLog.i("FLAG","--->"+ConfigUtils.getString(mContext,"flag"));
                if (!ConfigUtils.getString(mContext,"flag").equals("3")){
                    if (status==1){
                        titleBuilder.setrIV(R.mipmap.add);
                    }else{
                        titleBuilder.setrIV(-1);
                    }
                }else{
                    if (status==1){
                        titleBuilder.setrIV(-1);
                    }else{
                        titleBuilder.setrIV(R.mipmap.add);
                    }
                }
            }
        });
        // Opens the fragment of the first tab in the list, checking permissions in the same order
        // the labels were added.
        if (Permission.Tong_Supervis_Task_Expert_Opinion(mContext)){
            initFragment(1);
        }else if (Permission.Tong_Supervis_Task_Monitoring_Records(mContext)){
            initFragment(2);
        }else{
            initFragment(3);
        }
        getQualityTestingPage();
    }

    /**
     * Replaces the fragment in fl_container with a new one. The two record fragments get taskId
     * and "1"; the details fragment gets only taskId. A position outside 1 to 3 commits an empty
     * transaction.
     */
    private void initFragment(int position) {
        this.position = position;
        FragmentTransaction tran =getFragmentManager().beginTransaction();
        switch (position) {
            case 1:
                tran.replace(R.id.fl_container,ExpertOpinionFragment.startFragment(taskId,"1"));
                break;
            case 2:
                tran.replace(R.id.fl_container,SuperviseRecordFragment.startFragment(taskId,"1"));
                break;
            case 3:
                tran.replace(R.id.fl_container,JianDuFragment.startFragment(taskId));
                break;
        }
        tran.commit();
    }


    private void getQualityTestingPage() {
        // This runs once, with the first tab's status. Tab switches do not repeat it.
        new GetQualityTestingPageHttp(mContext, ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),UrlCollection.isLimit()+"",taskId,status+"","20") {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetQualityTestingPageModel model) {
                super.onSucess(model);
                if(model.getDataOthers()!=null){
                    qualityTestId=model.getDataOthers().getId()+"";
                    DLog.i("qualityTestId","--->"+qualityTestId);
                }else{
                    qualityTestId=null;
                    DLog.i("qualityTestId","--->"+qualityTestId);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }
}
