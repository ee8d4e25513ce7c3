/*
 * Models a reply holding an int code, a message and a Bean with its own id and a list of Bean1
 * project entries. Each entry carries a check number, ids, a name, a region and an address. Every
 * method just reads or writes one field, so values stay exactly as set.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetProjectNameListModel {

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
        private int id;
        /**
         * Null until setProjectVOList is called. The getter hands back the same list object, so
         * edits through it change this Bean.
         */
        private List<Bean1> projectVOList;
        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setProjectVOList(List<Bean1> projectVOList) {
            this.projectVOList = projectVOList;
        }

        public List<Bean1> getProjectVOList() {
            return projectVOList;
        }


        public static class Bean1 {
            private String checkNo;
            private int id;
            private String projectName;
            /**
             * Region arrives as a single String here, while GetProjectEchoModel.Info splits it
             * into province, city and county names.
             */
            private String projectRegion;
            /**
             * A second id alongside id. The two are independent fields, and nothing here links or
             * checks them.
             */
            private int qualityTestId;
            private String unitAddress;
            public void setQualityTestId(int qualityTestId) {
                this.qualityTestId = qualityTestId;
            }

            public int getQualityTestId() {
                return qualityTestId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCheckNo(String checkNo) {
                this.checkNo = checkNo;
            }

            public String getCheckNo() {
                return checkNo;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectRegion(String projectRegion) {
                this.projectRegion = projectRegion;
            }

            public String getProjectRegion() {
                return projectRegion;
            }

            public void setUnitAddress(String unitAddress) {
                this.unitAddress = unitAddress;
            }

            public String getUnitAddress() {
                return unitAddress;
            }
        }
    }
}
