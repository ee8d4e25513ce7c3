/*
 * Holds one Bean with two lists, unit types of type GetQualityTestInfoModel.UnitType and Unit
 * entries pairing a string id with a unit name. No setters exist, so from outside these classes
 * the fields can be filled only through reflection, and they stay null otherwise.
 */
package com.galvalor.tong.Model;

import java.io.Serializable;
import java.util.List;

public class GetUnitQcheckNameEchoModel {

    private Bean data;

    public Bean getData() {
        return data;
    }

    public static class Unit implements Serializable {

        private String id;
        private String unitName;

        public String getId() {
            return id;
        }

        public String getUnitName() {
            return unitName;
        }
    }

    public static class Bean {

        private List<GetQualityTestInfoModel.UnitType> listUnitType;
        private List<Unit> unitList;

        public List<GetQualityTestInfoModel.UnitType> getListUnitType() {
            return listUnitType;
        }

        public List<Unit> getUnitList() {
            return unitList;
        }
    }
}
