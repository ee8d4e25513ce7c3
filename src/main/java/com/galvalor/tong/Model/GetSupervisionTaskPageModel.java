/*
 * Holds a paged list of tasks: a code, a message, a total and a list of Bean entries, each with an
 * int id, an int projectId, a task name and check start and end strings. Every member is a plain
 * field behind a getter and setter.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionTaskPageModel {

    private int code;
    private String message;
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
        /**
         * projectId is an int like the id fields of the project page models, and reads as 0 when
         * unset.
         */
        private int projectId;
        private String taskName;
        /**
         * checkStart and checkEnd are strings with no parsing or ordering check, so nothing here
         * stops an end that comes before the start.
         */
        private String checkStart;
        private String checkEnd;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getCheckStart() {
            return checkStart;
        }

        public void setCheckStart(String checkStart) {
            this.checkStart = checkStart;
        }

        public String getCheckEnd() {
            return checkEnd;
        }

        public void setCheckEnd(String checkEnd) {
            this.checkEnd = checkEnd;
        }
    }
}
