/*
 * Mutable pair of a field id and the value entered for it. Both are plain strings with no checks,
 * and both start as null.
 */
package com.galvalor.tong.Model;

public class EditSonCommitModel {

    private String fieldId;
    private String dataValue;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
