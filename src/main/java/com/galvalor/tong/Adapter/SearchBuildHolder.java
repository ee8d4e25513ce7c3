/*
 * Row holder for the unit search list. It holds a single text view and forwards row taps to the
 * given ItemClickListener with the holder's layout position. Long clicks return false, so they are
 * not consumed.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class SearchBuildHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView text;
    private ItemClickListener itemClickListener;
    public SearchBuildHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        text = (TextView)itemView.findViewById(R.id.item_searchtext);
        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the row's position in the current layout, which the listener
        // uses to index its data.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
       return false;
    }
}
