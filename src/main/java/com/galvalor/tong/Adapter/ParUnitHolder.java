/*
 * Looks up and holds the widgets of one item_parunit row so ParUnitAdapter can fill them without
 * repeated findViewById calls. All lookups happen once, in the constructor.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ParUnitHolder extends BaseRecyclerViewHolder {
    public TextView text_unit;
    public TextView text_proname;
    public TextView text_nature_type;
    public TextView text_projectname;
    public TextView text_becode;
    public TextView text_prorepay;
    public TextView text_discount;
    public TextView text_nature;
    public TextView text_nature_num;
    public TextView text_nature_day;
    public TextView text_comaddress;

    public RelativeLayout root;
    public ParUnitHolder(View itemView) {
        super(itemView);
        // Field names do not match the ids. text_proname is parunit, which receives the type name.
        // text_projectname is parunit_name, which receives the unit name. Check the id before
        // changing what a field shows.
        text_unit = (TextView) itemView.findViewById(R.id.parallunit);
        text_proname = (TextView) itemView.findViewById(R.id.parunit);
        text_nature_type = (TextView) itemView.findViewById(R.id.nature_type);
        text_projectname = (TextView) itemView.findViewById(R.id.parunit_name);
        text_becode = (TextView) itemView.findViewById(R.id.belicode);
        text_comaddress = (TextView) itemView.findViewById(R.id.comaddress);
        text_prorepay = (TextView) itemView.findViewById(R.id.propay);
        text_discount = (TextView) itemView.findViewById(R.id.discount);
        text_nature = (TextView) itemView.findViewById(R.id.nature);
        text_nature_num = (TextView) itemView.findViewById(R.id.nature_num);
        text_nature_day = (TextView) itemView.findViewById(R.id.nature_day);
        // The cast requires the view with id root in item_parunit to be a RelativeLayout; any
        // other type throws ClassCastException here.
        root = (RelativeLayout)itemView.findViewById(R.id.root);
    }
}
