/*
 * Holds a response code, a message and one Bean, which carries a visa date string and a list of
 * nested Bean1 items, each with an id, a trackId and an item name. Every field has a plain getter
 * and setter, and nothing validates or links the values, so trackId is just stored, not resolved.
 * Unset fields read as 0 or null.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetHiddenAcceptanceProjectInfoModel {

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

        private String visaDate;
        /**
         * Null until setPviList is called; the getter returns the stored list itself, so callers
         * should check for null before iterating.
         */
        private List<Bean1> pviList;

        public String getVisaDate() {
            return visaDate;
        }

        public void setVisaDate(String visaDate) {
            this.visaDate = visaDate;
        }

        public List<Bean1> getPviList() {
            return pviList;
        }

        public void setPviList(List<Bean1> pviList) {
            this.pviList = pviList;
        }

        /**
         * Static nested class, so instances are created without an enclosing Bean.
         */
        public static class Bean1 {

            private int id;
            private int trackId;
            private String itemName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTrackId() {
                return trackId;
            }

            public void setTrackId(int trackId) {
                this.trackId = trackId;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }
        }
    }
}
