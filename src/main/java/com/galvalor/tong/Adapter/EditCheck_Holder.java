/*
 * Holds the views of one check entry row, looked up once by id in the constructor, so
 * EditCheck_Adapter can bind the label, text field, compliance toggles, delete and add buttons and
 * the nested violation list without repeated lookups.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.MaxRecyelview;

public class EditCheck_Holder extends BaseRecyclerViewHolder {
    public TextView item_prochecktext, action_project, item_action_addvio;
    public ImageView procheck_dele;
    public EditText procheck_edit;
    public TextView text_violiance;
    public TextView text_compliance;
    public MaxRecyelview maxRecyelview;
    public EditCheck_Holder(View itemView) {
        super(itemView);
        item_prochecktext = itemView.findViewById(R.id.item_prochecktext);
        procheck_dele = itemView.findViewById(R.id.procheck_dele);
        procheck_edit = itemView.findViewById(R.id.procheck_edit);
        text_compliance = itemView.findViewById(R.id.text_compliance);
        text_violiance = itemView.findViewById(R.id.text_violiance);
        // maxRecyelview is bound to procheck_recycleview and action_project to
        // action_checkproject; the field names differ from these ids.
        maxRecyelview = itemView.findViewById(R.id.procheck_recycleview);
        item_action_addvio = itemView.findViewById(R.id.item_action_addvio);
        action_project = itemView.findViewById(R.id.action_checkproject);
    }
}
