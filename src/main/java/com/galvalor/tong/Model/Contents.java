/*
 * Describes one check content entry with String ids, content text, a compliance value, a cases
 * string and a list of violations. Each nested violation carries its own ids and texts, a list of
 * standard items, and a list of files whose element type comes from
 * AddReportModel.DataBean.violation. Every value, including compliance and status, is a String, so
 * these classes do no parsing or checking.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class Contents {
    private String id;
    private String contentId;
    private String checkContent;
    /**
     * A String, not a boolean, so any text is accepted and no value is treated specially here.
     */
    private String isCompliance;
    /**
     * Uses this file's own violation class, not the AddReportModel.DataBean.violation held by
     * AddreportList. The two are separate types, and a list of one cannot be assigned to the
     * other.
     */
    private List<Contents.violation> violations;
    private String cases;

    public String getId() {
        return id;
    }

    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getContentId() {
        return contentId;
    }
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCheckContent() {
        return checkContent;
    }
    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public String getIsCompliance() {
        return isCompliance;
    }
    public void setIsCompliance(String isCompliance) {
        this.isCompliance = isCompliance;
    }

    public List<Contents.violation> getViolations() {
        return violations;
    }
    public void setViolations(List<Contents.violation> violations) {
        this.violations = violations;
    }
    /**
     * Static nested and named in lowercase; it can be created without a Contents instance.
     */
    public static class violation {

        private String standards;
        private String id;
        private String violationId;
        private String descr;
        private String stripes;
        private String status;

        public List<standard> getStandardContentList() {
            return standardContentList;
        }

        public void setStandardContentList(List<standard> standardContentList) {
            this.standardContentList = standardContentList;
        }

        /**
         * Declared after its accessors; Java resolves fields regardless of their order, so this
         * placement has no effect.
         */
        private List<standard> standardContentList;
        private List<AddReportModel.DataBean.violation.FilesBean> files;
        public String getStandards() {
            return standards;
        }

        public void setStandards(String standards) {
            this.standards = standards;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getViolationId() {
            return violationId;
        }

        public void setViolationId(String violationId) {
            this.violationId = violationId;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getStripes() {
            return stripes;
        }

        public void setStripes(String stripes) {
            this.stripes = stripes;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
            this.files = files;
        }
    }
}
