/*
 * Runnable that looks up a POI at a touch event's position. When a POI click listener is set and a
 * POI is found, it posts the POI as message 20 to the owner's handler. Otherwise it passes the
 * event back to the owner.
 */
package com.amap.api.col.sl3;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

final class PoiLookupTask implements Runnable {
    final MapGestureHandler owner;
    final MotionEvent event;

    public final void run() {
        try {
            Message message = Message.obtain();
            // Event coordinates are truncated to whole pixels before the lookup.
            Poi poi = MapGestureHandler.access$11200(this.owner, (int)this.event.getX(), (int)this.event.getY());
            // A POI under the touch point goes to the handler; otherwise the tap is handled normally
            if (this.owner.poiClickListener != null) {
                if (poi != null) {
                    message.what = 20;
                    message.obj = poi;
                    this.owner.messageHandler.sendMessage(message);
                } else {
                    MapGestureHandler.access$11400(this.owner, this.event);
                }
            } else {
                MapGestureHandler.access$11400(this.owner, this.event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    PoiLookupTask(MapGestureHandler handler, MotionEvent motionEvent) {
        this.owner = handler;
        this.event = motionEvent;
    }
}
