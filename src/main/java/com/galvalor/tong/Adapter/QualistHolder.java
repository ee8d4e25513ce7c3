/*
 * Holds the views of one item_qualist row so the adapters can fill them and wire their own button
 * handlers through its public fields. A tap on the whole row is forwarded to the ItemClickListener
 * given at construction, together with the row's layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class QualistHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private ItemClickListener itemClickListener;
    public TextView qualistname;
    public ImageView imgquatype;
    public TextView quacontent;
    public TextView quachecknum;
    public TextView qua_setting;
    public TextView qua_sonlist;

    public QualistHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        qualistname = (TextView) itemView.findViewById(R.id.item_qualistname);
        imgquatype = (ImageView)itemView.findViewById(R.id.qua_checktype);
        quacontent = (TextView) itemView.findViewById(R.id.item_quacontent);
        quachecknum = (TextView)itemView.findViewById(R.id.quachecknum);
        qua_setting = (TextView) itemView.findViewById(R.id.qua_proset);
        qua_sonlist = (TextView) itemView.findViewById(R.id.qua_sonpro);

        this.itemClickListener = itemClickListener;
        // The listeners sit on itemView, so a tap anywhere on the row that no child handles itself
        // ends up in onClick.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both adapters pass themselves as the listener, and the adapter maps this layout position
        // to its own data index.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false reports the long press as not handled, and the listener's
        // onItemLongClick is never called from here.
        return false;
    }
}
