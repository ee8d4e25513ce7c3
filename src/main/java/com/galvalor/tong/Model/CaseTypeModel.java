/*
 * Holds a response of code, message and a data object carrying four lists: case types, project
 * categories, standard libraries and stripe contents typed as StripListModel.DataBean. Category
 * and library entries implement Serializable, so each can pass through Java serialization on its
 * own. Library entries are fully writable, while on a category only the isedit flag can be
 * changed.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class CaseTypeModel {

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

        private List<CaseTypesBean> caseTypes;
        private List<ProjectCategoriesBean> projectCategories;
        private List<StandardLibrariesBean> standardLibraries;
        private List<StripListModel.DataBean> stripeContents;

        public List<CaseTypesBean> getCaseTypes() {
            return caseTypes;
        }

        public List<ProjectCategoriesBean> getProjectCategories() {
            return projectCategories;
        }

        public List<StandardLibrariesBean> getStandardLibraries() {
            return standardLibraries;
        }

        public List<StripListModel.DataBean> getStripeContents() {
            return stripeContents;
        }

        /**
         * Declares no fields, so an entry carries no values of its own; only the number and order
         * of entries in the caseTypes list can hold information.
         */
        public static class CaseTypesBean {
        }

        public static class ProjectCategoriesBean implements Serializable {

            private String categoryName;
            private int id;
            /**
             * Starts false and changes only through setIsedit on that one category; its accessor
             * is named isIsedit, following the is-prefix rule for boolean getters.
             */
            private boolean isedit;

            public String getCategoryName() {
                return categoryName;
            }

            public int getId() {
                return id;
            }

            public boolean isIsedit() {
                return isedit;
            }

            public void setIsedit(boolean isedit) {
                this.isedit = isedit;
            }
        }

        /**
         * Both id and standardName have setters, so callers can create or edit library entries
         * directly rather than only reading them.
         */
        public static class StandardLibrariesBean implements Serializable {

            private int id;
            private String standardName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStandardName() {
                return standardName;
            }

            public void setStandardName(String standardName) {
                this.standardName = standardName;
            }
        }
    }
}
