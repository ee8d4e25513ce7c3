/*
 * Holder for a project-property row that looks up the header TextView and the name-and-value
 * TextView once, for ProjectAdapter to fill on each bind.
 */
package com.galvalor.tong.Adapter;

import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class ProjectHolder extends BaseRecyclerViewHolder {
    TextView item_projectname,project_name;
    public ProjectHolder(View view) {
        super(view);
        item_projectname = (TextView) view.findViewById(R.id.item_projectname);
        project_name = (TextView) view.findViewById(R.id.project_name);
    }
}
