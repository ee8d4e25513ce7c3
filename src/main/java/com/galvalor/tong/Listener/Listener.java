/*
 * Callback contract that passes a single int position from a click to its handler.
 */
package com.galvalor.tong.Listener;

public interface Listener {
    void click(int position);
}
