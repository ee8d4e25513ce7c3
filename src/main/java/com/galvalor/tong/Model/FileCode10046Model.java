/*
 * Holds an int code, a message and a Bean whose Obj mixes string and int fields. Start and end
 * dates are text; year, month and week are ints. The Obj also has a content string and a second
 * GridViewImageModel list, supervisorWeekFileList. That list is separate from the Bean's
 * selectList, so the same image type can appear at two levels of the payload.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10046Model {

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

        private String startDate;
        private String endDate;
        /**
         * year, month and week are ints, so when not set they read as 0 rather than null. Callers
         * cannot tell an unset week from week 0 without other information.
         */
        private int year;
        private int month;
        private int week;
        private String content;
        /**
         * Lives on Obj, not Bean, so it is only reachable after getObj() returns a non-null Obj.
         * Setting it does not affect Bean.selectList.
         */
        private ArrayList<GridViewImageModel> supervisorWeekFileList;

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

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<GridViewImageModel> getSupervisorWeekFileList() {
            return supervisorWeekFileList;
        }

        public void setSupervisorWeekFileList(ArrayList<GridViewImageModel> supervisorWeekFileList) {
            this.supervisorWeekFileList = supervisorWeekFileList;
        }
    }
}
