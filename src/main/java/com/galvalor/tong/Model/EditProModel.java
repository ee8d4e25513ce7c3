/*
 * Holds a response with code, message and one DataBean describing a check under edit. The DataBean
 * holds the checking user, the current contents and a content template, a commit flag, one
 * check-log record, project units with their people, and the current substances with a substance
 * template. Content and template entries each hold violations, and substances hold units; all of
 * them refer to files, standards, stripes and cases through types declared elsewhere. DataBean can
 * be cloned. Setters on contents, substances and their nested entries let callers edit the current
 * lists, while the two template lists themselves have no setter.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

/**
 * DataBean.clone() is shallow; callers that need their own lists copy them with CloneTemp.depCopy.
 */
public class EditProModel {

    /**
     * Read-only here; nothing in this class assigns it, so it keeps whatever value the object was
     * given and is 0 by default.
     */
    private int code;
    /**
     * Null until filled; getData hands out the stored DataBean, so edits to it are seen by every
     * holder of this response.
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
     * Implements Cloneable so that super.clone in clone() copies the object instead of throwing
     * CloneNotSupportedException.
     */
    public static class DataBean implements Cloneable {

        private CheckUserBean checkUser;
        private List<ContentsBean> contents;
        private List<ContentTemplateBean> contentTemplate;
        /**
         * An int flag with default 0; no value gets special handling in this class.
         */
        private int isCommit;
        private MiitCheckLogBean miitCheckLog;
        private List<MiitProjectUnitsBean> miitProjectUnits;
        /**
         * Lower-case type names such as substance and substancetemplate are the nested classes
         * declared below, not library types.
         */
        private List<substance> substances;
        private List<substancetemplate> substanceTemplate;

