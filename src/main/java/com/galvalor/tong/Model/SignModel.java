/*
 * Holds just a code and a message, with getters and no setters.
 */
package com.galvalor.tong.Model;

public class SignModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
