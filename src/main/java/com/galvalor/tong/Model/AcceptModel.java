/*
 * Carries one acceptance record as a read-only tree. The outer class wraps a single Bean, which
 * groups four lists of GridViewImageModel items, two info parts, two notice parts and an int type.
 * Only getters are declared, so callers can read but not assign any field through these classes,
 * and every value stays null or 0 unless filled some other way.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * data is a Bean: AcceptFragment hands getData() to the sub-screens, which read it back as a Bean.
 */
public class AcceptModel {

    private Bean data;

    public Bean getData() {
        return data;
    }

    /**
     * Bean implements Serializable, as do InfoBean, Info2Bean, RunNoticeBean and RunNotice2Bean,
     * which it holds, so Java serialization walks into each of those parts along with the Bean.
     */
    public static class Bean implements Serializable {

        private List<GridViewImageModel> files;
        /**
         * files2 and files3 are declared as ArrayList while files and files4 are List, so their
         * getters hand out ArrayList-typed references usable without a cast; each getter returns
         * the stored list itself, not a copy.
         */
        private ArrayList<GridViewImageModel> files2;
        private ArrayList<GridViewImageModel> files3;
        private List<GridViewImageModel> files4;
        private InfoBean info;
        private Info2Bean info2;
        private RunNoticeBean runNotice;
        private RunNotice2Bean runNotice2;
        private int type;

        public List<GridViewImageModel> getFiles() {
            return files;
        }

        public ArrayList<GridViewImageModel> getFiles2() {
            return files2;
        }

        public ArrayList<GridViewImageModel> getFiles3() {
            return files3;
        }

        public List<GridViewImageModel> getFiles4() {
            return files4;
        }

        public InfoBean getInfo() {
            return info;
        }

        public Info2Bean getInfo2() {
            return info2;
        }

        public RunNoticeBean getRunNotice() {
            return runNotice;
        }

        public RunNotice2Bean getRunNotice2() {
            return runNotice2;
        }

        public int getType() {
            return type;
        }

        public static class InfoBean implements Serializable {

            private String acceptDate;
            private String acceptType;

            public String getAcceptDate() {
                return acceptDate;
            }

            public String getAcceptType() {
                return acceptType;
            }
        }

        /**
         * Info2Bean keeps only the acceptDate that InfoBean also has, without acceptType.
         */
        public static class Info2Bean implements Serializable {

            private String acceptDate;

            public String getAcceptDate() {
                return acceptDate;
            }
        }

        public static class RunNoticeBean implements Serializable {

            private String acceptDate;
            private String careItem;
            private String endDate;

            public String getAcceptDate() {
                return acceptDate;
            }

            public String getCareItem() {
                return careItem;
            }

            public String getEndDate() {
                return endDate;
            }
        }

        /**
         * RunNotice2Bean shares acceptDate and endDate with RunNoticeBean but has careComment
         * instead of careItem and adds remark and runSituation; all dates are kept as Strings,
         * unparsed.
         */
        public static class RunNotice2Bean implements Serializable {

            private String acceptDate;
            private String careComment;
            private String endDate;
            private String remark;
            private String runSituation;

            public String getAcceptDate() {
                return acceptDate;
            }

            public String getCareComment() {
                return careComment;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getRemark() {
                return remark;
            }

            public String getRunSituation() {
                return runSituation;
            }
        }
    }
}
