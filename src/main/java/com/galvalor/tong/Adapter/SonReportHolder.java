/*
 * Holds the time, name and root views of one report row. It sends row taps to the adapter's
 * onItemClick with the current layout position. Long presses are not consumed.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class SonReportHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView text_time, text_content;
    public RelativeLayout root;
    private ItemClickListener itemClickListener;

    public SonReportHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        text_time = (TextView) itemView.findViewById(R.id.item_sonreporttime);
        text_content = (TextView) itemView.findViewById(R.id.item_sonreportcontent);
        // root is the view whose background the adapter alternates between row colours.
        root = (RelativeLayout) itemView.findViewById(R.id.root);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, not at bind time, so it reflects the row's current
        // place in the layout.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }
}
