/*
 * Response shape with an int code, a message and a Bean payload that pairs an Obj of eight text
 * fields with a list of GridViewImageModel items. Apart from the Obj fields, the layout matches
 * FileCode10011Model. Getters and setters are plain and unchecked, so every value starts as null
 * or 0 and is kept exactly as set.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10012Model {

    /**
     * An int, so a missing code reads as 0 rather than null.
     */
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
         * Declared as ArrayList and held by reference, so a list changed after setSelectList, or
         * through getSelectList, also changes this model.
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

        private String itemName;
        /**
         * Start and end dates are plain strings; nothing here parses them, checks their format or
         * checks their order.
         */
        private String startDate;
        private String endDate;
        private String content;
        private String opinion;
        /**
         * Held as a string like every other Obj field, and its content is not checked.
         */
        private String userSign;
        private String qualityAudit;
        private String remark;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getUserSign() {
            return userSign;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }

        public String getQualityAudit() {
            return qualityAudit;
        }

        public void setQualityAudit(String qualityAudit) {
            this.qualityAudit = qualityAudit;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
