/*
 * Looks up the child views of one record row once, in the constructor, and keeps them in public
 * fields so the binding code can fill them without searching the layout again. The fields fall
 * into the two groups marked by the existing comments, and each group has its own text views and a
 * nested RecyclerView.
 */
package com.galvalor.tong.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class MonRecordHolder extends BaseRecyclerViewHolder {

    public TextView text_item_procheck;

    public LinearLayout layout_item_progua;
    public LinearLayout layout_item_prosafe;

    //质量
    public TextView text_item_check;
    public TextView text_item_prodes;

    public RecyclerView recycle_pro;


    public LinearLayout layout_unit;
    public TextView text_check_unit;
    public TextView tv_question;
    public RecyclerView text_item_question;

    //安全
    public TextView text_itemsafe_check;
    public TextView text_item_procheckcontent;
    public TextView text_item_prosafeviola;
    public RecyclerView item_prorecycleview;

    public MonRecordHolder(View itemView) {
        super(itemView);

        // Each field's declared type must match the view in the layout with that id, or the cast
        // throws ClassCastException when the holder is built; an id missing from the layout leaves
        // its field null.
        layout_item_progua = (LinearLayout) itemView.findViewById(R.id.item_progua);
        layout_item_prosafe = (LinearLayout) itemView.findViewById(R.id.item_prosafe);

        // text_item_check is bound to R.id.item_procheck, so text set on this field lands in that
        // view.
        text_item_check = (TextView) itemView.findViewById(R.id.item_procheck);
        text_item_prodes = (TextView) itemView.findViewById(R.id.item_prodes);

        recycle_pro = (RecyclerView) itemView.findViewById(R.id.item_files);

        layout_unit = (LinearLayout)itemView.findViewById(R.id.layout_unit);
        text_check_unit = (TextView)itemView.findViewById(R.id.check_unit);
        tv_question = (TextView)itemView.findViewById(R.id.tv_question);
        // Despite its text_ prefix, text_item_question holds a RecyclerView, so callers give it an
        // adapter rather than text.
        text_item_question = (RecyclerView)itemView.findViewById(R.id.item_question);

        text_itemsafe_check = (TextView) itemView.findViewById(R.id.item_prosafe_check);
        text_item_procheckcontent = (TextView) itemView.findViewById(R.id.item_procheckcontent);
        text_item_prosafeviola = (TextView) itemView.findViewById(R.id.item_prosafeviola);
        item_prorecycleview = (RecyclerView) itemView.findViewById(R.id.item_prorecycleview);


    }
}
