/*
 * Holds a response code, a message and one Bean carrying only an integer id, each through plain
 * getters and setters.
 */
package com.galvalor.tong.Model;

public class GetProjectVisaInfoInsertModel1 {

    private int code;
    private String message;
    private Bean data;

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

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        /**
         * Reads as 0 when data was set but id never was, which a caller cannot tell from an id of
         * 0.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
