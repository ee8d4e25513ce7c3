/*
 * Binds a list row's text fields and root layout once and sends each tap on the whole row to an
 * ItemClickListener, together with the row's layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class OffLineProCheckListHolder extends BaseRecyclerViewHolder implements View.OnClickListener,View.OnLongClickListener{

    public TextView text_time;
    public TextView text_content;
    public TextView text_des;
    public TextView text_delete;

    public RelativeLayout root;

    private ItemClickListener itemClickListener;

    public OffLineProCheckListHolder(View itemView,ItemClickListener itemClickListener) {
        super(itemView);

        text_time = (TextView)itemView.findViewById(R.id.tv_time);
        text_content = (TextView)itemView.findViewById(R.id.tv_content);
        text_des = (TextView)itemView.findViewById(R.id.item_procheckdes);
        text_delete = (TextView)itemView.findViewById(R.id.item_delete);

        root = (RelativeLayout)itemView.findViewById(R.id.root);

        // The listener is called without a null check, so a holder built with null throws on the
        // first tap.
        this.itemClickListener = itemClickListener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // getLayoutPosition is the row's place in the current layout, which can differ from the
        // adapter position while updates are pending.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }



    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so no long-press action happens here.
        return false;
    }


}
