/*
 * Holds an int code, a message and a Bean payload made of an Obj with three cost strings, a list
 * of GridViewImageModel entries and a separate safeFee string. Accessors only store and return
 * fields; no arithmetic or formatting happens here.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode10017Model {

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
         * Kept on Bean rather than on Obj, so it is read through getData().getSafeFee(), not
         * through getObj().
         */
        private String safeFee;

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

        public String getSafeFee() {
            return safeFee;
        }

        public void setSafeFee(String safeFee) {
            this.safeFee = safeFee;
        }
    }

    public static class Obj {

        /**
         * Costs are held as String, not as numbers, so any sum or comparison must first parse them
         * and handle null or non-numeric text.
         */
        private String constructCost;
        private String approveCost;
        private String guiFei;

        public String getConstructCost() {
            return constructCost;
        }

        public void setConstructCost(String constructCost) {
            this.constructCost = constructCost;
        }

        public String getApproveCost() {
            return approveCost;
        }

        public void setApproveCost(String approveCost) {
            this.approveCost = approveCost;
        }

        public String getGuiFei() {
            return guiFei;
        }

        public void setGuiFei(String guiFei) {
            this.guiFei = guiFei;
        }
    }
}
