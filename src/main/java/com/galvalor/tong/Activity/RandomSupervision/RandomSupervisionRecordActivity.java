/*
 * Shows one random-supervision task as a vertical tab bar beside a fragment container, with tabs
 * for expert opinion, supervision records and project details depending on the user's permissions.
 * The task id comes from the launching intent's "taskId" extra and is passed to each fragment and
 * to the add screen. The status field links these: it is 1 for the expert tab and 2 for the
 * records tab, decides whether the title bar shows the add icon, and is sent as the type to the
 * add screen. One request at start-up fetches the quality-test id that the add button forwards.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.RoutineJianDu.ExpertOpinionFragment;
import com.galvalor.tong.Activity.RoutineJianDu.SuperviseRecordFragment;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetQualityTestingPage1Http;
import com.galvalor.tong.Model.GetQualityTestingPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.VerticalTabLayout;

import java.util.ArrayList;

public class RandomSupervisionRecordActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private Context mContext;
    private String taskId;
    private VerticalTabLayout vtl_left;
    /**
     * Set only in the quality-testing callback, so it stays null until that request succeeds with
     * data, and a tap on add before then sends null.
     */
    private String qualityTestId;
    /**
     * 1 for the expert-opinion tab, 2 for the records tab; the project-details tab leaves it
     * unchanged, so it keeps whichever of the other two was last chosen.
     */
    private int status = 1;
    private int position;

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        taskId = getIntent().getStringExtra("taskId");
        vtl_left = (VerticalTabLayout) findViewById(R.id.vtl_left);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();


        titleBuilder.setTitleText("监督内容").setlTV("").setlIV(R.mipmap.back).setrTV("")
                .setrIV(R.mipmap.add)
                .setLeftOnClickListener(v -> finish()).setRightOnClickListener(v -> {

            // status is read at tap time, not when the listener is set, so the type sent follows
            // the tab in view; auditResult goes as an int while the other extras are strings.
            Intent it = new Intent(mContext, AddRandomJianDuLog1Activity.class);
            it.putExtra("projectId", taskId);
            it.putExtra("qualityTestId", qualityTestId);
            it.putExtra("type", status+"");
            it.putExtra("title","添加随机监督记录");
            it.putExtra("auditResult",2);
            startActivity(it);
                });
        // Without the expert-opinion tab the screen opens on 监督记录, whose status is 2.
        if (!Permission.Tong_Supervis_Task_Expert_Opinion(mContext)
                && Permission.Tong_Supervis_Task_Monitoring_Records(mContext)) {
            status = 2;
        }
        // With the add permission, flag "3" inverts the rule: normally the add icon shows on
        // status 1 and -1 is passed on status 2, and with flag 3 the reverse. Without the
        // permission the icon from the builder chain above stays.
        if (Permission.Tong_Random_Supervision_Add_Records(mContext)){
            DLog.i("FLAG", "--->" + ConfigUtils.getString(mContext,"flag"));
            if (!ConfigUtils.getString(mContext, "flag").equals("3")) {
                if (status == 1) {
                    titleBuilder.setrIV(R.mipmap.add);
                } else {
                    titleBuilder.setrIV(-1);
                }
            } else {
                if (status == 1) {
                    titleBuilder.setrIV(-1);
                } else {
                    titleBuilder.setrIV(R.mipmap.add);
                }
            }}

        // The labels double as the keys the click listener switches on, so a renamed label must be
        // changed in both places; 工程详情 is always added, so the tab list is never empty.
        ArrayList<String> list = new ArrayList<>();
        if (Permission.Tong_Supervis_Task_Expert_Opinion(mContext)){
            list.add("专家意见");
        }

        if (Permission.Tong_Supervis_Task_Monitoring_Records(mContext)){
            list.add("监督记录");
        }
        list.add("工程详情");
        vtl_left.setTabs(list);

        vtl_left.setOnTabClickListener(tab -> {


            // 工程详情 leaves status alone, so the icon check below repeats the previous tab's result;
            // e.g. with flag not 3, moving from 专家意见 to 工程详情 keeps the add icon.
            switch (tab) {
                case "专家意见":
                    status = 1;
                    initFragment(1);
                    break;
                case "监督记录":

                    status = 2;

                    initFragment(2);
                    break;
                case "工程详情":
                    initFragment(3);
                    break;
            }



            if (Permission.Tong_Random_Supervision_Add_Records(mContext)) {
                DLog.i("FLAG", "--->" + ConfigUtils.getString(mContext, "flag"));
                if (!ConfigUtils.getString(mContext, "flag").equals("3")) {
                    if (status == 1) {
                        titleBuilder.setrIV(R.mipmap.add);
                    } else {
                        titleBuilder.setrIV(-1);
                    }
                } else {
                    if (status == 1) {
                        titleBuilder.setrIV(-1);
                    } else {
                        titleBuilder.setrIV(R.mipmap.add);
                    }
                }
            }

        });
        // The container opens on the first visible tab's fragment, with that tab's status.
        if (Permission.Tong_Supervis_Task_Expert_Opinion(mContext)) {
            initFragment(1);
        } else if (Permission.Tong_Supervis_Task_Monitoring_Records(mContext)) {
            initFragment(2);
        } else {
            initFragment(3);
        }


        // status is the first tab's (1, or 2 without the expert tab).
        getQualityTestingPage1(status + "");
    }

    /**
     * Replaces the content of fl_container with a new fragment for tab 1, 2 or 3 built from
     * taskId, both the first two getting "2" as their second argument; any other number commits a
     * transaction that changes nothing.
     */
    private void initFragment(int i) {
        position = i;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (i) {
            case 1:
                ft.replace(R.id.fl_container, ExpertOpinionFragment.startFragment(taskId,"2"));
                break;
            case 2:
                ft.replace(R.id.fl_container, SuperviseRecordFragment.startFragment(taskId,"2"));
                break;
            case 3:
                ft.replace(R.id.fl_container, ProjectDetailFragment.startFragment(taskId));
                break;
        }
        ft.commit();
    }

    /**
     * Asks for page 1 of quality-testing data for this task and user type; only the dataOthers id
     * is kept, as a string, and a success without dataOthers resets qualityTestId to null.
     */
    private void getQualityTestingPage1(String userTypeId){
        new GetQualityTestingPage1Http(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"), UrlCollection.isLimit()+"","1",taskId,userTypeId) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetQualityTestingPageModel getQualityTestingPageModel) {
                super.onSucess(getQualityTestingPageModel);
                if (getQualityTestingPageModel.getDataOthers()!=null) {

                qualityTestId = getQualityTestingPageModel.getDataOthers().getId()+"";
                }else {
                    qualityTestId = null;
                }

            }

            @Override
            public void onFail() {
                super.onFail();

            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_supervision_record;
    }

}
