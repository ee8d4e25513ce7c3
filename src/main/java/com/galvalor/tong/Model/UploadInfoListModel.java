/*
 * Wraps one ArrayList of UploadInfoModel entries, null until setBean is called, returned by
 * reference.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class UploadInfoListModel {
    private ArrayList<UploadInfoModel> bean;

    public void setBean(ArrayList<UploadInfoModel> bean) {
        this.bean = bean;
    }

    public ArrayList<UploadInfoModel> getBean() {
        return bean;
    }
}
