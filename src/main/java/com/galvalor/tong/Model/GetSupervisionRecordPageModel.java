/*
 * Carries a paged list whose entries are AdapterModel objects, together with a code, a message, a
 * total and a dataOthers object of type Bean1 that holds only an int id.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionRecordPageModel {

    private int code;
    private String message;
    private int total;
    private List<AdapterModel> data;
    /**
     * dataOthers sits beside the data list, so reading its id needs getDataOthers() first, which
     * returns null until setDataOthers runs.
     */
    private Bean1 dataOthers;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AdapterModel> getData() {
        return data;
    }

    public void setData(List<AdapterModel> data) {
        this.data = data;
    }

    public Bean1 getDataOthers() {
        return dataOthers;
    }

    public void setDataOthers(Bean1 dataOthers) {
        this.dataOthers = dataOthers;
    }

    public static class Bean1 {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
