/*
 * Holds an unpaged list of entries, each Bean carrying title, trueName, creation time, expert
 * names, description, description content, features and problem basis strings, plus a list of
 * files and a list of Debat replies. The file list reuses
 * AddReportModel.DataBean.violation.FilesBean, so that type decides what a file entry holds. Debat
 * is declared directly inside HotDetailModel, beside Bean, and pairs a name, reply text and
 * creation time.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class HotDetailModel {

    private int code;
    private String message;
    /**
     * data is a list, so one response can hold several Bean entries, and a caller taking the first
     * must handle a null or empty list.
     */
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

        private String title;
        private String trueName;
        private String createTime;
        /**
         * expertNames is a single string, not a list, so any separate names must be split out of
         * it.
         */
        private String expertNames;
        private String descr;
        private String descrContent;
        private String features;
        private String problemBasis;
        private List<AddReportModel.DataBean.violation.FilesBean> files;
        /**
         * debats is null until setDebats runs; nothing here sorts replies, so their order is the
         * order of the list given.
         */
        private List<Debat> debats;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getExpertNames() {
            return expertNames;
        }

        public void setExpertNames(String expertNames) {
            this.expertNames = expertNames;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getDescrContent() {
            return descrContent;
        }

        public void setDescrContent(String descrContent) {
            this.descrContent = descrContent;
        }

        public String getFeatures() {
            return features;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public String getProblemBasis() {
            return problemBasis;
        }

        public void setProblemBasis(String problemBasis) {
            this.problemBasis = problemBasis;
        }

        public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
            this.files = files;
        }

        public List<Debat> getDebats() {
            return debats;
        }

        public void setDebats(List<Debat> debats) {
            this.debats = debats;
        }
    }

    public static class Debat {

        private String trueName;
        private String reply;
        /**
         * Each Debat keeps its own createTime string, apart from the parent Bean's createTime.
         */
        private String createTime;

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
