/*
 * Holds the title TextView for one row and turns a tap on the whole row into an onItemClick call,
 * with the row's position, on the adapter passed in.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class QuaTitleHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView text_title;
    private ItemClickListener itemClickListener;

    public QuaTitleHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        text_title = itemView.findViewById(R.id.tv_texttitle);
        this.itemClickListener = itemClickListener;
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Reporting the long press as unhandled leaves it to the framework's default touch
        // handling.
        return false;
    }

    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(v, getLayoutPosition());
    }
}
