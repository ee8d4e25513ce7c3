/*
 * Response shape with an int code, a message and a Bean payload that holds an Obj with one text
 * field, a list of GridViewImageModel items and a unit name. Every field has a plain unchecked
 * getter and setter and starts as null or 0.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10010Model {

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

        private Obj obj;
        /**
         * Typed as ArrayList rather than List, so the setter needs that concrete class. The list
         * is kept and returned by reference, not copied.
         */
        private ArrayList<GridViewImageModel> selectList;
        private String unitName;

        public Obj getObj() {
            return obj;
        }

        public void setObj(Obj obj) {
            this.obj = obj;
        }

        public ArrayList<GridViewImageModel> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }

    public static class Obj {

        private String reprotInfo;

        public String getReprotInfo() {
            return reprotInfo;
        }

        public void setReprotInfo(String reprotInfo) {
            this.reprotInfo = reprotInfo;
        }
    }
}
