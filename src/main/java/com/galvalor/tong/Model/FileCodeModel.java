/*
 * Holds a list of Bean records, each a wide flat row of mostly text fields covering dates, names,
 * content, people and place, with status and year kept as integers. The outer model and almost
 * every field are read-only. Only fileCode and projectId have setters, so the rest keep Java
 * defaults (null or 0) unless written directly into the private fields by reflection or restored
 * by deserialization. Bean implements Serializable, so a record can go through Java serialization.
 * The outer class does not implement it, so the list holder itself cannot be serialized that way.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class FileCodeModel {

    /**
     * No setter exists, so getData returns null unless the field is filled reflectively.
     */
    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    /**
     * Serializable is used without a declared serialVersionUID, so the JVM computes one from the
     * class shape; adding or removing a field changes it and makes previously serialized records
     * fail to load.
     */
    public static class Bean implements Serializable {

        private String astopDate;
        private String certificateDate;
        private String changeAfterName;
        private String changeBeforName;
        private String comment;
        private String content;
        private String createTime;
        private String discloseContent;
        private String discloseDate;
        private String discloseUser;
        private String fileCode;
        private String id;
        private String meetDate;
        private String month;
        private String opinion;
        private String people;
        private String post;
        private String projectId;
        private String reason;
        private String reworkDate;
        /**
         * status and year are int, so a missing value reads as 0 and cannot be told apart from an
         * actual 0.
         */
        private int status;
        private String testAddr;
        private String testDate;
        private String theme;
        private String week;
        private int year;

        public String getAstopDate() {
            return astopDate;
        }

        public String getCertificateDate() {
            return certificateDate;
        }

        public String getChangeAfterName() {
            return changeAfterName;
        }

        public String getChangeBeforName() {
            return changeBeforName;
        }

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDiscloseContent() {
            return discloseContent;
        }

        public String getDiscloseDate() {
            return discloseDate;
        }

        public String getDiscloseUser() {
            return discloseUser;
        }

        public String getFileCode() {
            return fileCode;
        }

        /**
         * One of only two setters in Bean, so the file code can be changed on an existing record
         * while every other field stays as it was.
         */
        public void setFileCode(String fileCode) {
            this.fileCode = fileCode;
        }

        public String getId() {
            return id;
        }

        public String getMeetDate() {
            return meetDate;
        }

        public String getMonth() {
            return month;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getPeople() {
            return people;
        }

        public String getPost() {
            return post;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getReason() {
            return reason;
        }

        public String getReworkDate() {
            return reworkDate;
        }

        public int getStatus() {
            return status;
        }

        public String getTestAddr() {
            return testAddr;
        }

        public String getTestDate() {
            return testDate;
        }

        public String getTheme() {
            return theme;
        }

        public String getWeek() {
            return week;
        }

        public int getYear() {
            return year;
        }
    }
}
