/*
 * Models a payload whose data section holds two lists of GridViewImageModel files, one declaration
 * info record, a list of project detail rows, a list of Quality check rows and an int status.
 * Several Serializable person and row types are nested alongside it. Every class here offers
 * getters only; the nested row types implement Serializable, while DataBean and the outer class do
 * not.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class QualityModel {

    /**
     * Null unless filled, so reading any list below needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A manager's record; urls is a single String, so if it holds more than one address the caller
     * must split it.
     */
    public static class ManagerUser implements Serializable {

        private String certificate;
        private String post;
        private String remark;
        private String tel;
        private String urls;
        private String userName;

        public String getCertificate() {
            return certificate;
        }

        public String getPost() {
            return post;
        }

        public String getRemark() {
            return remark;
        }

        public String getTel() {
            return tel;
        }

        public String getUrls() {
            return urls;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * One project detail row as kept in projectDetailInfoList, with name, number, phone, title,
     * certificate and urls text.
     */
    public static class ProjectDetail implements Serializable {

        private String name;
        private String number;
        private String postCertificate;
        private String tel;
        private String title;
        private String urls;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getPostCertificate() {
            return postCertificate;
        }

        public String getTel() {
            return tel;
        }

        public String getTitle() {
            return title;
        }

        public String getUrls() {
            return urls;
        }
    }

    public static class ProjectSpecialUser implements Serializable {

        /**
         * Age is kept as a String, so numeric comparisons need parsing and must cope with blank or
         * non-numeric text.
         */
        private String age;
        private String remark;
        private String sex;
        private String trueName;
        private String unitAddr;
        private String urls;
        private String workType;

        public String getAge() {
            return age;
        }

        public String getRemark() {
            return remark;
        }

        public String getSex() {
            return sex;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getUnitAddr() {
            return unitAddr;
        }

        public String getUrls() {
            return urls;
        }

        public String getWorkType() {
            return workType;
        }
    }

    public static class ProjectUser implements Serializable {

        private String name;
        private String remark;
        private String unitAddr;
        private String workType;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getUnitAddr() {
            return unitAddr;
        }

        public String getWorkType() {
            return workType;
        }
    }

    /**
     * One check row as kept in qtList; auditResult is an int while isProblem is a String, and this
     * class gives neither a meaning.
     */
    public static class Quality implements Serializable {

        private int auditResult;
        /**
         * checkDate and createTime are unparsed Strings, so sorting rows by date depends on their
         * text format.
         */
        private String checkDate;
        private String checkType;
        private String createTime;
        private String id;
        private String isProblem;
        private String supervisor;

        public int getAuditResult() {
            return auditResult;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public String getCheckType() {
            return checkType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getIsProblem() {
            return isProblem;
        }

        public String getSupervisor() {
            return supervisor;
        }
    }

    /**
     * The payload itself; its lists are typed as ArrayList, and each getter returns the stored
     * list, so edits made through a getter change this model.
     */
    public static class DataBean {

        private ArrayList<GridViewImageModel> declareFileList;
        private ProjectDeclareInfoBean projectDeclareInfo;
        private ArrayList<GridViewImageModel> projectDetailFiles;
        private ArrayList<ProjectDetail> projectDetailInfoList;
        private ArrayList<Quality> qtList;
        /**
         * This is a primitive int, so an unfilled status reads as 0.
         */
        private int status;

        public ArrayList<GridViewImageModel> getDeclareFileList() {
            return declareFileList;
        }

        public ProjectDeclareInfoBean getProjectDeclareInfo() {
            return projectDeclareInfo;
        }

        public ArrayList<GridViewImageModel> getProjectDetailFiles() {
            return projectDetailFiles;
        }

        public ArrayList<ProjectDetail> getProjectDetailInfoList() {
            return projectDetailInfoList;
        }

        public ArrayList<Quality> getQtList() {
            return qtList;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Declaration details hold content, a date range as start and end Strings, and seeProject,
         * seeUnit and share, all kept as text with no validation here.
         */
        public static class ProjectDeclareInfoBean {

            private String content;
            private String endDate;
            private String seeProject;
            private String seeUnit;
            private String share;
            private String startDate;

            public String getContent() {
                return content;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getSeeProject() {
                return seeProject;
            }

            public String getSeeUnit() {
                return seeUnit;
            }

            public String getShare() {
                return share;
            }

            public String getStartDate() {
                return startDate;
            }
        }
    }
}
