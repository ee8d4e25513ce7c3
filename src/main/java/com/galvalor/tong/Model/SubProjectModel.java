/*
 * Holds a code, a message and a list of Serializable entries, each with an int id, a project id, a
 * project name and a creation time. On an entry, only id and projectName can be changed after it
 * is filled.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class SubProjectModel {

    private int code;
    private List<DataBean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {

        private String createTime;
        /**
         * This is a primitive int, so an entry without an id reads as 0.
         */
        private int id;
        private String projectId;
        private String projectName;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }
}
