/*
 * Shows one check's details by placing a CheckDetailFragment into fl_container, under a title bar
 * whose back icon closes the screen. init() reads the ids and flags from the launching intent.
 * initAfterSetContentView() then passes checkId, confirm, isAction, sign and history into the
 * fragment factory, so the extras must already be read when the fragment is built.
 */
package com.galvalor.tong.Activity.check;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;

public class CheckAuditActivity extends BaseActivity {
    private String projectId;
    private String taskId;
    private String checkId;
    private TitleBuilder titleBuilder;
    private String confirm;//是否是确认过的
    private boolean isAction;
    private boolean sign;
    private HistoryModel.DataBean history;

    /**
     * Only projectId and checkId are set here, so in init() taskId and confirm read as null and
     * sign and isAction as false.
     */
    public static void startActivity(Context context, String projectId, String checkId) {
        Intent intent = new Intent(context, CheckAuditActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("checkId", checkId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        projectId = getIntent().getStringExtra("projectId");
        taskId = getIntent().getStringExtra("taskId");
        checkId = getIntent().getStringExtra("checkId");
        confirm = getIntent().getStringExtra("confirm");
        // Both flags default to false when the extra is absent.
        sign = getIntent().getBooleanExtra("sign", false);
        isAction = getIntent().getBooleanExtra("isAction", false);
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        titleBuilder.setTitleText("检查详情")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.mipmap.icon_project_detail)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


        CheckDetailFragment fragment = CheckDetailFragment.startFragment(checkId, confirm, isAction, sign, history);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, but the transaction is then not part of that saved state.
        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }
}
