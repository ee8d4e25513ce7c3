/*
 * Holds a response with an integer code, a message and one data record, which joins a single Obj
 * of nine text fields with a list of GridViewImageModel entries. Obj carries unit, host, start and
 * end dates, csummaryDate, unitUser, arrange, opinion and conclusion, all as strings with no
 * parsing or validation. Each field has a public getter and setter that store and return the
 * reference as given. Unset fields read as 0 for code and null for every other field.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode1009Model {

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
         * The setter's type requires an ArrayList; the getter returns the stored list itself, so
         * edits by a caller change this record.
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

        private String unit;
        private String host;
        /**
         * startDate, endDate and csummaryDate are all kept as raw strings; nothing here checks
         * that endDate follows startDate or that any value is a valid date.
         */
        private String startDate;
        private String endDate;
        private String csummaryDate;
        private String unitUser;
        private String arrange;
        private String opinion;
        private String conclusion;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getCsummaryDate() {
            return csummaryDate;
        }

        public void setCsummaryDate(String csummaryDate) {
            this.csummaryDate = csummaryDate;
        }

        public String getUnitUser() {
            return unitUser;
        }

        public void setUnitUser(String unitUser) {
            this.unitUser = unitUser;
        }

        public String getArrange() {
            return arrange;
        }

        public void setArrange(String arrange) {
            this.arrange = arrange;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }
    }
}
