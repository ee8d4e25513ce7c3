/*
 * Holds the time, content and root views of one check-task row, and forwards a tap on the row to
 * the ItemClickListener given at construction along with the row's current layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProCheckListHolder extends BaseRecyclerViewHolder implements View.OnClickListener,View.OnLongClickListener{
    public TextView tv_time,tv_content;
    private ItemClickListener itemClickListener;
    public LinearLayout root;

    public ProCheckListHolder(View v,ItemClickListener itemClickListener) {
        super(v);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        root = (LinearLayout) v.findViewById(R.id.root);
        this.itemClickListener=itemClickListener;
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition gives the position as currently laid out, and the adapter uses it to
        // index its data list.
        itemClickListener.onItemClick(view,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so no long-click action happens here.
        return false;
    }
}
