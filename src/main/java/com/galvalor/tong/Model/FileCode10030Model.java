/*
 * Holds a three-level result: an outer object with an int code, a message string and a Bean. The
 * Bean carries one Obj with receiveDate, sendDate and opinion strings, plus a list of
 * GridViewImageModel entries. Every field starts at its Java default (0 or null) and changes only
 * through its setter. Nothing here checks, converts or copies values, and the dates stay plain
 * text.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10030Model {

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
         * Stays null until setObj is called, so callers reading getData().getObj() must check both
         * steps for null.
         */
        private Obj obj;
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

        /**
         * Stores the given list itself, so later changes made through the caller's reference show
         * up here too.
         */
        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }
    }

    public static class Obj {

        private String receiveDate;
        private String sendDate;
        private String opinion;

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }
    }
}
