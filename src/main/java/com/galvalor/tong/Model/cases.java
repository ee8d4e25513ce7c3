/*
 * Holds one case: the names of its case, project, subproject, unit, type and category type, a
 * content and a feedback text, a status, ids, and two nested lists of standard and strips entries.
 * The class is Serializable, and both nested types are Serializable too, so a whole case travels
 * with its lists as one object.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class cases implements Serializable {

    private String caseName;
    /**
     * categoryIds, stripes, subprojectName and typeId are written through setters only; nothing in
     * this class reads them back.
     */
    private String categoryIds;
    private String categoryTypeName;
    private String content;
    private String feedback;
    private int id;
    private String projectName;
    /**
     * standardList and stripsList have getters but no setters, so they are filled only by
     * field-level reflection and stay null otherwise. The getters return the lists themselves, so
     * edits made through them change this case.
     */
    private List<standard> standardList;
    private int status;
    private String stripes;
    private List<strips> stripsList;
    private String subprojectName;
    private int typeId;
    private String typeName;
    private String unitName;

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public List<standard> getStandardList() {
        return standardList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStripes(String stripes) {
        this.stripes = stripes;
    }

    public List<strips> getStripsList() {
        return stripsList;
    }

    public void setSubprojectName(String subprojectName) {
        this.subprojectName = subprojectName;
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
}
