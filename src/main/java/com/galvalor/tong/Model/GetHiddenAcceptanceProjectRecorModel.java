/*
 * Holds a response code, a message, a total count and a list of Bean records, each with an id, a
 * visa date, an integer status, a number kept as text and a creation time. All fields sit behind
 * plain getters and setters with no checks, so unset numbers read as 0 and unset text or lists as
 * null.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetHiddenAcceptanceProjectRecorModel {

    private int code;
    private String message;
    /**
     * Stored separately from the list, so it can differ from data.size().
     */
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
        private String visaDate;
        /**
         * An int, so an absent status reads as 0 and looks the same as a real status of 0.
         */
        private int status;
        private String num;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVisaDate() {
            return visaDate;
        }

        public void setVisaDate(String visaDate) {
            this.visaDate = visaDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
