/*
 * Holds report data as classes nested in DataBean, which has no fields of its own. SubstancesBean
 * and violation each describe a reported item with description, feedback, status, file lists and
 * lists of standard and strips entries. FilesBean, nested in violation, is the file record also
 * used by AddCheckEchoModel. Every class here except the outer class and DataBean implements
 * Serializable, and only FilesBean offers setters.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class AddReportModel {

    public static class DataBean {

        /**
         * SubstancesBean shares most fields with violation but adds a list of UnitsBean and has no
         * ContentBean; its file lists use violation.FilesBean.
         */
        public static class SubstancesBean implements Serializable {

            private String descr;
            private String feedback;
            private List<violation.FilesBean> files;
            private int id;
            private String projectName;
            private List<violation.FilesBean> rectificationFiles;
            private List<standard> standardList;
            /**
             * status is an int with no setter and reads 0 when unset.
             */
            private int status;
            private List<strips> stripeList;
            private String subprojectName;
            private List<UnitsBean> units;

            public String getDescr() {
                return descr;
            }

            public String getFeedback() {
                return feedback;
            }

            public List<violation.FilesBean> getFiles() {
                return files;
            }

            public int getId() {
                return id;
            }

            public String getProjectName() {
                return projectName;
            }

            public List<violation.FilesBean> getRectificationFiles() {
                return rectificationFiles;
            }

            public List<standard> getStandardList() {
                return standardList;
            }

            public int getStatus() {
                return status;
            }

            public List<strips> getStripeList() {
                return stripeList;
            }

            public String getSubprojectName() {
                return subprojectName;
            }

            public List<UnitsBean> getUnits() {
                return units;
            }

            /**
             * UnitsBean keeps unit name, type name, user and remark as plain Strings with getters
             * only.
             */
            public static class UnitsBean implements Serializable {

                private String remark;
                private String typeName;
                private String unitName;
                private String user;

                public String getRemark() {
                    return remark;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getUnitName() {
                    return unitName;
                }

                public String getUser() {
                    return user;
                }
            }
        }

        /**
         * violation is a class despite its lower-case name; within DataBean the name refers to
         * this nested type, and other files reach its FilesBean as
         * AddReportModel.DataBean.violation.FilesBean.
         */
        public static class violation implements Serializable {

            /**
             * content bundles the check text, compliance code, unit name and user names for the
             * item in one ContentBean.
             */
            private ContentBean content;
            private String descr;
            private String feedback;
            /**
             * files and rectificationFiles are both lists of FilesBean, returned by their getters
             * without copying.
             */
            private List<FilesBean> files;
            private int id;
            private String projectName;
            private List<FilesBean> rectificationFiles;
            private List<standard> standardList;
            private int status;
            private List<strips> stripeList;
            private String subprojectName;

            public ContentBean getContent() {
                return content;
            }

            public String getDescr() {
                return descr;
            }

            public String getFeedback() {
                return feedback;
            }

            public List<FilesBean> getFiles() {
                return files;
            }

            public int getId() {
                return id;
            }

            public String getProjectName() {
                return projectName;
            }

            public List<FilesBean> getRectificationFiles() {
                return rectificationFiles;
            }

            public List<standard> getStandardList() {
                return standardList;
            }

            public int getStatus() {
                return status;
            }

            public List<strips> getStripeList() {
                return stripeList;
            }

            public String getSubprojectName() {
                return subprojectName;
            }

            /**
             * FilesBean is the only class here with setters, so it can be filled in place;
             * filetype has a setter but no getter, and unitName a getter but no setter.
             */
            public static class FilesBean implements Serializable {

                private String fileName;
                /**
                 * fileSize is an int, so it cannot hold sizes above Integer.MAX_VALUE, about 2 GB.
                 */
                private int fileSize;
                private int filetype;
                private String fileUrl;
                /**
                 * offLine is false unless set, and isOffLine reads it.
                 */
                private boolean offLine;
                private String suffixName;
                /**
                 * thumbnailUrl is stored apart from fileUrl, and neither is derived from the other
                 * here.
                 */
                private String thumbnailUrl;
                private String unitName;

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public int getFileSize() {
                    return fileSize;
                }

                public void setFileSize(int fileSize) {
                    this.fileSize = fileSize;
                }

                public void setFiletype(int filetype) {
                    this.filetype = filetype;
                }

                public String getFileUrl() {
                    return fileUrl;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }

                public boolean isOffLine() {
                    return offLine;
                }

                public void setOffLine(boolean offLine) {
                    this.offLine = offLine;
                }

                public String getSuffixName() {
                    return suffixName;
                }

                public void setSuffixName(String suffixName) {
                    this.suffixName = suffixName;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }

                public String getUnitName() {
                    return unitName;
                }
            }

            /**
             * ContentBean has getters only; isCompliance is an int code that reads 0 when unset,
             * and userNames is a single String, not a list.
             */
            public static class ContentBean implements Serializable {

                private String checkContent;
                private int isCompliance;
                private String unitName;
                private String userNames;

                public String getCheckContent() {
                    return checkContent;
                }

                public int getIsCompliance() {
                    return isCompliance;
                }

                public String getUnitName() {
                    return unitName;
                }

                public String getUserNames() {
                    return userNames;
                }
            }
        }
    }
}
