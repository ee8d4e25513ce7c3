/*
 * Holds a row's text view and MyGridView, looked up once when the holder is built so that binding
 * code can set them directly.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MyGridView;

public class AddreportFileHolder extends BaseRecyclerViewHolder {
    public TextView text_content;
    public MyGridView myGridView;
    public AddreportFileHolder(View itemView) {
        super(itemView);
        text_content=(TextView)itemView.findViewById(R.id.item_viodes);
        myGridView=(MyGridView)itemView.findViewById(R.id.mGridView);
    }
}
