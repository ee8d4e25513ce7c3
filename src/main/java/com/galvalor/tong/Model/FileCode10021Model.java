/*
 * Holds an int code, a message and a Bean payload with three parts: an Obj giving a testAddr and a
 * testDate, a top-level list of GridViewImageModel entries, and a list of Obj2 rows. Each Obj2 row
 * describes one item by deviceName, spec, unit, num, packing and remark. Each row also carries its
 * own projectDtestFileList of GridViewImageModel entries. Images therefore sit at two levels, one
 * list for the whole payload and one per row, and each level is reached through its own getter.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class FileCode10021Model {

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
         * Rows are kept in the order of the list passed to the setter; nothing here sorts them or
         * removes duplicates.
         */
        private List<Obj2> selectList2;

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

        public List<Obj2> getSelectList2() {
            return selectList2;
        }

        public void setSelectList2(List<Obj2> selectList2) {
            this.selectList2 = selectList2;
        }
    }

    public static class Obj {

        private String testAddr;
        private String testDate;

        public String getTestAddr() {
            return testAddr;
        }

        public void setTestAddr(String testAddr) {
            this.testAddr = testAddr;
        }

        public String getTestDate() {
            return testDate;
        }

        public void setTestDate(String testDate) {
            this.testDate = testDate;
        }
    }

    public static class Obj2 {

        private String deviceName;
        private String spec;
        private String unit;
        /**
         * num is a String, not a number, so totals over the rows need parsing and must cope with
         * null or non-numeric text.
         */
        private String num;
        private String packing;
        private String remark;
        /**
         * This per-row list is separate from Bean.selectList. A null here means the row's list was
         * never set, while an empty list means it was set to hold nothing.
         */
        private ArrayList<GridViewImageModel> projectDtestFileList;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ArrayList<GridViewImageModel> getProjectDtestFileList() {
            return projectDtestFileList;
        }

        public void setProjectDtestFileList(ArrayList<GridViewImageModel> projectDtestFileList) {
            this.projectDtestFileList = projectDtestFileList;
        }
    }
}
