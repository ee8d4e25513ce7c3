package com.galvalor.tong.Utils;

import android.content.Context;

public class OSUtil {
    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
