/*
 * Holds one strip entry: its id, a content text, and a standard's id and name. These are
 * casestandard's fields without the title, with plain Serializable getters and setters.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;

public class casestrip implements Serializable {

    private String content;
    private int id;
    private int standardId;
    private String standardName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }
}
