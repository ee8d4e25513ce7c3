/*
 * Declares a callback with a single no-argument method named reund.
 */
package com.galvalor.tong.Activity.trtc;

public interface RefundListener {
    void reund();
}
