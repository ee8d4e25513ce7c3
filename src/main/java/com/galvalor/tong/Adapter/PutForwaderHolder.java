/*
 * Holds the text view of one standard-library row and reports taps on the row to the given
 * ItemClickListener with the row's layout position. Long clicks are returned unconsumed.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class PutForwaderHolder extends BaseRecyclerViewHolder  implements View.OnLongClickListener, View.OnClickListener{
    public TextView tv_content;
    private ItemClickListener itemClickListener;
    public PutForwaderHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
        this.itemClickListener = itemClickListener;
         tv_content = itemView.findViewById(R.id.tv_content);
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }
}
