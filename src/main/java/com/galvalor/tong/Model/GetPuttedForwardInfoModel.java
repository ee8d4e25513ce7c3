/*
 * Models a reply with an int code, a message, an untyped dataOthers value and a DataBean payload
 * describing one case. The payload holds the case's names, content, type and category numbers,
 * status, creator and unit, plus an audit record, a case type record and several lists of related
 * items. DataBean and its two nested beans implement Serializable while the outer class does not,
 * so the payload can go through Java serialization apart from the reply wrapper. All methods are
 * plain field accessors, and nothing is computed, validated or copied.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class GetPuttedForwardInfoModel {

    private int code;
    private DataBean data;
    /**
     * Typed Object, so the getter gives no static type. A reader has to test the runtime type
     * before casting or risk a ClassCastException.
     */
    private Object dataOthers;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getDataOthers() {
        return dataOthers;
    }

    public void setDataOthers(Object dataOthers) {
        this.dataOthers = dataOthers;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * DataBean and its nested beans declare Serializable. Writing an instance with Java
     * serialization also needs every non-null, non-transient field value to be serializable,
     * including the list elements. Otherwise the write throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Null until setCaseAudit runs. It holds its own id and caseId, and nothing here checks
         * that caseId matches this DataBean's id.
         */
        private CaseAuditBean caseAudit;
        /**
         * No serialVersionUID is declared in these beans, so Java computes one from the class
         * structure. Adding, removing or retyping a field changes it, and bytes written before
         * such a change then fail to read back with InvalidClassException.
         */
        private int caseCategory;
        private String caseContent;
        private String caseName;
        private int caseType;
        private String caseTypeName;
        /**
         * The case type appears three ways: the int caseType, the String caseTypeName and this
         * object. The setters update each one separately, so they can disagree.
         */
        private CaseTypeObjBean caseTypeObj;
        /**
         * categoryIds and categoryList are independent fields; setting one does not fill or clear
         * the other.
         */
        private String categoryIds;
        private String categoryTypeName;
        /**
         * A long, unlike the createTime in CaseTypeObjBean, which is an Object. It is 0 when never
         * set.
         */
        private long createTime;
        private int creater;
        private String feedback;
        private int id;
        private String projectName;
        /**
         * standards and stripes are single Strings next to the typed lists standardList and
         * stripeList, and no code here derives one from the other.
         */
        private String standards;
        /**
         * status is a raw int that starts at 0, and this class defines no meaning for any of its
         * values.
         */
        private int status;
        private String stripes;
        private String subprojectName;
        /**
         * testId, unitId, id and creater are ints defaulting to 0, while unitName and trueName are
         * Strings filled independently of them.
         */
        private int testId;
        private String trueName;
        private int unitId;
        private String unitName;
        /**
         * Each list is stored and returned by reference, so a caller mutating a returned list
         * changes this bean's state.
         */
        private List<GridViewImageModel> sfList;
        private List<standard> standardList;
        private List<casestrip> stripeList;
        private List<casestandard> standardContentList;
        /**
         * Borrows a nested type from CaseTypeModel. Under Java serialization, its elements are
         * written as part of this bean.
         */
        private List<CaseTypeModel.DataBean.ProjectCategoriesBean> categoryList;

        public List<casestandard> getStandardContentList() {
            return standardContentList;
        }

        public void setStandardContentList(List<casestandard> standardContentList) {
            this.standardContentList = standardContentList;
        }

        public List<CaseTypeModel.DataBean.ProjectCategoriesBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CaseTypeModel.DataBean.ProjectCategoriesBean> categoryList) {
            this.categoryList = categoryList;
        }

        public List<GridViewImageModel> getSfList() {
            return sfList;
        }

        public void setSfList(List<GridViewImageModel> sfList) {
            this.sfList = sfList;
        }

        public List<casestrip> getStripeList() {
            return stripeList;
        }

        public void setStripeList(List<casestrip> stripeList) {
            this.stripeList = stripeList;
        }

        public List<standard> getStandardList() {
            return standardList;
        }

        public void setStandardList(List<standard> standardList) {
            this.standardList = standardList;
        }

        public CaseAuditBean getCaseAudit() {
            return caseAudit;
        }

        public void setCaseAudit(CaseAuditBean caseAudit) {
            this.caseAudit = caseAudit;
        }

        public int getCaseCategory() {
            return caseCategory;
        }

        public void setCaseCategory(int caseCategory) {
            this.caseCategory = caseCategory;
        }

        public String getCaseContent() {
            return caseContent;
        }

        public void setCaseContent(String caseContent) {
            this.caseContent = caseContent;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public int getCaseType() {
            return caseType;
        }

        public void setCaseType(int caseType) {
            this.caseType = caseType;
        }

        public String getCaseTypeName() {
            return caseTypeName;
        }

        public void setCaseTypeName(String caseTypeName) {
            this.caseTypeName = caseTypeName;
        }

        public CaseTypeObjBean getCaseTypeObj() {
            return caseTypeObj;
        }

        public void setCaseTypeObj(CaseTypeObjBean caseTypeObj) {
            this.caseTypeObj = caseTypeObj;
        }

        public String getCategoryIds() {
            return categoryIds;
        }

        public void setCategoryIds(String categoryIds) {
            this.categoryIds = categoryIds;
        }

        public String getCategoryTypeName() {
            return categoryTypeName;
        }

        public void setCategoryTypeName(String categoryTypeName) {
            this.categoryTypeName = categoryTypeName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getStandards() {
            return standards;
        }

        public void setStandards(String standards) {
            this.standards = standards;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStripes() {
            return stripes;
        }

        public void setStripes(String stripes) {
            this.stripes = stripes;
        }

        public String getSubprojectName() {
            return subprojectName;
        }

        public void setSubprojectName(String subprojectName) {
            this.subprojectName = subprojectName;
        }

        public int getTestId() {
            return testId;
        }

        public void setTestId(int testId) {
            this.testId = testId;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Serializable on its own, so it can be written whether or not an enclosing DataBean is.
         * As a static nested class, it carries no hidden reference to DataBean.
         */
        public static class CaseAuditBean implements Serializable {

            private String auditDescr;
            /**
             * auditResult is a plain int that is 0 when unset, and no mapping of its values exists
             * in this class.
             */
            private int auditResult;
            /**
             * auditTime and feedbackTime are Object, so their runtime type is set by whoever calls
             * the setters, and readers must check it before casting.
             */
            private Object auditTime;
            private int auditUnit;
            private int auditor;
            private int caseId;
            private Object feedbackTime;
            private int feedbackUser;
            private int id;

            public String getAuditDescr() {
                return auditDescr;
            }

            public void setAuditDescr(String auditDescr) {
                this.auditDescr = auditDescr;
            }

            public int getAuditResult() {
                return auditResult;
            }

            public void setAuditResult(int auditResult) {
                this.auditResult = auditResult;
            }

            public Object getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(Object auditTime) {
                this.auditTime = auditTime;
            }

            public int getAuditUnit() {
                return auditUnit;
            }

            public void setAuditUnit(int auditUnit) {
                this.auditUnit = auditUnit;
            }

            public int getAuditor() {
                return auditor;
            }

            public void setAuditor(int auditor) {
                this.auditor = auditor;
            }

            public int getCaseId() {
                return caseId;
            }

            public void setCaseId(int caseId) {
                this.caseId = caseId;
            }

            public Object getFeedbackTime() {
                return feedbackTime;
            }

            public void setFeedbackTime(Object feedbackTime) {
                this.feedbackTime = feedbackTime;
            }

            public int getFeedbackUser() {
                return feedbackUser;
            }

            public void setFeedbackUser(int feedbackUser) {
                this.feedbackUser = feedbackUser;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Repeats caseName and unitId fields also found on DataBean. The two copies are stored
         * separately and never synced here.
         */
        public static class CaseTypeObjBean implements Serializable {

            private String caseName;
            /**
             * An Object here while DataBean.createTime is a long, so the two cannot be compared
             * directly without a cast or conversion.
             */
            private Object createTime;
            private int creater;
            private int id;
            private int unitId;

            public String getCaseName() {
                return caseName;
            }

            public void setCaseName(String caseName) {
                this.caseName = caseName;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }
        }
    }

}
