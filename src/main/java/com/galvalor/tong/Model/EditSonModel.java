/*
 * Read-only response shape: an int code, a message and a DataBean payload that groups a user
 * record, a list of field definitions and a project record. The file has no constructors and only
 * one setter, so most fields keep 0 or null unless something outside writes them, for example by
 * reflection. Only a FieldsBean's data value can be changed by normal calls, so an edited value
 * can be stored back on the same field object.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class EditSonModel {

    /**
     * Plain int, so an absent code reads as 0 and cannot be told apart from a real 0.
     */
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

        private AuxiliaryUserBean auxiliaryUser;
        /**
         * The getter returns the stored list itself, not a copy, so changes through it alter the
         * model. The list may also be null.
         */
        private List<FieldsBean> fields;
        private MiitSubprojectBean miitSubproject;

        public AuxiliaryUserBean getAuxiliaryUser() {
            return auxiliaryUser;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public MiitSubprojectBean getMiitSubproject() {
            return miitSubproject;
        }

        /**
         * Serializable, like both nested types below, because Java serialization needs every
         * object reached from here to be Serializable. Whether ufList serializes depends on the
         * List implementation put in it.
         */
        public static class AuxiliaryUserBean implements Serializable {

            private int id;
            private String tel;
            private String trueName;
            private List<UfListBean> ufList;
            private UnitBean unit;

            public int getId() {
                return id;
            }

            public String getTel() {
                return tel;
            }

            public String getTrueName() {
                return trueName;
            }

            public List<UfListBean> getUfList() {
                return ufList;
            }

            public UnitBean getUnit() {
                return unit;
            }

            public static class UfListBean implements Serializable {

                private String projectFileUrl;

                public String getProjectFileUrl() {
                    return projectFileUrl;
                }
            }

            public static class UnitBean implements Serializable {

                private String unitName;

                public String getUnitName() {
                    return unitName;
                }
            }
        }

        public static class FieldsBean {

            private String datavalue;
            private int id;
            private int isNeed;
            private int length;
            private String propertyName;
            private int propertyType;

            public String getDatavalue() {
                return datavalue;
            }

            /**
             * The only setter in the file, so this is the one value a caller can overwrite once
             * the object is filled.
             */
            public void setDatavalue(String datavalue) {
                this.datavalue = datavalue;
            }

            public int getId() {
                return id;
            }

            public int getIsNeed() {
                return isNeed;
            }

            public int getLength() {
                return length;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public int getPropertyType() {
                return propertyType;
            }
        }

        public static class MiitSubprojectBean {

            private String address;
            private String location;
            private String projectName;

            public String getAddress() {
                return address;
            }

            public String getLocation() {
                return location;
            }

            public String getProjectName() {
                return projectName;
            }
        }
    }
}
