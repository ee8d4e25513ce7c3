/*
 * Holder with no fields of its own; it only passes the item view to BaseRecyclerViewHolder.
 */
package com.galvalor.tong.Adapter;

import android.view.View;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;

public class AddeditReportHolder extends BaseRecyclerViewHolder{
    public AddeditReportHolder(View itemView) {
        super(itemView);
    }
}
