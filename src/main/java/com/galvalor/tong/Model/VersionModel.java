/*
 * Holds a server reply about an app version: a code, a message and one data object with three
 * version strings, an app type, a content text, a url and a field named recognit. It has plain
 * getters and setters with no checks, and its data is a single object rather than a list.
 */
package com.galvalor.tong.Model;

public class VersionModel {

    private int code;
    private String message;
    /**
     * Null until it is set, because the bean is never created here, so check it before reading any
     * version field.
     */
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

    /**
     * Neither this bean nor the outer model is Serializable, and the three version strings are
     * kept as text, so nothing here compares them.
     */
    public static class Bean {

        private String versionOne;
        private String versionTwo;
        private String versionThree;
        private int appType;
        private String content;
        private String recognit;
        private String url;

        public String getVersionOne() {
            return versionOne;
        }

        public void setVersionOne(String versionOne) {
            this.versionOne = versionOne;
        }

        public String getVersionTwo() {
            return versionTwo;
        }

        public void setVersionTwo(String versionTwo) {
            this.versionTwo = versionTwo;
        }

        public String getVersionThree() {
            return versionThree;
        }

        public void setVersionThree(String versionThree) {
            this.versionThree = versionThree;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRecognit() {
            return recognit;
        }

        public void setRecognit(String recognit) {
            this.recognit = recognit;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
