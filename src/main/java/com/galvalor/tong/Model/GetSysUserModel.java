/*
 * Holds a response-shaped object made of an int code, a String message and one nested Bean with a
 * user's profile. The Bean carries plain user fields, a list of Bean1 file records, and one units
 * object with the details of the user's unit. Every class is a mutable holder with no logic beyond
 * field access. Values arrive only through the setters, and a getter returns exactly what was last
 * set: null for an unset object, 0 for an unset int. No method depends on another having been
 * called first.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetSysUserModel {

    /**
     * An int, so a code that was never set reads as 0, and that cannot be told apart from a real
     * code of 0.
     */
    private int code;
    /**
     * Stays null until setData is called. A chain such as getData().getUnit() therefore throws
     * NullPointerException when no Bean was stored, so check each level first.
     */
    private Bean data;
    /**
     * Null until set. The setter stores any string as given, including an empty one.
     */
    private String message;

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

    public String getMessage() {
        return message;
    }

    /**
     * One user's record. Setters copy values in with no checks, so an empty string, a negative
     * status or a null list are all kept as they come.
     */
    public static class Bean {

        private String email;
        private String idNumber;
        private String technicalTitle;
        /**
         * Separate from the id and unitId inside units. Setting one never changes the others.
         */
        private int id;
        private String trueName;
        /**
         * The list is held by reference: setUfList keeps the caller's list and getUfList hands
         * back that same object. Adding or removing items through either side changes what this
         * Bean holds. It is null until set, so check it before iterating.
         */
        private List<Bean1> ufList;
        /**
         * Any int is accepted with no range check. Its meaning is left to whatever reads it.
         */
        private int userStatus;
        /**
         * This and workUnit are strings kept apart from the unit object below. Nothing keeps them
         * equal to unit.getUnitName(), so they can disagree.
         */
        private String unitAttribute;
        private String workUnit;
        /**
         * Null until setUnit is called. Every unit detail is read through this reference.
         */
        private units unit;
        private String userName;

        public int getId() {

            return id;
        }

        public void setId(int id) {

            this.id = id;
        }

        public units getUnit() {
            return unit;
        }

        public void setUnit(units unit) {
            this.unit = unit;
        }

        public String getWorkUnit() {

            return workUnit;
        }

        public void setWorkUnit(String workUnit) {

            this.workUnit = workUnit;
        }

        public String getUnitAttribute() {

            return unitAttribute;
        }

        public void setUnitAttribute(String unitAttribute) {
            this.unitAttribute = unitAttribute;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        public String getUserName() {

            return userName;
        }

        public void setEmail(String email) {
            this.email = email;
        }


        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * Bean.
         */
        public List<Bean1> getUfList() {
            return ufList;
        }

        public void setTechnicalTitle(String technicalTitle) {
            this.technicalTitle = technicalTitle;
        }

        public String getEmail() {
            return email;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setUfList(List<Bean1> ufList) {
            this.ufList = ufList;
        }

        public String getTechnicalTitle() {
            return technicalTitle;
        }

        public String getTrueName() {
            return trueName;
        }

        /**
         * One file entry in ufList. All six fields are strings, so nothing here parses or
         * validates numbers, times or links.
         */
        public static class Bean1 {

            private String fileName;
            /**
             * A String, so sorting by it is textual: "10" comes before "9" because '1' sorts below
             * '9'.
             */
            private String fileNo;

            private String fileType;
            private String fileTypeName;
            /**
             * Stored as given. It is never resolved, opened or checked for format here.
             */
            private String projectFileUrl;
            /**
             * Kept as text with no date parsing. Comparing two values compares characters, not
             * moments in time.
             */
            private String validTime;

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileNo(String fileNo) {
                this.fileNo = fileNo;
            }

            public String getFileNo() {
                return fileNo;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileTypeName(String fileTypeName) {
                this.fileTypeName = fileTypeName;
            }

            public String getFileTypeName() {
                return fileTypeName;
            }

            public void setProjectFileUrl(String projectFileUrl) {
                this.projectFileUrl = projectFileUrl;
            }

            public String getProjectFileUrl() {
                return projectFileUrl;
            }

            public void setValidTime(String validTime) {
                this.validTime = validTime;
            }

            public String getValidTime() {
                return validTime;
            }
        }

        /**
         * Flat holder of 40 fields for one unit. Each field has a matching getter and setter, and
         * no field is derived from another.
         */
        public static class units {

            /**
             * The found*, overseas* and plain province, city and county fields are independent
             * ints. Nothing checks that a city belongs to its province, and each defaults to 0
             * when unset.
             */
            private int foundProvince;
            private String unitName;
            private int typeId;
            private int foundCity;
            private String overseasPhone;
            private String overseasUser;
            private String headName;
            /**
             * Stored as an int like the other id-style fields. A value of 0 may simply mean the
             * field was never set.
             */
            private int jqResponsiblePerson;
            private String user;
            private int companyStatus;
            /**
             * An int rather than a boolean, so any value is accepted. For 2, a caller testing "==
             * 1" gets false while one testing "!= 0" gets true, so every reader must agree on the
             * test.
             */
            private int isOverseas;
            /**
             * Typed as Object, so whatever was set comes back unchanged. Callers must check its
             * type with instanceof before casting, because a wrong cast throws ClassCastException.
             */
            private Object foundTime;
            private String unitEmail;
            private String unitAddress;
            /**
             * Plain int link with no lookup or existence check. It reads 0 when unset.
             */
            private int fatherId;
            private int city;
            private int creater;
            private int county;
            /**
             * Kept apart from id further down and from Bean.id. Each holds only what its own
             * setter received.
             */
            private int unitId;
            private String unitLeader;
            private String unitTel;
            private int admin;
            private String foundAddress;
            private String unitAbbr;
            private String overseasTel;
            private String overseasAddress;
            private int authorityId;
            private int overseasProvince;
            private int overseasCity;
            private int ministry;
            private int overseasCounty;
            private int directlyUnder;
            private int foundCounty;
            /**
             * Object, like foundTime and auditTime, so its runtime type is whatever the setter was
             * given.
             */
            private Object createTime;
            private int id;
            private int auditor;
            /**
             * Whole numbers only, up to 2,147,483,647. Adding two values wraps on overflow:
             * 2,000,000,000 + 2,000,000,000 gives -294,967,296.
             */
            private int foundMoney;
            private int ministryUnder;
            private int province;
            private Object auditTime;

            public int getFoundProvince() {
                return foundProvince;
            }

            public void setFoundProvince(int foundProvince) {
                this.foundProvince = foundProvince;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public int getFoundCity() {
                return foundCity;
            }

            public void setFoundCity(int foundCity) {
                this.foundCity = foundCity;
            }

            public String getOverseasPhone() {
                return overseasPhone;
            }

            public void setOverseasPhone(String overseasPhone) {
                this.overseasPhone = overseasPhone;
            }

            public String getOverseasUser() {
                return overseasUser;
            }

            public void setOverseasUser(String overseasUser) {
                this.overseasUser = overseasUser;
            }

            public String getHeadName() {
                return headName;
            }

            public void setHeadName(String headName) {
                this.headName = headName;
            }

            public int getJqResponsiblePerson() {
                return jqResponsiblePerson;
            }

            public void setJqResponsiblePerson(int jqResponsiblePerson) {
                this.jqResponsiblePerson = jqResponsiblePerson;
            }

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public int getCompanyStatus() {
                return companyStatus;
            }

            public void setCompanyStatus(int companyStatus) {
                this.companyStatus = companyStatus;
            }

            public int getIsOverseas() {
                return isOverseas;
            }

            public void setIsOverseas(int isOverseas) {
                this.isOverseas = isOverseas;
            }

            public Object getFoundTime() {
                return foundTime;
            }

            public void setFoundTime(Object foundTime) {
                this.foundTime = foundTime;
            }

            public String getUnitEmail() {
                return unitEmail;
            }

            public void setUnitEmail(String unitEmail) {
                this.unitEmail = unitEmail;
            }

            public String getUnitAddress() {
                return unitAddress;
            }

            public void setUnitAddress(String unitAddress) {
                this.unitAddress = unitAddress;
            }

            public int getFatherId() {
                return fatherId;
            }

            public void setFatherId(int fatherId) {
                this.fatherId = fatherId;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public int getCounty() {
                return county;
            }

            public void setCounty(int county) {
                this.county = county;
            }

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }

            public String getUnitLeader() {
                return unitLeader;
            }

            public void setUnitLeader(String unitLeader) {
                this.unitLeader = unitLeader;
            }

            public String getUnitTel() {
                return unitTel;
            }

            public void setUnitTel(String unitTel) {
                this.unitTel = unitTel;
            }

            public int getAdmin() {
                return admin;
            }

            public void setAdmin(int admin) {
                this.admin = admin;
            }

            public String getFoundAddress() {
                return foundAddress;
            }

            public void setFoundAddress(String foundAddress) {
                this.foundAddress = foundAddress;
            }

            public String getUnitAbbr() {
                return unitAbbr;
            }

            public void setUnitAbbr(String unitAbbr) {
                this.unitAbbr = unitAbbr;
            }

            public String getOverseasTel() {
                return overseasTel;
            }

            public void setOverseasTel(String overseasTel) {
                this.overseasTel = overseasTel;
            }

            public String getOverseasAddress() {
                return overseasAddress;
            }

            public void setOverseasAddress(String overseasAddress) {
                this.overseasAddress = overseasAddress;
            }

            public int getAuthorityId() {
                return authorityId;
            }

            public void setAuthorityId(int authorityId) {
                this.authorityId = authorityId;
            }

            public int getOverseasProvince() {
                return overseasProvince;
            }

            public void setOverseasProvince(int overseasProvince) {
                this.overseasProvince = overseasProvince;
            }

            public int getOverseasCity() {
                return overseasCity;
            }

            public void setOverseasCity(int overseasCity) {
                this.overseasCity = overseasCity;
            }

            public int getMinistry() {
                return ministry;
            }

            public void setMinistry(int ministry) {
                this.ministry = ministry;
            }

            public int getOverseasCounty() {
                return overseasCounty;
            }

            public void setOverseasCounty(int overseasCounty) {
                this.overseasCounty = overseasCounty;
            }

            public int getDirectlyUnder() {
                return directlyUnder;
            }

            public void setDirectlyUnder(int directlyUnder) {
                this.directlyUnder = directlyUnder;
            }

            public int getFoundCounty() {
                return foundCounty;
            }

            public void setFoundCounty(int foundCounty) {
                this.foundCounty = foundCounty;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAuditor() {
                return auditor;
            }

            public void setAuditor(int auditor) {
                this.auditor = auditor;
            }

            public int getFoundMoney() {
                return foundMoney;
            }

            public void setFoundMoney(int foundMoney) {
                this.foundMoney = foundMoney;
            }

            public int getMinistryUnder() {
                return ministryUnder;
            }

            public void setMinistryUnder(int ministryUnder) {
                this.ministryUnder = ministryUnder;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            /**
             * Returns the stored Object as is. The caller decides how to interpret it.
             */
            public Object getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(Object auditTime) {
                this.auditTime = auditTime;
            }
        }
    }
}
