/*
 * Groups three int ids, projectId, auditId and qualityTestId, in one mutable object. Each id reads
 * 0 until its setter runs, so 0 cannot show whether an id was really supplied.
 */
package com.galvalor.tong.Model;

public class ParameterModel {

    private int projectId;
    private int auditId;
    private int qualityTestId;

    public void setQualityTestId(int qualityTestId) {
        this.qualityTestId = qualityTestId;
    }

    public int getQualityTestId() {
        return qualityTestId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    public int getAuditId() {
        return auditId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return projectId;
    }
}
