/*
 * Holds a code, a total count, a message, a list of Bean entries and one extra Bean1 object named
 * dataOthers. Each Bean is a short entry with an int id and strings for createTime,
 * constructionStatus, constructionAddr, securityOfficer and workContent. Bean1 carries id,
 * projectId, constructionAddr and securityOfficer. All accessors only store and return references,
 * and the lists and objects are null until set.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetConstructLogPageModel {

    private int code;
    /**
     * total is whatever setTotal stored. It is not computed from data, so it can differ from
     * data.size().
     */
    private int total;
    private List<Bean> data;
    private String message;
    /**
     * A single object that sits beside the list rather than inside it; its id and projectId are
     * ints that start at 0.
     */
    private Bean1 dataOthers;

    public void setDataOthers(Bean1 dataOthers) {
        this.dataOthers = dataOthers;
    }

    public Bean1 getDataOthers() {
        return dataOthers;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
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

    public int getTotal() {
        return total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Nothing links this class to the entries in data, and it reaches the model only through
     * setDataOthers.
     */
    public static class Bean1 {
        private String constructionAddr;

        private int id;
        private int projectId;
        private String securityOfficer;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setConstructionAddr(String constructionAddr) {
            this.constructionAddr = constructionAddr;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getConstructionAddr() {
            return constructionAddr;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public void setSecurityOfficer(String securityOfficer) {
            this.securityOfficer = securityOfficer;
        }

        public String getSecurityOfficer() {
            return securityOfficer;
        }
    }

    public static class Bean {

        /**
         * Text rather than an int, so it is stored as given with no range check.
         */
        private String constructionStatus;
        /**
         * Stored as a String with no parsing or format check.
         */
        private String createTime;
        private int id;
        private String constructionAddr;
        private String securityOfficer;
        private String workContent;

        public String getConstructionStatus() {
            return constructionStatus;
        }

        public void setConstructionStatus(String constructionStatus) {
            this.constructionStatus = constructionStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setConstructionAddr(String constructionAddr) {
            this.constructionAddr = constructionAddr;
        }

        public String getConstructionAddr() {
            return constructionAddr;
        }

        public void setSecurityOfficer(String securityOfficer) {
            this.securityOfficer = securityOfficer;
        }

        public String getSecurityOfficer() {
            return securityOfficer;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }
    }
}
