/*
 * Holds file details (name, type, suffix, thumbnail and file URLs, size) and user details (name,
 * id number, unit, user id, token), all as strings. Each setter stores its value and returns this,
 * so calls can be chained in one expression, such as new MyMessage().setFileName(a).setToken(b).
 * Getters return the stored value, which is null until set. No field is validated or derived from
 * another field.
 */
package com.galvalor.tong.Activity.Login;

public class MyMessage {
    private String fileName;
    private String fileTypeName;
    private String suffixName;
    private String thumbnailUrl;
    private String projectFileUrl;
    private String trueName;
    private String idNumber;
    private String userName;
    private String adminStr;
    private String workUnit;
    private String unitAttribute;
    private String userId;
    private String token;
    /**
     * The size is kept as text, so any parsing or formatting is left to callers.
     */
    private String projectfilesize;
    /**
     * Stored separately from fileTypeName; setting one leaves the other unchanged.
     */
    private String filetype;

    public String getFiletype() {
        return filetype;
    }

    /**
     * Returns this like every setter here, so it can start or continue a chain.
     */
    public MyMessage setFiletype(String filetype) {
        this.filetype = filetype;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public MyMessage setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    public MyMessage setFileTypeName(String fileTypeName) {
        this.fileTypeName = fileTypeName;
        return this;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public MyMessage setSuffixName(String suffixName) {
        this.suffixName = suffixName;
        return this;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public MyMessage setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    public String getProjectFileUrl() {
        return projectFileUrl;
    }

    public MyMessage setProjectFileUrl(String projectFileUrl) {
        this.projectFileUrl = projectFileUrl;
        return this;
    }

    public String getProjectfilesize() {
        return projectfilesize;
    }

    public MyMessage setProjectfilesize(String projectfilesize) {
        this.projectfilesize = projectfilesize;
        return this;
    }

    public String getTrueName() {
        return trueName;
    }

    public MyMessage setTrueName(String trueName) {
        this.trueName = trueName;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public MyMessage setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public String getAdminStr() {
        return adminStr;
    }

    public MyMessage setAdminStr(String adminStr) {
        this.adminStr = adminStr;
        return this;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public MyMessage setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
        return this;
    }

    public String getUnitAttribute() {
        return unitAttribute;
    }

    public MyMessage setUnitAttribute(String unitAttribute) {
        this.unitAttribute = unitAttribute;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public MyMessage setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public MyMessage setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getToken() {
        return token;
    }

    public MyMessage setToken(String token) {
        this.token = token;
        return this;
    }
}
