/*
 * Holds one Info record that describes a project in full: the project's own values (PVOBean), its
 * units, people, audits, content lines and files. Every nested class implements Serializable, so a
 * whole Info can be treated as one Serializable value, and Java serialization then walks every
 * list and object it holds. No setters exist anywhere, so outside these classes the data can be
 * read but not changed except by reflection. Names such as Unit and User refer to the classes
 * nested here, not to same-named classes in other models.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * data is an Info: DetailFragment hands getData() straight to ApplyExplainActivity, which
 * reads it back as an Info.
 */
public class ProjectDetailModel {

    /**
     * Nothing in this class sets the field, so getData() returns null unless it was filled in by
     * reflection.
     */
    private Info data;

    public Info getData() {
        return data;
    }

    /**
     * One audit entry: application time, remark, auditing user, platform, and the unit's name and
     * type name under the fields untiName and untiTypeName; auditorInfo adds the auditor's true
     * name.
     */
    public static class Audit implements Serializable {

        private String applyTime;
        private AuditorInfoBean auditorInfo;
        private String auditRemark;
        private String auditUser;
        private String platform;
        private String untiName;
        private String untiTypeName;

        public String getApplyTime() {
            return applyTime;
        }

        public AuditorInfoBean getAuditorInfo() {
            return auditorInfo;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public String getAuditUser() {
            return auditUser;
        }

        public String getPlatform() {
            return platform;
        }

        public String getUntiName() {
            return untiName;
        }

        public String getUntiTypeName() {
            return untiTypeName;
        }

        /**
         * Serializable as well, because serializing an Audit also writes this object; a
         * non-serializable type here would make that fail.
         */
        public static class AuditorInfoBean implements Serializable {

            private String trueName;

            public String getTrueName() {
                return trueName;
            }
        }
    }

    /**
     * A content line with num, remark, typeName and unit, all Strings, so num is not checked to be
     * numeric and keeps its text exactly.
     */
    public static class Content implements Serializable {

        private String num;
        private String remark;
        private String typeName;
        private String unit;

        public String getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * Every list is declared as ArrayList, which is Serializable, so the lists serialize along
     * with the Info; a List declaration would not promise that.
     */
    public static class Info implements Serializable {

        private String applyUnit;
        private ArrayList<Audit> auditList;
        /**
         * The prefixed fields pUnitList, pVO and pUserList have getters named getpUnitList, getpVO
         * and getpUserList, with the lowercase p kept after get.
         */
        private ArrayList<Unit> pUnitList;
        private PVOBean pVO;
        private ArrayList<Content> contentList;
        /**
         * fileList holds GridViewImageModel items defined elsewhere; serializing an Info requires
         * that type to be Serializable too.
         */
        private ArrayList<GridViewImageModel> fileList;
        private ManagerUnit managerUnit;
        private ArrayList<ManagerUser> managerUserList;
        private ArrayList<SpecialUser> specialUserList;
        /**
         * pUserList holds User entries (name, remark, unit address, work type), while
         * specialUserList holds SpecialUser entries that add age, sex, true name and urls; the two
         * lists are kept separately and neither is derived from the other.
         */
        private ArrayList<User> pUserList;

        public String getApplyUnit() {
            return applyUnit;
        }

        public ArrayList<Audit> getAuditList() {
            return auditList;
        }

        public ArrayList<Unit> getpUnitList() {
            return pUnitList;
        }

        public PVOBean getpVO() {
            return pVO;
        }

        public ArrayList<Content> getContentList() {
            return contentList;
        }

        public ArrayList<GridViewImageModel> getFileList() {
            return fileList;
        }

        public ManagerUnit getManagerUnit() {
            return managerUnit;
        }

        public ArrayList<ManagerUser> getManagerUserList() {
            return managerUserList;
        }

        public ArrayList<SpecialUser> getSpecialUserList() {
            return specialUserList;
        }

        public ArrayList<User> getpUserList() {
            return pUserList;
        }

        /**
         * The project's own values: names and numbers for the construction, contractor, design,
         * supervisor and survey projects, region names, amounts and status. approvalAmount is a
         * double and contractorSign and status are ints; the other amounts, such as jianAnAmount,
         * safeAmount, sumInvest and prepayment, are Strings kept as given, with no parsing or
         * rounding.
         */
        public static class PVOBean implements Serializable {

