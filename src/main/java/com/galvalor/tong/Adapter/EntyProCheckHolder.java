/*
 * Holds the views of one item_enty_procheck row so EntyProCheckAdapter can bind them without
 * repeated lookups. These are the label, the delete icon, the description field, a file grid, the
 * nested unit and standard lists, and three action texts.
 */
package com.galvalor.tong.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;

public class EntyProCheckHolder extends BaseRecyclerViewHolder {
    public TextView item_prochecktext;
    public ImageView procheck_dele;
    public EditText procheck_edit;
    public MyGridView recyclerView;
    public RecyclerView enty_procheck;
    public TextView text_addunit;
    public TextView text_checkproject;
    public TextView text_choosequestion;
    public RecyclerView recycle_question;

    public EntyProCheckHolder(View view) {
        super(view);
        item_prochecktext = (TextView) view.findViewById(R.id.item_prochecktext);
        procheck_dele = (ImageView) view.findViewById(R.id.procheck_dele);
        procheck_edit = (EditText) view.findViewById(R.id.procheck_edit);
        // The grid comes from the enty_profile id, and the three action texts come from ids whose
        // names differ from the fields.
        recyclerView = (MyGridView) view.findViewById(R.id.enty_profile);
        enty_procheck = (RecyclerView) view.findViewById(R.id.enty_procheck);
        text_addunit = (TextView) view.findViewById(R.id.item_enty_unit);
        text_checkproject = (TextView) view.findViewById(R.id.enty_checkproject);
        text_choosequestion = (TextView) view.findViewById(R.id.entychoose_question);
        recycle_question =(RecyclerView) view.findViewById(R.id.enty_procheckrecycle);
    }
}
