/*
 * Shows a completion-acceptance notice built from the AcceptModel bean that startActivity passes
 * in, with no network request. init reads the bean once into a field. getData then either shows
 * the empty view or lays out a date row followed by four attachment sections, each holding the
 * files of one fileType. The rows go to DreamListAdapter, and refresh is disabled.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.AcceptModel;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

//竣工验收通知
public class CompleteAcceptActivity extends BaseListActivity {
    public static void startActivity(Context context, AcceptModel.Bean bean) {
        Intent intent = new Intent(context, CompleteAcceptActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
    DreamListAdapter adapter;
    AcceptModel.Bean bean;
    @Override
    protected void init() {
        super.init();
        title = "竣工验收通知";
         // getData depends on this field, and a missing extra leaves it null, which leads to the
         // empty view.
         bean = (AcceptModel.Bean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        if (bean == null||bean.getInfo2()==null){
            showEmpty();
        }else {
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            // The date is formatted as yyyy-MM-dd. The opening block is five rows: two type 5
            // rows, a type 1 row, this date row and a type 2 row.
            list.add(new DreamModel(6, "验收日期：",TimeUtils.millis2String(bean.getInfo2().getAcceptDate(), "yyyy-MM-dd"), true));
            list.add(new DreamModel(2));
            List<GridViewImageModel> data1 = new ArrayList<>();
            // files4 is scanned in full once per section, four scans in all. A file goes only to
            // the section whose fileType string it matches exactly, and a file of any other type
            // appears nowhere. For types "1", "2", "2", "5", data1 gets one file, data2 gets two,
            // data3 and data4 get none, and the "5" file is dropped.
            for (int dd = 0; dd < bean.getFiles4().size(); dd++) {
                GridViewImageModel data = bean.getFiles4().get(dd);
                if (TextUtils.equals(data.getFileType(), "1")) {
                    data1.add(data);
                }
            }
            // Each section adds the same six rows, ending with the type 10 row for its files even
            // when that list is empty. With the five opening and two closing rows, a non-empty
            // screen has 31 rows.
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "通信工程验收组织方案", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data1));
            list.add(new DreamModel(2));
            List<GridViewImageModel> data2 = new ArrayList<>();
            for (int dd = 0; dd < bean.getFiles4().size(); dd++) {
                GridViewImageModel data = bean.getFiles4().get(dd);
                if (TextUtils.equals(data.getFileType(), "2")) {
                    data2.add(data);
                }
            }

            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "验收证书", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data2));
            list.add(new DreamModel(2));
            List<GridViewImageModel> data3 = new ArrayList<>();
            for (int dd = 0; dd < bean.getFiles4().size(); dd++) {
                GridViewImageModel data = bean.getFiles4().get(dd);
                if (TextUtils.equals(data.getFileType(), "3")) {
                    data3.add(data);
                }
            }
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "工程验收组织计划表", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data3));
            list.add(new DreamModel(2));
            List<GridViewImageModel> data4 = new ArrayList<>();
            for (int dd = 0; dd < bean.getFiles4().size(); dd++) {
                GridViewImageModel data = bean.getFiles4().get(dd);
                if (TextUtils.equals(data.getFileType(), "4")) {
                    data4.add(data);
                }
            }
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "附件", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data4));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
