/*
 * Shows a read-only list of project files grouped into titled sections, built from a list of
 * GridViewImageModel objects passed in through the launching Intent. startActivity packs the list
 * under the "bean" extra. getData reads it back, sorts each item into a bucket by its file
 * category string, appends a fixed run of DreamModel entries per section to the inherited list,
 * and then tells the DreamListAdapter to redraw. getAdapter must run before getData, because
 * getData calls notifyDataSetChanged on the adapter field that getAdapter assigns. When any item
 * has category "8", only one integrated section is built and the per-category sections are left
 * out.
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

public class DataFilesActivity extends BaseListActivity{
    
    /**
     * Entry point for callers: ArrayList is Serializable, so putExtra stores the whole list under
     * the "bean" key, and getData reads it back with getSerializableExtra. The two keys must stay
     * identical, or getData sees null and shows the empty state.
     */
    public static void startActivity(Context context, ArrayList<GridViewImageModel> list) {
        Intent intent = new Intent(context, DataFilesActivity.class);
        intent.putExtra("bean", list);
        context.startActivity(intent);
    }
    
    @Override
    protected void init() {
        // The title is assigned after super.init() returns, so anything the base init writes to
        // that field is overwritten here.
        super.init();
        title = "资料文件";
    }
    
    @Override
    public BaseAdapter getAdapter() {
        // Stores the adapter in the field as well as returning it, because getData later calls
        // notifyDataSetChanged through this field and would throw a NullPointerException if it
        // were still null. The adapter is built over the inherited list, the same list getData
        // appends to.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }
    
    /**
     * Set only by getAdapter and used by getData to announce the newly appended entries.
     */
    DreamListAdapter adapter;
    
    @Override
    public boolean canRefresh() {
        return false;
    }
    
    @Override
    public void getData() {
        // One bucket per file category string; the number in each variable name matches the
        // category value routed into it by the loop below.
        ArrayList<GridViewImageModel> data20 = new ArrayList<>();
        ArrayList<GridViewImageModel> data21 = new ArrayList<>();
        ArrayList<GridViewImageModel> data22 = new ArrayList<>();
        ArrayList<GridViewImageModel> data23 = new ArrayList<>();
        ArrayList<GridViewImageModel> data24 = new ArrayList<>();
        ArrayList<GridViewImageModel> data25 = new ArrayList<>();
        ArrayList<GridViewImageModel> data26 = new ArrayList<>();
        ArrayList<GridViewImageModel> data8 = new ArrayList<>();
        ArrayList<GridViewImageModel> data9 = new ArrayList<>();
        ArrayList<GridViewImageModel> data10 = new ArrayList<>();
        ArrayList<GridViewImageModel> data11 = new ArrayList<>();
        ArrayList<GridViewImageModel> data12 = new ArrayList<>();
        ArrayList<GridViewImageModel> data13 = new ArrayList<>();
        ArrayList<GridViewImageModel> data14 = new ArrayList<>();
        ArrayList<GridViewImageModel> data15 = new ArrayList<>();
        ArrayList<GridViewImageModel> data16 = new ArrayList<>();
        ArrayList<GridViewImageModel> data17 = new ArrayList<>();
        ArrayList<GridViewImageModel> data18 = new ArrayList<>();
        ArrayList<GridViewImageModel> data19 = new ArrayList<>();
        ArrayList<GridViewImageModel> data27 = new ArrayList<>();
        ArrayList<GridViewImageModel> data28 = new ArrayList<>();
        ArrayList<GridViewImageModel> data29 = new ArrayList<>();
        ArrayList<GridViewImageModel> data30 = new ArrayList<>();
        // Unchecked cast of the extra; it is null when the Activity was started without the "bean"
        // extra, and that case falls through to showEmpty below.
        ArrayList<GridViewImageModel> beans = (ArrayList<GridViewImageModel>) getIntent().getSerializableExtra("bean");
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                GridViewImageModel bean = beans.get(i);
                // First match wins, so each bean lands in at most one bucket and keeps its input
                // order there. TextUtils.equals tolerates a null category, which matches none of
                // the literals, so such a bean goes into no bucket, as does any category outside
                // "8" to "30". Example: categories ["9", null, "12", "9"] put two beans in data9
                // and one in data12.
                if (TextUtils.equals(bean.getFileCategory(), "8")) {
                    data8.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "9")) {
                    data9.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "10")) {
                    data10.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "11")) {
                    data11.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "12")) {
                    data12.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "13")) {
                    data13.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "14")) {
                    data14.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "15")) {
                    data15.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "16")) {
                    data16.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "17")) {
                    data17.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "18")) {
                    data18.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "19")) {
                    data19.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "20")) {
                    data20.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "21")) {
                    data21.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "22")) {
                    data22.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "23")) {
                    data23.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "24")) {
                    data24.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "25")) {
                    data25.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "26")) {
                    data26.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "27")) {
                    data27.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "28")) {
                    data28.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "29")) {
                    data29.add(bean);
                } else if (TextUtils.equals(bean.getFileCategory(), "30")) {
                    data30.add(bean);
                }
            }
            // An integrated file (category 8) replaces the per-category sections
            if (data8.size() > 0) {
                // Each section is the same run of six DreamModel entries built with codes 5, 1, 7,
                // 4, 10 and 2; the code-7 entry carries the heading text and the code-10 entry
                // carries the bucket. Example: categories ["8", "9", "12"] give data8 one bean, so
                // only this section is built and the "9" and "12" beans are not shown.
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "整合文件", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data8));
                list.add(new DreamModel(2));
            } else {
                // Without category 8, all 21 sections for categories 9 to 29 are appended in this
                // fixed order whether or not their bucket is empty. The layout is therefore the
                // same 126 entries every time, and an empty bucket still gets its heading.
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "施工进度计划图", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data9));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "现场管理模式", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data10));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "工程施工目标", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data11));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "项目组织机构图", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data12));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "项目部署中的进度安排和空间组织", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data13));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "施工方案及工艺要求", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data14));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "施工现场总平面布置图", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data15));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "安全生产管理组织机构设置", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data16));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "安全生产费用使用计划", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data17));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "专项施工方案及重大危险源监控措施", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data18));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "安全生产教育培训制度", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data19));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "安全生产责任制度", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data20));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "农民工岗前培训制度、方案", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data21));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "施工现场消防安全责任制度", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data22));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "意外伤害保险制度", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data23));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "工期管理", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data24));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "工程管理", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data25));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "成本管理", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data26));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "环境管理", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data27));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "服务承诺", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data28));
                list.add(new DreamModel(2));
                list.add(new DreamModel(5));
                list.add(new DreamModel(1));
                list.add(new DreamModel(7, "其他需说明的事项", false));
                list.add(new DreamModel(4));
                list.add(new DreamModel(10, data29));
                list.add(new DreamModel(2));
            }
            
            // Two more code-5 entries close the list in both branches, so getData appends 8
            // entries when an integrated file exists and 128 when it does not. Nothing in getData
            // clears list before appending.
            list.add(new DreamModel(5));
            list.add(new DreamModel(5));
            // Needed because the entries were added after the adapter was created over the same
            // list; without this call the adapter is not told the list grew.
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty extra adds nothing to list and skips notifyDataSetChanged.
            showEmpty();
        }
    }
}
