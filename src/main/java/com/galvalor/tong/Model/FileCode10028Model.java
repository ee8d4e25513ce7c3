/*
 * Holds an int code, a message and a Bean payload with an untyped obj, a list of
 * GridViewImageModel entries and a list of Obj2 rows. Each row gives a unit, int files and
 * settlements counts, and a remark. No nested Obj type is declared here, so the single record is
 * stored as a plain Object.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class FileCode10028Model {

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
         * Declared as Object, so any value can be stored here. A reader must check its runtime
         * type before casting, or a ClassCastException follows.
         */
        private Object obj;
        private ArrayList<GridViewImageModel> selectList;
        private List<Obj2> selectList2;

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

        public ArrayList<GridViewImageModel> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }

        public List<Obj2> getSelectList2() {
            return selectList2;
        }

        public void setSelectList2(List<Obj2> selectList2) {
            this.selectList2 = selectList2;
        }
    }

    public static class Obj2 {

        private String unit;
        /**
         * The counts default to 0 when not set. files and settlements are independent, and nothing
         * here checks their sum or range.
         */
        private int files;
        private int settlements;
        private String remark;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getFiles() {
            return files;
        }

        public void setFiles(int files) {
            this.files = files;
        }

        public int getSettlements() {
            return settlements;
        }

        public void setSettlements(int settlements) {
            this.settlements = settlements;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
