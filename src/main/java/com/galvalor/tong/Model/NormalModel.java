/*
 * Holds a read-only code and message, and a data payload that is one String, not an object.
 */
package com.galvalor.tong.Model;

public class NormalModel {

    private int code;
    private String data;
    private String message;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
