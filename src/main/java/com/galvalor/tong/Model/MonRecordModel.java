/*
 * Holds a result code, a message and a DataBean that gathers the checking and confirming people, a
 * check log header, a list of checked contents with their violations, a list of substances with
 * the units tied to each, and attached files. Every class exposes getters only, except MiitFile,
 * whose fields can also be set, so the rest of the structure is read-only from outside. Violations
 * and substances share the same shape: a description, files, a standard list and a stripe list,
 * built from AddReportModel's file type and the standard and strips classes.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * miitFile is a list: the screens pass it on whole as the "miitFile" extra, and SignMessageActivity
 * reads that extra back as a list of MiitFile.
 */
public class MonRecordModel {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private CheckUserBean checkUser;
        private String confirmUnit;
        private String confirmUser;
        private List<ContentsBean> contents;
        private MiitCheckLogBean miitCheckLog;
        /**
         * Declared as ArrayList, which is Serializable, so the whole list is itself a Serializable
         * value with MiitFile elements; a List declaration would not promise that.
         */
        private ArrayList<MiitFile> miitFile;
        private List<substance> substances;

        public CheckUserBean getCheckUser() {
            return checkUser;
        }

        public String getConfirmUnit() {
            return confirmUnit;
        }

        public String getConfirmUser() {
            return confirmUser;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public MiitCheckLogBean getMiitCheckLog() {
            return miitCheckLog;
        }

        public ArrayList<MiitFile> getMiitFile() {
            return miitFile;
        }

        public List<substance> getSubstances() {
            return substances;
        }

        /**
         * One checked item: its text, an int isCompliance returned as stored with no mapping here,
         * and the violations found for it.
         */
        public static class ContentsBean {

            private String checkContent;
            private int isCompliance;
            private List<ViolationsBean> violations;

            public String getCheckContent() {
                return checkContent;
            }

            public int getIsCompliance() {
                return isCompliance;
            }

            public List<ViolationsBean> getViolations() {
                return violations;
            }

            /**
             * Has the same four fields as substance but no units, and neither class extends the
             * other, so code handling both must treat them as two unrelated types.
             */
            public static class ViolationsBean {

                private String descr;
                private List<AddReportModel.DataBean.violation.FilesBean> files;
                private List<standard> standardList;
                private List<strips> stripeList;

                public String getDescr() {
                    return descr;
                }

                public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
                    return files;
                }

                public List<standard> getStandardList() {
                    return standardList;
                }

                public List<strips> getStripeList() {
                    return stripeList;
                }
            }
        }

        public static class MiitCheckLogBean {

            private String checkName;
            private String projectName;
            private String subprojectName;
            private String trueName;
            private String unitName;

            public String getCheckName() {
                return checkName;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getSubprojectName() {
                return subprojectName;
            }

            public String getTrueName() {
                return trueName;
            }

            public String getUnitName() {
                return unitName;
            }
        }

        /**
         * Serializable so that a list of these can be serialized whole. fileName, fileSize and
         * suffixName have setters but no getters, so once set they can be read back only through
         * serialization or reflection; fileUrl and unitName are readable.
         */
        public static class MiitFile implements Serializable {

            private String fileName;
            private String fileSize;
            private String fileUrl;
            private String suffixName;
            private String unitName;

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public void setSuffixName(String suffixName) {
                this.suffixName = suffixName;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }
        }

        /**
         * A substance entry holds a description, files, standards, stripes, and the units linked
         * to it.
         */
        public static class substance {

            private String descr;
            private List<AddReportModel.DataBean.violation.FilesBean> files;
            private List<standard> standardList;
            private List<strips> stripeList;
            private List<UnitsBean> units;

            public String getDescr() {
                return descr;
            }

            public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
                return files;
            }

            public List<standard> getStandardList() {
                return standardList;
            }

            public List<strips> getStripeList() {
                return stripeList;
            }

            public List<UnitsBean> getUnits() {
                return units;
            }

            /**
             * All four fields are plain Strings with getters only, including user, which holds
             * text rather than a reference to a user object.
             */
            public static class UnitsBean {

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
         * Wraps only trueName; getCheckUser() returns null when no value was filled in, so guard
         * it before calling getTrueName().
         */
        public static class CheckUserBean {

            private String trueName;

            public String getTrueName() {
                return trueName;
            }
        }
    }
}
