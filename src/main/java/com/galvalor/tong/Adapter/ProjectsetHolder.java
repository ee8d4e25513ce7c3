/*
 * Plain holder that only wraps the given row view, with no child view references or listeners.
 */
package com.galvalor.tong.Adapter;

import android.view.View;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;

public class ProjectsetHolder extends BaseRecyclerViewHolder {



    public ProjectsetHolder(View itemView) {
        super(itemView);


    }
}
