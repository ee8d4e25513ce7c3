/*
 * Collects project search filters and opens SearchProjectActivity with them. The status and unit
 * list come from the intent, and the name and unit text come from two inputs. An optional address
 * comes from an AddressPicker. Submitting bundles all of these into a new SearchValue. The
 * picker's province, city and county indices are copied only when an address has been chosen.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Model.ProjectDataModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.picker.AddressPicker;

import java.util.ArrayList;

public class SearchProjectHelpActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private EditText et_project_name;
    private EditText et_project_unit;
    private TextView tv_project_address;
    private Button btn_commit;
    private String status;
    /**
     * Passed unchanged from the intent into every SearchValue this screen builds.
     */
    private ArrayList<ProjectDataModel.Unit> units;

    private AddressPicker addressPicker;
    public static void startActivity(Context context, String status, ArrayList<ProjectDataModel.Unit> units) {
        Intent intent = new Intent(context, SearchProjectHelpActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("units", units);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        super.init();
        status = getIntent().getStringExtra("status");
        // Unchecked cast of the Serializable extra written by startActivity above.
        units = (ArrayList<ProjectDataModel.Unit>) getIntent().getSerializableExtra("units");
        titleBuilder = new TitleBuilder(this);
        et_project_name = findViewById(R.id.et_project_name);
        et_project_unit = findViewById(R.id.et_project_unit);
        tv_project_address = findViewById(R.id.tv_project_address);
        btn_commit = findViewById(R.id.btn_commit);

        // A single picker is created for the life of the screen. Its index fields are read again
        // at each submit.
        addressPicker = new AddressPicker(this);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("搜索").setlIV(R.mipmap.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_project_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on each tap. Only setText is used: it writes the
                // chosen address into the text view, which the submit handler checks.
                addressPicker.setOnOpstionsSelect(new AddressPicker.OnOpstionsSelect() {
                    @Override
                    public void setValue(String value) {

                    }

                    @Override
                    public void setText(String value) {
                        tv_project_address.setText(value);
                    }
                });

                addressPicker.showPickerView();
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectName = et_project_name.getText().toString();
                String projectUnit = et_project_unit.getText().toString();
                // The address text is used only to tell whether the picker was used. The values
                // sent are the picker's indices.
                String address = tv_project_address.getText().toString();

                SearchProjectActivity.SearchValue searchValue = new SearchProjectActivity.SearchValue();
                searchValue.setStatus(status);

                searchValue.setProjectName(projectName);
                searchValue.setProjectUnit(projectUnit);
                searchValue.setUnits(units);

                // The indices are read from the picker at submit time, so they match the last
                // selection. Without an address, the three fields stay null in the SearchValue.
                if (!TextUtils.isEmpty(address)) {
                    searchValue.setProvinceIndex(String.valueOf(addressPicker.provinceIndex));
                    searchValue.setCityIndex(String.valueOf(addressPicker.cityIndex));
                    searchValue.setCountyIndex(String.valueOf(addressPicker.countyIndex));
                }

                // This screen stays on the back stack, so the user can come back, change the
                // filters and submit again.
                SearchProjectActivity.startActivity(SearchProjectHelpActivity.this, searchValue);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish(). The title's back button also leads here.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_project_help;
    }
}
