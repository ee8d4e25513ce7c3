/*
 * Lists other site workers handed over in the Intent, with no network call. Either launcher stores
 * a list of ProjectDetailModel.User or QualityModel.ProjectUser under "bean". getData reads it as
 * a list of Object and, for each entry of either type, adds a block of seven DreamModel rows: a
 * type 2 row, four type 14 rows (name, work type, unit/address, remark), and another type 2 row.
 * Block colours alternate by entry index. One type 5 row closes the list before the adapter is
 * notified. A null or empty extra shows the empty state.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.ProjectDetailModel;
import com.galvalor.tong.Model.QualityModel;
import com.galvalor.tong.R;

import java.util.ArrayList;

public class ConstructionOtherUserActivity extends BaseListActivity {
    DreamListAdapter adapter;

    public static void startActivity(Context context, ArrayList<ProjectDetailModel.User> list) {
        Intent intent = new Intent(context, ConstructionOtherUserActivity.class);
        intent.putExtra("bean", list);
        context.startActivity(intent);
    }

    /**
     * The int parameter is never put into the Intent. It is needed because both lists erase to
     * ArrayList, so two overloads with only (Context, ArrayList) would clash.
     */
    public static void startActivity(Context context, ArrayList<QualityModel.ProjectUser> list, int flag) {
        Intent intent = new Intent(context, ConstructionOtherUserActivity.class);
        intent.putExtra("bean", list);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "施工其他作业人员";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // The list is read as Object so that both launchers can share one key; each element's real
        // type is checked with instanceof below.
        ArrayList<Object> data = (ArrayList<Object>) getIntent().getSerializableExtra("bean");
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Elements of any other type add no rows but still use up an index, which shifts
                // the colour parity.
                if (data.get(i) instanceof ProjectDetailModel.User) {
                    ProjectDetailModel.User user = (ProjectDetailModel.User) data.get(i);
                    // Parity uses the entry's index in the extra, not the row count: index 0 gets
                    // white, 1 back_gray, 2 white again. The name row pairs the branch colour with
                    // text_black and the labelled rows with text_gray.
                    if (i % 2 == 0) {
                        list.add(new DreamModel(2));
                        list.add(new DreamModel(14, user.getName(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_black)));
                        list.add(new DreamModel(14, "工种：" + user.getWorkType(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "单位(住址)：" + user.getUnitAddr(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "备注：" + user.getRemark(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(2));
                    } else {
                        list.add(new DreamModel(2));
                        list.add(new DreamModel(14, user.getName(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_black)));
                        list.add(new DreamModel(14, "工种：" + user.getWorkType(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "单位(住址)：" + user.getUnitAddr(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "备注：" + user.getRemark(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(2));
                    }
                }else if (data.get(i) instanceof QualityModel.ProjectUser ){
                    QualityModel.ProjectUser user = (QualityModel.ProjectUser) data.get(i);
                    if (i % 2 == 0) {
                        list.add(new DreamModel(2));
                        list.add(new DreamModel(14, user.getName(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_black)));
                        list.add(new DreamModel(14, "工种：" + user.getWorkType(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "单位(住址)：" + user.getUnitAddr(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "备注：" + user.getRemark(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(2));
                    } else {
                        list.add(new DreamModel(2));
                        list.add(new DreamModel(14, user.getName(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_black)));
                        list.add(new DreamModel(14, "工种：" + user.getWorkType(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "单位(住址)：" + user.getUnitAddr(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(14, "备注：" + user.getRemark(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        list.add(new DreamModel(2));
                    }
                }
            }
            // Added once, after all blocks, and only when the extra held at least one element.
            list.add(new DreamModel(5));
            adapter.notifyDataSetChanged();
        } else {
            // Reached when the extra is missing or empty.
            showEmpty();
        }
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
