/*
 * Mutable holder for one record: string fields for ids, description, status and text parts, plus
 * three lists of standards, files and UnitBean entries. Every field has a plain getter and setter
 * with no checks, so values start as null and are stored exactly as passed in. Lists are kept by
 * reference, so a caller who changes a list after handing it over changes this object too.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class EntySubtance {

    /**
     * Ids here are strings, unlike the int ids in the other models, and no format is enforced.
     */
    private String id;
    private String substanceId;
    private String descr;
    private String status;
    private String cases;
    private String standards;
    private String stripes;
    /**
     * The element type is declared elsewhere; this class only stores the list.
     */
    private List<standard> standardContentList;
    /**
     * Reuses the file entry type nested in AddReportModel, so any change to that type also reaches
     * this field.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> files;
    private List<UnitBean> units;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubstanceId() {
        return substanceId;
    }

    public void setSubstanceId(String substanceId) {
        this.substanceId = substanceId;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    public String getStandards() {
        return standards;
    }

    public void setStandards(String standards) {
        this.standards = standards;
    }

    public String getStripes() {
        return stripes;
    }

    public void setStripes(String stripes) {
        this.stripes = stripes;
    }

    public List<standard> getStandardContentList() {
        return standardContentList;
    }

    public void setStandardContentList(List<standard> standardContentList) {
        this.standardContentList = standardContentList;
    }

    public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
        this.files = files;
    }

    public List<UnitBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitBean> units) {
        this.units = units;
    }

    /**
     * Each unit entry has four unchecked string fields, and any of them stays null if never set.
     */
    public static class UnitBean {

        private String typeId;
        private String unitId;
        private String user;
        private String remark;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
