/*
 * Holds a response code, a message, a total count and a list of Bean entries, each pairing an
 * integer id with a unit name, every field behind a plain getter and setter.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetEnterpriseQualificationModel {

    private int code;
    private String message;
    /**
     * total is set independently of data, so it need not equal data.size(); for example, a total
     * of 25 with a list of 10 entries is accepted as is.
     */
    private int total;
    private List<Bean> data;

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

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean {

        private int id;
        private String unitName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
