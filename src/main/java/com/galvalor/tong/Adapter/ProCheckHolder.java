/*
 * Holds a group row's title text and a nested RecyclerView looked up from its item view, exposing
 * both as public fields for an adapter to fill.
 */
package com.galvalor.tong.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProCheckHolder extends BaseRecyclerViewHolder {
    public TextView text_content;
    public  RecyclerView recyclerView;
    public  ProCheckHolder(View itemView){
        super(itemView);
        text_content=(TextView)itemView.findViewById(R.id.checkproject_content);
        recyclerView=(RecyclerView)itemView.findViewById(R.id.checkproject_recycleview);
    }
}
