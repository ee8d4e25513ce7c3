/*
 * Holds an int code, a message and a Bean payload with three parts: an Obj of three strings
 * (contractMode, compilationBasis and prepayment), a list of GridViewImageModel entries, and a
 * list of Obj2 rows. Each Obj2 row is a typed property entry with a typeId, a categoryName, a
 * propertyName, an int propertyType, and a value stored as datavalue with its dataUnit. Nothing
 * here interprets typeId or propertyType; they are stored and returned as given.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class FileCode1002Model {

    private int code;
    private String message;
    private Bean data;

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

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        private Obj obj;
        private ArrayList<GridViewImageModel> selectList;
        private List<Obj2> selectList2;

        public Obj getObj() {
            return obj;
        }

        public void setObj(Obj obj) {
            this.obj = obj;
        }

        public ArrayList<GridViewImageModel> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }

        public List<Obj2> getSelectList2() {
            return selectList2;
        }

        public void setSelectList2(List<Obj2> selectList2) {
            this.selectList2 = selectList2;
        }
    }

    public static class Obj {

        private String contractMode;
        private String compilationBasis;
        /**
         * Stored as text, not a number, with no parsing or range check here.
         */
        private String prepayment;

        public String getContractMode() {
            return contractMode;
        }

        public void setContractMode(String contractMode) {
            this.contractMode = contractMode;
        }

        public String getCompilationBasis() {
            return compilationBasis;
        }

        public void setCompilationBasis(String compilationBasis) {
            this.compilationBasis = compilationBasis;
        }

        public String getPrepayment() {
            return prepayment;
        }

        public void setPrepayment(String prepayment) {
            this.prepayment = prepayment;
        }
    }

    public static class Obj2 {

        /**
         * An int id defaults to 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int typeId;
        private String categoryName;
        private String propertyName;
        /**
         * An int code kept beside the value. datavalue stays a String whatever this code is, so
         * any numeric use needs parsing by the caller.
         */
        private int propertyType;
        private String datavalue;
        /**
         * Kept apart from datavalue. Joining value and unit for display is left to callers, and
         * either may be null.
         */
        private String dataUnit;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public int getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(int propertyType) {
            this.propertyType = propertyType;
        }

        public String getDatavalue() {
            return datavalue;
        }

        public void setDatavalue(String datavalue) {
            this.datavalue = datavalue;
        }

        public String getDataUnit() {
            return dataUnit;
        }

        public void setDataUnit(String dataUnit) {
            this.dataUnit = dataUnit;
        }
    }
}
