/*
 * Caches the four views of a quality-project row and forwards a tap on the row to the adapter's
 * onItemClick with the row's layout position. The fields are package-private so QualityAdapter can
 * fill them directly.
 */
package com.galvalor.tong.Adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class QualityHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {
    ConstraintLayout root;
    TextView tv_content;
    TextView tv_charge;
    TextView tv_desc;
    private ItemClickListener itemClickListener;

    public QualityHolder(View itemView, ItemClickListener itemClickListener) {
        super(itemView);

        tv_content = itemView.findViewById(R.id.tv_content);
        tv_charge = itemView.findViewById(R.id.tv_charge);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        root = itemView.findViewById(R.id.root);

        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the index as last laid out, which is the index the adapter uses
        // to look up its list.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


}
