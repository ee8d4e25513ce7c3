package com.galvalor.tong.eventbus;

/**
 * The app's one event on the default EventBus: a type number and up to two values whose meaning
 * depends on the type.
 */
public class EventAction {
    public int type;
    public Object data1;
    public Object data2;

    public EventAction(int type) {
        this.type = type;
    }

    public EventAction(int type, Object data1) {
        this.type = type;
        this.data1 = data1;
    }

    public EventAction(int type, Object data1, Object data2) {
        this.type = type;
        this.data1 = data1;
        this.data2 = data2;
    }

    public int getType() {
        return type;
    }

    public Object getData1() {
        return data1;
    }

    public Object getData2() {
        return data2;
    }
}
