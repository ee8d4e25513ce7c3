/*
 * Holds a result code, a message and a Data payload whose only content is a list of Belong
 * records. Each Belong is a flat set of unit attributes: ids, region codes for the unit's own,
 * founding and overseas locations, contact strings and several int codes. Data and Belong are
 * inner classes, not static, so each instance is tied to an enclosing BelongModel, and creating
 * one with new needs that outer object. Every class here implements Serializable, and writing a
 * Belong also writes the BelongModel it belongs to.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class BelongModel implements Serializable {

    /**
     * Reads 0 when never set, the same as an explicitly stored 0.
     */
    private int code;
    /**
     * Null until setData is called, so getData().getUnitList() throws NullPointerException on an
     * unset model.
     */
    private Data data;
    private String message;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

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

    /**
     * Declared without static, so its hidden reference to the enclosing BelongModel is serialized
     * along with it.
     */
    public class Data implements Serializable {
        /**
         * The setter stores the caller's list itself, so changes made to that list afterwards show
         * up here too.
         */
        private List<Belong> unitList;

        public List<Belong> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<Belong> unitList) {
            this.unitList = unitList;
        }
    }

    /**
     * Has the same field set as Build_UnitModel.DataBean.UnitListBean, except that it lacks
     * unitLeader and its createTime is not a long. Here the three time fields are typed Object, so
     * each holds whatever value was stored, with no parsing.
     */
    public class Belong implements Serializable{
        /**
         * Numeric codes and ids are plain int: unset ones read 0, and values beyond 2,147,483,647
         * cannot be held.
         */
        private int admin;
        /**
         * Because this is Object, Java serialization of the record throws NotSerializableException
         * if the stored value's class is not Serializable; the same holds for createTime and
         * foundTime.
         */
        private Object auditTime;
        private int auditor;
        private int authorityId;
        private int city;
        private int companyStatus;
        private int county;
        /**
         * Null when absent, unlike UnitListBean's long createTime, which reads 0, so only this
         * class can tell a missing time from a zero one.
         */
        private Object createTime;
        private int creater;
        private int directlyUnder;
        /**
         * Held as a bare int; nothing in this class ties it to any other record's id.
         */
        private int fatherId;

        /**
         * The found fields form their own location group, an address string plus province, city
         * and county int codes. This group is kept apart from the unit's own province, city and
         * county and from the overseas fields below.
         */
        private String foundAddress;
        private int foundCity;
        private int foundCounty;
        private int foundMoney;
        private int foundProvince;
        private Object foundTime;
        private String headName;
        /**
         * id and unitId are separate fields; the setters never copy one into the other, so each
         * must be set on its own.
         */
        private int id;
        /**
         * An int rather than boolean, so any integer is accepted and this class gives no value a
         * special meaning.
         */
        private int isOverseas;
        private int jqResponsiblePerson;
        private int ministry;
        private int ministryUnder;
        /**
         * Overseas contact fields are Strings, except the three location codes, which are ints
         * that read 0 when unset.
         */
        private String overseasAddress;
        private int overseasCity;
        private int overseasCounty;
        private String overseasPhone;
        private int overseasProvince;
        private String overseasTel;
        private String overseasUser;
        private int province;
        private int typeId;
        private String unitAbbr;
        private String unitAddress;
        private String unitEmail;
        private int unitId;
        private String unitName;
        private String unitTel;
        private String user;

        public int getAdmin() {
            return admin;
        }

        public void setAdmin(int admin) {
            this.admin = admin;
        }

        /**
         * Returns the stored reference as is; callers must cast it to the type that was put in,
         * and a wrong cast fails with ClassCastException.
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

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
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

        /**
         * Returns an int, so an amount with decimals has to be rounded or truncated before
         * setFoundMoney can take it.
         */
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

        /**
         * This is the last accessor pair; every setter in this class assigns the field directly
         * with no validation, trimming or copying.
         */
        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
