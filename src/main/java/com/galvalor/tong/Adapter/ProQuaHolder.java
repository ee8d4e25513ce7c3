/*
 * Holds the name, description and root views of one check-record row, and reports a tap on the row
 * to the ItemClickListener passed in, together with the row's layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProQuaHolder extends BaseRecyclerViewHolder implements View.OnClickListener,View.OnLongClickListener{
    private ItemClickListener itemClickListener;
    public TextView tv_content,tv_desc;
    public LinearLayout root;

    public ProQuaHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        this.itemClickListener = itemClickListener;
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        root = (LinearLayout) view.findViewById(R.id.root);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time through getLayoutPosition, so it matches the row as
        // currently shown.
        itemClickListener.onItemClick(view,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
