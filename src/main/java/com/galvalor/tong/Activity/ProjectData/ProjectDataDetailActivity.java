/*
 * Shows one project in five tabs down a vertical tab bar on the left. init reads the project id
 * from the launching intent and sets up the title builder and the tab layout.
 * initAfterSetContentView sets the title and the back action, labels the five tabs and shows the
 * detail tab first. Each tab click maps its label to a position from 1 to 5, and initFragment
 * swaps the matching fragment, built for the same id, into fl_container.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.app.FragmentTransaction;
import android.view.View;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.VerticalTabLayout;

public class ProjectDataDetailActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    private String id;
    private boolean modify;
    private VerticalTabLayout vtl_left;
    private int position = 1;

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        id = getIntent().getStringExtra("id");
        // Defaults to true when the launching intent has no "modify" extra.
        modify = getIntent().getBooleanExtra("modify", true);
        vtl_left = (VerticalTabLayout) findViewById(R.id.vtl_left);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left title icon closes this screen.
        titleBuilder.setTitleText("工程详情").setlIV(R.mipmap.back).setlTV("").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String[] tabs = {"详情", "资料", "质监", "验收", "竣工"};
        vtl_left.setTabs(tabs);
        // The tab labels in the switch must match the tabs array exactly. Any other label switches
        // nothing.
        vtl_left.setOnTabClickListener(tab -> {
            switch (tab) {
                case "详情":
                    initFragment(1);
                    break;
                case "资料":
                    initFragment(2);
                    break;
                case "质监":
                    initFragment(3);
                    break;
                case "验收":
                    initFragment(4);
                    break;
                case "竣工":
                    initFragment(5);
                    break;
            }
        });
        // Shows the detail tab at once, so the container is not blank before the first click.
        initFragment(1);
    }

    private void initFragment(int position) {
        this.position = position;
        // Uses the platform fragment manager. Each call replaces whatever fragment is in
        // fl_container, so only one tab's fragment is attached at a time.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (position) {
            case 1:
                ft.replace(R.id.fl_container, DetailFragment.startFragment(id));
                break;
            case 2:
                ft.replace(R.id.fl_container, DataFragment.startFragment(id));
                break;
            case 3:
                ft.replace(R.id.fl_container, QualityFragment.startFragment(id));
                break;
            case 4:
                ft.replace(R.id.fl_container, AcceptFragment.startFragment(id));
                break;
            case 5:
                ft.replace(R.id.fl_container, CompleteFragment.startFragment(id));
                break;
        }
        // A position outside 1 to 5 commits a transaction with no replacement, which leaves the
        // current fragment in place.
        ft.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_data_detail;
    }
}
