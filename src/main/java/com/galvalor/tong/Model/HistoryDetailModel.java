/*
 * Holds one DataBean whose only content is a jsonInfo string, with getters and no setters.
 */
package com.galvalor.tong.Model;

public class HistoryDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String jsonInfo;

        public String getJsonInfo() {
            return jsonInfo;
        }
    }
}
