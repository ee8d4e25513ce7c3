/*
 * Hosts a CheckRecordFragment for auditing a check record beneath a title bar whose right icon
 * opens a project detail screen. The static startActivity helper packs projectId, checkId,
 * isAction and formId into the intent. init reads them back, along with projectType, and builds
 * the fragment. initAfterSetContentView then sets up the title bar and adds that fragment to
 * fl_container, so it relies on init having already created it.
 */
package com.galvalor.tong.Activity.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataDetailActivity;
import com.galvalor.tong.Activity.check.CheckRecordFragment;
import com.galvalor.tong.Activity.check.ProjectInfoFragment;
import com.galvalor.tong.Activity.quality.QualityDetailActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;

/**
 * 检查记录审核
 */
public class CheckRecordAuditActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private String projectId;
    private String checkId;
    private CheckRecordFragment checkRecordFragment;
    private boolean isAction;
    private String formId;
    private FrameLayout fl_container;
    private ProjectInfoFragment projectInfoFragment;
    private String projectType;

    public static void startActivity(Context context, String projectId, String checkId, boolean isAction, String formId) {
        Intent intent = new Intent(context, CheckRecordAuditActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("checkId", checkId);
        intent.putExtra("isAction", isAction);
        intent.putExtra("formId", formId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_record_audit;
    }

    @Override
    protected void init() {
        projectId = getIntent().getStringExtra("projectId");
        formId = getIntent().getStringExtra("formId");
        checkId = getIntent().getStringExtra("checkId");
        // When the extra is absent, isAction defaults to true.
        isAction = getIntent().getBooleanExtra("isAction", true);
        // projectType is read here but the startActivity helper never puts it, so it is set only
        // by callers that add it to the intent themselves; when it is null, neither branch of the
        // right-icon handler matches.
        projectType = getIntent().getStringExtra("projectType");
        checkRecordFragment = CheckRecordFragment.startFragment(formId, checkId, isAction);
    }

    @Override
    protected void initAfterSetContentView() {
        initViews();
        // After the activity is recreated, the fragment manager restores the fragment it held, so
        // adding again without this check would stack a second copy. commitAllowingStateLoss lets
        // the commit go through even after the state has been saved.
        if (getFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getFragmentManager().beginTransaction().add(R.id.fl_container, checkRecordFragment).commitAllowingStateLoss();
        }
    }



    private void initViews() {
        titleBuilder = new TitleBuilder(this);
        final CheckRecordAuditActivity activity = this;
        titleBuilder.setTitleText("检查记录审核").setlTV("").setlIV(R.mipmap.back).setrTV("").
                setrIV(R.mipmap.icon_project_detail).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightOnClickListener(view -> {
            // Type "2" opens QualityDetailActivity with the id under "projectId", and type "3"
            // opens ProjectDataDetailActivity with it under "id". Both pass modify as false, and
            // any other value leaves the tap without effect.
            if (TextUtils.equals(activity.projectType, "2")) {
                Intent intent = new Intent(mContext, QualityDetailActivity.class);
                intent.putExtra("projectId", activity.projectId);
                intent.putExtra("modify", false);
                activity.startActivity(intent);
            } else if (TextUtils.equals(activity.projectType, "3")) {
                Intent intent = new Intent(mContext, ProjectDataDetailActivity.class);
                intent.putExtra("id", activity.projectId);
                intent.putExtra("modify", false);
                activity.startActivity(intent);
            }
        });
    }
}
