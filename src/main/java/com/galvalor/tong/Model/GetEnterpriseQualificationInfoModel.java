/*
 * Holds a code, a message and one Bean describing a unit. The Bean has an int unitId, unitName, an
 * int isOverseas, a UnitType holding a type name, and a list of Bean1 file entries. Each Bean1
 * gives a unitFileTypeName, an aptitudeLevel, an int fileType and a validTime string. All
 * accessors store and return values without checks, so the nested objects and the list are null
 * until set.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetEnterpriseQualificationInfoModel {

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

        private int unitId;
        private String unitName;
        /**
         * An int rather than a boolean, so any value is accepted, and no code here limits it to 0
         * or 1.
         */
        private int isOverseas;
        /**
         * UnitType is its own nested class, so reading the type name takes
         * getUnitType().getTypeName(), which throws a NullPointerException while unitType is
         * unset.
         */
        private UnitType unitType;
        private List<Bean1> unitFileVOList;

        public void setIsOverseas(int isOverseas) {
            this.isOverseas = isOverseas;
        }

        public int getIsOverseas() {
            return isOverseas;
        }

        public void setUnitFileVOList(List<Bean1> unitFileVOList) {
            this.unitFileVOList = unitFileVOList;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public List<Bean1> getUnitFileVOList() {
            return unitFileVOList;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitType(UnitType unitType) {
            this.unitType = unitType;
        }

        public UnitType getUnitType() {
            return unitType;
        }

        public static class Bean1 {

            private String unitFileTypeName;
            private String aptitudeLevel;
            /**
             * fileType is an int while unitFileTypeName is text, and nothing here keeps the two
             * consistent.
             */
            private int fileType;
            /**
             * validTime is stored as a String, with no date parsing or check.
             */
            private String validTime;

            public void setAptitudeLevel(String aptitudeLevel) {
                this.aptitudeLevel = aptitudeLevel;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public String getAptitudeLevel() {
                return aptitudeLevel;
            }

            public void setUnitFileTypeName(String unitFileTypeName) {
                this.unitFileTypeName = unitFileTypeName;
            }

            public String getUnitFileTypeName() {
                return unitFileTypeName;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }

            public String getValidTime() {
                return validTime;
            }
        }

        public static class UnitType {

            private String typeName;

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}
