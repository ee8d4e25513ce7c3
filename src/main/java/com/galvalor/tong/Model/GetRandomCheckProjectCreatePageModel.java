/*
 * Models one page of a list reply: an int code, a message, an int total and a List of Bean rows.
 * Each row describes a project with its numbers, names, region, address, investment amount,
 * summary dates, creator name and an int flag_1. All values pass through one-field accessors with
 * no conversion, so dates and amounts stay Strings and ints start at 0.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetRandomCheckProjectCreatePageModel {

    /**
     * Null until setData runs, and the getter returns the same list object rather than a copy.
     */
    private List<Bean> data;
    private int code;
    /**
     * Kept apart from data and never compared with data.size() here.
     */
    private int total;
    private String message;

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    public static class Bean {

        private String approvalNum;
        private String checkNo;
        private int id;
        /**
         * The summary dates are Strings with no parsing, so an end before the start is not
         * rejected.
         */
        private String jsummaryEndDate;
        private String jsummaryStartDate;
        /**
         * An int whose values carry no meaning in this class. It is 0 until setFlag_1 runs.
         */
        private int flag_1;
        private String projectName;
        private String projectRegion;
        /**
         * qcheckId and qcheckName are set separately, so nothing ensures that the name belongs to
         * the id.
         */
        private int qcheckId;
        private String qcheckName;
        /**
         * A String, so no arithmetic or range check is done on the amount here.
         */
        private String sumInvest;
        private String unitAddress;
        private String createName;

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getJsummaryEndDate() {
            return jsummaryEndDate;
        }

        public void setJsummaryEndDate(String jsummaryEndDate) {
            this.jsummaryEndDate = jsummaryEndDate;
        }

        public String getJsummaryStartDate() {
            return jsummaryStartDate;
        }

        public void setJsummaryStartDate(String jsummaryStartDate) {
            this.jsummaryStartDate = jsummaryStartDate;
        }

        public void setQcheckId(int qcheckId) {
            this.qcheckId = qcheckId;
        }

        public int getQcheckId() {
            return qcheckId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setCheckNo(String checkNo) {
            this.checkNo = checkNo;
        }

        public int getFlag_1() {
            return flag_1;
        }

        public void setFlag_1(int flag_1) {
            this.flag_1 = flag_1;
        }

        public String getCheckNo() {
            return checkNo;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectRegion(String projectRegion) {
            this.projectRegion = projectRegion;
        }

        public String getProjectRegion() {
            return projectRegion;
        }

        public void setQcheckName(String qcheckName) {
            this.qcheckName = qcheckName;
        }

        public String getQcheckName() {
            return qcheckName;
        }

        public void setUnitAddress(String unitAddress) {
            this.unitAddress = unitAddress;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public String getSumInvest() {
            return sumInvest;
        }

        public void setSumInvest(String sumInvest) {
            this.sumInvest = sumInvest;
        }

        public String getApprovalNum() {
            return approvalNum;
        }

        public void setApprovalNum(String approvalNum) {
            this.approvalNum = approvalNum;
        }

        /**
         * Declared after the accessors above. Java lets methods use fields declared later in the
         * class body, so this placement changes nothing about access.
         */
        private String relations;
        /**
         * createTime is a String, and createName is a separate field, so a row can carry a creator
         * name without a creation time.
         */
        private String createTime;

        public String getRelations() {
            return relations;
        }

        public void setRelations(String relations) {
            this.relations = relations;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
