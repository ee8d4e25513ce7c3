/*
 * Uses the same wrapper shape as the other FileCode models: an int code, a message and a Bean that
 * joins one Obj with a list of GridViewImageModel entries. Here Obj carries three strings,
 * stopDate, reason and reworkDate, all stored as given without parsing. Every reference stays null
 * until its setter runs.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10024Model {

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

        /**
         * Nothing here compares stopDate with reworkDate, so any pair of strings, including nulls,
         * is accepted.
         */
        private String stopDate;
        private String reason;
        private String reworkDate;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getReworkDate() {
            return reworkDate;
        }

        public void setReworkDate(String reworkDate) {
            this.reworkDate = reworkDate;
        }

        public String getStopDate() {
            return stopDate;
        }

        public void setStopDate(String stopDate) {
            this.stopDate = stopDate;
        }
    }

}
