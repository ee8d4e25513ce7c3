/*
 * A mutable triple of standard name, title and standard id, all Strings, set together by the
 * single constructor and changed one at a time through setters. Because there is no no-argument
 * constructor, each creator must supply all three values, though any of them may be null.
 */
package com.galvalor.tong.Model;

public class StandardModel {

    private String standardName;
    private String title;
    private String standardId;

    public StandardModel(String standardName, String title, String standardId) {
        this.standardName = standardName;
        this.title = title;
        this.standardId = standardId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }
}
