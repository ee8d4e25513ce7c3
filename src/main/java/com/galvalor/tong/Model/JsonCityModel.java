/*
 * Wraps one list of AreaBean entries under data, with a getter and setter.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class JsonCityModel {

    private List<AreaBean> data;

    public List<AreaBean> getData() {
        return data;
    }

    public void setData(List<AreaBean> data) {
        this.data = data;
    }
}
