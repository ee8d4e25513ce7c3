/*
 * Looks up the avatar, name, unit and phone views of an item_editson row once, so
 * CheckListDetailAdapter can bind users without repeated findViewById calls. No click or
 * long-click listeners are attached.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.Login.CircleImageView;
import com.galvalor.tong.R;

public class CheckListDetailHolder extends BaseRecyclerViewHolder {

    public CircleImageView circleImageView;
    public TextView text_name, text_workname, text_tel;

    public CheckListDetailHolder(View itemView) {
        super(itemView);
        circleImageView = (CircleImageView) itemView.findViewById(R.id.editson_head);
        text_name = (TextView) itemView.findViewById(R.id.edit_username);
        text_workname = (TextView) itemView.findViewById(R.id.edit_work);
        text_tel = (TextView) itemView.findViewById(R.id.edit_tel);
    }

}
