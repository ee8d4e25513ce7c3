/*
 * Holds a result code, a message, an int total and two lists: data with Project entries and
 * dataOthers with Unit entries. All fields have getters and setters and nothing is derived, so
 * total is not computed from data.size() and may differ from it. Project keeps its id, creator and
 * dates as Strings, so no parsing happens here.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class ProjectDataModel {

    private int code;
    private String message;
    private int total;
    private List<Project> data;
    /**
     * dataOthers is independent of data: an entry in one has no link to the other, and either list
     * may be null.
     */
    private List<Unit> dataOthers;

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

    public List<Project> getData() {
        return data;
    }

    public void setData(List<Project> data) {
        this.data = data;
    }

    public List<Unit> getDataOthers() {
        return dataOthers;
    }

    public void setDataOthers(List<Unit> dataOthers) {
        this.dataOthers = dataOthers;
    }

    /**
     * Not Serializable, unlike Unit, so a Project cannot be passed where a Serializable is
     * required.
     */
    public static class Project {

        private String id;
        private String projectName;
        private String createName;
        private String createTime;
        private String jsummaryEndDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getJsummaryEndDate() {
            return jsummaryEndDate;
        }

        public void setJsummaryEndDate(String jsummaryEndDate) {
            this.jsummaryEndDate = jsummaryEndDate;
        }
    }

    /**
     * Serializable with two String fields, id and platform, so it can be written by Java
     * serialization as it stands.
     */
    public static class Unit implements Serializable {

        private String id;
        private String platform;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
