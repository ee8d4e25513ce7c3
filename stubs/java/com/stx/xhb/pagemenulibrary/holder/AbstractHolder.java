// Stand-in for the PageMenuLayout library (com.stx.xhb.pagemenulibrary): small replacement written from this app's calls.
package com.stx.xhb.pagemenulibrary.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One menu cell: initView runs once when the cell is made, bindView for each item shown. */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    public AbstractHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int position);
}
