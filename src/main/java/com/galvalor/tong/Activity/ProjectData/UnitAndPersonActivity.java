/*
 * Lists the participating units of a project and their responsible persons. The caller passes the
 * unit list in the "bean" extra and an id in the "status" extra. getData writes one block per
 * shown unit: its name, contact person, phone, contract price and discount. The unit whose id
 * equals that status is marked as the general contractor. An empty or missing list shows the empty
 * view.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.ProjectDetailModel;

import java.util.ArrayList;

public class UnitAndPersonActivity extends BaseListActivity {

    DreamListAdapter adapter;

    /**
     * stutas is compared against unit ids in getData, so it carries the id of the unit to mark.
     */
    public static void startActivity(Context context, ArrayList<ProjectDetailModel.Unit> beans, int stutas) {
        Intent intent = new Intent(context, UnitAndPersonActivity.class);
        intent.putExtra("bean", beans);
        intent.putExtra("status", stutas);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "参建单位及负责人";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ArrayList<ProjectDetailModel.Unit> beans = (ArrayList<ProjectDetailModel.Unit>) getIntent().getSerializableExtra("bean");
        // Defaults to 0 when absent, so only a unit with id 0 would then be marked.
        int stutas = getIntent().getIntExtra("status",0);


        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                ProjectDetailModel.Unit unit = beans.get(i);
                // Units whose platform value is "3" or "7" are skipped entirely. If every unit is
                // skipped, the list still gets the trailing DreamModel(5) row rather than the
                // empty view.
                if (
                        !TextUtils.equals(unit.getUnitPlatform(), "3")
                                &&
                                !TextUtils.equals(unit.getUnitPlatform(), "7")
                ) {
                    // A matching id appends "（总承包单位）" (general contractor) to the type name
                    // heading.
                    if (stutas == unit.getId()){
                        list.add(new DreamModel(12, unit.getTypeName()+"（总承包单位）"));
                    }else {
                        list.add(new DreamModel(12, unit.getTypeName()));
                    }

                    list.add(new DreamModel(11, "单位名称：", unit.getUnitName()));
                    list.add(new DreamModel(11, "工程负责人：", unit.getUserName()));
                    list.add(new DreamModel(11, "手机号码：", unit.getTel()));
                    // The amount is shown with a "万元" (ten thousand yuan) suffix, so 120 displays
                    // as "120万元". The discount gets "%" and the closing true flag.
                    list.add(new DreamModel(11, "合同价：", unit.getContractAmount() + "万元"));
                    list.add(new DreamModel(11, "折扣：", unit.getDiscount() + "%", true));
                    list.add(new DreamModel(2));
                }
            }
            list.add(new DreamModel(5));
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }


    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
