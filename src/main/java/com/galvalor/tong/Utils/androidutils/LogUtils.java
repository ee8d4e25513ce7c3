/*
 * Thin wrappers over android.util.Log. d takes the caller's tag, while i always logs under
 * "LogUtils".
 */
package com.galvalor.tong.Utils.androidutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
