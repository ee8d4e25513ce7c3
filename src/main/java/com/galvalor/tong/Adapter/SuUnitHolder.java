/*
 * Caches the labels, the three EditTexts and the delete icon of one unit row for SuUnitAdapter.
 * Unlike the other holders here, it does not set row click handling. Its constructor takes only
 * the view, and the adapter wires behaviour onto these public fields when it binds a row.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class SuUnitHolder extends BaseRecyclerViewHolder {

    public TextView text_unit, text_checkperson, text_remark;
    public EditText edit_unit, edit_checkperson, edit_remark;
    public ImageView img_dele;

    public SuUnitHolder(View itemView) {
        super(itemView);
        // The field names differ from the layout ids, for example text_unit is found as
        // text_unitname and img_dele as unit_dele.
        text_unit = (TextView) itemView.findViewById(R.id.text_unitname);
        text_checkperson = (TextView) itemView.findViewById(R.id.text_checkperson);
        text_remark = (TextView) itemView.findViewById(R.id.text_remark);
        edit_unit = (EditText) itemView.findViewById(R.id.edit_unitname);
        edit_checkperson = (EditText) itemView.findViewById(R.id.edit_checkperson);
        edit_remark = (EditText) itemView.findViewById(R.id.edit_remark);
        img_dele = (ImageView) itemView.findViewById(R.id.unit_dele);
    }
}
