/*
 * Holds a server reply of work items: a code, a message, a total count and a list of entries, each
 * naming a project, a task, a form, an audit item, a person, a type and a version. It is
 * read-only, with no setters or constructors, so its private fields can be filled only by
 * field-level reflection and otherwise stay 0 or null.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class WorkModel {

    private int code;
    private List<DataBean> data;
    private String message;
    /**
     * Kept apart from data, so it can differ from data.size(); use data.size() when indexing into
     * the list.
     */
    private int total;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean implements Serializable {

        private String auditItem;
        private String createTime;
        private String formId;
        private int id;
        private String projectId;
        private String projectName;
        private String projectType;
        private String taskId;
        private String trueName;
        private int type;
        private String version;

        public String getAuditItem() {
            return auditItem;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFormId() {
            return formId;
        }

        public int getId() {
            return id;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectType() {
            return projectType;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTrueName() {
            return trueName;
        }

        public int getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }
    }
}
