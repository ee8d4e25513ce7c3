/*
 * Holds one record made of URLs, an audit remark and time, a category and a status as ints, and a
 * name. url is the only field with a setter.
 */
package com.galvalor.tong.Model;

public class CommonModel {

    private String applyUserUrl;
    private String auditRemark;
    private String auditTime;
    private int category;
    private int status;
    private String trueName;
    private String url;
    /**
     * A nested record of this same type, so records can chain. getUser returns null when none is
     * set, which ends the chain.
     */
    private CommonModel user;

    public String getApplyUserUrl() {
        return applyUserUrl;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public int getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CommonModel getUser() {
        return user;
    }
}
