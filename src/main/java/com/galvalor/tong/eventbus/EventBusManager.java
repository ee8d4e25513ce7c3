/*
 * Every call goes to EventBus.getDefault(), so subscribers registered here receive the EventAction
 * objects posted through any post overload. The int forms first wrap their arguments in a new
 * EventAction.
 */
package com.galvalor.tong.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts EventAction on the default EventBus and (un)registers its subscribers.
 */
public class EventBusManager {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventAction action) {
        EventBus.getDefault().post(action);
    }

    /**
     * For example, post(12) delivers an EventAction with type 12 and both data values null.
     */
    public static void post(int type) {
        post(new EventAction(type));
    }

    public static void post(int type, Object data1) {
        post(new EventAction(type, data1));
    }

    public static void post(int type, Object data1, Object data2) {
        post(new EventAction(type, data1, data2));
    }
}
