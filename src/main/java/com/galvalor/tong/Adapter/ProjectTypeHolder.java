/*
 * Holds the views of one category row and forwards taps on the whole row to the ItemClickListener
 * given at construction, together with the row's layout position.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProjectTypeHolder extends BaseRecyclerViewHolder implements View.OnClickListener,View.OnLongClickListener
{
    public ImageView image_line;
    public LinearLayout case_layout;
    public TextView text_content;
    private ItemClickListener itemClickListener;

    public ProjectTypeHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
        text_content = itemView.findViewById(R.id.tv_title);
        case_layout = itemView.findViewById(R.id.case_select);
        image_line = itemView.findViewById(R.id.image_line);
        this.itemClickListener = itemClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed, so this holder never calls
        // onItemLongClick.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The position is the one currently laid out, and the listener uses it as an index into
        // its data list.
        itemClickListener.onItemClick(v, getLayoutPosition());

    }
}
