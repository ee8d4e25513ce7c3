/*
 * Holds an int code, a message string, an int total and one Bean that pairs a category string with
 * an obj of type Bean1. Bean1 holds addresses, contents, a date, int ids and status, and a list of
 * Bean2 file entries. Reading runs getData(), then getObj(), then its getters, and each step can
 * yield null when that part was never set. Values are stored and returned as given, with no checks
 * or copies.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSupervisionRecordInfo2Model {

    private int code;
    private Bean data;
    private String message;
    /**
     * total stands apart from data: a result can hold total 3 alongside a single Bean, since
     * nothing here links the count to what data contains.
     */
    private int total;

    public void setCode(int code) {
        this.code = code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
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

    public String getMessage() {
        return message;
    }

    public static class Bean {

        /**
         * category is a string held beside obj, while Bean1 has its own categoryName and int
         * projectCategory; the three are set separately and nothing keeps them in step.
         */
        private String category;
        /**
         * obj is typed Bean1, so reaching a field takes a chain such as
         * getData().getObj().getInspectAddr(), which throws a NullPointerException if either
         * earlier step returns null.
         */
        private Bean1 obj;

        public void setCategory(String category) {
            this.category = category;
        }

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        public String getCategory() {
            return category;
        }

        public static class Bean1 {

            private String checkContent;
            /**
             * id, inspectStatus, projectCategory and projectId are primitives, so each reads 0
             * both when unset and when set to 0.
             */
            private int id;
            private String inspectAddr;
            private String inspectContent;
            /**
             * inspectDate is a raw string, so no date format is enforced and any text, an empty
             * string included, is kept.
             */
            private String inspectDate;
            private int inspectStatus;
            private int projectCategory;
            private int projectId;
            private String supervisor;
            private String workContent;
            /**
             * getInspectFileList() returns this same list, so changes made through it show up in
             * the Bean1; the field is null until set.
             */
            private List<Bean2> inspectFileList;
            private String categoryName;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCheckContent(String checkContent) {
                this.checkContent = checkContent;
            }

            public int getInspectStatus() {
                return inspectStatus;
            }

            public void setInspectAddr(String inspectAddr) {
                this.inspectAddr = inspectAddr;
            }

            public int getProjectCategory() {
                return projectCategory;
            }

            public void setInspectContent(String inspectContent) {
                this.inspectContent = inspectContent;
            }

            public int getProjectId() {
                return projectId;
            }

            public void setInspectDate(String inspectDate) {
                this.inspectDate = inspectDate;
            }

            public List<Bean2> getInspectFileList() {
                return inspectFileList;
            }

            public void setInspectFileList(List<Bean2> inspectFileList) {
                this.inspectFileList = inspectFileList;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
            public String getCheckContent() {
                return checkContent;
            }

            public void setInspectStatus(int inspectStatus) {
                this.inspectStatus = inspectStatus;
            }

            public String getInspectAddr() {
                return inspectAddr;
            }

            public void setProjectCategory(int projectCategory) {
                this.projectCategory = projectCategory;
            }

            public String getInspectContent() {
                return inspectContent;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public String getInspectDate() {
                return inspectDate;
            }

            public void setSupervisor(String supervisor) {
                this.supervisor = supervisor;
            }

            public String getSupervisor() {
                return supervisor;
            }

            public void setWorkContent(String workContent) {
                this.workContent = workContent;
            }

            public String getWorkContent() {
                return workContent;
            }

            /**
             * Bean2 is nested three levels deep but is static, so new
             * GetSupervisionRecordInfo2Model.Bean.Bean1.Bean2() works without any enclosing
             * instance.
             */
            public static class Bean2 {

                private String fileName;
                /**
                 * fileType is an int with no mapping in this class, zero when unset.
                 */
                private int fileType;
                private int id;
                private String projectFileUrl;
                /**
                 * thumbnailUrl is set apart from projectFileUrl, so one may be null while the
                 * other holds text.
                 */
                private String thumbnailUrl;

                public void setId(int id) {
                    this.id = id;
                }

                public int getId() {
                    return id;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public int getFileType() {
                    return fileType;
                }

                public void setFileType(int fileType) {
                    this.fileType = fileType;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setProjectFileUrl(String projectFileUrl) {
                    this.projectFileUrl = projectFileUrl;
                }

                public String getProjectFileUrl() {
                    return projectFileUrl;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }
            }
        }
    }
}
