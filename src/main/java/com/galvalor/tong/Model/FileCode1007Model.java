/*
 * Carries an int code, a message and a Bean. The Bean's Obj holds four date strings (collectDate,
 * finishDate, startDate, endDate) plus finishContent and reason text, alongside a
 * GridViewImageModel list. Every value is stored and returned as given.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class FileCode1007Model {

    /**
     * Starts at 0 since it is a primitive int; only setCode changes it.
     */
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

        /**
         * All four dates are independent strings. No ordering is enforced, such as startDate
         * before endDate or finishDate after collectDate, and none is computed from another.
         */
        private String collectDate;
        private String finishDate;
        private String startDate;
        private String endDate;
        /**
         * finishContent and reason are free text with no relation enforced between them; either
         * may be null while the other is set.
         */
        private String finishContent;
        private String reason;

        public String getCollectDate() {
            return collectDate;
        }

        public void setCollectDate(String collectDate) {
            this.collectDate = collectDate;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getFinishContent() {
            return finishContent;
        }

        public void setFinishContent(String finishContent) {
            this.finishContent = finishContent;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
