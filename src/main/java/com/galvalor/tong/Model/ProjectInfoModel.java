/*
 * Describes one project's details as a nested tree: a top-level code and message around a data
 * section that groups typed property entries, a single project record, and a list of participating
 * units that each carry their own list of people. No class here declares a setter, so every value
 * comes from whatever fills the private fields, and any field never filled stays null, 0 or 0.0.
 * Lists are returned by reference, so a caller that changes a returned list also changes this
 * model.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class ProjectInfoModel {

    /**
     * The numeric result code is kept next to the data; this class only stores it and never checks
     * it, so callers decide which values count as success.
     */
    private int code;
    /**
     * May be null when nothing filled it, so callers must check it before reading the nested
     * project, contents or units.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Groups the three parts of the project payload; each getter returns its stored object or list
     * as is, with no copy and no empty-list fallback for null.
     */
    public static class DataBean {

        /**
         * Each entry is one named property with its value, unit and category.
         */
        private List<MiiContent> miitContents;
        private MiitProjectBean miitProject;
        private List<MiitProjectUnitsBean> miitProjectUnits;

        public List<MiiContent> getMiitContents() {
            return miitContents;
        }

        public MiitProjectBean getMiitProject() {
            return miitProject;
        }

        public List<MiitProjectUnitsBean> getMiitProjectUnits() {
            return miitProjectUnits;
        }

        /**
         * One property row: the value is kept as a String next to its unit and names, and
         * propertyType and typeId are plain ints that this class gives no meaning.
         */
        public static class MiiContent {

            private String categoryName;
            private String dataUnit;
            /**
             * The value is stored as text, not a number, so any arithmetic on it needs the caller
             * to parse it first and to handle text that is not numeric.
             */
            private String datavalue;
            private String propertyName;
            private int propertyType;
            private int typeId;

            public String getCategoryName() {
                return categoryName;
            }

            public String getDataUnit() {
                return dataUnit;
            }

            public String getDatavalue() {
                return datavalue;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public int getPropertyType() {
                return propertyType;
            }

            public int getTypeId() {
                return typeId;
            }
        }

        /**
         * The project's main record holds an address, a category and a check number. It also has
         * two double figures, start and end dates, and a name and number pair for each of the
         * construction, contractor, design, supervisor and survey roles.
         */
        public static class MiitProjectBean {

            private String address;
            /**
             * Both approval figures are doubles, so they read 0.0 when unfilled and cannot tell an
             * absent value from a real zero.
             */
            private double approvalAmount;
            private double approvalBudget;
            private String categoryName;
            private String checkNo;
            private String constructionProjectName;
            private String constructionProjectNo;
            private String contractorProjectName;
            private String contractorProjectNo;
            private String contractorUnit;
            private String designProjectName;
            private String designProjectNo;
            /**
             * Dates are plain Strings with no parsing or format check here, so ordering or
             * comparing them is left to the caller.
             */
            private String endDate;
            private String projectName;
            private String startDate;
            private String supervisorProjectName;
            private String supervisorProjectNo;
            private String surveyProjectName;
            private String surveyProjectNo;

            public String getAddress() {
                return address;
            }

            public double getApprovalAmount() {
                return approvalAmount;
            }

            public double getApprovalBudget() {
                return approvalBudget;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCheckNo() {
                return checkNo;
            }

            public String getConstructionProjectName() {
                return constructionProjectName;
            }

            public String getConstructionProjectNo() {
                return constructionProjectNo;
            }

            public String getContractorProjectName() {
                return contractorProjectName;
            }

            public String getContractorProjectNo() {
                return contractorProjectNo;
            }

            public String getContractorUnit() {
                return contractorUnit;
            }

            public String getDesignProjectName() {
                return designProjectName;
            }

            public String getDesignProjectNo() {
                return designProjectNo;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getSupervisorProjectName() {
                return supervisorProjectName;
            }

            public String getSupervisorProjectNo() {
                return supervisorProjectNo;
            }

            public String getSurveyProjectName() {
                return surveyProjectName;
            }

            public String getSurveyProjectNo() {
                return surveyProjectNo;
            }
        }

        /**
         * One participating unit holds its location split into province, city, county and address,
         * plus its qualification details. It also has its type as both an int id and a name, and a
         * list of people under it.
         */
        public static class MiitProjectUnitsBean {

            private String address;
            private String city;
            /**
             * Contract amount and discount are Strings, unlike the double figures on the project
             * record, so summing or comparing them needs parsing first.
             */
            private String contractAmount;
            private String county;
            private String discount;
            /**
             * People attached to this unit; the list may be null or empty, and getList hands back
             * the same list object.
             */
            private List<ListBean> list;
            private String province;
            private String qualificationCertificatNo;
            private String qualificationLevel;
            private String qualificationType;
            private String qualificationValidity;
            private String socialCredit;
            /**
             * This is a primitive int, so a unit whose type id was never filled reads as 0 rather
             * than null.
             */
            private int typeId;
            private String typeName;
            private String unitName;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getContractAmount() {
                return contractAmount;
            }

            public String getCounty() {
                return county;
            }

            public String getDiscount() {
                return discount;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getProvince() {
                return province;
            }

            public String getQualificationCertificatNo() {
                return qualificationCertificatNo;
            }

            public String getQualificationLevel() {
                return qualificationLevel;
            }

            public String getQualificationType() {
                return qualificationType;
            }

            public String getQualificationValidity() {
                return qualificationValidity;
            }

            public String getSocialCredit() {
                return socialCredit;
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
             * One person attached to a unit, with name, id number, phone, user type, quasiProject
             * and certificate numbers and validity, all held as Strings.
             */
            public static class ListBean {

                private String certificateValidity;
                private String idNo;
                private String name;
                private String quasiProject;
                private String safetyCertificateNo;
                private String specialCertificateNo;
                private String tel;
                private String userType;

                public String getCertificateValidity() {
                    return certificateValidity;
                }

                public String getIdNo() {
                    return idNo;
                }

                public String getName() {
                    return name;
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
