/*
 * One province of the address picker's data file: a name and its cities, each city with a name and
 * a list of district names.
 */
package com.galvalor.tong.picker;

import com.bigkoo.pickerview.model.IPickerViewData;
import java.util.List;

public class JsonBean implements IPickerViewData {

    private List<CityListBean> cityList;
    private String name;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows the province by its name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * AddressPicker puts one blank district in for a city whose area list is null or empty.
     */
    public static class CityListBean {

        private List<String> area;
        private String name;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }
    }
}
