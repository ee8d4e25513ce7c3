/*
 * Holds a result with an int code, a message and a Bean carrying a GridViewImageModel list and an
 * Obj. The Obj describes a meeting through a date, province, city and county names, an address, a
 * theme, content text and a nested list of Obj2 rows. Each Obj2 row has platform, typeName and
 * content strings. Data is reached downward: getData(), then getObj(), then getList() and each
 * Obj2. Every step may be null because no field is initialised.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class FileCode10036Model {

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

        private String meetDate;
        /**
         * The three region names are kept as separate strings together with addr. No method here
         * combines them, so a full location line must be joined by the caller.
         */
        private String provinceName;
        private String cityName;
        private String countyName;
        private String addr;
        private String theme;
        /**
         * Declared as the List interface, so any List implementation can be set. getList returns
         * the same instance the setter received, so changes made through that argument are seen by
         * anyone iterating it.
         */
        private List<Obj2> list;
        private String meetContent;

        public String getMeetDate() {
            return meetDate;
        }

        public void setMeetDate(String meetDate) {
            this.meetDate = meetDate;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public List<Obj2> getList() {
            return list;
        }

        public void setList(List<Obj2> list) {
            this.list = list;
        }

        public String getMeetContent() {
            return meetContent;
        }

        public void setMeetContent(String meetContent) {
            this.meetContent = meetContent;
        }
    }

    public static class Obj2 {

        private String platform;
        private String typeName;
        /**
         * Obj2 has its own content field, distinct from Obj.meetContent, so a meeting can carry
         * both overall text and per-row text.
         */
        private String content;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
