/*
 * Holder for a project-unit row that exposes only the LinearLayout with id pro_layout, into which
 * ProPersonAdapter adds one card per person.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProPersonHolder extends BaseRecyclerViewHolder {
    public LinearLayout layout_person;
    public ProPersonHolder(View view) {
        super(view);
        layout_person = (LinearLayout) view.findViewById(R.id.pro_layout);
    }
}
