/*
 * Holds a result made of an int code, a message string and one nested Bean in data. That Bean
 * carries text fields, one Bean1 category and a list of Bean2 levels. The classes only store and
 * return values: no setter validates, converts or copies anything, and setters may be called in
 * any order or not at all. Fields left unset read as null, or as 0 for int fields.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetStandardSpecificationInfoModel {

    /**
     * code is a primitive, so an unset code and a code of 0 both read back as 0.
     */
    private int code;
    private Bean data;
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {this.code = code;}

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {this.data = data;}

    public int getCode() {
        return code;
    }

    /**
     * Bean is static, so it can be built on its own, for example new
     * GetStandardSpecificationInfoModel.Bean(), without an outer instance.
     */
    public static class Bean {

        private String contentCode;
        private String standardLevelName;
        private String dispatchAgency;
        private String issuedNumber;
        private int id;
        private String trueName;
        /**
         * standardCategory holds its own standardName, kept apart from this Bean's standardName;
         * setting one never changes the other.
         */
        private Bean1 standardCategory;
        /**
         * The list is stored and returned by reference, so adding to the list from
         * getStandardLevelList() changes this Bean's contents; a list that was never set stays
         * null rather than empty.
         */
        private List<Bean2> standardLevelList;
        private String standardName;

        public String getContentCode() {
            return contentCode;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public String getStandardLevelName() {
            return standardLevelName;
        }

        public void setStandardLevelName(String standardLevelName) {
            this.standardLevelName = standardLevelName;
        }

        public String getDispatchAgency() {
            return dispatchAgency;
        }

        public void setDispatchAgency(String dispatchAgency) {
            this.dispatchAgency = dispatchAgency;
        }

        public String getIssuedNumber() {
            return issuedNumber;
        }

        public void setIssuedNumber(String issuedNumber) {
            this.issuedNumber = issuedNumber;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setStandardCategory(Bean1 standardCategory) {
            this.standardCategory = standardCategory;
        }

        public Bean1 getStandardCategory() {
            return standardCategory;
        }

        public void setStandardLevelList(List<Bean2> standardLevelList) {
            this.standardLevelList = standardLevelList;
        }

        public List<Bean2> getStandardLevelList() {
            return standardLevelList;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;

        }

        public String getStandardName() {
            return standardName;
        }

        /**
         * Bean1 carries only a name string, and getStandardName() returns null until
         * setStandardName is called.
         */
        public static class Bean1 {


            private String standardName;

            public void setStandardName(String standardName) {
                this.standardName = standardName;
            }

            public String getStandardName() {
                return standardName;
            }
        }

        /**
         * Bean2 holds two plain int keys, id and fatherId, both 0 by default; nothing here checks
         * that a fatherId equals the id of another entry in the list.
         */
        public static class Bean2 {
            private int creater;
            private String levelName;
            /**
             * createTime is kept as a raw String, so no date parsing or format check happens here.
             */
            private String createTime;
            private int levelType;
            private int fatherId;

            private int id;


            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getFatherId() {
                return fatherId;
            }

            public void setFatherId(int fatherId) {
                this.fatherId = fatherId;
            }

            public int getLevelType() {
                return levelType;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setLevelType(int levelType) {
                this.levelType = levelType;
            }

            public String getLevelName() {
                return levelName;
            }
        }
    }
}
