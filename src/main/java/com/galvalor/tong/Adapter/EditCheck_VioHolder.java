/*
 * Caches the views of one violation item row, found once by id in the constructor, so code binding
 * the row can fill the label, text field, image grid and nested list without repeated lookups.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MaxRecyelview;
import com.galvalor.tong.Utils.MyGridView;

public class EditCheck_VioHolder extends BaseRecyclerViewHolder {
    public TextView item_prochecktext;
    public EditText procheckitem_dele_edit;
    public MyGridView item_procheck_gridview;
    public ImageView img_delete;
    public MaxRecyelview max_prorecycleview;
    public TextView text_choosequestion;

    public EditCheck_VioHolder(View itemView) {
        super(itemView);
        item_prochecktext = itemView.findViewById(R.id.item_prochecktext);
        procheckitem_dele_edit = itemView.findViewById(R.id.procheckitem_dele_edit);
        item_procheck_gridview = itemView.findViewById(R.id.item_procheck_gridview);
        max_prorecycleview = itemView.findViewById(R.id.procheckviolate_recycleview);
        // img_delete is the procheckitem_dele view, while procheckitem_dele_edit is the EditText;
        // max_prorecycleview maps to procheckviolate_recycleview and text_choosequestion to
        // choose_question.
        img_delete = itemView.findViewById(R.id.procheckitem_dele);
        text_choosequestion = itemView.findViewById(R.id.choose_question);
    }
}
