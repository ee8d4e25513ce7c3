/*
 * Holds an int code, a message and a Bean payload that joins an Obj record of four strings (post,
 * changeBeforName, changeAfterName and reason) with a list of GridViewImageModel entries.
 * Accessors only store and return references, with no checks.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10022Model {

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
         * Returned by reference, so a caller that adds to this list changes the Bean's contents
         * too.
         */
        private ArrayList<GridViewImageModel> selectList;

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
    }

    public static class Obj {

        private String post;
        /**
         * The before and after values are independent fields; nothing here checks that they differ
         * or that either one is set.
         */
        private String changeBeforName;
        private String changeAfterName;
        private String reason;

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getChangeBeforName() {
            return changeBeforName;
        }

        public void setChangeBeforName(String changeBeforName) {
            this.changeBeforName = changeBeforName;
        }

        public String getChangeAfterName() {
            return changeAfterName;
        }

        public void setChangeAfterName(String changeAfterName) {
            this.changeAfterName = changeAfterName;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
