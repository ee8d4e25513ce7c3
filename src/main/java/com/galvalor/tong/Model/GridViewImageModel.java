/*
 * Describes one file item: its category, name, type, string id, an offline flag, size, file URL,
 * project id, suffix, thumbnail URL and an int type. It implements Serializable, and every field
 * it holds is a String, boolean or int, all of which Java can serialize.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;

public class GridViewImageModel implements Serializable {

    /**
     * fileCategory has a getter but no setter, so it stays null unless set from inside this class
     * or through reflection.
     */
    private String fileCategory;
    private String fileName;
    /**
     * fileType is a string while type is a separate int, and the class does not relate the two.
     */
    private String fileType;
    private String id;
    /**
     * offLine is a primitive boolean, so it reads false until setOffLine(true) is called.
     */
    private boolean offLine;
    private String projectFileSize;
    private String projectFileUrl;
    private String projectId;
    private String suffixName;
    private String thumbnailUrl;
    private int type;

    public String getFileCategory() {
        return fileCategory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }

    public String getProjectFileSize() {
        return projectFileSize;
    }

    public void setProjectFileSize(String projectFileSize) {
        this.projectFileSize = projectFileSize;
    }

    public String getProjectFileUrl() {
        return projectFileUrl;
    }

    public void setProjectFileUrl(String projectFileUrl) {
        this.projectFileUrl = projectFileUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
