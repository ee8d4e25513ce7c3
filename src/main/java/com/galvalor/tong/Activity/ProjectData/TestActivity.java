/*
 * Test screen that fills the list with fixed rows and makes no network call. The title comes from
 * the "title" extra, and the layout is the audit-history layout. getAdapter creates a fresh list,
 * and getData then fills it with two identical groups, each bracketed by DreamModel(1) and
 * DreamModel(2).
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.R;

import java.util.ArrayList;

public class TestActivity extends BaseListActivity {


    private DreamListAdapter adapter;

    public static void startActivity(Context context,String title){
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_history;
    }

    @Override
    protected void init() {
        super.init();
        // Null when the caller supplies no "title" extra.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
    }

    @Override
    public BaseAdapter getAdapter() {
        // Replaces the inherited list, so the adapter and getData share this new instance.
        // Anything added to the previous list is dropped.
        list = new ArrayList<>();

        adapter =new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        list.add(new DreamModel(1));
        list.add(new DreamModel(6,"文字：","文字"));
        list.add(new DreamModel(3));
        list.add(new DreamModel(6,"文字：","文字"));
        list.add(new DreamModel(2));

        // This single DreamModel(5) row sits between the two identical groups.
        list.add(new DreamModel(5));

        list.add(new DreamModel(1));
        list.add(new DreamModel(6,"文字：","文字"));
        list.add(new DreamModel(3));
        list.add(new DreamModel(6,"文字：","文字"));
        list.add(new DreamModel(2));

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
