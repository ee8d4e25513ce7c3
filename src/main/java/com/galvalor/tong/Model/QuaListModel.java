/*
 * Holds a numeric code, a message, a total count, an untyped extra value and a list of DataBean
 * records, each of which is a flat set of project fields. Every field is reached only through a
 * plain getter and setter pair with no checks, conversion or copying, so the object carries
 * exactly what a caller puts in it. Both the outer class and DataBean implement Serializable, so
 * an instance can go through Java serialization as long as every object reachable from it is
 * serializable too. No method depends on another, and calls can come in any order.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field here; since no serialVersionUID is declared,
 * the JVM derives one from the class structure, so adding, removing or retyping a field changes it
 * and stops earlier serialized instances from being read back.
 */
public class QuaListModel implements Serializable {

    /**
     * Defaults to 0 when never set; nothing in this class interprets or checks its value.
     */
    private int code;
    /**
     * Declared as Object, so any value fits; serializing the model only succeeds if whatever is
     * stored here is itself serializable, otherwise writeObject throws NotSerializableException.
     */
    private Object dataOthers;
    private String message;
    /**
     * Kept apart from data: nothing here keeps it equal to data.size(), so total can read 40 while
     * data holds 10 entries, or stay 0 while data is filled.
     */
    private int total;
    /**
     * Null until setData is called, so callers must check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * model's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's reference as is, null included, without copying; later changes the
     * caller makes to that list show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no outer instance and can be built on its own; it implements
     * Serializable separately because the outer class being serializable does not make the list
     * elements it holds serializable.
     */
    public static class DataBean implements Serializable {

        private String address;
        /**
         * The amount and budget are doubles, so decimal values are held as binary approximations,
         * and each reads 0.0 when never set.
         */
        private double approvalAmount;
        private double approvalBudget;
        private String auxiliaryUser;
        private String categoryName;
        /**
         * A count stored as given; nothing here ties it to any list in this record or stops it
         * from being negative.
         */
        private int checkLogNums;
        private String checkNo;
        /**
         * Status fields are plain ints; nothing here limits them to a set of values, and they read
         * 0 when never set.
         */
        private int checkStatus;
        /**
         * City, county and province are int values rather than text; 0 is what a record holds when
         * any of them is never set.
         */
        private int city;
        private String constructionProjectName;
        private String constructionProjectNo;
        private String contractorProjectName;
        private String contractorProjectNo;
        private int contractorSign;
        private String contractorUnit;
        private int county;
        private String createName;
        /**
         * createTime, startDate and endDate are long, so values past the int range fit; no unit,
         * conversion or ordering check between startDate and endDate is applied here.
         */
        private long createTime;
        private int creater;
        private String designProjectName;
        private String designProjectNo;
        private long endDate;
        private int formId;
        private int id;
        /**
         * An int rather than a boolean, so any integer is stored; nothing here limits it to 0 or
         * 1.
         */
        private int isContractor;
        /**
         * Coordinates are kept as strings; nothing here parses or range-checks them, so any text,
         * null included, is accepted and returned unchanged.
         */
        private String projectLat;
        private String projectLng;
        private String projectName;
        private int province;
        private long startDate;
        private int status;
        private String supervisorProjectName;
        private String supervisorProjectNo;
        private String surveyProjectName;
        private String surveyProjectNo;
        private String trueName;
        private int typeId;
        private String unitName;
        /**
         * Wildcard element types mean callers can read elements only as Object and cannot add to
         * the list through this type; for serialization each element must itself be serializable.
         */
        private List<?> subprojects;
        private List<?> units;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getApprovalAmount() {
            return approvalAmount;
        }

        public void setApprovalAmount(double approvalAmount) {
            this.approvalAmount = approvalAmount;
        }

        public double getApprovalBudget() {
            return approvalBudget;
        }

        public void setApprovalBudget(double approvalBudget) {
            this.approvalBudget = approvalBudget;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getAuxiliaryUser() {
            return auxiliaryUser;
        }

        public void setAuxiliaryUser(String auxiliaryUser) {
            this.auxiliaryUser = auxiliaryUser;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getCheckLogNums() {
            return checkLogNums;
        }

        public void setCheckLogNums(int checkLogNums) {
            this.checkLogNums = checkLogNums;
        }

        public String getCheckNo() {
            return checkNo;
        }

        public void setCheckNo(String checkNo) {
            this.checkNo = checkNo;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public String getConstructionProjectName() {
            return constructionProjectName;
        }

        public void setConstructionProjectName(String constructionProjectName) {
            this.constructionProjectName = constructionProjectName;
        }

        public String getConstructionProjectNo() {
            return constructionProjectNo;
        }

        public void setConstructionProjectNo(String constructionProjectNo) {
            this.constructionProjectNo = constructionProjectNo;
        }

        public String getContractorProjectName() {
            return contractorProjectName;
        }

        public void setContractorProjectName(String contractorProjectName) {
            this.contractorProjectName = contractorProjectName;
        }

        public String getContractorProjectNo() {
            return contractorProjectNo;
        }

        public void setContractorProjectNo(String contractorProjectNo) {
            this.contractorProjectNo = contractorProjectNo;
        }

        public int getContractorSign() {
            return contractorSign;
        }

        public void setContractorSign(int contractorSign) {
            this.contractorSign = contractorSign;
        }

        public String getContractorUnit() {
            return contractorUnit;
        }

        public void setContractorUnit(String contractorUnit) {
            this.contractorUnit = contractorUnit;
        }

        public int getCounty() {
            return county;
        }

        public void setCounty(int county) {
            this.county = county;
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

        public String getDesignProjectName() {
            return designProjectName;
        }

        public void setDesignProjectName(String designProjectName) {
            this.designProjectName = designProjectName;
        }

        public String getDesignProjectNo() {
            return designProjectNo;
        }

        public void setDesignProjectNo(String designProjectNo) {
            this.designProjectNo = designProjectNo;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public int getFormId() {
            return formId;
        }

        public void setFormId(int formId) {
            this.formId = formId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsContractor() {
            return isContractor;
        }

        public void setIsContractor(int isContractor) {
            this.isContractor = isContractor;
        }

        public String getProjectLat() {
            return projectLat;
        }

        public void setProjectLat(String projectLat) {
            this.projectLat = projectLat;
        }

        public String getProjectLng() {
            return projectLng;
        }

        public void setProjectLng(String projectLng) {
            this.projectLng = projectLng;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSupervisorProjectName() {
            return supervisorProjectName;
        }

        public void setSupervisorProjectName(String supervisorProjectName) {
            this.supervisorProjectName = supervisorProjectName;
        }

        public String getSupervisorProjectNo() {
            return supervisorProjectNo;
        }

        public void setSupervisorProjectNo(String supervisorProjectNo) {
            this.supervisorProjectNo = supervisorProjectNo;
        }

        public String getSurveyProjectName() {
            return surveyProjectName;
        }

        public void setSurveyProjectName(String surveyProjectName) {
            this.surveyProjectName = surveyProjectName;
        }

        public String getSurveyProjectNo() {
            return surveyProjectNo;
        }

        public void setSurveyProjectNo(String surveyProjectNo) {
            this.surveyProjectNo = surveyProjectNo;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Returns the stored reference, which is null until setSubprojects is called.
         */
        public List<?> getSubprojects() {
            return subprojects;
        }

        public void setSubprojects(List<?> subprojects) {
            this.subprojects = subprojects;
        }

        /**
         * Returns the stored reference, which is null until setUnits is called.
         */
        public List<?> getUnits() {
            return units;
        }

        public void setUnits(List<?> units) {
            this.units = units;
        }
    }
}
