/*
 * Holds a response of code, message and a list of unit rows. Each row is a unit with address
 * details, a type, a remark, a nullable count and a list of people with certificate details. The
 * response wrapper is read-only, but the rows expose setters so callers can fill them field by
 * field. Both nested types implement Serializable.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class CheckUnitModel {

    private int code;
    private List<DataBean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {

        private String address;
        private String city;
        private String county;
        private int creater;
        private String createTime;
        private int id;
        /**
         * getList returns the stored list itself and setList stores the given reference, so edits
         * made through either are shared with the caller.
         */
        private List<ListBean> list;
        /**
         * Nullable Integer, so getNums gives null when no count was set; assigning that result to
         * an int unboxes it and throws NullPointerException.
         */
        private Integer nums;
        /**
         * remark appears on this unit row but not on CheckProjectModel's UnitsBean, which
         * otherwise has the same fields, so copying a row from there leaves remark null.
         */
        private String remark;
        private int typeId;
        private String typeName;
        private String unitName;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public Integer getNums() {
            return nums;
        }

        public void setNums(Integer nums) {
            this.nums = nums;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Has the same fields as the person row nested in CheckProjectModel but is a distinct
         * type, so moving values between the two means copying them field by field. getName is the
         * only read accessor; every other field is written through a setter.
         */
        public static class ListBean implements Serializable {

            /**
             * Validity, id number and certificate numbers are plain strings with no format check
             * when they are set.
             */
            private String certificateValidity;
            private int creater;
            private String createTime;
            private int id;
            private String idNo;
            private String name;
            private String projectIunitId;
            private String quasiProject;
            private String safetyCertificateNo;
            private String specialCertificateNo;
            private String tel;
            private String userType;

            public void setCertificateValidity(String certificateValidity) {
                this.certificateValidity = certificateValidity;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdNo(String idNo) {
                this.idNo = idNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProjectIunitId(String projectIunitId) {
                this.projectIunitId = projectIunitId;
            }

            public void setQuasiProject(String quasiProject) {
                this.quasiProject = quasiProject;
            }

            public void setSafetyCertificateNo(String safetyCertificateNo) {
                this.safetyCertificateNo = safetyCertificateNo;
            }

            public void setSpecialCertificateNo(String specialCertificateNo) {
                this.specialCertificateNo = specialCertificateNo;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }
        }
    }
}
