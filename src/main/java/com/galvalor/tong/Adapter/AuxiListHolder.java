/*
 * Holds the avatar and three text views of one auxiliary-user row. It forwards a tap anywhere on
 * the row to the ItemClickListener it was given, along with the row's current layout position.
 * Long presses are registered but not consumed.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.Login.CircleImageView;
import com.galvalor.tong.R;

public class AuxiListHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public CircleImageView circleImageView;
    public TextView text_name, text_work, text_tel;
    private ItemClickListener itemClickListener;

    public AuxiListHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        circleImageView = (CircleImageView) view.findViewById(R.id.editson_head);
        text_name = (TextView) view.findViewById(R.id.edit_username);
        text_work = (TextView) view.findViewById(R.id.edit_work);
        text_tel = (TextView) view.findViewById(R.id.edit_tel);

        // The listener must be non-null, because onClick calls it without a check.
        this.itemClickListener = itemClickListener;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition gives the row's position as currently laid out, which the listener
        // uses as the index into its data list.
        itemClickListener.onItemClick(view, getLayoutPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, and the listener's long-click callback
        // is never called from here.
        return false;
    }
}
