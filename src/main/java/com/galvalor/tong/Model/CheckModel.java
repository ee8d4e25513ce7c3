/*
 * Holds a response with a code, a message and a list of CommonModel entries, all read through
 * getters only.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class CheckModel {

    private int code;
    private List<CommonModel> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<CommonModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
