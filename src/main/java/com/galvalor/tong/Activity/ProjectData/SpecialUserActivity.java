/*
 * Shows a read-only list of cards for special-operation workers passed in by the caller. The
 * launchers accept either `ProjectDetailModel.SpecialUser` or `QualityModel.ProjectSpecialUser`
 * lists, both stored under "bean". `BaseListActivity` supplies the shared `list`, `title` and
 * empty view; `getData` flattens each person into a fixed run of `DreamModel` rows, which
 * `DreamListAdapter` renders. Each card's certificate action opens `BigImageViewActivity` on that
 * person's image urls. Refresh is turned off, so the list is built once from the intent.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.ProjectDetailModel;
import com.galvalor.tong.Model.QualityModel;

import java.util.ArrayList;

public class SpecialUserActivity extends BaseListActivity {
    DreamListAdapter adapter;
    public static void startActivity(Context context, ArrayList<ProjectDetailModel.SpecialUser> bean) {
        Intent intent = new Intent(context, SpecialUserActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
    /**
     * Both overloads take an `ArrayList`, and those erase to the same type, so the extra int is
     * what makes the signatures differ; its value is never read.
     */
    public static void startActivity(Context context, ArrayList<QualityModel.ProjectSpecialUser> bean, int type) {
        Intent intent = new Intent(context, SpecialUserActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        super.init();
        title = "施工特种作业人员";
    }

    @Override
    public BaseAdapter getAdapter() {
        // Kept in a field because `getData` calls `notifyDataSetChanged` on it, so `getData`
        // relies on this having run first.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {

        // Read as `ArrayList<Object>` so one pass can handle either element type; elements of any
        // other type add no rows.
        ArrayList<Object> spu = (ArrayList<Object>) getIntent().getSerializableExtra("bean");

        if (spu != null && spu.size() > 0) {

            for (int i = 0; i < spu.size(); i++) {
                if (spu.get(i) instanceof ProjectDetailModel.SpecialUser) {
                    final ProjectDetailModel.SpecialUser user = (ProjectDetailModel.SpecialUser) spu.get(i);
                    // Each person adds ten rows in this order: types 5, 1, then 7 with the name
                    // and the certificate action, then 4, five type-6 label rows and a closing 2;
                    // two people give 20 rows plus the trailing 5.
                    list.add(new DreamModel(5));
                    list.add(new DreamModel(1));
                    // `user` is final so the click callback opens the certificate images of this
                    // person, not the last one in the loop.
                    list.add(new DreamModel(7, user.getTrueName(), "查看证书", new DreamModel.OnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(SpecialUserActivity.this, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(user.getUrls()));
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    }));
                    list.add(new DreamModel(4));
                    list.add(new DreamModel(6, "工种：", user.getWorkType()));
                    list.add(new DreamModel(6, "年龄：", user.getAge()));
                    // Only the string "1" shows 男; any other value, including null, shows 女.
                    list.add(new DreamModel(6, "性别：", TextUtils.equals(user.getSex(), "1") ? "男" : "女"));
                    list.add(new DreamModel(6, "单位(住址)：", user.getUnitAddr()));
                    list.add(new DreamModel(6, "备注：", user.getRemark(), true));
                    list.add(new DreamModel(2));
                } else if (spu.get(i) instanceof QualityModel.ProjectSpecialUser) {
                    final QualityModel.ProjectSpecialUser user = (QualityModel.ProjectSpecialUser) spu.get(i);
                    list.add(new DreamModel(5));
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(7, user.getTrueName(), "查看证书", new DreamModel.OnClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(SpecialUserActivity.this, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(user.getUrls()));
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    }));
                    list.add(new DreamModel(4));
                    list.add(new DreamModel(6, "工种：", user.getWorkType()));
                    list.add(new DreamModel(6, "年龄：", user.getAge()));
                    list.add(new DreamModel(6, "性别：", TextUtils.equals(user.getSex(), "1") ? "男" : "女"));
                    list.add(new DreamModel(6, "单位(住址)：", user.getUnitAddr()));
                    list.add(new DreamModel(6, "备注：", user.getRemark(), true));
                    list.add(new DreamModel(2));
                }
            }
            // One trailing row after the last card; it is added only when at least one element was
            // present.
            list.add(new DreamModel(5));
            adapter.notifyDataSetChanged();
        } else {
            // A missing or empty extra shows the empty view and adds no rows.
            showEmpty();
        }
    }



    @Override
    public boolean canRefresh() {
        return false;
    }
}
