/*
 * Wraps a row with one text view and reports a tap anywhere on the row to the given
 * ItemClickListener, with the row's current layout position. CheckEntyAdapter and CheckListAdapter
 * each pass themselves in as that listener.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class CheckListHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView text_content;
    private ItemClickListener itemClickListener;

    public CheckListHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        text_content = (TextView) view.findViewById(R.id.item_checktext);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // The listener is stored after the view listeners are set. That is fine, because no tap
        // can arrive before the constructor returns. It must be non-null, since onClick calls it
        // without a check.
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        itemClickListener.onItemClick(view, getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, and the listener's long-click callback
        // is never called.
        return false;
    }
}
