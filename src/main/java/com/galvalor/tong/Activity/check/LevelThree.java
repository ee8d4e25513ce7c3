/*
 * Holds one checkable item, the leaf under LevelOne and LevelTwo. It carries its content text,
 * problem description fields, attached files, cases, units, and ids that link it to a substance,
 * unit, content and violation. Most fields are public and also have getter and setter pairs, so
 * both routes read and write the same storage. It implements Serializable and Comparable, and
 * sorting orders items by substanceId.
 */
package com.galvalor.tong.Activity.check;

import android.support.annotation.NonNull;

import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;

import java.io.Serializable;
import java.util.List;

public class LevelThree implements Serializable, Comparable<LevelThree> {
    /**
     * Private, reached only through isNew and setNew, bean-style accessors for a boolean named
     * new.
     */
    private boolean isNew;
    /**
     * Private and defaults to 2 until setIsCompliance changes it.
     */
    private int isCompliance = 2;
    /**
     * Public with a default of 2; getIsAssociate and setIsAssociate touch the same field.
     */
    public int isAssociate = 2;
    /**
     * Files, appeals and signs share the FilesBean element type; none is created here, so each
     * stays null until assigned.
     */
    public List<AddReportModel.DataBean.violation.FilesBean> files;
    public int id;
    public String checkContent;//巡检内容
    public String descr;
    public String useLimit;
    public String problemBasis;//问题依据
    public String features;//问题特征
    public String typeNames;
    public String problemTypeNames;//问题类型
    public String categoryNames;//事物分类
    public List<AddCheckEchoModel.Case> caseList;
    /**
     * Selection flag, false on construction by Java default.
     */
    public boolean selected;
    public List<AddCheckEchoModel.Unit> units;
    /**
     * substanceId is the only field compareTo looks at, so two items with the same substanceId
     * compare equal whatever else differs.
     */
    public int substanceId;
    public int unitId;
    public String contractorUnit;
    public int contentId;
    public int violationId;
    public int type;
    public String unitName;
    /**
     * appealContent, appeals and signs have no accessors and are used only as public fields.
     */
    public String appealContent;
    public List<AddReportModel.DataBean.violation.FilesBean> appeals;
    public List<AddReportModel.DataBean.violation.FilesBean> signs;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getIsCompliance() {
        return isCompliance;
    }

    public void setIsCompliance(int isCompliance) {
        this.isCompliance = isCompliance;
    }

    public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
        this.files = files;
    }

    public String getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getProblemBasis() {
        return problemBasis;
    }

    public void setProblemBasis(String problemBasis) {
        this.problemBasis = problemBasis;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getTypeNames() {
        return typeNames;
    }

    public void setTypeNames(String typeNames) {
        this.typeNames = typeNames;
    }

    public String getProblemTypeNames() {
        return problemTypeNames;
    }

    public void setProblemTypeNames(String problemTypeNames) {
        this.problemTypeNames = problemTypeNames;
    }

    public String getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }

    public List<AddCheckEchoModel.Case> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<AddCheckEchoModel.Case> caseList) {
        this.caseList = caseList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIsAssociate() {
        return isAssociate;
    }

    public void setIsAssociate(int isAssociate) {
        this.isAssociate = isAssociate;
    }

    public List<AddCheckEchoModel.Unit> getUnits() {
        return units;
    }

    public void setUnits(List<AddCheckEchoModel.Unit> units) {
        this.units = units;
    }

    public int getSubstanceId() {
        return substanceId;
    }

    public void setSubstanceId(int substanceId) {
        this.substanceId = substanceId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getContractorUnit() {
        return contractorUnit;
    }

    public void setContractorUnit(String contractorUnit) {
        this.contractorUnit = contractorUnit;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getViolationId() {
        return violationId;
    }

    public void setViolationId(int violationId) {
        this.violationId = violationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    @Override
    public int compareTo(@NonNull LevelThree o) {
        return substanceId - o.substanceId;
    }
}
