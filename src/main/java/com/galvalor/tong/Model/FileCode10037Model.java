/*
 * Wraps an int code, a message and a Bean payload whose Bean links one Obj to a list of
 * GridViewImageModel entries. Obj holds ten string fields: comment, uppercase and lowercase, then
 * apply, deserved, withdraw, payment, supervisorUnit, supervisor and certificateDate. Every value
 * is kept as text with no parsing or cross-checking. Each reference stays null until its setter is
 * called.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10037Model {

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
        /**
         * Both fields start null, and getObj and getSelectList return them as stored, so edits to
         * the returned list change this Bean.
         */
        private Obj obj;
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

        private String comment;
        /**
         * Nothing here ties uppercase to lowercase; each is set and read on its own, and either
         * may be null while the other is filled.
         */
        private String uppercase;
        private String lowercase;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getUppercase() {
            return uppercase;
        }

        public void setUppercase(String uppercase) {
            this.uppercase = uppercase;
        }

        public String getLowercase() {
            return lowercase;
        }

        public void setLowercase(String lowercase) {
            this.lowercase = lowercase;
        }
        /**
         * This second group of fields is declared after the first accessors, but placement inside
         * the class changes neither their null defaults nor how the accessors below work.
         */
        private String apply;
        private String deserved;
        private String withdraw;
        private String payment;
        private String supervisorUnit;
        private String supervisor;
        /**
         * Held as a String, with no date parsing or format check.
         */
        private String certificateDate;

        public String getApply() {
            return apply;
        }

        public void setApply(String apply) {
            this.apply = apply;
        }

        public String getDeserved() {
            return deserved;
        }

        public void setDeserved(String deserved) {
            this.deserved = deserved;
        }

        public String getWithdraw() {
            return withdraw;
        }

        public void setWithdraw(String withdraw) {
            this.withdraw = withdraw;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getSupervisorUnit() {
            return supervisorUnit;
        }

        public void setSupervisorUnit(String supervisorUnit) {
            this.supervisorUnit = supervisorUnit;
        }

        public String getSupervisor() {
            return supervisor;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getCertificateDate() {
            return certificateDate;
        }

        public void setCertificateDate(String certificateDate) {
            this.certificateDate = certificateDate;
        }
    }

}
