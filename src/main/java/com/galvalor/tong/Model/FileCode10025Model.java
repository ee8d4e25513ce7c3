/*
 * Holds an int code, a message and a Bean payload. Bean carries one Obj and two separate
 * GridViewImageModel lists, selectList and selectList2. Obj stores a reason and two before/after
 * pairs of strings: beforWork with afterWork, and beforContent with afterContent. The accessors
 * only store and return references, so each list and object is null until set.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10025Model {

    private int code;
    private Bean data;
    private String message;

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
        private java.util.ArrayList<GridViewImageModel> selectList;
        /**
         * Independent of selectList: setting one leaves the other untouched, so a caller filling
         * both must call each setter.
         */
        private java.util.ArrayList<GridViewImageModel> selectList2;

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

        public ArrayList<GridViewImageModel> getSelectList2() {
            return selectList2;
        }

        public void setSelectList2(ArrayList<GridViewImageModel> selectList2) {
            this.selectList2 = selectList2;
        }

    }

    public static class Obj {

        private String reason;
        /**
         * Each befor field has an after counterpart declared nearby; no code here compares or
         * links the pair.
         */
        private String beforWork;
        private String afterContent;
        private String beforContent;
        private String afterWork;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getBeforWork() {
            return beforWork;
        }

        public void setBeforWork(String beforWork) {
            this.beforWork = beforWork;
        }

        public String getAfterContent() {
            return afterContent;
        }

        public void setAfterContent(String afterContent) {
            this.afterContent = afterContent;
        }

        public String getBeforContent() {
            return beforContent;
        }

        public void setBeforContent(String beforContent) {
            this.beforContent = beforContent;
        }

        public String getAfterWork() {
            return afterWork;
        }

        public void setAfterWork(String afterWork) {
            this.afterWork = afterWork;
        }
    }

}
