// Stand-in for the ImmersionBar library (com.gyf.immersionbar): small replacement written from this app's calls (the served one needs AndroidX).
package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Colours the activity's status bar: with(activity).statusBarColor(res).statusBarDarkFont(b).init(). */
public class ImmersionBar {

    private final Activity activity;
    private int colorRes;
    private boolean colorSet;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** A colour resource id. */
    public ImmersionBar statusBarColor(int statusBarColor) {
        this.colorRes = statusBarColor;
        this.colorSet = true;
        return this;
    }

    /** Dark status bar icons, for a light bar. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorSet ? activity.getResources().getColor(colorRes) : 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
