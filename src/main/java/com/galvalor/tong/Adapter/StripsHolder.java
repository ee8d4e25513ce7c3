/*
 * Caches the content and source TextViews of one strip row. It sends row taps to the adapter's
 * onItemClick with the row's current layout position. Long presses are not consumed.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class StripsHolder extends BaseRecyclerViewHolder implements View.OnLongClickListener, View.OnClickListener {

    private ItemClickListener itemClickListener;
    public TextView text_content, text_from;


    public StripsHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        text_content = (TextView) itemView.findViewById(R.id.item_stripscontent);
        text_from = (TextView) itemView.findViewById(R.id.item_stripfrom);
        this.itemClickListener = itemClickListener;
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // getLayoutPosition is read when the tap happens, so the adapter gets the row's current
        // index into its data list.
        itemClickListener.onItemClick(v, getLayoutPosition());

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
