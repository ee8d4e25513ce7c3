/*
 * Pairs an edited text with its list of GridViewImageModel pictures. getList returns the stored
 * list itself rather than a copy, so changes made through it show here.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class WriteReportModel {

    private String edit;
    private ArrayList<GridViewImageModel> list;

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public ArrayList<GridViewImageModel> getList() {
        return list;
    }

    public void setList(ArrayList<GridViewImageModel> list) {
        this.list = list;
    }
}
