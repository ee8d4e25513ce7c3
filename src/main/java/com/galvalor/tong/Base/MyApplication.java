package com.galvalor.tong.Base;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context that the helpers without one of their own use.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
