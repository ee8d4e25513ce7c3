/*
 * Declares only a nested Serializable DataBean with read-only accessors for a check user name,
 * creation time, int id, int item code, item name, int operation result, and project id and name;
 * the outer class has no fields of its own.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;

public class HistoryModel {

    public static class DataBean implements Serializable {

        private String checkUserName;
        private String createTime;
        private int id;
        private int itemCode;
        private String itemName;
        /**
         * operationResult is an int code whose meaning is not defined here, and an unset value
         * reads as 0.
         */
        private int operationResult;
        private String projectId;
        private String projectName;

        public String getCheckUserName() {
            return checkUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public int getOperationResult() {
            return operationResult;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
