/*
 * Holds a standard with a title, content, name and ids, plus a list of content entries that each
 * have their own id, title, content and standardId. Both levels carry an isproject flag that
 * defaults to false. Both are Serializable, so a standard and its entries can be passed on as one
 * object. Getters and setters do no checks.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class standard implements Serializable {

    private String content;
    private int id;
    /**
     * Stays false when it is never set.
     */
    private boolean isproject;
    /**
     * Stored and returned as given rather than copied, and null until it is set.
     */
    private List<standardlist> standardContentList;
    /**
     * Spelled standardid here but standardId in the nested entries, and each level's accessor
     * names follow its own spelling.
     */
    private int standardid;
    private String standardName;
    private String title;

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

    public boolean isIsproject() {
        return isproject;
    }

    public void setIsproject(boolean isproject) {
        this.isproject = isproject;
    }

    public List<standardlist> getStandardContentList() {
        return standardContentList;
    }

    public void setStandardContentList(List<standardlist> standardContentList) {
        this.standardContentList = standardContentList;
    }

    public int getStandardid() {
        return standardid;
    }

    public void setStandardid(int standardid) {
        this.standardid = standardid;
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

    /**
     * An entry holds no reference to its enclosing standard; its standardId is a plain value that
     * nothing here checks against the standard.
     */
    public static class standardlist implements Serializable {

        private String content;
        private int id;
        private boolean isproject;
        private int standardId;
        private String title;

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

        public boolean isIsproject() {
            return isproject;
        }

        public void setIsproject(boolean isproject) {
            this.isproject = isproject;
        }

        public int getStandardId() {
            return standardId;
        }

        public void setStandardId(int standardId) {
            this.standardId = standardId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
