/*
 * Holds a paged list of project rows together with a status code, a message and a total count.
 * Each is a plain mutable field with one getter and one setter, and the nested Bean is one row.
 */
package com.galvalor.tong.Http;

import java.util.List;

public class GetHiddenAcceptanceProjectPageModel {

    private int code;
    private String message;
    /**
     * total is stored on its own and is not computed from data.size(), so nothing here keeps the
     * count and the list in step.
     */
    private int total;
    /**
     * getData and setData pass this same list reference in and out without copying, so edits made
     * through getData() change this object's list; it stays null unless setData is called.
     */
    private List<Bean> data;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean {

        private int id;
        private String projectName;
        private String approvalNum;
        private String relations;
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getApprovalNum() {
            return approvalNum;
        }

        public void setApprovalNum(String approvalNum) {
            this.approvalNum = approvalNum;
        }

        public String getRelations() {
            return relations;
        }

        public void setRelations(String relations) {
            this.relations = relations;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
