/*
 * A mutable set of String fields for one record: form id, type, status, audit remark, case flag
 * with a case name and type, and category ids. Every field can be set, but only some can be read
 * back through getters.
 */
package com.galvalor.tong.Model;

public class RecDeModel {

    private String auditRemark;
    private String caseName;
    private String caseType;
    private String categoryIds;
    private String formId;
    private String id;
    private String isCase;
    private String status;
    private String type;

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    /**
     * categoryIds and id have setters but no getters, so nothing in this class reads them back;
     * their values are reachable only through the private fields, for example by reflection.
     */
    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsCase() {
        return isCase;
    }

    public void setIsCase(String isCase) {
        this.isCase = isCase;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
