/*
 * Holds the title text, content text and link icon views of one PutModel row;
 * PutforWardDetailAdapter sets their content and the icon's click handler.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class PutforWardDetailHolder extends BaseRecyclerViewHolder {

    public TextView text_title;
    public TextView text_content;
    public ImageView img_title;

    public PutforWardDetailHolder(View itemView) {
        super(itemView);

        text_title = itemView.findViewById(R.id.putword_title);
        text_content = itemView.findViewById(R.id.putword_content);
        img_title = itemView.findViewById(R.id.putforward_img);

    }
}
