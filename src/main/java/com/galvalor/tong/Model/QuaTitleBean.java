/*
 * Pairs a title with a checked flag, both given at construction and changeable afterwards through
 * setters, so one instance can track whether its title is checked.
 */
package com.galvalor.tong.Model;

public class QuaTitleBean {

    private String title;
    private boolean ischecked;

    public QuaTitleBean(String title, boolean ischecked) {
        this.title = title;
        this.ischecked = ischecked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
