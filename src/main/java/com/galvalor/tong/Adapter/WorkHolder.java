/*
 * Row holder that looks up the five views of a work history row once and forwards taps on the
 * whole row to an ItemClickListener with the row's current layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class WorkHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView text_content,text_name,text_time,text_type;


    public ImageView img_type;

    private ItemClickListener itemClickListener;

    public WorkHolder(View itemView,ItemClickListener itemClickListener) {
        super(itemView);
        text_content = itemView.findViewById(R.id.item_workcontent);
        text_name = itemView.findViewById(R.id.item_workperson);
        text_time = itemView.findViewById(R.id.item_worktime);
        img_type = itemView.findViewById(R.id.work_type);
        text_type = itemView.findViewById(R.id.item_work_type);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition is read at tap time, so the index reflects the row's present place
        // rather than where it was first bound.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, and the listener's onItemLongClick is
        // not called from here.
        return false;
    }
}
