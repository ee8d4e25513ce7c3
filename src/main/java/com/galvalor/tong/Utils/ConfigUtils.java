/*
 * Every call opens the same private preferences file by its name, so a value written through any
 * Context is read back through any other.
 */
package com.galvalor.tong.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: every value lives as a string in one SharedPreferences file.
 */
public class ConfigUtils {
    private static final String NAME = "config";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never written gives an empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply changes the value in memory at once and writes to disk in the background, so a
        // read made right after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
