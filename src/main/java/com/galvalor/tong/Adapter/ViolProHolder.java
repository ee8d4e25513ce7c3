/*
 * Holds the views of one item_violpro row for ViolProAdapter: description and number texts, the
 * file grid, the nested standards list, and the question heading whose tag ViolProAdapter uses to
 * keep the heading's original text.
 */
package com.galvalor.tong.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ViolProHolder extends BaseRecyclerViewHolder {
    public TextView text_des,text_back,text_choosequestion,question;
    public RecyclerView recycle_file;
    public RecyclerView recyclerView;
    public ViolProHolder(View dialog) {
        super(dialog);
        text_des= (TextView) dialog.findViewById(R.id.item_vioquestion);
        recycle_file= (RecyclerView) dialog.findViewById(R.id.viopro_file);
        text_back= (TextView) dialog.findViewById(R.id.viopro_positon);
        text_choosequestion= (TextView) dialog.findViewById(R.id.item_viochoosequestion);
        recyclerView= (RecyclerView) dialog.findViewById(R.id.item_violpro_layout);
        question= (TextView) dialog.findViewById(R.id.textquestion);
    }
}
