/*
 * Holds an item view by passing it unchanged to the base view holder's constructor.
 */
package com.galvalor.tong.Adapter;

import android.view.View;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;

public class HeaderHolder extends BaseRecyclerViewHolder {

    public HeaderHolder(View itemView) {
        super(itemView);
    }
}
