/*
 * Holds a result code, a message and one DataBean, which pairs a single project record
 * (MiitProjectBean) with a list of units grouped by type (MiitProjectUnitsBean), each unit in turn
 * holding a list of people. Data is reached only top-down: getData().getMiitProjectUnits() gives
 * the units, and each unit's getList() gives its people. Every class is a plain holder with a
 * getter and a setter per field, and no list is copied or checked, so any of them may be null.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class MonReMessModel {

    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The project and its units sit side by side; nothing links a unit back to the project, so a
     * caller reaches both through this one DataBean.
     */
    public static class DataBean {

        private MiitProjectBean miitProject;
        private List<MiitProjectUnitsBean> miitProjectUnits;

        public MiitProjectBean getMiitProject() {
            return miitProject;
        }

        public void setMiitProject(MiitProjectBean miitProject) {
            this.miitProject = miitProject;
        }

        public List<MiitProjectUnitsBean> getMiitProjectUnits() {
            return miitProjectUnits;
        }

        public void setMiitProjectUnits(List<MiitProjectUnitsBean> miitProjectUnits) {
            this.miitProjectUnits = miitProjectUnits;
        }

        /**
         * All six fields, including createTime and endDate, are Strings, so no date parsing or
         * format check happens here and values are kept exactly as given.
         */
        public static class MiitProjectBean {

            private String projectName;
            private String checkNo;
            private String categoryName;
            private String address;
            private String createTime;
            private String endDate;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getCheckNo() {
                return checkNo;
            }

            public void setCheckNo(String checkNo) {
                this.checkNo = checkNo;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }

        /**
         * typeId is an int while typeName is a String, and nothing keeps the two consistent;
         * setting one leaves the other as it was.
         */
        public static class MiitProjectUnitsBean {

            private int typeId;
            private String typeName;
            private String unitName;
            /**
             * The people attached to this unit; the list may be null or empty, and this class
             * treats both cases the same way, with no check.
             */
            private List<ListBean> list;

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One person entry with name, idNo and tel, all Strings, so idNo and tel keep any
             * leading zeros or symbols that a numeric type would lose.
             */
            public static class ListBean {

                private String name;
                private String idNo;
                private String tel;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIdNo() {
                    return idNo;
                }

                public void setIdNo(String idNo) {
                    this.idNo = idNo;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }
            }
        }
    }
}
