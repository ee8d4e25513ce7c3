/*
 * A mutable record of an id, title and content plus an isedit flag, each with a getter and setter;
 * the flag starts false and the strings start null until set.
 */
package com.galvalor.tong.Model;

public class PutModel {

    private String content;
    private int id;
    private boolean isedit;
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

    public boolean isIsedit() {
        return isedit;
    }

    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
