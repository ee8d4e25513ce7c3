/*
 * Holds a list of projects, each with an approval number, a creation time, an id, a name and a
 * relations string, all read through getters only.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class DiscloseModel {

    private List<Project> data;

    public List<Project> getData() {
        return data;
    }

    public static class Project {

        private String approvalNum;
        private String createTime;
        /**
         * This id is a String, so compare ids with equals rather than ==.
         */
        private String id;
        private String projectName;
        private String relations;

        public String getApprovalNum() {
            return approvalNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRelations() {
            return relations;
        }
    }
}
