package com.galvalor.tong.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Province, city and district picker over assets/province_data.json. A place is stored as its
 * three indexes in that file, joined by "-" (e.g. "0-1-2"), and shown as the three names run
 * together.
 */
public class AddressPicker {
    private Context context;
    private ArrayList<JsonBean> options1Items;
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OnOpstionsSelect onOpstionsSelect;
    /**
     * The last pick; 0 until something is picked.
     */
    public int provinceIndex, cityIndex, countyIndex;

    public interface OnOpstionsSelect {
        /**
         * The picked place as text to show.
         */
        void setText(String text);

        /**
         * The picked place as its stored value.
         */
        void setValue(String value);
    }

    public AddressPicker(Context context) {
        this.context = context;
        initJsonData();
    }

    public void setOnOpstionsSelect(OnOpstionsSelect onOpstionsSelect) {
        this.onOpstionsSelect = onOpstionsSelect;
    }

    /**
     * Builds the three parallel levels. A city without districts gets one empty district, so the
     * three levels keep the same shape.
     */
    private void initJsonData() {
        options1Items = new Gson().fromJson(JsonFileReader.getJson(context, "province_data.json"),
                new TypeToken<ArrayList<JsonBean>>() {
                }.getType());
        for (JsonBean province : options1Items) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();
            for (JsonBean.CityListBean city : province.getCityList()) {
                cityList.add(city.getName());
                ArrayList<String> cityAreaList = new ArrayList<>();
                if (city.getArea() == null || city.getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    cityAreaList.addAll(city.getArea());
                }
                provinceAreaList.add(cityAreaList);
            }
            options2Items.add(cityList);
            options3Items.add(provinceAreaList);
        }
    }

    private String getAddress(int province, int city, int county) {
        return options1Items.get(province).getName()
                + options2Items.get(province).get(city)
                + options3Items.get(province).get(city).get(county);
    }

    /**
     * The text for a stored value such as "0-1-2". A value that isn't three indexes into the file
     * is given back as it is.
     */
    public String getAddressString(String value) {
        try {
            String[] split = value.split("-");
            return getAddress(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        } catch (Exception e) {
            return value;
        }
    }

    public void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceIndex = options1;
                cityIndex = options2;
                countyIndex = options3;
                onOpstionsSelect.setText(getAddress(options1, options2, options3));
                onOpstionsSelect.setValue(options1 + "-" + options2 + "-" + options3);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
