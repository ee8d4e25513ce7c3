/*
 * Holds a code, a message and one Bean describing a single record. The Bean has text fields for
 * check, inspect, other and work content, securityOfficer, weatherCondition and constructionAddr,
 * int fields for attendance, creater, id and constructionStatus, and a list of Bean1 file entries.
 * Each Bean1 describes one file by int id, projectId and fileType, plus strings for name, suffix,
 * size, URL and thumbnail URL. The accessors only store and return values. Ints start at 0 and
 * strings and the list start at null, so an unset int reads the same as one set to 0.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetConstructLogInfoModel {

    private int code;
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Holds a single record rather than a list, unlike GetConstructLogPageModel, whose data is a
     * List of its own Bean type.
     */
    public static class Bean {

        private String checkContent;
        private String inspectContent;
        private int attendance;
        private int creater;
        private String otherContent;
        /**
         * securityOfficer and constructionAddr also appear, with the same String type, in both
         * nested classes of GetConstructLogPageModel.
         */
        private String securityOfficer;
        private String weatherCondition;
        private int id;
        private String workContent;
        /**
         * An int here, while GetConstructLogPageModel.Bean stores constructionStatus as a String,
         * so moving the value between the two needs a conversion.
         */
        private int constructionStatus;
        private String constructionAddr;
        /**
         * Declared as List rather than ArrayList, so any List implementation passed to
         * setConstructFileList is kept as is, and getConstructFileList returns that same object.
         */
        private List<Bean1> constructFileList;

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public int getCreater() {
            return creater;
        }

        public void setAttendance(int attendance) {
            this.attendance = attendance;
        }

        public int getAttendance() {
            return attendance;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public int getConstructionStatus() {
            return constructionStatus;
        }

        public void setConstructFileList(List<Bean1> constructFileList) {
            this.constructFileList = constructFileList;
        }

        public int getId() {
            return id;
        }

        public void setConstructionAddr(String constructionAddr) {
            this.constructionAddr = constructionAddr;
        }

        public List<Bean1> getConstructFileList() {
            return constructFileList;
        }

        public void setConstructionStatus(int constructionStatus) {
            this.constructionStatus = constructionStatus;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConstructionAddr() {
            return constructionAddr;
        }

        public void setInspectContent(String inspectContent) {
            this.inspectContent = inspectContent;
        }

        public String getInspectContent() {
            return inspectContent;
        }

        public void setOtherContent(String otherContent) {
            this.otherContent = otherContent;
        }

        public String getOtherContent() {
            return otherContent;
        }

        public void setSecurityOfficer(String securityOfficer) {
            this.securityOfficer = securityOfficer;
        }

        public String getSecurityOfficer() {
            return securityOfficer;
        }

        public void setWeatherCondition(String weatherCondition) {
            this.weatherCondition = weatherCondition;
        }

        public String getWeatherCondition() {
            return weatherCondition;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public String getWorkContent() {
            return workContent;
        }

        /**
         * A static nested class inside Bean, so it is referenced as
         * GetConstructLogInfoModel.Bean.Bean1 and needs no Bean instance to create.
         */
        public static class Bean1 {

            private int id;
            /**
             * Kept separately from id; nothing here checks either value against Bean.id.
             */
            private int projectId;
            private String suffixName;
            /**
             * An int, unlike the String suffixName, so the two describe the file independently and
             * this class does not keep them consistent.
             */
            private int fileType;
            private String fileName;
            private String thumbnailUrl;
            private String projectFileUrl;
            /**
             * File size is kept as a String, so no unit or numeric range is enforced.
             */
            private String projectFileSize;

            public void setProjectFileSize(String projectFileSize) {
                this.projectFileSize = projectFileSize;
            }

            public String getProjectFileSize() {
                return projectFileSize;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getProjectId() {
                return projectId;
            }

            public void setSuffixName(String suffixName) {
                this.suffixName = suffixName;
            }

            public String getSuffixName() {
                return suffixName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public String getFileName() {
                return fileName;
            }

            public void setProjectFileUrl(String projectFileUrl) {
                this.projectFileUrl = projectFileUrl;
            }

            public String getProjectFileUrl() {
                return projectFileUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }
        }
    }
}
