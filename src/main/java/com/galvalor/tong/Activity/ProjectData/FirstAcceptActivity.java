/*
 * Shows a preliminary acceptance notice built entirely from the AcceptModel.Bean passed in the
 * intent, with no network request. init reads the bean once into a field, and getData turns its
 * info and file list into rows for the DreamListAdapter that getAdapter builds. Files are split
 * into four sections by their fileType string, "1" to "4", and each section has its own heading. A
 * null bean or null info shows the empty view instead.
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

public class FirstAcceptActivity extends BaseListActivity {

    /**
     * The bean goes under the "bean" key that init reads back and casts to AcceptModel.Bean.
     */
    public static void startActivity(Context context, AcceptModel.Bean bean) {
        Intent intent = new Intent(context, FirstAcceptActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    protected void init() {
        super.init();
        title = "初步验收通知";
        // getData depends on this field and checks it for null before using it.
        bean = (AcceptModel.Bean) getIntent().getSerializableExtra("bean");
    }

    DreamListAdapter adapter;
    AcceptModel.Bean bean;

    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    public void getData() {

        // Both the bean and its info must be present; otherwise no rows are added and the empty
        // view is shown.
        if (bean!=null && bean.getInfo() != null) {
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            // TextUtils.equals accepts null, so only the exact string "1" gives 分段验收. A null value
            // or any other value, such as "2", falls to 一次验收.
            list.add(new DreamModel(6, "验收方式：", TextUtils.equals(bean.getInfo().getAcceptType(), "1") ? "分段验收" : "一次验收"));
            list.add(new DreamModel(6, "验收日期：", TimeUtils.millis2String(bean.getInfo().getAcceptDate(), "yyyy-MM-dd"), true));
            list.add(new DreamModel(2));
            // Each section scans the whole file list and keeps the files with one fileType.
            // Example: types "1","3","1","5" put two files here and one in the "3" section, and
            // none in "2" or "4". The "5" file appears in no section. An empty section still gets
            // its heading and its file row.
            List<GridViewImageModel> list1 = new ArrayList<>();
            for (int i = 0; i < bean.getFiles().size(); i++) {
                if (TextUtils.equals(bean.getFiles().get(i).getFileType(), "1")) {
                    list1.add(bean.getFiles().get(i));
                }
            }
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "通信工程验收组织方案", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, list1));
            list.add(new DreamModel(2));

            // A new list is made rather than clearing list1, so the section already added keeps
            // its own files.
            list1 = new ArrayList<>();
            for (int i = 0; i < bean.getFiles().size(); i++) {
                if (TextUtils.equals(bean.getFiles().get(i).getFileType(), "2")) {
                    list1.add(bean.getFiles().get(i));
                }
            }
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "验收证书", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, list1));
            list.add(new DreamModel(2));


            list1 = new ArrayList<>();
            for (int i = 0; i < bean.getFiles().size(); i++) {
                if (TextUtils.equals(bean.getFiles().get(i).getFileType(), "3")) {
                    list1.add(bean.getFiles().get(i));
                }
            }
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "工程验收组织计划表", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, list1));
            list.add(new DreamModel(2));

            list1 = new ArrayList<>();
            for (int i = 0; i < bean.getFiles().size(); i++) {
                if (TextUtils.equals(bean.getFiles().get(i).getFileType(), "4")) {
                    list1.add(bean.getFiles().get(i));
                }
            }
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "附件", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, list1));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));
            // Redraws the list once, after all four sections have been appended.
            adapter.notifyDataSetChanged();
        }else {
            showEmpty();
        }
    }

    /**
     * Returns false; the rows come only from the intent, and getData appends without clearing
     * list.
     */
    public boolean canRefresh() {
        return false;
    }
}
