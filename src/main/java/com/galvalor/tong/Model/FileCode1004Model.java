/*
 * Holds an int code, a message and a Bean that has no single Obj. Instead the Bean carries two
 * lists: selectList of GridViewImageModel, and selectList2 of Obj rows. Each row has item, unit,
 * num and remark strings.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class FileCode1004Model {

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

        private ArrayList<GridViewImageModel> selectList;
        /**
         * Typed as List rather than ArrayList, unlike selectList, so any List implementation is
         * accepted. The two lists are independent and may differ in length or be null separately.
         */
        private List<Obj> selectList2;

        public ArrayList<GridViewImageModel> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }

        public List<Obj> getSelectList2() {
            return selectList2;
        }

        public void setSelectList2(List<Obj> selectList2) {
            this.selectList2 = selectList2;
        }
    }

    public static class Obj {

        private String item;
        private String unit;
        /**
         * num is a String, so quantities such as "3" or "2.5" are kept as text, and any arithmetic
         * needs the caller to parse them first.
         */
        private String num;
        private String remark;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
