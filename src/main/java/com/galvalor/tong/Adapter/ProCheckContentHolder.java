/*
 * Holds one content row's title text, type label and delete icon. It forwards a tap on the whole
 * row to an ItemClickListener along with the row's layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProCheckContentHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener{
    public TextView text_content,tv_left;
    public ImageView img_del;
    private ItemClickListener itemClickListener;
    public  ProCheckContentHolder(View itemView, ItemClickListener itemClickListener){
        super(itemView);
        this.itemClickListener=itemClickListener;
        text_content=(TextView)itemView.findViewById(R.id.check_content);
        tv_left=(TextView) itemView.findViewById(R.id.tv_left);
        img_del=(ImageView) itemView.findViewById(R.id.check_del);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the row's position as currently laid out, which the listener
        // uses as its data index.
        itemClickListener.onItemClick(v,this.getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {

        // Returning false leaves the long press unconsumed and reports nothing to the listener.
        return false;
    }
}
