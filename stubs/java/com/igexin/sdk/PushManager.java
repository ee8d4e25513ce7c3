// Plain stand-in for the Getui push SDK (com.igexin.sdk): the push cloud can't be had here; written from this app's calls.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the app's push receiver class and a client id made once and kept in the app's
 * SharedPreferences. With no push cloud, deliverMessage hands a payload to the receiver.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "com.igexin.sdk";

    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        getClientid(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }

    /** Starts the registered receiver with the payload, so its onReceiveMessageData runs. */
    public boolean deliverMessage(Context context, byte[] payload) {
        if (intentService == null) return false;
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }
}
