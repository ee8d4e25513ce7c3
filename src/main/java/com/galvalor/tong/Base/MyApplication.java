/*
 * Stores itself in a static field on start, then sets up the push SDK with its service and the
 * app's intent service.
 */
package com.galvalor.tong.Base;

import android.app.Application;
import android.content.Context;

import com.galvalor.tong.Service.PushIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;

/**
 * The application: holds the context that the helpers without one of their own use.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // After this line getContext works. A call to getContext before Application.onCreate runs
        // throws a NullPointerException, since instance is still null.
        instance = this;
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        // Registered after initialize, using the application context so the registration is not
        // tied to any activity.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
