/*
 * Pairs two lists taken from MonRecordModel.DataBean, one of ContentsBean entries and one of
 * substance entries, behind plain getters and setters.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class SubContentBean {

    private List<MonRecordModel.DataBean.ContentsBean> contents;
    private List<MonRecordModel.DataBean.substance> list;

    /**
     * Both lists start empty rather than null, so a fresh instance can be iterated or added to at
     * once; a setter can still replace either list with null.
     */
    public SubContentBean() {
        contents = new ArrayList<>();
        list = new ArrayList<>();
    }


    public List<MonRecordModel.DataBean.ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<MonRecordModel.DataBean.ContentsBean> contents) {
        this.contents = contents;
    }

    public List<MonRecordModel.DataBean.substance> getList() {
        return list;
    }

    public void setList(List<MonRecordModel.DataBean.substance> list) {
        this.list = list;
    }
}
