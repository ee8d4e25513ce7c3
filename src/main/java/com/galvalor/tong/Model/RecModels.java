/*
 * A mutable record of five Strings (form id, type, status, case flag and audit remark), each with
 * a getter and setter. It uses the same five field names as part of RecDeModel, so values can be
 * copied field by field between the two.
 */
package com.galvalor.tong.Model;

public class RecModels {

    private String formId;
    private String type;
    private String status;
    private String isCase;
    private String auditRemark;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsCase() {
        return isCase;
    }

    public void setIsCase(String isCase) {
        this.isCase = isCase;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }
}
