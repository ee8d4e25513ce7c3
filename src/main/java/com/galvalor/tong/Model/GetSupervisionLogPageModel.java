/*
 * Holds a response code, a message, a total count, a list of Bean log entries and one separate
 * Bean1 carrying an id. Each log entry records an id, a supervisor status, a supervisor, the work
 * content and a creation time, all but the id as text. Every field has a plain getter and setter
 * with no checks. Unset values read as 0 or null, and the list must be null-checked before
 * iteration.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionLogPageModel {

    private int code;
    private String message;
    /**
     * Kept apart from data, so it can differ from data.size().
     */
    private int total;
    private List<Bean> data;
    /**
     * Separate from the list and may be null even when data holds rows, since each is set on its
     * own.
     */
    private Bean1 dataOthers;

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

    public Bean1 getDataOthers() {
        return dataOthers;
    }

    public void setDataOthers(Bean1 dataOthers) {
        this.dataOthers = dataOthers;
    }

    public static class Bean {

        private int id;
        /**
         * Status is text, not a number, so comparisons against it are string comparisons and must
         * handle null.
         */
        private String supervisorStatus;
        private String supervisor;
        private String workContent;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSupervisorStatus() {
            return supervisorStatus;
        }

        public void setSupervisorStatus(String supervisorStatus) {
            this.supervisorStatus = supervisorStatus;
        }

        public String getSupervisor() {
            return supervisor;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    public static class Bean1 {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
