/*
 * Audit-passed screen that only supplies the activity_pass_audit layout and leaves both setup
 * hooks to BaseActivity, adding nothing of its own.
 */
package com.galvalor.tong.Activity.QualityManagement;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;

/**
 * 审核通过
 */

public class PassAuditActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_audit;
    }
}
