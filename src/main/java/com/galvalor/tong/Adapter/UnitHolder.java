/*
 * Looks up the views of one item_unit row once, in the constructor, so UnitAdapter can fill the
 * texts and set the row click listener on every bind without searching again.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class UnitHolder extends BaseRecyclerViewHolder {
    public TextView text_unname,text_add,text_unitname,text_viotimes;
    public RelativeLayout root_layout;
    public UnitHolder(View dialog) {
        super(dialog);
        text_unname= (TextView) dialog.findViewById(R.id.unit_name);
        text_add= (TextView) dialog.findViewById(R.id.unit_add);
        text_unitname= (TextView) dialog.findViewById(R.id.item_unitname);
        text_viotimes= (TextView) dialog.findViewById(R.id.item_viotime);
        root_layout= (RelativeLayout) dialog.findViewById(R.id.root_layout);
    }
}
