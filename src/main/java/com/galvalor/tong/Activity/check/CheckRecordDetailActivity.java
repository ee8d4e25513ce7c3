/*
 * Hosts a CheckDetailFragment for one check record. The fragment is built from the check id, the
 * confirm text and the isAction and sign flags read from the intent.
 */
package com.galvalor.tong.Activity.check;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;

public class CheckRecordDetailActivity extends BaseActivity{
    private String checkId;
    private String projectId;
    private String taskId;
    private String confirm;
    private boolean isAction;
    private boolean sign;
    @Override
    protected void init() {
        checkId = getIntent().getStringExtra("checkId");
        projectId = getIntent().getStringExtra("projectId");
        taskId = getIntent().getStringExtra("taskId");
        confirm = getIntent().getStringExtra("confirm");
        // Both flags default to false when their extra is missing; the string extras are null in
        // that case.
        isAction = getIntent().getBooleanExtra("isAction", false);
        sign = getIntent().getBooleanExtra("sign", false);
    }

    @Override
    protected void initAfterSetContentView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        CheckDetailFragment checkDetailFragment = CheckDetailFragment.startFragment(checkId, confirm, isAction, sign, null);
        // Uses the platform fragment manager. replace swaps out whatever is in fl_container, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_container,checkDetailFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_record_detail;
    }
}
