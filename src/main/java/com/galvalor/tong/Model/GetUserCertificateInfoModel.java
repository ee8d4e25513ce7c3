/*
 * Holds one user's profile and that user's certificate files: a code, a message and a Bean with
 * identity fields, several int-coded attributes, a nested Unit and Department each holding a
 * single name, and a list of Bean1 file entries. Bean1 gives each file an int id and type plus
 * strings for type name, file name, number, certificate name, validity time, suffix, file URL,
 * size and thumbnail URL. All access goes through plain getters and setters with no checks, and
 * the nested objects and the list stay null until set.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetUserCertificateInfoModel {

    private int code;
    private String message;
    private Bean data;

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

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        private int id;
        private String trueName;
        private String idNumber;
        /**
         * sex is an int code; this class defines no meaning for its values, and an unset value
         * reads as 0.
         */
        private int sex;
        private String email;
        /**
         * levelEducation and technicalTitle are likewise int codes with no mapping here, so any
         * display text for them must come from elsewhere.
         */
        private int levelEducation;
        private int technicalTitle;
        private String majorWork;
        /**
         * workUnit is a free string kept apart from the nested unit object below, and nothing
         * keeps the two in step.
         */
        private String workUnit;
        private int userStatus;
        /**
         * unitId is an int while Unit holds only a name, so the id and the name live in different
         * places and are set separately.
         */
        private int unitId;
        private String unitAttribute;
        /**
         * Reading the unit name takes getUnit().getUnitName(), and getUnit() returns null until
         * setUnit is called; department works the same way.
         */
        private Unit unit;
        private Department department;
        /**
         * ufList keeps the list reference it is given, so adding to that list later through
         * another reference also changes what getUfList returns.
         */
        private List<Bean1> ufList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getLevelEducation() {
            return levelEducation;
        }

        public void setLevelEducation(int levelEducation) {
            this.levelEducation = levelEducation;
        }

        public int getTechnicalTitle() {
            return technicalTitle;
        }

        public void setTechnicalTitle(int technicalTitle) {
            this.technicalTitle = technicalTitle;
        }

        public String getMajorWork() {
            return majorWork;
        }

        public void setMajorWork(String majorWork) {
            this.majorWork = majorWork;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public String getUnitAttribute() {
            return unitAttribute;
        }

        public void setUnitAttribute(String unitAttribute) {
            this.unitAttribute = unitAttribute;
        }

        public Unit getUnit() {
            return unit;
        }

        public void setUnit(Unit unit) {
            this.unit = unit;
        }

        public Department getDepartment() {
            return department;
        }

        public void setDepartment(Department department) {
            this.department = department;
        }

        public List<Bean1> getUfList() {
            return ufList;
        }

        public void setUfList(List<Bean1> ufList) {
            this.ufList = ufList;
        }

        public static class Unit {

            private String unitName;

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }
        }

        /**
         * Department has the same one-string shape as Unit but is a distinct type, so one cannot
         * stand in for the other.
         */
        public static class Department {

            private String depName;

            public String getDepName() {
                return depName;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }
        }

        public static class Bean1 {

            private int id;
            /**
             * fileType is an int next to the fileTypeName string; both are set on their own, so
             * nothing here guarantees they agree.
             */
            private int fileType;
            private String fileTypeName;
            private String fileName;
            private String fileNo;
            private String certName;
            /**
             * validTime is a plain string; no date parsing or expiry check happens here.
             */
            private String validTime;
            private String suffixName;
            private String projectFileUrl;
            /**
             * projectFileSize is a string, so any arithmetic on sizes needs parsing first and may
             * fail on text that is not a number.
             */
            private String projectFileSize;
            /**
             * thumbnailUrl and projectFileUrl are separate strings; either may be null or set
             * without the other.
             */
            private String thumbnailUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public String getFileTypeName() {
                return fileTypeName;
            }

            public void setFileTypeName(String fileTypeName) {
                this.fileTypeName = fileTypeName;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileNo() {
                return fileNo;
            }

            public void setFileNo(String fileNo) {
                this.fileNo = fileNo;
            }

            public String getCertName() {
                return certName;
            }

            public void setCertName(String certName) {
                this.certName = certName;
            }

            public String getValidTime() {
                return validTime;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }

            public String getSuffixName() {
                return suffixName;
            }

            public void setSuffixName(String suffixName) {
                this.suffixName = suffixName;
            }

            public String getProjectFileUrl() {
                return projectFileUrl;
            }

            public void setProjectFileUrl(String projectFileUrl) {
                this.projectFileUrl = projectFileUrl;
            }

            public String getProjectFileSize() {
                return projectFileSize;
            }

            public void setProjectFileSize(String projectFileSize) {
                this.projectFileSize = projectFileSize;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }
        }
    }
}
