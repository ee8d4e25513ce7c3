/*
 * Read-only holder of a code and a list of standard items; unset, they read as 0 and null.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetStandardSpecificationPageModel {

    private int code;
    private List<standard> data;

    public int getCode() {
        return code;
    }

    public List<standard> getData() {
        return data;
    }
}
