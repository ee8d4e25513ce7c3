/*
 * Holds a code, a message and one file record with name, size, suffix, projectFileUrl and
 * thumbnail URL. The outer fields have getters only, while the file record has a setter for each
 * of its fields.
 */
package com.galvalor.tong.Model;

public class UploadImageModel {

    private int code;
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Unlike the attachment type in RecAddModel, this record names its URL field projectFileUrl
     * instead of fileUrl, so copying between the two must map that field by hand.
     */
    public static class Bean {

        private String fileName;
        /**
         * fileSize is a String, so size checks must parse it first.
         */
        private String fileSize;
        private String projectFileUrl;
        private String suffixName;
        private String thumbnailUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getProjectFileUrl() {
            return projectFileUrl;
        }

        public void setProjectFileUrl(String projectFileUrl) {
            this.projectFileUrl = projectFileUrl;
        }

        public String getSuffixName() {
            return suffixName;
        }

        public void setSuffixName(String suffixName) {
            this.suffixName = suffixName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
