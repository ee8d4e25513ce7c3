/*
 * Wraps an int code, a message string and a Bean payload, where Bean pairs one Obj record with a
 * list of GridViewImageModel entries. Obj holds five strings: discloseTarget, discloseContent,
 * discloseDate, discloseUser and fileCode. Getters and setters only store and return references,
 * so the nested objects and the list stay null until set. A caller reading getData().getObj() must
 * therefore check each level for null.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10018Model {

    private int code;
    private Bean data;
    private String message;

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

        private Obj obj;
        /**
         * The fully qualified java.util.ArrayList is the same type as the imported ArrayList that
         * getSelectList returns.
         */
        private java.util.ArrayList<GridViewImageModel> selectList;

        public Obj getObj() {
            return obj;
        }

        public void setObj(Obj obj) {
            this.obj = obj;
        }

        public ArrayList<GridViewImageModel> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }

    }

    public static class Obj {

        private String discloseTarget;
        private String discloseContent;
        /**
         * Kept as a String, so no date format is parsed or checked here.
         */
        private String discloseDate;
        private String discloseUser;
        private String fileCode;

        public String getDiscloseTarget() {
            return discloseTarget;
        }

        public void setDiscloseTarget(String discloseTarget) {
            this.discloseTarget = discloseTarget;
        }

        public String getDiscloseContent() {
            return discloseContent;
        }

        public void setDiscloseContent(String discloseContent) {
            this.discloseContent = discloseContent;
        }

        public String getDiscloseDate() {
            return discloseDate;
        }

        public void setDiscloseDate(String discloseDate) {
            this.discloseDate = discloseDate;
        }

        public String getDiscloseUser() {
            return discloseUser;
        }

        public void setDiscloseUser(String discloseUser) {
            this.discloseUser = discloseUser;
        }

        public String getFileCode() {
            return fileCode;
        }

        public void setFileCode(String fileCode) {
            this.fileCode = fileCode;
        }
    }

}
