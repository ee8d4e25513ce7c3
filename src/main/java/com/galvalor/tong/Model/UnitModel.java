/*
 * Holds a code, a message and a list of units, all settable. The unit type is the one nested in
 * GetQualityTestInfoModel, so this list shares that class's shape.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class UnitModel {

    private int code;
    private String message;
    private List<GetQualityTestInfoModel.Unit> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GetQualityTestInfoModel.Unit> getData() {
        return data;
    }

    public void setData(List<GetQualityTestInfoModel.Unit> data) {
        this.data = data;
    }
}
