/*
 * Holds a code, a message and a list of Serializable entries, each with an int id and type, a
 * project id and name, a creation time, and a latitude and longitude. No setters are declared
 * anywhere, and each getter returns its stored value as is.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class SonlistModel {

    private int code;
    private List<DataBean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {

        private String createTime;
        private int id;
        private String projectId;
        /**
         * Latitude and longitude are Strings, so plotting a point needs parsing and a check that
         * the text is numeric.
         */
        private String projectLat;
        private String projectLng;
        private String projectName;
        private int type;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectLat() {
            return projectLat;
        }

        public String getProjectLng() {
            return projectLng;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getType() {
            return type;
        }
    }
}
