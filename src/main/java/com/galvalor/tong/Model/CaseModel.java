/*
 * Holds a list of case entries. Each entry has names, a creation time, an id, a status and a
 * nested case-type object. The open flag is the only value here that callers can change after the
 * entry is filled.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class CaseModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {

        private String caseName;
        private CaseTypeObjBean caseTypeObj;
        private String categoryTypeName;
        private String createTime;
        private String id;
        /**
         * Starts false until setOpen is called, and it is kept per Bean instance, so toggling one
         * entry leaves the others in the list unchanged.
         */
        private boolean open;
        private int status;

        public String getCaseName() {
            return caseName;
        }

        public CaseTypeObjBean getCaseTypeObj() {
            return caseTypeObj;
        }

        public String getCategoryTypeName() {
            return categoryTypeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Carries a caseName of its own, separate from the outer Bean's caseName; nothing here
         * keeps the two equal.
         */
        public static class CaseTypeObjBean {

            private String caseName;

            public String getCaseName() {
                return caseName;
            }
        }
    }
}
