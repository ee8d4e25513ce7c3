/*
 * Abstract ViewHolder that BaseRecyclerAdapter is typed on; subclasses hold item views.
 */
package com.galvalor.tong.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

}
