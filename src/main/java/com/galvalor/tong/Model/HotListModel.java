/*
 * Holds a paged list of summary entries: a code, a message, a total and a list of Bean items with
 * an int id, an int flag, a title, an int nums, a creation time and a file list. Files use the
 * same AddReportModel.DataBean.violation.FilesBean type as HotDetailModel, so both lists hold
 * entries of one shape.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class HotListModel {

    private int code;
    private String message;
    private int total;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean {

        private int id;
        /**
         * flag and nums are ints whose meanings are not set out in this class; both read 0 when
         * never set.
         */
        private int flag;
        private String title;
        private int nums;
        private String createTime;
        /**
         * files stores the list reference it is handed and is null until setFiles runs.
         */
        private List<AddReportModel.DataBean.violation.FilesBean> files;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
            this.files = files;
        }
    }
}
