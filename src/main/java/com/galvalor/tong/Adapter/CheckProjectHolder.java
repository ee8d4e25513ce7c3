/*
 * Holds the views of one project row: content, charge and description text plus the
 * ConstraintLayout root that the adapter colours to alternate rows. A tap on the row is passed to
 * the ItemClickListener with the row's current layout position.
 */
package com.galvalor.tong.Adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class CheckProjectHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView tv_content,tv_charge,tv_desc;
    private ItemClickListener itemClickListener;
    public ConstraintLayout root;
    public CheckProjectHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        tv_content = (TextView)itemView.findViewById(R.id.tv_content);
        tv_charge = (TextView)itemView.findViewById(R.id.tv_charge);
        tv_desc = (TextView)itemView.findViewById(R.id.tv_desc);
        // Cast to ConstraintLayout, so the item layout's view with this id must be that type or
        // the constructor throws ClassCastException.
        root = (ConstraintLayout)itemView.findViewById(R.id.root);
        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The position is taken when the tap happens, not when the row is bound, so it stays right
        // after the list shifts.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press is left unconsumed and no long-click callback runs.
        return false;
    }
}
