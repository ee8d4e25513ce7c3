/*
 * Holds a detailed check-list response: a code and message, then a data object with one task, a
 * list of projects and a list of users. The task keeps its name and start and end values as
 * strings. Each user carries a name, a phone number, a unit object and a list of file entries,
 * each pairing an int file type with a URL string. Every field in every class here has a getter
 * and a setter, so callers can build or edit the whole tree as well as read it.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class CheckListDetailModel {

    private int code;
    private String message;
    /**
     * Null until set; getData returns the stored object itself, so changes made to the DataBean or
     * its lists are seen by every holder of this model.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A single task object, unlike projects and users, which are lists; it is null until set.
         */
        private MiitTaskBean miitTask;
        private List<MiitProjectsBean> miitProjects;
        /**
         * Users stand apart from the projects list, and nothing here links a user to a particular
         * project.
         */
        private List<UsersBean> users;

        public MiitTaskBean getMiitTask() {
            return miitTask;
        }

        public void setMiitTask(MiitTaskBean miitTask) {
            this.miitTask = miitTask;
        }

        public List<MiitProjectsBean> getMiitProjects() {
            return miitProjects;
        }

        public void setMiitProjects(List<MiitProjectsBean> miitProjects) {
            this.miitProjects = miitProjects;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public static class MiitTaskBean {

            private String taskName;
            /**
             * Start and end stay plain strings with no parsing or order check here, so comparing
             * them as times means converting them first.
             */
            private String checkStart;
            private String checkEnd;

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getCheckStart() {
                return checkStart;
            }

            public void setCheckStart(String checkStart) {
                this.checkStart = checkStart;
            }

            public String getCheckEnd() {
                return checkEnd;
            }

            public void setCheckEnd(String checkEnd) {
                this.checkEnd = checkEnd;
            }
        }

        public static class MiitProjectsBean {

            private String projectName;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }
        }

        public static class UsersBean {

            private String trueName;
            private String tel;
            /**
             * Null when no unit was set, so reading the unit name needs a null check on getUnit
             * first, or it throws NullPointerException.
             */
            private UnitBean unit;
            private List<UfListBean> ufList;

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public UnitBean getUnit() {
                return unit;
            }

            public void setUnit(UnitBean unit) {
                this.unit = unit;
            }

            public List<UfListBean> getUfList() {
                return ufList;
            }

            public void setUfList(List<UfListBean> ufList) {
                this.ufList = ufList;
            }

            public static class UnitBean {

                private String unitName;

                public String getUnitName() {
                    return unitName;
                }

                public void setUnitName(String unitName) {
                    this.unitName = unitName;
                }
            }

            public static class UfListBean {

                /**
                 * A plain int that defaults to 0; this class gives no meaning to particular
                 * values.
                 */
                private int fileType;
                /**
                 * Kept as a string, and nothing here checks that it is a well-formed URL.
                 */
                private String projectFileUrl;

                public int getFileType() {
                    return fileType;
                }

                public void setFileType(int fileType) {
                    this.fileType = fileType;
                }

                public String getProjectFileUrl() {
                    return projectFileUrl;
                }

                public void setProjectFileUrl(String projectFileUrl) {
                    this.projectFileUrl = projectFileUrl;
                }
            }
        }
    }
}
