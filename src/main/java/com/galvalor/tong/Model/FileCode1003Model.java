/*
 * Carries an int code, a message and a Bean payload. The Bean's Obj records a contract period,
 * start and end dates, a problem and a reason as strings, next to a GridViewImageModel list.
 * Values pass through unchanged between setters and getters.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode1003Model {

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

        /**
         * contractPeriod is stored apart from startDate and endDate. Nothing here derives it from
         * them or checks that they agree; each is whatever string the caller set.
         */
        private String contractPeriod;
        private String startDate;
        /**
         * endDate is not compared with startDate, so an end before the start is stored without
         * error.
         */
        private String endDate;
        private String problem;
        /**
         * problem and reason are separate free-text fields, and this class places no length or
         * content limit on either.
         */
        private String reason;

        public String getContractPeriod() {
            return contractPeriod;
        }

        public void setContractPeriod(String contractPeriod) {
            this.contractPeriod = contractPeriod;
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

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
