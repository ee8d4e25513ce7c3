/*
 * Shows the About screen with the installed version name and starts a version check when the
 * middle row is tapped. init finds the views and sets mContext. initAfterSetContentView then uses
 * them to set the title bar, fill in the version text and attach the click handler. It must
 * therefore run after init, or those fields are still null.
 */
package com.galvalor.tong.Activity.personal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.VersionUtil;

public class AboutMeActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private TextView tv_version_name;
    private RelativeLayout rl_middle;
    private VersionUtil versionUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);

        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);
        mContext = this;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Title "关于我们" (About us) with a back icon whose click closes the screen; the left and
        // right text are left blank.
        titleBuilder.setTitleText("关于我们")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        tv_version_name.setText(packageName(mContext));
        rl_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new VersionUtil is created on each tap and checkVersion(true) is called on it.
                versionUtil = new VersionUtil(AboutMeActivity.this);
                versionUtil.checkVersion(true);
            }
        });
    }

    //    当前版本号
    public String packageName(Context context) {
        // Looks up this app's own package with flags 0 and returns its versionName; if the lookup
        // throws NameNotFoundException, the stack trace is printed and null is returned.
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
