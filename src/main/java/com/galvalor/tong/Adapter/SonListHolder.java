/*
 * Holds the views of one sub-project row and sends a tap anywhere on the row to the adapter's
 * onItemClick with the row's current layout position. Long presses are registered but return
 * false, so they are not consumed.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class SonListHolder extends BaseRecyclerViewHolder implements View.OnLongClickListener, View.OnClickListener {

    public TextView text_time, text_content;
    public ImageView text_edit, text_dele;
    private ItemClickListener itemClickListener;
    public LinearLayout item_sonlayout;

    /**
     * The listener is stored after the view listeners are set. A tap can only arrive after
     * construction, so the order makes no difference.
     */
    public SonListHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        text_time = (TextView) itemView.findViewById(R.id.item_sonlistime);
        text_content = (TextView) itemView.findViewById(R.id.item_soncontent);
        text_edit = (ImageView) itemView.findViewById(R.id.son_edit);
        text_dele = (ImageView) itemView.findViewById(R.id.son_delete);
        item_sonlayout = (LinearLayout) itemView.findViewById(R.id.item_sonlayout);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * getLayoutPosition gives the row's position as currently laid out. The adapter uses it as an
     * index into its data list.
     */
    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(v, getLayoutPosition());
    }
}
