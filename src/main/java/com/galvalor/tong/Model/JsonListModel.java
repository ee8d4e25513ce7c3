/*
 * Wraps one list of JsonModel1 entries, stored and returned by reference.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class JsonListModel {
    private List<JsonModel1> list;

    public void setList(List<JsonModel1> list) {
        this.list = list;
    }

    public List<JsonModel1> getList() {
        return list;
    }
}
