/*
 * Shows a detail screen without refresh, built from a fixed sequence of DreamModel rows, each
 * given a numeric type and some also a label, value, flag or empty list.
 */
package com.galvalor.tong.Activity.SafeCheck;

import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;

import java.util.ArrayList;

public class SafeCheckDetailActivity extends BaseListActivity {
    ArrayList<DreamModel> dreamModels;
    DreamListAdapter dreamListAdapter;

    @Override
    public BaseAdapter getAdapter() {
        dreamModels = new ArrayList<>();
        dreamListAdapter = new DreamListAdapter(dreamModels, this);
        return dreamListAdapter;
    }

    /**
     * Rows go into the inherited list in display order. The closing notify needs dreamListAdapter,
     * so getAdapter must have run before getData.
     */
    @Override
    public void getData() {
        list.add(new DreamModel(5));
        list.add(new DreamModel(5));
        list.add(new DreamModel(1));
        list.add(new DreamModel(6, "交底时间：", "2020-10-10"));
        list.add(new DreamModel(2));
        list.add(new DreamModel(5));
        list.add(new DreamModel(1));
        list.add(new DreamModel(7, "交底内容", false));
        list.add(new DreamModel(4));
        list.add(new DreamModel(7, "asdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasdasd", false));
        list.add(new DreamModel(2));
        list.add(new DreamModel(1));
        list.add(new DreamModel(7, "附件", false));
        list.add(new DreamModel(4));
        list.add(new DreamModel(10, new ArrayList<>()));
        list.add(new DreamModel(2));
        dreamListAdapter.notifyDataSetChanged();
    }

    /**
     * Returning false tells the base list screen not to offer refresh for this fixed content.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }
}
