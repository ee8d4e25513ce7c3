/*
 * Builds a feedback record for one problem: the problem id, a type, the feedback text and a list
 * of attached files. Each file has a name, URL, size, suffix and thumbnail URL. Every field has a
 * setter, so callers can fill the record step by step.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class RecAddModel {

    private String problemId;
    private String type;
    private String feedback;
    /**
     * setFiles keeps the caller's list reference, so adding to that list afterwards also adds to
     * this record.
     */
    private List<file> files;

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public List<file> getFiles() {
        return files;
    }

    public void setFiles(List<file> files) {
        this.files = files;
    }

    /**
     * Describes one attachment; its five fields start null, and nothing here checks that any of
     * them is set.
     */
    public static class file {

        private String fileName;
        private String fileUrl;
        /**
         * Size is a String, so a caller that totals sizes must parse it and decide the unit.
         */
        private String fileSize;
        private String suffixName;
        private String thumbnailUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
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
