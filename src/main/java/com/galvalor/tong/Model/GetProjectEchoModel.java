/*
 * Models a reply made of an int code, a message and a Bean payload. The Bean points to one Info
 * record, a String named isNeed and two ArrayLists whose element types come from other model
 * classes. Info holds the project's descriptive fields, with dates and amounts kept as Strings,
 * plus a list of Bean1 entries that each describe one unit and a contact person. Bean, Info and
 * Bean1 are all static members of the outer class, so each can be built alone and linked through
 * its setters. Nothing here validates or converts values, and accessors only read or write one
 * field.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class GetProjectEchoModel {

    private int code;
    private Bean data;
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


    public static class Bean {

        /**
         * Null until setInfo runs, and data itself may be null, so reading project details through
         * getData().getInfo() needs both levels checked.
         */
        private Info info;
        /**
         * Kept as a String rather than a boolean, so any test of its value has to be done on text
         * by the caller.
         */
        private String isNeed;
        /**
         * Declared as ArrayList rather than List, so the setter only accepts an ArrayList or a
         * subclass of it.
         */
        private ArrayList<GetUnitQcheckNameEchoModel.Unit> unitList;
        /**
         * Same typing rule as unitList: the element type is a nested class of another model, and
         * an ArrayList is required.
         */
        private ArrayList<GetQualityTestInfoModel.UnitType> listUnitType;

        public String getIsNeed() {
            return isNeed;
        }

        public void setIsNeed(String isNeed) {
            this.isNeed = isNeed;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public ArrayList<GetUnitQcheckNameEchoModel.Unit> getUnitList() {
            return unitList;
        }

        public void setUnitList(ArrayList<GetUnitQcheckNameEchoModel.Unit> unitList) {
            this.unitList = unitList;
        }

        public ArrayList<GetQualityTestInfoModel.UnitType> getListUnitType() {
            return listUnitType;
        }

        public void setListUnitType(ArrayList<GetQualityTestInfoModel.UnitType> listUnitType) {
            this.listUnitType = listUnitType;
        }
    }

    public static class Info {

        private String cityRegionName;
        private String countyRegionName;
        /**
         * id and qcheckId are ints, so both read as 0 before any setter runs.
         */
        private int id;
        /**
         * Both summary dates are plain Strings, and no parsing happens here, so their format is
         * whatever the setter was given.
         */
        private String jsummaryEndDate;
        private String jsummaryStartDate;
        private String projectName;
        private String provinceRegionName;
        private int qcheckId;
        private String qcheckName;
        /**
         * A String, so amounts are not summed or compared numerically inside this class.
         */
        private String sumInvest;
        private String supervisor;
        private String checkNo;
        private String unitAddress;
        /**
         * Refers to the outer class's Bean1, which is declared after Info. The list reference is
         * shared with callers rather than copied.
         */
        private List<Bean1> projectUnitList;

        public List<Bean1> getProjectUnitList() {
            return projectUnitList;
        }

        public void setProjectUnitList(List<Bean1> projectUnitList) {
            this.projectUnitList = projectUnitList;
        }

        public String getSumInvest() {
            return sumInvest;
        }

        public void setSumInvest(String sumInvest) {
            this.sumInvest = sumInvest;
        }

        public void setSupervisor(String supervisor) {
            this.supervisor = supervisor;
        }

        public String getSupervisor() {
            return supervisor;
        }

        public void setQcheckId(int qcheckId) {
            this.qcheckId = qcheckId;
        }

        public int getQcheckId() {
            return qcheckId;
        }

        public void setCheckNo(String checkNo) {
            this.checkNo = checkNo;
        }

        public int getId() {
            return id;
        }

        public void setCityRegionName(String cityRegionName) {
            this.cityRegionName = cityRegionName;
        }

        public String getCheckNo() {
            return checkNo;
        }

        public void setCountyRegionName(String countyRegionName) {
            this.countyRegionName = countyRegionName;
        }

        public String getCityRegionName() {
            return cityRegionName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCountyRegionName() {
            return countyRegionName;
        }

        public void setJsummaryEndDate(String jsummaryEndDate) {
            this.jsummaryEndDate = jsummaryEndDate;
        }

        public String getJsummaryEndDate() {
            return jsummaryEndDate;
        }

        public void setJsummaryStartDate(String jsummaryStartDate) {
            this.jsummaryStartDate = jsummaryStartDate;
        }

        public String getJsummaryStartDate() {
            return jsummaryStartDate;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProvinceRegionName() {
            return provinceRegionName;
        }

        public void setProvinceRegionName(String provinceRegionName) {
            this.provinceRegionName = provinceRegionName;
        }

        public String getQcheckName() {
            return qcheckName;
        }

        public void setQcheckName(String qcheckName) {
            this.qcheckName = qcheckName;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public void setUnitAddress(String unitAddress) {
            this.unitAddress = unitAddress;
        }

    }

        /**
         * A member of the outer class, not of Info, whatever the indentation suggests, because
         * Info's body closes just before this declaration.
         */
        public static class Bean1 {

        private String projetctUserName;
        private String tel;
        /**
         * typeId, unitId and userId are ints that default to 0 when unset, so a 0 cannot be told
         * apart from a missing value.
         */
        private int typeId;
        private String typeName;
        private int unitId;
        private String unitName;
        private String unitPlatform;
        private int userId;
        /**
         * userName sits next to projetctUserName. The two are separate fields with their own
         * accessors, and neither is ever copied into the other.
         */
        private String userName;

        public void setProjetctUserName(String projetctUserName) {
            this.projetctUserName = projetctUserName;
        }

        public String getUnitPlatform() {
            return unitPlatform;
        }

        public void setUnitPlatform(String unitPlatform) {
            this.unitPlatform = unitPlatform;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public String getProjetctUserName() {
            return projetctUserName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
