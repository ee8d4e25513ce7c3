/*
 * Holds a response code, a message and a list of Bean entries, each an integer id with a case
 * name, all through plain getters and setters. Unset values read as 0 for numbers and null for the
 * message, list and names, so a reply with an empty list and one with no list at all must both be
 * handled.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetCaseTypeEcho1Model {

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

    public static class Bean {

        private int id;
        private String caseName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }
    }
}
