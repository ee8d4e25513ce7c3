// Plain stand-in for the Getui push SDK (com.igexin.sdk): the push cloud can't be had here; written from this app's calls.
package com.igexin.sdk.message;

/** A pass-through message: the bytes the sender put in it. */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
