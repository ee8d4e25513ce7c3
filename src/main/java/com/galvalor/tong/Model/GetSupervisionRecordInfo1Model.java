/*
 * Holds an int code, a message string, an int total and one Bean. That Bean carries start and end
 * times and a date as strings, several free-text fields, int ids and status, and a list of Bean1
 * file entries. The classes only store and return values, with no validation or copying, so any
 * mix of setters can be called in any order.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionRecordInfo1Model {

    private int code;
    private Bean data;
    private String message;
    /**
     * total is set separately from data and nothing here ties them together; for example
     * setTotal(5) while data is still null is accepted, and an unset total reads 0.
     */
    private int total;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Bean is static, so it can be created and filled on its own, as new
     * GetSupervisionRecordInfo1Model.Bean().
     */
    public static class Bean {

        private String constructionAddr;
        private String constructionSituation;
        /**
         * startTime, endTime and stationDate are raw strings with no parsing here, so nothing
         * checks that endTime falls after startTime or that any of them is a valid date.
         */
        private String endTime;
        private String findSituation;
        private String handleSituation;
        /**
         * id and projectId default to 0, the same value a caller reads when 0 was set explicitly.
         */
        private int id;
        private int projectId;
        private String remark;
        private String startTime;
        private String stationDate;
        /**
         * stationStatus accepts any int; the class keeps no list of allowed codes.
         */
        private int stationStatus;
        private String supervisor;
        private String supervisorSituation;
        /**
         * weatherCondition and workProcedure are free text with no length limit or trimming
         * applied here.
         */
        private String weatherCondition;
        private String workProcedure;
        /**
         * The list is kept by reference: getStationFileList() returns the same object, so adding
         * an entry through it changes this Bean, and it stays null until setStationFileList is
         * called.
         */
        private List<Bean1> stationFileList;

        public void setConstructionAddr(String constructionAddr) {
            this.constructionAddr = constructionAddr;
        }

        public int getId() {
            return id;
        }

        public void setConstructionSituation(String constructionSituation) {
            this.constructionSituation = constructionSituation;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStationStatus() {
            return stationStatus;
        }

        public void setFindSituation(String findSituation) {
            this.findSituation = findSituation;
        }

        public List<Bean1> getStationFileList() {
            return stationFileList;
        }

        public void setHandleSituation(String handleSituation) {
            this.handleSituation = handleSituation;
        }

        public String getConstructionAddr() {
            return constructionAddr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConstructionSituation() {
            return constructionSituation;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFindSituation() {
            return findSituation;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getHandleSituation() {
            return handleSituation;
        }

        public void setStationDate(String stationDate) {
            this.stationDate = stationDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setStationFileList(List<Bean1> stationFileList) {
            this.stationFileList = stationFileList;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStationStatus(int stationStatus) {
            this.stationStatus = stationStatus;
        }

        public String getStationDate() {
            return stationDate;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getSupervisor() {
            return supervisor;
        }

        public void setSupervisorSituation(String supervisorSituation) {
            this.supervisorSituation = supervisorSituation;
        }

        public String getSupervisorSituation() {
            return supervisorSituation;
        }

        public void setWeatherCondition(String weatherCondition) {
            this.weatherCondition = weatherCondition;
        }

        public String getWeatherCondition() {
            return weatherCondition;
        }

        public void setWorkProcedure(String workProcedure) {
            this.workProcedure = workProcedure;
        }

        public String getWorkProcedure() {
            return workProcedure;
        }

        /**
         * Bean1 has the same fields as the file entries in the other models but is a distinct
         * type, so a List of one cannot be assigned to a field typed with the other.
         */
        public static class Bean1 {

            private String fileName;
            /**
             * fileType is an unmapped int, zero when unset; the meaning of each value is left to
             * callers.
             */
            private int fileType;
            private int id;
            /**
             * projectFileUrl and thumbnailUrl are independent strings, so either may be null while
             * the other is set.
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
