/*
 * Response shape with an int code, a message and a Bean payload that carries two lists, one of
 * Major entries and one of Expert entries. Major and Expert are nested directly in the outer
 * class, not in Bean, so they can be built on their own. All values go through plain unchecked
 * getters and setters and start as null or 0.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class ExpertListModel {

    /**
     * An int, so an unset code reads as 0.
     */
    private int code;
    private String message;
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

    public static class Bean {

        /**
         * Both lists are stored and returned by reference, so a caller who changes a returned list
         * changes this model. Either list may be null.
         */
        private List<Major> majors;
        private List<Expert> experts;

        public List<Major> getMajors() {
            return majors;
        }

        public void setMajors(List<Major> majors) {
            this.majors = majors;
        }

        public List<Expert> getExperts() {
            return experts;
        }

        public void setExperts(List<Expert> experts) {
            this.experts = experts;
        }
    }

    public static class Major {

        private int id;
        private String domainName;
        /**
         * Public with no getter or setter, so outside code reads and flips it directly. A new
         * Major starts with it false.
         */
        public boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }
    }

    public static class Expert {

        private String trueName;
        private String majorWork;
        private String majorName;
        private String tel;
        private String headUrl;

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getMajorWork() {
            return majorWork;
        }

        public void setMajorWork(String majorWork) {
            this.majorWork = majorWork;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }
}
