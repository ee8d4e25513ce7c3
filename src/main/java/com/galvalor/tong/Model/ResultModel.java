/*
 * Wraps one ArrayList of UploadImageModel.Bean items, stored and returned by reference with no
 * copying or null check.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class ResultModel {

    private ArrayList<UploadImageModel.Bean> bean;

    public void setBean(ArrayList<UploadImageModel.Bean> bean) {
        this.bean = bean;
    }

    public ArrayList<UploadImageModel.Bean> getBean() {
        return bean;
    }
}
