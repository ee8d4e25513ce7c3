/*
 * Holds a response of code, message and a list of EditSonModel.DataBean.AuxiliaryUserBean entries.
 * Every field has both a getter and a setter, so callers can also build or rewrite an instance.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class AuxiListModel {

    private int code;
    private String message;
    private List<EditSonModel.DataBean.AuxiliaryUserBean> data;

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

    public List<EditSonModel.DataBean.AuxiliaryUserBean> getData() {
        return data;
    }

    public void setData(List<EditSonModel.DataBean.AuxiliaryUserBean> data) {
        this.data = data;
    }
}
