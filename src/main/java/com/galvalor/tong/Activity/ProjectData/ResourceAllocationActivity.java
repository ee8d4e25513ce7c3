/*
 * Shows a grouped list of resource configuration files that is built entirely from models passed
 * in through the launching intent, with no network call. getData sorts the models into seven
 * buckets by their file category code. It then appends a fixed block of typed DreamModel rows for
 * each bucket to the inherited list, and the DreamListAdapter created in getAdapter renders those
 * rows. Pull-to-refresh is turned off, so the rows are built once per data load.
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

public class ResourceAllocationActivity extends BaseListActivity {

    /**
     * Puts the list under the "bean" key; getData reads the same key back with
     * getSerializableExtra, so both sides must keep that key in step.
     */
    public static void startActivity(Context context, ArrayList<GridViewImageModel> list) {
        Intent intent = new Intent(context, ResourceAllocationActivity.class);
        intent.putExtra("bean", list);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "资源配置文件";
    }

    /**
     * Assigned only in getAdapter and used by getData for notifyDataSetChanged, so getAdapter must
     * have run before getData.
     */
    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // One bucket per category code "1" to "7", in the same order as the sections appended
        // below.
        ArrayList<GridViewImageModel> list1 = new ArrayList<>();
        ArrayList<GridViewImageModel> list2 = new ArrayList<>();
        ArrayList<GridViewImageModel> list3 = new ArrayList<>();
        ArrayList<GridViewImageModel> list4 = new ArrayList<>();
        ArrayList<GridViewImageModel> list5 = new ArrayList<>();
        ArrayList<GridViewImageModel> list6 = new ArrayList<>();
        ArrayList<GridViewImageModel> list7 = new ArrayList<>();

        //1-施工特种作业人员花名册、2-施工车辆进场计划、
        // 3-施工机械设备进场计划、4-施工仪器、仪表进场计划、（机械设备、特种设备）
        // 5-安全设施投入明细、6-消防设施投入明细、7-劳动防护设施投入明细（安全投入明细）
        ArrayList<GridViewImageModel>  bean=(ArrayList<GridViewImageModel>) getIntent().getSerializableExtra("bean");

        // A null or empty extra adds no rows and shows the empty state instead.
        if (bean!=null&&bean.size()>0){
            for (int i=0;i<bean.size();i++){
               GridViewImageModel model=bean.get(i);
                // TextUtils.equals tolerates a null category, which then matches no code. Any
                // model whose code is outside "1" to "7" is silently left out of every section.
                if (TextUtils.equals(model.getFileCategory(),"1")){
                    list1.add(model);
                }else if (TextUtils.equals(model.getFileCategory(),"2")){
                    list2.add(model);
                }else if (TextUtils.equals(model.getFileCategory(),"3")){
                    list3.add(model);
                }else if (TextUtils.equals(model.getFileCategory(),"4")){
                    list4.add(model);
                }else if (TextUtils.equals(model.getFileCategory(),"5")){
                    list5.add(model);
                }else if (TextUtils.equals(model.getFileCategory(),"6")){
                    list6.add(model);
                }else if (TextUtils.equals(model.getFileCategory(),"7")){
                    list7.add(model);
                }
            }

            // Each section is the same six rows in a fixed order: types 5 and 1, a type 7 heading,
            // type 4, a type 10 row carrying the bucket, then type 2. Sections are added even when
            // their bucket is empty. For example, three models with codes "2", "2" and "9" put two
            // models in the second section's type 10 row, drop the third, and still produce 7 × 6
            // = 42 rows.
            list.add(new DreamModel(5));
            list.add(new DreamModel(1));

            list.add(new DreamModel(7, "施工特种作业人员花名册", false));

            list.add(new DreamModel(4));
            list.add(new DreamModel(10,list1));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));
            list.add(new DreamModel(1));

            list.add(new DreamModel(7, "施工车辆进场计划", false));

            list.add(new DreamModel(4));
            list.add(new DreamModel(10,list2));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));
            list.add(new DreamModel(1));

            list.add(new DreamModel(7, "施工机械设备进场计划", false));

            list.add(new DreamModel(4));
            list.add(new DreamModel(10,list3));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));
            list.add(new DreamModel(1));

            list.add(new DreamModel(7, "施工仪器、仪表进场计划", false));

            list.add(new DreamModel(4));
            list.add(new DreamModel(10,list4));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));
            list.add(new DreamModel(1));

            list.add(new DreamModel(7, "安全设施投入明细", false));

            list.add(new DreamModel(4));
            list.add(new DreamModel(10,list5));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));
            list.add(new DreamModel(1));

            list.add(new DreamModel(7, "消防设施投入明细", false));

            list.add(new DreamModel(4));
            list.add(new DreamModel(10,list6));
            list.add(new DreamModel(2));

            list.add(new DreamModel(5));
            list.add(new DreamModel(1));

            list.add(new DreamModel(7, "劳动防护设施投入明细", false));

            list.add(new DreamModel(4));
            list.add(new DreamModel(10,list7));
            list.add(new DreamModel(2));

        }else{
            showEmpty();
        }

        // Runs on both the filled and the empty path, so the adapter redraws whatever the list now
        // holds.
        adapter.notifyDataSetChanged();
    }

    /**
     * The rows come only from the intent extra, so a refresh gesture would have nothing new to
     * load.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }
}
