/*
 * Holds a paged result: an int code, a message, a total and a list of Bean entries, each with a
 * supervisor string, a creation time string and a nested Bean1 that carries only a project name.
 * Every field is private and reached only through a plain getter and setter, with no checks and no
 * defaults beyond Java's own (0 for ints, null for references).
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionProjectAuditPageModel {

    private int code;
    private String message;
    /**
     * total is stored apart from data, so it need not equal the list's size; nothing here ties the
     * two together.
     */
    private int total;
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

        private String supervisor;
        private String createTime;
        /**
         * Reading a project name takes two steps, getProjectVO() then getProjectName(), and the
         * first returns null until setProjectVO is called.
         */
        private Bean1 projectVO;

        public String getSupervisor() {
            return supervisor;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Bean1 getProjectVO() {
            return projectVO;
        }

        public void setProjectVO(Bean1 projectVO) {
            this.projectVO = projectVO;
        }

        public static class Bean1 {

            private String projectName;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }
        }
    }
}
