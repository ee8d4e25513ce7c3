/*
 * Holds the result of one lookup as plain mutable state: an int code, a message and a Bean
 * payload. The Bean carries a record's identifying and descriptive fields and a list of Bean1 file
 * entries, each with a category number and two URL strings. No method computes anything. Each
 * accessor reads or writes a single field directly, so ints start at 0 and references at null
 * until something sets them.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetHiddenProjectVisaInfoModel {

    private int code;
    /**
     * Stays null until setData is called, so readers must check it before reaching into the
     * payload.
     */
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }


    public int getCode() {
        return code;
    }

    /**
     * Static nested, so a Bean can be created and filled without any outer model instance.
     */
    public static class Bean {

        private int id;
        private String num;
        private String unit;
        private String addr;
        private int trackId;
        private String itemName;
        private String constructDescr;
        /**
         * The list is stored and returned as the same reference, so changes made through
         * getProjectVisaFileList show up inside this bean. It is null until set.
         */
        private List<Bean1> projectVisaFileList;

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemName() {
            return itemName;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getId() {
            return id;
        }

        public void setConstructDescr(String constructDescr) {
            this.constructDescr = constructDescr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTrackId() {
            return trackId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<Bean1> getProjectVisaFileList() {
            return projectVisaFileList;
        }

        public void setProjectVisaFileList(List<Bean1> projectVisaFileList) {
            this.projectVisaFileList = projectVisaFileList;
        }

        public String getAddr() {
            return addr;
        }

        public void setTrackId(int trackId) {
            this.trackId = trackId;
        }

        public String getConstructDescr() {
            return constructDescr;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public static class Bean1 {

            /**
             * Kept as a raw int; nothing in this class checks or maps its value.
             */
            private int fileCategory;
            private String projectFileUrl;
            private String thumbnailUrl;

            public void setFileCategory(int fileCategory) {
                this.fileCategory = fileCategory;
            }

            public int getFileCategory() {
                return fileCategory;
            }

            public void setProjectFileUrl(String projectFileUrl) {
                this.projectFileUrl = projectFileUrl;
            }

            public String getProjectFileUrl() {
                return projectFileUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }
        }
    }
}
