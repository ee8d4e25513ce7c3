/*
 * Holds a list of check tasks for offline use. Each task carries its dates, its name, the people
 * on it and its projects. Each project carries its units, its subprojects and a data list of
 * PageCheckModel entries. Every field but one is private with only a getter, so values get in only
 * by reflection-based filling, such as a JSON mapper, or by deserialization. The one exception is
 * Project's data list, which has a setter. The nested beans are Serializable but the outer wrapper
 * is not.
 */
package com.galvalor.tong.offline;

import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.SonlistModel;
import java.io.Serializable;
import java.util.List;

public class OffLineCheckTaskModel {

    /**
     * Null when the source had no data entry, since nothing here sets a default.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One check task; checkStart and checkEnd are kept as text in whatever form the source gave,
     * and nothing here parses them.
     */
    public static class DataBean implements Serializable {

        private String checkEnd;
        private String checkStart;
        private int id;
        /**
         * The task's projects, under the field name proejcts as spelled; a mapper matching by
         * field name needs the source key to use that same spelling.
         */
        private List<Project> proejcts;
        private String taskName;
        private String trueName;
        private List<UsersBean> users;

        public String getCheckEnd() {
            return checkEnd;
        }

        public String getCheckStart() {
            return checkStart;
        }

        public int getId() {
            return id;
        }

        public List<Project> getProejcts() {
            return proejcts;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public List<UsersBean> getUsers() {
            return users;
        }
    }

    /**
     * One project of a task; latitude and longitude are strings, and subprojectNums is text while
     * checkLogNums is a number, so callers converting them must parse.
     */
    public static class Project implements Serializable {

        private String categoryName;
        private int checkLogNums;
        private int checkStatus;
        private String contractorUnit;
        private List<PageCheckModel.DataBean> data;
        private int id;
        private String projectLat;
        private String projectLng;
        private String projectName;
        private String subprojectNums;
        private List<SonlistModel.DataBean> subprojects;
        private int typeId;
        private List<CheckProjectModel.DataBean.UnitsBean> units;

        public String getCategoryName() {
            return categoryName;
        }

        public int getCheckLogNums() {
            return checkLogNums;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getContractorUnit() {
            return contractorUnit;
        }

        public List<PageCheckModel.DataBean> getData() {
            return data;
        }

        /**
         * The only setter in the model: a caller can attach or replace the project's data list
         * after the object exists, and the list reference is stored as given.
         */
        public void setData(List<PageCheckModel.DataBean> data) {
            this.data = data;
        }

        public int getId() {
            return id;
        }

        public String getProjectLat() {
            return projectLat;
        }

        public String getProjectLng() {
            return projectLng;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getSubprojectNums() {
            return subprojectNums;
        }

        public List<SonlistModel.DataBean> getSubprojects() {
            return subprojects;
        }

        public int getTypeId() {
            return typeId;
        }

        public List<CheckProjectModel.DataBean.UnitsBean> getUnits() {
            return units;
        }
    }

    /**
     * A person on a task: a phone, a name, a unit and a list of files, each tagged by a numeric
     * fileType and a URL.
     */
    public static class UsersBean implements Serializable {

        private String tel;
        private String trueName;
        private List<UfListBean> ufList;
        private UnitBean unit;

        public String getTel() {
            return tel;
        }

        public String getTrueName() {
            return trueName;
        }

        public List<UfListBean> getUfList() {
            return ufList;
        }

        public UnitBean getUnit() {
            return unit;
        }

        public static class UfListBean implements Serializable {

            private int fileType;
            private String projectFileUrl;

            public int getFileType() {
                return fileType;
            }

            public String getProjectFileUrl() {
                return projectFileUrl;
            }
        }

        public static class UnitBean implements Serializable {

            private String unitName;

            public String getUnitName() {
                return unitName;
            }
        }
    }
}
