/*
 * Binds a row's time, content, name, edit and delete views and three image views once. It sends
 * taps on the whole row to an ItemClickListener with the row's layout position. The edit, delete
 * and image views get no listeners here, so any handling for them is set by whoever binds this
 * holder.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class OffLineProQuaHolder extends BaseRecyclerViewHolder implements View.OnClickListener,View.OnLongClickListener {

    private ItemClickListener itemClickListener;

    public TextView text_time;
    public ImageView img_action;
    public ImageView img_regu;
    public ImageView img_commit;
    public TextView text_content;
    public TextView text_name;
    public TextView text_edit;
    public TextView text_del;

    /**
     * The listener is stored and then called without a null check, so passing null makes any tap
     * on the row throw.
     */
    public OffLineProQuaHolder(View itemView,ItemClickListener itemClickListener) {
        super(itemView);

        this.itemClickListener = itemClickListener;

        text_time = (TextView)itemView.findViewById(R.id.item_proquatime);
        img_action = (ImageView)itemView.findViewById(R.id.item_proquaaction);
        img_regu = (ImageView)itemView.findViewById(R.id.item_proquaregu);
        img_commit = (ImageView)itemView.findViewById(R.id.item_proquacommit);
        text_content = (TextView)itemView.findViewById(R.id.item_proquacontent);
        text_name = (TextView)itemView.findViewById(R.id.item_proquaname);
        text_edit = (TextView)itemView.findViewById(R.id.item_proquaedit);
        text_del = (TextView)itemView.findViewById(R.id.item_proquadel);
        // Only the click listener is registered on itemView.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the row's place in the current layout, which can lag the adapter
        // position while changes are pending.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {

        return false;
    }
}
