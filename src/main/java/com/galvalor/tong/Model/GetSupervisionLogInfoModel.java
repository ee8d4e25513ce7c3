/*
 * Holds an int code, a message string and one Bean with text fields, int ids, an int status and a
 * list of Bean1 file entries. Each setter stores its argument as given and each getter returns it,
 * with no checks or copies, so the classes impose no call order.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionLogInfoModel {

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

    public static class Bean {

        /**
         * The text fields accept null and empty strings alike, and their getters return exactly
         * what was set.
         */
        private String checkContent;
        private String constructionAddr;
        /**
         * id, projectId and supervisorStatus are primitives, so an unset value and an explicit 0
         * cannot be told apart through the getters.
         */
        private int id;
        private String inspectContent;
        private int projectId;
        private String supervisor;
        /**
         * supervisorStatus is a bare int with no range or set of allowed values enforced, so any
         * int, negative ones included, is kept.
         */
        private int supervisorStatus;
        private String weatherCondition;
        private String workContent;
        /**
         * getSupervisorFileList() hands back this same list object, so edits made through it
         * change this Bean; when never set the field is null, not empty.
         */
        private List<Bean1> supervisorFileList;

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public int getId() {
            return id;
        }

        public void setConstructionAddr(String constructionAddr) {
            this.constructionAddr = constructionAddr;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSupervisorStatus() {
            return supervisorStatus;
        }

        public void setInspectContent(String inspectContent) {
            this.inspectContent = inspectContent;
        }

        public List<Bean1> getSupervisorFileList() {
            return supervisorFileList;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getConstructionAddr() {
            return constructionAddr;
        }

        public void setSupervisorFileList(List<Bean1> supervisorFileList) {
            this.supervisorFileList = supervisorFileList;
        }

        public String getInspectContent() {
            return inspectContent;
        }

        public void setSupervisorStatus(int supervisorStatus) {
            this.supervisorStatus = supervisorStatus;
        }

        public String getSupervisor() {
            return supervisor;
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
         * Bean1 is static, so file entries can be created without a Bean, for example new
         * GetSupervisionLogInfoModel.Bean.Bean1().
         */
        public static class Bean1 {

            private String fileName;
            /**
             * fileType is an int with no mapping here; callers decide what each number means, and
             * unset entries read 0.
             */
            private int fileType;
            private int id;
            /**
             * Both URL fields are plain strings; nothing here checks that they form a URL or that
             * thumbnailUrl relates to projectFileUrl.
             */
            private String projectFileUrl;
            private String thumbnailUrl;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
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
