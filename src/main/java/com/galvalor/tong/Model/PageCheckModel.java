/*
 * Holds a result code, a message and a list of DataBean entries, each gathering one check's state:
 * its project, a content tree of LevelOne items, range categories, unit, report, group, user names
 * and numeric ids. DataBean uses nested types from several other models instead of defining its
 * own, so changing any of those types changes this one as well. The outer class has getters only,
 * while DataBean has setters for most fields, so callers can fill in or adjust an entry after it
 * exists.
 */
package com.galvalor.tong.Model;

import com.galvalor.tong.Activity.check.LevelOne;
import java.io.Serializable;
import java.util.List;

public class PageCheckModel {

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

    /**
     * Serializable, so Java serialization of a DataBean also writes every non-null field object,
     * and each of their types must be Serializable for writeObject to succeed.
     */
    public static class DataBean implements Serializable {

        private SearchCheckProjectModel.Project check;
        private int checkCategory;
        /**
         * The content list is typed with LevelOne from the Activity.check package, so this model
         * depends on an activity-side class.
         */
        private List<LevelOne> checkContentList;
        private int checkId;
        private String checkName;
        private List<AddCheckEchoModel.Category> checkRangeList;
        /**
         * checkType, checkUser, id and status have getters but no setters, so only reflection or
         * code inside this class can set them.
         */
        private String checkType;
        private CheckUnitModel.DataBean checkUnitBean;
        private String checkUser;
        private long createTime;
        private int id;
        private int projectId;
        private String projectName;
        /**
         * projectTypeId has a setter but no getter, so a value written here can be read back only
         * through serialization or reflection.
         */
        private int projectTypeId;
        private SonlistModel.DataBean reportbean;
        private GroupModel.DataBean selectGroup;
        private int status;
        private String subprojectName;
        /**
         * user and checkUser are separate String fields; nothing keeps them equal, and only user
         * can be set.
         */
        private String user;

        public SearchCheckProjectModel.Project getCheck() {
            return check;
        }

        public void setCheck(SearchCheckProjectModel.Project check) {
            this.check = check;
        }

        public int getCheckCategory() {
            return checkCategory;
        }

        public void setCheckCategory(int checkCategory) {
            this.checkCategory = checkCategory;
        }

        public List<LevelOne> getCheckContentList() {
            return checkContentList;
        }

        public void setCheckContentList(List<LevelOne> checkContentList) {
            this.checkContentList = checkContentList;
        }

        public int getCheckId() {
            return checkId;
        }

        public void setCheckId(int checkId) {
            this.checkId = checkId;
        }

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public List<AddCheckEchoModel.Category> getCheckRangeList() {
            return checkRangeList;
        }

        public void setCheckRangeList(List<AddCheckEchoModel.Category> checkRangeList) {
            this.checkRangeList = checkRangeList;
        }

        public String getCheckType() {
            return checkType;
        }

        public CheckUnitModel.DataBean getCheckUnitBean() {
            return checkUnitBean;
        }

        public void setCheckUnitBean(CheckUnitModel.DataBean checkUnitBean) {
            this.checkUnitBean = checkUnitBean;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setProjectTypeId(int projectTypeId) {
            this.projectTypeId = projectTypeId;
        }

        public SonlistModel.DataBean getReportbean() {
            return reportbean;
        }

        public void setReportbean(SonlistModel.DataBean reportbean) {
            this.reportbean = reportbean;
        }

        public GroupModel.DataBean getSelectGroup() {
            return selectGroup;
        }

        public void setSelectGroup(GroupModel.DataBean selectGroup) {
            this.selectGroup = selectGroup;
        }

        public int getStatus() {
            return status;
        }

        public String getSubprojectName() {
            return subprojectName;
        }

        public void setSubprojectName(String subprojectName) {
            this.subprojectName = subprojectName;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
