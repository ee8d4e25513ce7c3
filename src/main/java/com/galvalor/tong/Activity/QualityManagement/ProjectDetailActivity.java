/*
 * Shows one project's details by hosting ProjectDetailFragment in fl_container. A caller launches
 * it through startActivity with a project id, and init reads that id back and creates the title
 * helper. initAfterSetContentView then sets up the title bar with a back arrow that finishes the
 * screen and places the fragment built for that id.
 */
package com.galvalor.tong.Activity.QualityManagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.RandomSupervision.ProjectDetailFragment;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;

/**
 * 项目详情
 */

public class ProjectDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private String projectId;

    /**
     * The extra key "projectId" must match the key init reads, or the fragment is built with a
     * null id.
     */
    public static void startActivity(Context mContext, String projectId) {
        Intent intent = new Intent(mContext, ProjectDetailActivity.class);
        intent.putExtra("projectId", projectId);
        mContext.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        projectId = getIntent().getStringExtra("projectId");
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("项目详情").setlTV("").setlIV(R.mipmap.back).setrTV("")
                .setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ProjectDetailFragment projectDetailFragment = ProjectDetailFragment.startFragment(projectId);
        // replace drops any fragment already in fl_container, and commitAllowingStateLoss lets the
        // commit go through even after the activity state has been saved.
        getFragmentManager().beginTransaction().replace(R.id.fl_container, projectDetailFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }
}
