/*
 * Adapter over a raw-typed list on the shared recycler base class whose overrides, including a
 * direct onBindViewHolder, either have empty bodies or return null, so it binds no data and
 * registers no click listener.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;

import java.util.List;

public class ProSafeAdapter extends BaseRecyclerAdapter {
    public ProSafeAdapter(Activity context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }
}
