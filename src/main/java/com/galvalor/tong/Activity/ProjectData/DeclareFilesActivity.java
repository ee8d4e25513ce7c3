/*
 * Shows the declared project documents as titled sections, following the same route as
 * DataFilesActivity: startActivity passes a GridViewImageModel list under the "bean" extra, and
 * getData buckets the items and appends section entries to the inherited list. getData then
 * notifies the adapter that getAdapter stored, so getAdapter must run first. Items are grouped by
 * their file type string rather than their file category, and whenever the extra holds items all
 * twelve sections are built, with no integrated-file shortcut.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.GridViewImageModel;

import java.util.ArrayList;

public class DeclareFilesActivity extends BaseListActivity{
    
    /**
     * The "bean" key must match the one read in getData; the list goes in through putExtra's
     * Serializable overload.
     */
    public static void startActivity(Context context, ArrayList<GridViewImageModel> list) {
        Intent intent = new Intent(context, DeclareFilesActivity.class);
        intent.putExtra("bean", list);
        context.startActivity(intent);
    }
    
    @Override
    protected void init() {
        // The title is assigned after super.init() returns, overriding anything the base init put
        // in that field.
        super.init();
        title = "呈报资料";
    }
    
    @Override
    public BaseAdapter getAdapter() {
        // getData calls notifyDataSetChanged through this field, so getAdapter must have run
        // before getData, or that call throws a NullPointerException.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }
    
    DreamListAdapter adapter;
    
    @Override
    public boolean canRefresh() {
        return false;
    }
    
    @Override
    public void getData() {
        // Buckets for file types "1" to "12", each named after the type value it collects.
        ArrayList<GridViewImageModel> data1 = new ArrayList<>();
        ArrayList<GridViewImageModel> data2 = new ArrayList<>();
        ArrayList<GridViewImageModel> data3 = new ArrayList<>();
        ArrayList<GridViewImageModel> data4 = new ArrayList<>();
        ArrayList<GridViewImageModel> data5 = new ArrayList<>();
        ArrayList<GridViewImageModel> data6 = new ArrayList<>();
        ArrayList<GridViewImageModel> data7 = new ArrayList<>();
        ArrayList<GridViewImageModel> data8 = new ArrayList<>();
        ArrayList<GridViewImageModel> data9 = new ArrayList<>();
        ArrayList<GridViewImageModel> data10 = new ArrayList<>();
        ArrayList<GridViewImageModel> data11 = new ArrayList<>();
        ArrayList<GridViewImageModel> data12 = new ArrayList<>();
        ArrayList<GridViewImageModel> beans = (ArrayList<GridViewImageModel>) getIntent().getSerializableExtra("bean");
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                GridViewImageModel bean = beans.get(i);
                // Matches on getFileType, not getFileCategory. First match wins, and a null type
                // or one outside "1" to "12" goes into no bucket and is not shown. Example: types
                // ["3", "3", "15"] give data3 two beans and drop the third.
                if (TextUtils.equals(bean.getFileType(), "1")) {
                    data1.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "2")) {
                    data2.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "3")) {
                    data3.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "4")) {
                    data4.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "5")) {
                    data5.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "6")) {
                    data6.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "7")) {
                    data7.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "8")) {
                    data8.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "9")) {
                    data9.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "10")) {
                    data10.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "11")) {
                    data11.add(bean);
                } else if (TextUtils.equals(bean.getFileType(), "12")) {
                    data12.add(bean);
                }
            }
            // Twelve six-entry sections are built in fixed order from type 1 to 12, each from
            // codes 5, 1, 7, 4, 10 and 2, with the heading on the code-7 entry and the bucket on
            // the code-10 entry. Empty buckets still get their heading, so every non-empty extra
            // yields 72 section entries.
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "立项批复文件", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data1));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "设计批复文件", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data2));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "施工组织设计", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data3));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "施工组织设计批复文件", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data4));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "施工单位中标通知书", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data5));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "监理单位中标通知书", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data6));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "施工合同", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data7));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "监理合同", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data8));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "施工图设计文件", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data9));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "工程勘察设计文件", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data10));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "开工报告", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data11));
            list.add(new DreamModel(2));
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "监理实施细则", false));
            list.add(new DreamModel(4));
            list.add(new DreamModel(10, data12));
            list.add(new DreamModel(2));
            // Two trailing code-5 entries bring the total appended to 74; list is not cleared
            // first.
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));
            adapter.notifyDataSetChanged();
        } else {
            // For a null or empty extra, list is left unchanged and the adapter is not notified.
            showEmpty();
        }
    }
}
