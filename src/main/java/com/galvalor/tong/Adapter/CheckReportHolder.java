/*
 * Holds a single text view for one check report row and forwards a tap on the row to the
 * ItemClickListener along with the row's current layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class CheckReportHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener{
    public TextView text_check;
    private ItemClickListener itemClickListener;

    public CheckReportHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        text_check = (TextView)itemView.findViewById(R.id.checkreport_text);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        // The listener is stored after click handlers are set; this is harmless because no click
        // can be delivered before the constructor returns.
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // Not consuming the long press means it has no effect from this holder.
        return false;
    }
}
