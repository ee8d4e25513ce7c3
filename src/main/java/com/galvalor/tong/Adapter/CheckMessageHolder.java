/*
 * Binds one row of a recycler list that shows time, content, person-in-charge and status text plus
 * four icons, exposing the views as public fields for an adapter to fill. Clicks on the whole row
 * go to the supplied ItemClickListener together with the row's current layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class CheckMessageHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Public so the owning adapter can write to these directly in its bind step; each is looked up
     * once here rather than on every bind.
     */
    public TextView tv_time,tv_content,tv_charge,tv_status;
    public ImageView iv_local,iv_type,iv_modify,iv_delete;
    private ItemClickListener itemClickListener;

    public CheckMessageHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);
        tv_time = (TextView)itemView.findViewById(R.id.tv_time);
        tv_content = (TextView)itemView.findViewById(R.id.tv_content);
        tv_charge = (TextView)itemView.findViewById(R.id.tv_charge);
        tv_status = (TextView)itemView.findViewById(R.id.tv_status);

        iv_local = (ImageView)itemView.findViewById(R.id.iv_local);
        iv_type= (ImageView)itemView.findViewById(R.id.iv_type);
        iv_modify = (ImageView)itemView.findViewById(R.id.iv_modify);
        iv_delete = (ImageView)itemView.findViewById(R.id.iv_delete);
        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // getLayoutPosition is read at click time, so the index given to the listener matches
        // where the row sits now, even after earlier rows were inserted or removed.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false reports the long press as unhandled, so the listener's onItemLongClick
        // is not reached from this holder.
        return false;
    }
}
