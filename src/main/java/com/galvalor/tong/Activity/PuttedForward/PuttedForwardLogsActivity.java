/*
 * Hosts the putted-forward case lists as two tabs inside R.id.fl_content: the case list, created
 * with status "1", and the pending-audit list, created with status "2". init looks up the views,
 * and initAfterSetContentView then labels them, applies permission checks and attaches listeners,
 * so init must run first. Clicking a tab recolors the tab row and replaces the content with a new
 * fragment, while type records the tab for the search screen. Results from started activities are
 * passed on to each fragment field that is not null.
 */
package com.galvalor.tong.Activity.PuttedForward;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.R;

public class PuttedForwardLogsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_case;
    private TextView tv_modify;
    private TextView tv_audit;
    private CaseListFragment caseListFragment;
    private ModifyListFragment modifyListFragment;
    private Context mContext;
    private ImageView iv_back;
    private ImageView iv_add;
    private ImageView iv_search;


    /**
     * The selected tab: 1 for cases, 3 for audit. It is sent as text in the status extra when
     * search opens.
     */
    private int type=1;
    private CaseListFragment caseListFragment2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putted_logs;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        tv_case = (TextView) findViewById(R.id.tv_case);
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_audit = (TextView) findViewById(R.id.tv_audit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_search = (ImageView) findViewById(R.id.iv_search);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_case.setText("案例列表");
        tv_audit.setText("待审核");
        // The audit tab and the add button are made visible only when their permission check
        // passes.
        if (Permission.Tong_Putted_Orward_Approval(mContext)) {
            tv_audit.setVisibility(View.VISIBLE);
        }

        if (Permission.Tong_Putted_Orward_Add(mContext)) {
            iv_add.setVisibility(View.VISIBLE);
        }
        tv_case.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
        tv_audit.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        // The screen opens with the case tab selected.
        initFragment(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_case:
                type=1;
                initFragment(1);
                break;
            case R.id.tv_audit:
                type=3;
                initFragment(3);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                //添加案例
                AddCaseActivity.startActivity(this,111);
                break;
            case R.id.iv_search:
                Intent intent=new Intent(mContext,SearchPuttedForwardActivity.class);
                // The status extra is the tab type as text, "1" or "3".
                intent.putExtra("status",""+type);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化页面碎片
     */
    private void initFragment(int position) {
        refreshTab(position);
        // Each call creates a new fragment instance, and replace removes the one currently shown.
        // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
        // been saved.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (position) {
            case 1:
                caseListFragment = CaseListFragment.startFragment("1");
                ft.replace(R.id.fl_content, caseListFragment);
                break;
            case 3:
                caseListFragment2 = CaseListFragment.startFragment("2");
                ft.replace(R.id.fl_content, caseListFragment2);
                break;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 更新tab状态
     */
    private void refreshTab(int position) {

        // All three tabs are set to gray, then only the selected one is set to blue. A position
        // other than 1 or 3 leaves every tab gray.
        tv_case.setTextColor(getResources().getColor(R.color.text_gray));
        tv_modify.setTextColor(getResources().getColor(R.color.text_gray));
        tv_audit.setTextColor(getResources().getColor(R.color.text_gray));


        switch (position) {
            case 1:
                tv_case.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
            case 3:
                tv_audit.setTextColor(getResources().getColor(R.color.btn_blue));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (modifyListFragment != null) {
            modifyListFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Fragment fields keep their value after a tab switch, so a fragment that has already been
        // replaced still receives the result.
        if (caseListFragment != null) {
            caseListFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (caseListFragment2 != null) {
            caseListFragment2.onActivityResult(requestCode, resultCode, data);
        }
    }
}
