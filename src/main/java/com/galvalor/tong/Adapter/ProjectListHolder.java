/*
 * Holds the case-name view of one case row and forwards a tap to the ItemClickListener supplied at
 * construction, with the row's layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProjectListHolder extends BaseRecyclerViewHolder implements View.OnClickListener,View.OnLongClickListener {
    public TextView text_content;
    private ItemClickListener itemClickListener;

    public ProjectListHolder(View v, ItemClickListener itemClickListener) {
        super(v);
        this.itemClickListener=itemClickListener;
        text_content = (TextView) v.findViewById(R.id.case_content);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it reflects the row as currently laid out rather
        // than the position at bind time.
        itemClickListener.onItemClick(view,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so no long-click action is taken here.
        return false;
    }
}
