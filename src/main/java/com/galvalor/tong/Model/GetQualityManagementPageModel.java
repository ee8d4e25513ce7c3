/*
 * Models one page of a list reply: an int code, a message, an int total and a List of Bean rows.
 * Each Bean describes a single check entry, with audit result, check type and problem markers held
 * as ints, and dates and content as Strings. It also holds a Bean1 with the project's name, region
 * and address. Only field accessors appear, so values go in and out unchanged.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetQualityManagementPageModel {

    private int code;
    /**
     * Null until setData runs, and the list is shared by reference with whoever set it or reads
     * it.
     */
    private List<Bean> data;
    private String message;
    /**
     * Stored separately from data, so it need not equal data.size(); nothing here keeps the two in
     * step.
     */
    private int total;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(List<Bean> data) {
        this.data = data;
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

        private int auditResult;
        /**
         * checkDate and createTime are Strings, so sorting or comparing them happens on text
         * unless a caller parses them.
         */
        private String checkDate;
        private String content;
        private String createTime;
        private int id;
        /**
         * isProblem is an int rather than a boolean, and this class gives no meaning to its
         * values. Like auditResult and checkType, it defaults to 0.
         */
        private int isProblem;
        /**
         * Null until setProjectVO runs, so reading a row's project name means checking
         * getProjectVO() first.
         */
        private Bean1 projectVO;
        private String supervisor;
        private String userUnit;
        private int checkType;

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public void setAuditResult(int auditResult) {
            this.auditResult = auditResult;
        }

        public void setProjectVO(Bean1 projectVO) {
            this.projectVO = projectVO;
        }

        public Bean1 getProjectVO() {
            return projectVO;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public int getAuditResult() {
            return auditResult;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setIsProblem(int isProblem) {
            this.isProblem = isProblem;
        }

        public int getIsProblem() {
            return isProblem;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getSupervisor() {
            return supervisor;
        }

        public String getUserUnit() {
            return userUnit;
        }

        public void setUserUnit(String userUnit) {
            this.userUnit = userUnit;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Holds a subset of the project fields seen in the other models, with region as a single
         * String.
         */
        public static class Bean1 {

            private String projectName;
            private String projectRegion;
            private String unitAddress;

            public void setUnitAddress(String unitAddress) {
                this.unitAddress = unitAddress;
            }

            public String getUnitAddress() {
                return unitAddress;
            }

            public void setProjectRegion(String projectRegion) {
                this.projectRegion = projectRegion;
            }

            public String getProjectRegion() {
                return projectRegion;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getProjectName() {
                return projectName;
            }
        }
    }
}
