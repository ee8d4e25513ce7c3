/*
 * Holds a list of Bean rows with approval number, creation time, integer id, project name and
 * relations text. There are getters only, so nothing in this code fills the fields; they stay null
 * or 0 unless written directly, for example by reflection.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetConstructProjectPageModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {

        private String approvalNum;
        private String createTime;
        private int id;
        private String projectName;
        private String relations;

        public String getApprovalNum() {
            return approvalNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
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
