/*
 * Holds the same string file fields as UploadInfoModel except that fileCategory takes the place of
 * fileType, each behind a plain setter and getter with no checks.
 */
package com.galvalor.tong.Model;

public class UploadInfoModel1 {

    private String fileName;
    private String fileCategory;
    /**
     * Size and project id are plain strings; any text is accepted and returned unchanged, with no
     * numeric parsing.
     */
    private String projectFileSize;
    private String projectFileUrl;
    private String projectId;
    private String suffixName;
    /**
     * Unlike in UploadInfoModel, thumbnailUrl has no initializer here, so it is null until set and
     * callers must handle null.
     */
    private String thumbnailUrl;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    public String getFileCategory() {
        return fileCategory;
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
