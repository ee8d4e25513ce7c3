/*
 * Holds a result code, a message, an untyped dataOthers value and a DataBean whose unitList
 * carries UnitListBean records. Each record is a flat set of unit attributes: ids, region codes
 * for the unit's own, founding and overseas locations, contact strings and int codes. All three
 * classes are static nested and Serializable, so a DataBean or UnitListBean can be built on its
 * own without an enclosing Build_UnitModel. Access goes through plain getters and setters that
 * store and return values unchanged.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's structure. Adding,
 * removing or retyping a field changes that value, and previously serialized instances then fail
 * to read back with InvalidClassException.
 */
public class Build_UnitModel implements Serializable{

    /**
     * An int defaulting to 0, so an unset code looks the same as a stored 0.
     */
    private int code;
    private DataBean data;
    /**
     * Typed Object, so any value can be stored and getDataOthers hands it back uncast. Java
     * serialization of this model throws NotSerializableException if that value's class is not
     * Serializable.
     */
    private Object dataOthers;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null until setData runs, so chaining getData().getUnitList() fails with
     * NullPointerException on an unset model.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getDataOthers() {
        return dataOthers;
    }

    public void setDataOthers(Object dataOthers) {
        this.dataOthers = dataOthers;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Serializable{
        /**
         * Stored by reference; serialization succeeds only if the list implementation itself is
         * Serializable, as ArrayList is.
         */
        private List<UnitListBean> unitList;

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<UnitListBean> unitList) {
            this.unitList = unitList;
        }

        /**
         * Carries the same attributes as BelongModel.Belong plus unitLeader, and its createTime is
         * a long here rather than Object. Fields are declared in a different order from their
         * accessors, which has no effect on behavior.
         */
        public static class UnitListBean implements Serializable{

            private String overseasAddress;
            /**
             * Location codes are ints that read 0 when never set, which cannot be told apart from
             * a stored 0.
             */
            private int overseasProvince;
            private String overseasTel;
            private int overseasCounty;
            private int overseasCity;
            private int ministry;
            private String overseasUser;
            private String unitAbbr;
            private int directlyUnder;
            /**
             * foundTime and auditTime stay Object, unlike createTime, so they accept any value and
             * hand it back uncast.
             */
            private Object foundTime;
            private int city;
            /**
             * Kept as a bare int; nothing here ties it to the id of another record.
             */
            private int fatherId;
            private int creater;
            private String unitAddress;
            private int admin;
            private Object auditTime;
            private String user;
            private int auditor;
            private String headName;
            private int foundProvince;
            /**
             * id and unitId are separate fields; no setter copies one into the other, so each must
             * be set on its own.
             */
            private int id;
            private int province;
            private int ministryUnder;
            /**
             * An int rather than boolean, so any integer is accepted and this class gives no value
             * a special meaning.
             */
            private int isOverseas;
            /**
             * An int, so values above 2,147,483,647 cannot be held, and fractional amounts must be
             * rounded before storing.
             */
            private int foundMoney;
            private String overseasPhone;
            private int companyStatus;
            /**
             * A long, so an absent value reads 0 rather than null. For example, a record built
             * with new and never given a time returns 0 from getCreateTime.
             */
            private long createTime;
            private int typeId;
            private int authorityId;
            private String foundAddress;
            private String unitName;
            private int foundCounty;
            private int jqResponsiblePerson;
            private String unitTel;
            private int foundCity;
            private String unitEmail;
            /**
             * Present here but not in BelongModel.Belong; a UnitListBean reads null for it until
             * setUnitLeader is called.
             */
            private String unitLeader;
            private int unitId;
            private int county;

            public int getAdmin() {
                return admin;
            }

            public void setAdmin(int admin) {
                this.admin = admin;
            }

            /**
             * Returns the stored reference as is; callers must cast it to the type that was put
             * in, and a wrong cast fails with ClassCastException.
             */
            public Object getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(Object auditTime) {
                this.auditTime = auditTime;
            }

            public int getAuditor() {
                return auditor;
            }

            public void setAuditor(int auditor) {
                this.auditor = auditor;
            }

            public int getAuthorityId() {
                return authorityId;
            }

            public void setAuthorityId(int authorityId) {
                this.authorityId = authorityId;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public int getCompanyStatus() {
                return companyStatus;
            }

            public void setCompanyStatus(int companyStatus) {
                this.companyStatus = companyStatus;
            }

            public int getCounty() {
                return county;
            }

            public void setCounty(int county) {
                this.county = county;
            }

            public long getCreateTime() {
                return createTime;
            }

            /**
             * Takes a long, so a caller holding a date object or a string must convert it before
             * storing.
             */
            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public int getDirectlyUnder() {
                return directlyUnder;
            }

            public void setDirectlyUnder(int directlyUnder) {
                this.directlyUnder = directlyUnder;
            }

            public int getFatherId() {
                return fatherId;
            }

            public void setFatherId(int fatherId) {
                this.fatherId = fatherId;
            }

            public String getFoundAddress() {
                return foundAddress;
            }

            public void setFoundAddress(String foundAddress) {
                this.foundAddress = foundAddress;
            }

            public int getFoundCity() {
                return foundCity;
            }

            public void setFoundCity(int foundCity) {
                this.foundCity = foundCity;
            }

            public int getFoundCounty() {
                return foundCounty;
            }

            public void setFoundCounty(int foundCounty) {
                this.foundCounty = foundCounty;
            }

            public int getFoundMoney() {
                return foundMoney;
            }

            public void setFoundMoney(int foundMoney) {
                this.foundMoney = foundMoney;
            }

            public int getFoundProvince() {
                return foundProvince;
            }

            public void setFoundProvince(int foundProvince) {
                this.foundProvince = foundProvince;
            }

            public Object getFoundTime() {
                return foundTime;
            }

            public void setFoundTime(Object foundTime) {
                this.foundTime = foundTime;
            }

            public String getHeadName() {
                return headName;
            }

            public void setHeadName(String headName) {
                this.headName = headName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsOverseas() {
                return isOverseas;
            }

            public void setIsOverseas(int isOverseas) {
                this.isOverseas = isOverseas;
            }

            public int getJqResponsiblePerson() {
                return jqResponsiblePerson;
            }

            public void setJqResponsiblePerson(int jqResponsiblePerson) {
                this.jqResponsiblePerson = jqResponsiblePerson;
            }

            public int getMinistry() {
                return ministry;
            }

            public void setMinistry(int ministry) {
                this.ministry = ministry;
            }

            public int getMinistryUnder() {
                return ministryUnder;
            }

            public void setMinistryUnder(int ministryUnder) {
                this.ministryUnder = ministryUnder;
            }

            /**
             * Overseas contact details are Strings, so empty and null values both pass through
             * unchanged.
             */
            public String getOverseasAddress() {
                return overseasAddress;
            }

            public void setOverseasAddress(String overseasAddress) {
                this.overseasAddress = overseasAddress;
            }

            public int getOverseasCity() {
                return overseasCity;
            }

            public void setOverseasCity(int overseasCity) {
                this.overseasCity = overseasCity;
            }

            public int getOverseasCounty() {
                return overseasCounty;
            }

            public void setOverseasCounty(int overseasCounty) {
                this.overseasCounty = overseasCounty;
            }

            public String getOverseasPhone() {
                return overseasPhone;
            }

            public void setOverseasPhone(String overseasPhone) {
                this.overseasPhone = overseasPhone;
            }

            public int getOverseasProvince() {
                return overseasProvince;
            }

            public void setOverseasProvince(int overseasProvince) {
                this.overseasProvince = overseasProvince;
            }

            public String getOverseasTel() {
                return overseasTel;
            }

            public void setOverseasTel(String overseasTel) {
                this.overseasTel = overseasTel;
            }

            public String getOverseasUser() {
                return overseasUser;
            }

            public void setOverseasUser(String overseasUser) {
                this.overseasUser = overseasUser;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getUnitAbbr() {
                return unitAbbr;
            }

            public void setUnitAbbr(String unitAbbr) {
                this.unitAbbr = unitAbbr;
            }

            public String getUnitAddress() {
                return unitAddress;
            }

            public void setUnitAddress(String unitAddress) {
                this.unitAddress = unitAddress;
            }

            public String getUnitEmail() {
                return unitEmail;
            }

            public void setUnitEmail(String unitEmail) {
                this.unitEmail = unitEmail;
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

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getUnitTel() {
                return unitTel;
            }

            public void setUnitTel(String unitTel) {
                this.unitTel = unitTel;
            }

            public String getUser() {
                return user;
            }

            /**
             * This is the last accessor pair; every setter in this class stores its argument
             * directly with no validation, trimming or copying.
             */
            public void setUser(String user) {
                this.user = user;
            }
        }
    }
}
