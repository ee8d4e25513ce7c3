/*
 * Shows one project's details behind a vertical tab strip whose eight tabs each swap a different
 * fragment into the container. `init` reads the views and the Intent extras before
 * `initAfterSetContentView` builds the tabs, so `projectId` and `modify` are set by the time any
 * fragment is created. Every fragment receives the same `projectId`. When `modify` is true, the
 * top-right icon becomes an edit button on the first tab and an add button on the second. It is
 * hidden on every other tab, and the screen opens on tab 1.
 */
package com.galvalor.tong.Activity.quality;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.VerticalTabLayout;

public class QualityDetailActivity extends BaseActivity {
    private VerticalTabLayout vtl_left;
    private int position = 1;
    private String projectId;
    /**
     * The default true matches the fallback in `getBooleanExtra`, so a caller that omits the
     * "modify" extra gets the edit and add buttons.
     */
    private boolean modify = true;
    private ImageView iv_search;

    @Override
    protected void init() {
        super.init();
        vtl_left = (VerticalTabLayout) findViewById(R.id.vtl_left);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        // `getStringExtra` returns null when the extra is absent, and that null is passed
        // unchanged to every fragment factory.
        projectId = getIntent().getStringExtra("projectId");
        modify = getIntent().getBooleanExtra("modify",true);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        String[] arr = new String[]{"项目设置","子项目","基本信息","工程概况","参建单位","参建人员","检查记录","整改通知"};
        vtl_left.setTabs(arr);

        // Matching is on the tab's title text, so each case label must equal an entry of `arr`
        // exactly. The number passed is the title's index in `arr` plus one, and a title with no
        // case does nothing.
        vtl_left.setOnTabClickListener(tabTitle -> {
            switch (tabTitle){
                case "项目设置":
                    initFragment(1);
                    break;
                case "子项目":
                    initFragment(2);
                    break;
                case "基本信息":
                    initFragment(3);
                    break;
                case "工程概况":
                    initFragment(4);
                    break;
                case "参建单位":
                    initFragment(5);
                    break;
                case "参建人员":
                    initFragment(6);
                    break;
                case "检查记录":
                    initFragment(7);
                    break;
                case "整改通知":
                    initFragment(8);
                    break;
            }
        });

        // Loads the first tab's fragment so the container is not empty before the user taps a tab.
        initFragment(1);
    }

    /**
     * Replaces the container's content with the fragment for tab `fla` (1 to 8) and records it in
     * `position`. Any other value commits a transaction with no operations, so the old fragment
     * stays but the icon is hidden.
     */
    private void initFragment(int fla){
        position = fla;

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hidden first so that only tabs 1 and 2, with `modify` true, show it again. A click
        // listener set by an earlier tab stays attached but cannot be reached while the icon is
        // hidden.
        iv_search.setVisibility(View.GONE);
        switch (fla){
            case 1:
                transaction.replace(R.id.fl_container, ProjectSettingFragment.startFragment(projectId));
                if (modify){
                    iv_search.setImageResource(R.mipmap.icon_white_modify);
                    iv_search.setVisibility(View.VISIBLE);
                    // Opens the project settings editor, passing `projectId` as a serializable
                    // extra inside a Bundle.
                    iv_search.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext,ProjectsetActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("projectId", projectId);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 2:
                transaction.replace(R.id.fl_container, SonListFragment.startFragment(projectId,modify));
                if (modify){
                    iv_search.setImageResource(R.mipmap.icon_white_add);
                    iv_search.setVisibility(View.VISIBLE);
                    // The "tag" value "add" tells `EditSonActivity` to create a new sub-project
                    // under this `projectId`.
                    iv_search.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, EditSonActivity.class);
                        intent.putExtra("tag","add");
                        intent.putExtra("projectId",projectId);
                        mContext.startActivity(intent);
                    });
                }
                break;
            case 3:
                transaction.replace(R.id.fl_container, BaseInfoFragment.startFragment(projectId));
                break;
            case 4:
                // `String.valueOf` on a String gives back the same text, or the four-character
                // text "null" when `projectId` is null.
                transaction.replace(R.id.fl_container, ProjectSurveyFragment.startFragment(String.valueOf(projectId)));
                break;
            case 5:
                transaction.replace(R.id.fl_container, SeeUnitFragment.startFragment(projectId));
                break;
            case 6:
                transaction.replace(R.id.fl_container, SeePersonFragment.startFragment(projectId));
                break;
            case 7:
                transaction.replace(R.id.fl_container, CheckRecordFragment.startFragment(projectId,""));
                break;
            case 8:
                transaction.replace(R.id.fl_container, RectificationFragment.startFragment(projectId));
                break;
        }
        // `commit` schedules the replacement to run later on the main thread rather than
        // immediately.
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_detail;
    }
}
