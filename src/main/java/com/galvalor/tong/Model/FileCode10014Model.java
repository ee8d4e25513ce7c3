/*
 * Carries an int code, a message and a Bean whose only content is a list of GridViewImageModel
 * entries; accessors read and write fields directly with no checks.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10014Model {

    private int code;
    private String message;
    private Bean data;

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

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        /**
         * Null unless set; a missing list and an empty one are different states here.
         */
        private ArrayList<GridViewImageModel> selectList;

        public ArrayList<GridViewImageModel> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }
    }
}