        public CheckUserBean getCheckUser() {
            return checkUser;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        /**
         * Stores the given list reference. A clone made earlier keeps the old list, because
         * cloning shares references and this call changes only this object's field.
         */
        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        public List<ContentTemplateBean> getContentTemplate() {
            return contentTemplate;
        }

        public int getIsCommit() {
            return isCommit;
        }

        public MiitCheckLogBean getMiitCheckLog() {
            return miitCheckLog;
        }

        public List<MiitProjectUnitsBean> getMiitProjectUnits() {
            return miitProjectUnits;
        }

        public List<substance> getSubstances() {
            return substances;
        }

        public void setSubstances(List<substance> substances) {
            this.substances = substances;
        }

        public List<substancetemplate> getSubstanceTemplate() {
            return substanceTemplate;
        }

        /**
         * Object.clone copies each field value, so isCommit is copied while every list and nested
         * bean is shared. For example, after copy = original.clone(), copy.getContents() ==
         * original.getContents() holds until one side calls setContents.
         */
        @Override
        public DataBean clone() throws CloneNotSupportedException {
            // The cast succeeds because Object.clone returns an instance of the same runtime class
            // as this object.
            return (DataBean) super.clone();
        }

        /**
         * A template entry for check content. Its fields match ContentsBean except that it has no
         * contentId, isvio or caseList, and its violations use ViolationsBean instead of
         * ViolationsBeanX.
         */
        public static class ContentTemplateBean implements Serializable {

            private String cases;
            private String checkContent;
            private int creater;
            private String createTime;
            private int id;
            /**
             * isCompliance is an int rather than a boolean; this class gives no meaning to its
             * values, and it defaults to 0.
             */
            private int isCompliance;
            private String status;
            private String trueName;
            /**
             * Has a getter but no setter, so the list can be changed in place but not replaced
             * through this class.
             */
            private List<ViolationsBean> violations;

            public String getCases() {
                return cases;
            }

            public void setCases(String cases) {
                this.cases = cases;
            }

            public String getCheckContent() {
                return checkContent;
            }

            public void setCheckContent(String checkContent) {
                this.checkContent = checkContent;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsCompliance() {
                return isCompliance;
            }

            public void setIsCompliance(int isCompliance) {
                this.isCompliance = isCompliance;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public List<ViolationsBean> getViolations() {
                return violations;
            }

            /**
             * A violation on a template entry. It lacks the edit, status and violationId fields of
             * ViolationsBeanX, and it is Serializable while ViolationsBeanX is not, so turning a
             * template violation into a current one means copying field by field.
             */
            public static class ViolationsBean implements Serializable {

                private String descr;
                /**
                 * File entries reuse the nested type from AddReportModel, which ViolationsBeanX,
                 * substance and substancetemplate also use, so a files list can move between them
                 * without conversion.
                 */
                private List<AddReportModel.DataBean.violation.FilesBean> files;
                private int id;
                /**
                 * standardList has a getter only here, while stripeList can be replaced through
                 * setStripeList.
                 */
                private List<standard> standardList;
                /**
                 * stripeList holds strips objects and stripes holds a single string; the two are
                 * set separately, and nothing here derives one from the other.
                 */
                private List<strips> stripeList;
                private String stripes;

                public String getDescr() {
                    return descr;
                }

                public void setDescr(String descr) {
                    this.descr = descr;
                }

                public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
                    return files;
                }

                public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
                    this.files = files;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public List<standard> getStandardList() {
                    return standardList;
                }

                public List<strips> getStripeList() {
                    return stripeList;
                }

                public void setStripeList(List<strips> stripeList) {
                    this.stripeList = stripeList;
                }

                public String getStripes() {
                    return stripes;
                }

                public void setStripes(String stripes) {
                    this.stripes = stripes;
                }
            }
        }

        /**
         * A current content entry under edit, and not Serializable, unlike ContentTemplateBean. It
         * adds contentId, isvio and caseList to the template's fields, and its violations list can
         * be replaced.
         */
        public static class ContentsBean {

            /**
             * caseList holds cases objects while cases is a string; caseList has no setter, and
             * nothing here keeps the two in step.
             */
            private List<cases> caseList;
            private String cases;
            private String checkContent;
            /**
             * contentId is a separate int from id; this class never derives one from the other.
             */
            private int contentId;
            private int creater;
            private String createTime;
            private int id;
            private int isCompliance;
            /**
             * isvio starts false and is the only boolean on this entry; its accessor is named
             * isIsvio, following the is-prefix rule.
             */
            private boolean isvio;
            private String status;
            private String trueName;
            /**
             * Uses ViolationsBeanX, a different type from the template's ViolationsBean, so
             * template violations can't be added to this list directly.
             */
            private List<ViolationsBeanX> violations;

            public List<cases> getCaseList() {
                return caseList;
            }

            public String getCases() {
                return cases;
            }

            public void setCases(String cases) {
                this.cases = cases;
            }

            public String getCheckContent() {
                return checkContent;
            }

            public void setCheckContent(String checkContent) {
                this.checkContent = checkContent;
            }

            public int getContentId() {
                return contentId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsCompliance() {
                return isCompliance;
            }

            public void setIsCompliance(int isCompliance) {
                this.isCompliance = isCompliance;
            }

            public boolean isIsvio() {
                return isvio;
            }

            public void setIsvio(boolean isvio) {
                this.isvio = isvio;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public List<ViolationsBeanX> getViolations() {
                return violations;
            }

            public void setViolations(List<ViolationsBeanX> violations) {
                this.violations = violations;
            }

            /**
             * A violation on a current entry. Beyond the template's fields it carries edit, status
             * and violationId, and every field except status has a setter.
             */
            public static class ViolationsBeanX {

                private String descr;
                /**
                 * edit has a setter but no getter, so it can be written but not read back through
                 * this class.
                 */
                private String edit;
                private List<AddReportModel.DataBean.violation.FilesBean> files;
                private int id;
                private List<standard> standardList;
                /**
                 * status has a getter only; unlike edit, it can't be set through this class.
                 */
                private String status;
                private List<strips> stripeList;
                private String stripes;
                /**
                 * violationId is a separate int from id; neither is derived from the other here,
                 * and both default to 0.
                 */
                private int violationId;

                public String getDescr() {
                    return descr;
                }

                public void setDescr(String descr) {
                    this.descr = descr;
                }

                public void setEdit(String edit) {
                    this.edit = edit;
                }

                public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
                    return files;
                }

                public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
                    this.files = files;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public List<standard> getStandardList() {
                    return standardList;
                }

                public void setStandardList(List<standard> standardList) {
                    this.standardList = standardList;
                }

                public String getStatus() {
                    return status;
                }

                public List<strips> getStripeList() {
                    return stripeList;
                }

                public void setStripeList(List<strips> stripeList) {
                    this.stripeList = stripeList;
                }

                public String getStripes() {
                    return stripes;
                }

                public void setStripes(String stripes) {
                    this.stripes = stripes;
                }

                public int getViolationId() {
                    return violationId;
                }

                public void setViolationId(int violationId) {
                    this.violationId = violationId;
                }
            }
        }

        /**
         * One check-log record, read-only here. subprojectId and unitId are ints and every other
         * field is a string.
         */
        public static class MiitCheckLogBean {

            private String categoryName;
            private String checkName;
            private String constructionUnit;
            private String projectName;
            private int subprojectId;
            private String subprojectName;
            private String trueName;
            private int unitId;
            private String unitName;

            public String getCategoryName() {
                return categoryName;
            }

            public String getCheckName() {
                return checkName;
            }

            public String getConstructionUnit() {
                return constructionUnit;
            }

            public String getProjectName() {
                return projectName;
            }

            public int getSubprojectId() {
                return subprojectId;
            }

            public String getSubprojectName() {
                return subprojectName;
            }

            public String getTrueName() {
                return trueName;
            }

            public int getUnitId() {
                return unitId;
            }

            public String getUnitName() {
                return unitName;
            }
        }

        /**
         * A project unit with address fields, a type and a list of people, read-only here. Unlike
         * the unit types in CheckUnitModel, it has no nums or remark field.
         */
        public static class MiitProjectUnitsBean {

            private String address;
            private String city;
            private String county;
            private int creater;
            private String createTime;
            private int id;
            /**
             * Each ListBean in this list is a person tied to this unit; the person's
             * projectIunitId is a string, while this unit's id is an int.
             */
            private List<ListBean> list;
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
             * A person row with identity, certificate and contact strings. It is not Serializable,
             * unlike the same-named ListBean types in CheckProjectModel and CheckUnitModel.
             */
            public static class ListBean {

                private String certificateValidity;
                private int creater;
                private String createTime;
                private int id;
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

        /**
         * A current substance entry under edit, with its own units. Every field here has a setter,
         * so callers can rebuild an entry piece by piece.
         */
        public static class substance {

            private List<cases> caseList;
            /**
             * cases and standards are strings kept beside caseList and standardList; they are set
             * separately, and nothing here rebuilds one from the other.
             */
            private String cases;
            private int creater;
            private String createTime;
            private String descr;
            /**
             * feedback can be set but not read back through this class, because it has no getter.
             */
            private String feedback;
            private List<AddReportModel.DataBean.violation.FilesBean> files;
            private int id;
            private List<standard> standardList;
            private String standards;
            private List<strips> stripeList;
            /**
             * substanceId is separate from id; both are ints that default to 0, and setId and
             * setSubstanceId each change only their own field.
             */
            private int substanceId;
            private String trueName;
            /**
             * The units of this substance. The list can be replaced with setUnits, and each
             * UnitsBean refers to a project unit only through its int projectUnitId.
             */
            private List<UnitsBean> units;

            public List<cases> getCaseList() {
                return caseList;
            }

            public void setCaseList(List<cases> caseList) {
                this.caseList = caseList;
            }

            public String getCases() {
                return cases;
            }

            public void setCases(String cases) {
                this.cases = cases;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDescr() {
                return descr;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

            public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
                return files;
            }

            public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
                this.files = files;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<standard> getStandardList() {
                return standardList;
            }

            public void setStandardList(List<standard> standardList) {
                this.standardList = standardList;
            }

            public String getStandards() {
                return standards;
            }

            public void setStandards(String standards) {
                this.standards = standards;
            }

            public List<strips> getStripeList() {
                return stripeList;
            }

            public void setStripeList(List<strips> stripeList) {
                this.stripeList = stripeList;
            }

            public int getSubstanceId() {
                return substanceId;
            }

            public void setSubstanceId(int substanceId) {
                this.substanceId = substanceId;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public List<UnitsBean> getUnits() {
                return units;
            }

            public void setUnits(List<UnitsBean> units) {
                this.units = units;
            }

            /**
             * Serializable on its own, with only int and String fields, while the enclosing
             * substance does not implement Serializable.
             */
            public static class UnitsBean implements Serializable {

                /**
                 * creater and createTime have setters but no getters here, so they can be written
                 * but not read back through this class.
                 */
                private int creater;
                private String createTime;
                private int projectUnitId;
                private String remark;
                private int typeId;
                private String typeName;
                private String unitName;
                /**
                 * user is a plain string, not a nested object.
                 */
                private String user;

                public void setCreater(int creater) {
                    this.creater = creater;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getProjectUnitId() {
                    return projectUnitId;
                }

                public void setProjectUnitId(int projectUnitId) {
                    this.projectUnitId = projectUnitId;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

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

                public String getUser() {
                    return user;
                }

                public void setUser(String user) {
                    this.user = user;
                }
            }
        }

        /**
         * A template substance, Serializable unlike substance. It has no feedback, substanceId or
         * units, and its caseList, standardList and stripeList have getters only.
         */
        public static class substancetemplate implements Serializable {

            private List<cases> caseList;
            private String cases;
            private int creater;
            private String createTime;
            private String descr;
            private List<AddReportModel.DataBean.violation.FilesBean> files;
            private int id;
            private List<standard> standardList;
            private String standards;
            private List<strips> stripeList;
            private String trueName;

            public List<cases> getCaseList() {
                return caseList;
            }

            public String getCases() {
                return cases;
            }

            public void setCases(String cases) {
                this.cases = cases;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDescr() {
                return descr;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
                return files;
            }

            public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
                this.files = files;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<standard> getStandardList() {
                return standardList;
            }

            public String getStandards() {
                return standards;
            }

            public void setStandards(String standards) {
                this.standards = standards;
            }

            public List<strips> getStripeList() {
                return stripeList;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }
        }

        /**
         * Separate from EditCheckEchoModel.Bean.CheckUserBean: this one holds only trueName and no
         * tel. DataBean.getCheckUser returns it.
         */
        public static class CheckUserBean {

            private String trueName;

            public String getTrueName() {
                return trueName;
            }
        }
    }
}
