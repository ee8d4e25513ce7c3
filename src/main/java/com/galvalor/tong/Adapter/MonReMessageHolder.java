/*
 * Holds the views of one message row, found by id once in the constructor so MonReMessageAdapter
 * can set them directly on each bind.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.Login.CircleImageView;
import com.galvalor.tong.R;

public class MonReMessageHolder extends BaseRecyclerViewHolder {
    public CircleImageView circleImageView;
    /**
     * Status icon, chosen by the adapter from the model's status and row position.
     */
    public ImageView img_type;
    //姓名
    public TextView text_name;
    //时间
    public TextView text_time;
    //内容
    public TextView text_content;
    /**
     * image_line and img_hline are alternative separators: the adapter shows one and hides the
     * other depending on whether the category changes.
     */
    public ImageView image_line;
    public ImageView img_hline;

    public MonReMessageHolder(View itemView) {
        super(itemView);
        circleImageView=(CircleImageView) itemView.findViewById(R.id.promessage_image);
        img_type=(ImageView) itemView.findViewById(R.id.promessage_type);
        text_name=(TextView) itemView.findViewById(R.id.promessage_name);
        text_time=(TextView) itemView.findViewById(R.id.promessage_time);
        text_content=(TextView) itemView.findViewById(R.id.promessage_content);
        image_line=(ImageView) itemView.findViewById(R.id.promessage_line);
        img_hline=(ImageView) itemView.findViewById(R.id.rec_himage);
    }
}
