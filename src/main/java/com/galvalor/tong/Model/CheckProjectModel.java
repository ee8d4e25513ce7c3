/*
 * Holds a response of code, message and a list of project rows. Each row carries two counts, a
 * check status, an id, a name, a type and a status text, all read through getters. UnitsBean and
 * its ListBean describe a unit with address details and a list of people with certificate numbers.
 * All three nested types implement Serializable.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class CheckProjectModel {

    private int code;
    private List<DataBean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {

        /**
         * checkLogNums is an int while subprojectNums is a String, so the two counts need
         * different handling; the subproject count must be parsed before any arithmetic.
         */
        private int checkLogNums;
        /**
         * checkStatus is an int and status is a String; they are separate fields, and nothing here
         * keeps them in step.
         */
        private int checkStatus;
        private int id;
        private String projectName;
        private String projectType;
        private String status;
        private String subprojectNums;

        public int getCheckLogNums() {
            return checkLogNums;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public int getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectType() {
            return projectType;
        }

        public String getStatus() {
            return status;
        }

        public String getSubprojectNums() {
            return subprojectNums;
        }

        /**
         * Static nested inside DataBean, so it holds no reference to an outer DataBean; from
         * outside it is named CheckProjectModel.DataBean.UnitsBean.
         */
        public static class UnitsBean implements Serializable {

            private String address;
            private String city;
            private String county;
            private int creater;
            private String createTime;
            private int id;
            private List<ListBean> list;
            /**
             * Integer rather than int, so getNums returns null when no value was set, and unboxing
             * that null into an int throws NullPointerException.
             */
            private Integer nums;
            private int typeId;
            private String typeName;
            private String unitName;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public int getCreater() {
                return creater;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public Integer getNums() {
                return nums;
            }

            public int getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getUnitName() {
                return unitName;
            }

            /**
             * Each person row belongs to the unit whose list holds it. The projectIunitId string
             * is its only field that refers outward, and nothing here checks it against the unit's
             * int id.
             */
            public static class ListBean implements Serializable {

                /**
                 * Validity is held as a string, with no date parsing here.
                 */
                private String certificateValidity;
                private int creater;
                private String createTime;
                private int id;
                /**
                 * Identity, certificate and phone values are stored as plain strings with no
                 * format checks.
                 */
                private String idNo;
                private String name;
                private String projectIunitId;
                private String quasiProject;
                private String safetyCertificateNo;
                private String specialCertificateNo;
                private String tel;
                private String userType;

                public String getCertificateValidity() {
                    return certificateValidity;
                }

                public int getCreater() {
                    return creater;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getId() {
                    return id;
                }

                public String getIdNo() {
                    return idNo;
                }

                public String getName() {
                    return name;
                }

                public String getProjectIunitId() {
                    return projectIunitId;
                }

                public String getQuasiProject() {
                    return quasiProject;
                }

                public String getSafetyCertificateNo() {
                    return safetyCertificateNo;
                }

                public String getSpecialCertificateNo() {
                    return specialCertificateNo;
                }

                public String getTel() {
                    return tel;
                }

                public String getUserType() {
                    return userType;
                }
            }
        }
    }
}
