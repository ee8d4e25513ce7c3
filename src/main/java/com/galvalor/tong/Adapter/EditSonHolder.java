/*
 * Holds the avatar, name, phone and unit text views of one auxiliary-user row, looked up once when
 * the row view is created.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.Login.CircleImageView;
import com.galvalor.tong.R;

public class EditSonHolder extends BaseRecyclerViewHolder{
    public CircleImageView circleImageView;
    public TextView text_name;
    public TextView text_tel;
    public TextView text_work;
    public EditSonHolder(View itemView) {
        super(itemView);
        circleImageView=(CircleImageView)itemView.findViewById(R.id.editson_head);
        text_name=(TextView)itemView.findViewById(R.id.edit_username);
        text_work=(TextView)itemView.findViewById(R.id.edit_work);
        text_tel=(TextView)itemView.findViewById(R.id.edit_tel);
    }
}
