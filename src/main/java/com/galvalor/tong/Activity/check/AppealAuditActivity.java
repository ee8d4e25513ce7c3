/*
 * Shows an appeal audit for one work item. init reads the "databean" extra and builds an
 * AppealAuditFragment from its form id and version, and initAfterSetContentView puts that fragment
 * in the container and wires the back and detail buttons. Activity results are passed straight to
 * the fragment.
 */
package com.galvalor.tong.Activity.check;

import android.content.Intent;
import android.text.TextUtils;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataDetailActivity;
import com.galvalor.tong.Activity.quality.QualityDetailActivity;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;

public class AppealAuditActivity extends BaseActivity {
    private AppealAuditFragment appealAuditFragment;

    private WorkModel.DataBean dataBean;

    @Override
    protected void init() {
        // dataBean is read here and used later by the detail button, so the "databean" extra must
        // be present.
        dataBean = (WorkModel.DataBean) getIntent().getSerializableExtra("databean");
        appealAuditFragment = AppealAuditFragment.startFragment(
                String.valueOf(dataBean.getFormId()),
                String.valueOf(dataBean.getVersion())
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_audit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment, and super is not called, because the fragment is the
        // one that starts the requests.
        appealAuditFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initAfterSetContentView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_detail).setOnClickListener(v -> {
            // Project type "2" opens the quality detail and "3" opens the project data detail,
            // both read-only; any other type does nothing.
            if (TextUtils.equals(dataBean.getProjectType(), "2")) {
                Intent intent = new Intent(mContext, QualityDetailActivity.class);
                intent.putExtra("projectId", String.valueOf(dataBean.getProjectId()));
                intent.putExtra("modify", false);
                startActivity(intent);
            } else if (TextUtils.equals(dataBean.getProjectType(), "3")) {
                Intent intent = new Intent(mContext, ProjectDataDetailActivity.class);
                intent.putExtra("id", String.valueOf(dataBean.getProjectId()));
                intent.putExtra("modify", false);
                startActivity(intent);
            }
        });
        // Uses the framework fragment manager; commitAllowingStateLoss lets the transaction commit
        // even after the state has been saved.
        getFragmentManager().beginTransaction().replace(R.id.fl_container,appealAuditFragment).commitAllowingStateLoss();
    }
}
