/*
 * Holds string fields for one file, namely name, type, size, URL, project id, suffix and thumbnail
 * URL, each behind a plain setter and getter with no checks or conversion.
 */
package com.galvalor.tong.Model;

public class UploadInfoModel {

    private String fileName;
    private String fileType;
    /**
     * Size and project id are strings, not numbers, so no parsing happens here and any text is
     * kept exactly as given.
     */
    private String projectFileSize;
    private String projectFileUrl;
    private String projectId;
    private String suffixName;
    /**
     * Starts as an empty string while every other field starts null, so getThumbnailUrl returns
     * non-null unless setThumbnailUrl is called with null.
     */
    private String thumbnailUrl="";

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setProjectFileSize(String projectFileSize) {
        this.projectFileSize = projectFileSize;
    }

    public String getProjectFileSize() {
        return projectFileSize;
    }

    public void setProjectFileUrl(String projectFileUrl) {
        this.projectFileUrl = projectFileUrl;
    }

    public String getProjectFileUrl() {
        return projectFileUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

}
