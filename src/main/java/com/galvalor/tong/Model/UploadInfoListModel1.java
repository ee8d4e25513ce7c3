/*
 * Wraps one ArrayList of UploadInfoModel1 entries, null until setBean is called and returned by
 * reference without copying.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class UploadInfoListModel1 {

    private ArrayList<UploadInfoModel1> bean;

    public void setBean(ArrayList<UploadInfoModel1> bean) {
        this.bean = bean;
    }

    public ArrayList<UploadInfoModel1> getBean() {
        return bean;
    }


}
