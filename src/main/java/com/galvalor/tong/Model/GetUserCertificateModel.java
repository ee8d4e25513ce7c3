/*
 * Holds a paged list of users reduced to an int id and a true name, along with a code, a message
 * and a total.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetUserCertificateModel {

    private int code;
    private String message;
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

    /**
     * Bean keeps only id and trueName; the fuller single-user profile is the separate type
     * GetUserCertificateInfoModel.Bean, which this class does not reference.
     */
    public static class Bean {

        private int id;
        private String trueName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }
    }
}
