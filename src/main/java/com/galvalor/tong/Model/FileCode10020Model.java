/*
 * Holds an int code, a message and a Bean payload carrying an Obj record, a list of
 * GridViewImageModel entries and three name strings: unitName, unitNameS and userNameS. Obj keeps
 * a comment, a discloseDate and two strings named lowercase and uppercase. Values pass through the
 * accessors unchanged, and no field is derived from another.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10020Model {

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

        private Obj obj;
        private ArrayList<GridViewImageModel> selectList;
        /**
         * unitName and unitNameS are distinct fields with their own getters; setting one leaves
         * the other untouched.
         */
        private String unitName;
        private String unitNameS;
        private String userNameS;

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

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitNameS() {
            return unitNameS;
        }

        public void setUnitNameS(String unitNameS) {
            this.unitNameS = unitNameS;
        }

        public String getUserNameS() {
            return userNameS;
        }

        public void setUserNameS(String userNameS) {
            this.userNameS = userNameS;
        }
    }

    public static class Obj {

        private String comment;
        /**
         * Held as text in whatever form was set; no date parsing or validation happens here.
         */
        private String discloseDate;
        /**
         * lowercase and uppercase are separate stored strings and neither is computed from the
         * other, so a caller that changes one must set the other itself to keep them in step.
         */
        private String lowercase;
        private String uppercase;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDiscloseDate() {
            return discloseDate;
        }

        public void setDiscloseDate(String discloseDate) {
            this.discloseDate = discloseDate;
        }

        public String getLowercase() {
            return lowercase;
        }

        public void setLowercase(String lowercase) {
            this.lowercase = lowercase;
        }

        public String getUppercase() {
            return uppercase;
        }

        public void setUppercase(String uppercase) {
            this.uppercase = uppercase;
        }
    }
}
