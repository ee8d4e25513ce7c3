/*
 * Holds a server reply whose data is a list of users, each with an id, a real name and a phone
 * number. It has only getters and setters with no checks, so any field may be null, and code is 0
 * until it is set.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class UserModel {

    private int code;
    private String message;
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

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    /**
     * Only Bean is Serializable, so single users or lists of them can be serialized while the
     * outer reply cannot.
     */
    public static class Bean implements Serializable {

        private String id;
        private String trueName;
        private String tel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
