// Plain stand-in for the Umeng analytics service (com.umeng.analytics): the analytics cloud can't be had here, so these calls do nothing.
package com.umeng.analytics;

import android.content.Context;

/** Page-time reports; they do nothing here. */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
