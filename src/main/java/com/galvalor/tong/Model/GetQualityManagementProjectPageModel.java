/*
 * Holds a response code, a message, a total count and a list of Bean rows. Each row describes a
 * project by id, name, approval number, integer category, a count kept as text and a creation
 * time. All fields use plain getters and setters that store values as given, with no parsing or
 * bounds checks.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetQualityManagementProjectPageModel {

    private int code;
    private String message;
    /**
     * Independent of data, so a caller paging through results must not assume it equals
     * data.size().
     */
    private int total;
    private List<Bean> data;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean {

        private int id;
        private String projectName;
        private String approvalNum;
        /**
         * Kept as a raw int with no range check, so any value is accepted, including 0 for an
         * unset field.
         */
        private int category;
        /**
         * Although it holds a count, it is a String; summing or comparing needs an explicit parse,
         * which fails on null or non-numeric text.
         */
        private String countSum;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getApprovalNum() {
            return approvalNum;
        }

        public void setApprovalNum(String approvalNum) {
            this.approvalNum = approvalNum;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCountSum() {
            return countSum;
        }

        public void setCountSum(String countSum) {
            this.countSum = countSum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
