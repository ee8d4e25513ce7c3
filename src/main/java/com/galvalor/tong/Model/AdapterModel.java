/*
 * Holds one form row as six flat fields, two ints and four Strings, each with a plain getter and
 * setter and no checks.
 */
package com.galvalor.tong.Model;

public class AdapterModel {

    private int formId;
    /**
     * formId and projectCategory are int, so an unset value reads as 0, not null, while the String
     * fields read as null until set.
     */
    private int projectCategory;
    private String supervisor;
    private String workContent;
    private String inspectStatus;
    /**
     * createTime is a String, so no date parsing or format check happens here.
     */
    private String createTime;

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getProjectCategory() {
        return projectCategory;
    }

    public void setProjectCategory(int projectCategory) {
        this.projectCategory = projectCategory;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(String inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
