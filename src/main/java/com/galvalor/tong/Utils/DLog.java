package com.galvalor.tong.Utils;

import android.util.Log;

/**
 * The app's debug log: passes straight to android.util.Log.
 */
public class DLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
