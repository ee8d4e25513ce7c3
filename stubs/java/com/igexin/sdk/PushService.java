// Plain stand-in for the Getui push SDK (com.igexin.sdk): the push cloud can't be had here; written from this app's calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push SDK's own service; with no push cloud it does nothing. */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
