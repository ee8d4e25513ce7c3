/*
 * Holds a list of Bean rows, each a test entry with audit result, content, creation time, id,
 * problem flag and project id, plus a separate Bean1 carrying a single id. Only getters exist, so
 * all values stay null or 0 unless written into the private fields directly.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetQualityTestingPageModel {

    private List<Bean> data;
    private Bean1 dataOthers;

    public List<Bean> getData() {
        return data;
    }

    public Bean1 getDataOthers() {
        return dataOthers;
    }

    public static class Bean {

        private int auditResult;
        private String content;
        private String createTime;
        private int id;
        private int isProblem;
        /**
         * projectId is an int here, so a missing value reads as 0.
         */
        private int projectId;

        public int getAuditResult() {
            return auditResult;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getIsProblem() {
            return isProblem;
        }

        public int getProjectId() {
            return projectId;
        }
    }

    public static class Bean1 {

        private int id;

        public int getId() {
            return id;
        }
    }
}
