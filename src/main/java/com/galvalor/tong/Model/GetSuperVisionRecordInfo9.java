/*
 * Holds an int code, a message string and one Bean whose category and obj are both plain strings,
 * so any structure inside obj is left as text for the caller to read. Values are stored and
 * returned unchanged, and unset ones read as null or 0.
 */
package com.galvalor.tong.Model;

public class GetSuperVisionRecordInfo9 {

    private int code;
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public static class Bean {

        private String category;
        private String obj;

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        public void setObj(String obj) {
            this.obj = obj;
        }

        public String getObj() {
            return obj;
        }
    }
}