            private String projectName;
            private double approvalAmount;
            private String approvalNum;
            private String bidDate;
            private String categoryName;
            private String checkNo;
            private String cityRegionName;
            private String compilationBasis;
            private String constructionProjectName;
            private String constructionProjectNo;
            private String contractMode;
            private String contractorProjectName;
            private String contractorProjectNo;
            private int contractorSign;
            private String countyRegionName;
            private String designNum;
            private String designProjectName;
            private String designProjectNo;
            private String envmtConditions;
            private String jianAnAmount;
            private String prepayment;
            private String provinceRegionName;
            private String safeAmount;
            private int status;
            private String sumInvest;
            private String supervisorProjectName;
            private String supervisorProjectNo;
            private String surveyProjectName;
            private String surveyProjectNo;
            private String unitAddress;

            public String getProjectName() {
                return projectName;
            }

            public double getApprovalAmount() {
                return approvalAmount;
            }

            public String getApprovalNum() {
                return approvalNum;
            }

            public String getBidDate() {
                return bidDate;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCheckNo() {
                return checkNo;
            }

            public String getCityRegionName() {
                return cityRegionName;
            }

            public String getCompilationBasis() {
                return compilationBasis;
            }

            public String getConstructionProjectName() {
                return constructionProjectName;
            }

            public String getConstructionProjectNo() {
                return constructionProjectNo;
            }

            public String getContractMode() {
                return contractMode;
            }

            public String getContractorProjectName() {
                return contractorProjectName;
            }

            public String getContractorProjectNo() {
                return contractorProjectNo;
            }

            public int getContractorSign() {
                return contractorSign;
            }

            public String getCountyRegionName() {
                return countyRegionName;
            }

            public String getDesignNum() {
                return designNum;
            }

            public String getDesignProjectName() {
                return designProjectName;
            }

            public String getDesignProjectNo() {
                return designProjectNo;
            }

            public String getEnvmtConditions() {
                return envmtConditions;
            }

            public String getJianAnAmount() {
                return jianAnAmount;
            }

            public String getPrepayment() {
                return prepayment;
            }

            public String getProvinceRegionName() {
                return provinceRegionName;
            }

            public String getSafeAmount() {
                return safeAmount;
            }

            public int getStatus() {
                return status;
            }

            public String getSumInvest() {
                return sumInvest;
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

            public String getUnitAddress() {
                return unitAddress;
            }
        }
    }

    /**
     * Declares no fields, so an instance carries no data; getManagerUnit() can only show whether
     * one is present (non-null) or not.
     */
    public static class ManagerUnit implements Serializable {
    }

    /**
     * A manager entry with certificate, post, remark, tel, urls and userName; urls is one String,
     * not a list, and is not split here.
     */
    public static class ManagerUser implements Serializable {

        private String certificate;
        private String post;
        private String remark;
        private String tel;
        private String urls;
        private String userName;

        public String getCertificate() {
            return certificate;
        }

        public String getPost() {
            return post;
        }

        public String getRemark() {
            return remark;
        }

        public String getTel() {
            return tel;
        }

        public String getUrls() {
            return urls;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * A person entry whose age and sex are Strings, so no range check applies, plus remark, true
     * name, unit address, urls and work type.
     */
    public static class SpecialUser implements Serializable {

        private String age;
        private String remark;
        private String sex;
        private String trueName;
        private String unitAddr;
        private String urls;
        private String workType;

        public String getAge() {
            return age;
        }

        public String getRemark() {
            return remark;
        }

        public String getSex() {
            return sex;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getUnitAddr() {
            return unitAddr;
        }

        public String getUrls() {
            return urls;
        }

        public String getWorkType() {
            return workType;
        }
    }

    /**
     * A unit entry: contractAmount and discount are Strings kept as given, id is an int, and
     * unitPlatform is a separate field from Audit.platform.
     */
    public static class Unit implements Serializable {

        private String contractAmount;
        private String discount;
        private int id;
        private String tel;
        private String typeName;
        private String unitName;
        private String unitPlatform;
        private String userName;

        public String getContractAmount() {
            return contractAmount;
        }

        public String getDiscount() {
            return discount;
        }

        public int getId() {
            return id;
        }

        public String getTel() {
            return tel;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitPlatform() {
            return unitPlatform;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * The smallest person entry: name, remark, unit address and work type, with no contact or id
     * fields.
     */
    public static class User implements Serializable {

        private String name;
        private String remark;
        private String unitAddr;
        private String workType;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getUnitAddr() {
            return unitAddr;
        }

        public String getWorkType() {
            return workType;
        }
    }
}
