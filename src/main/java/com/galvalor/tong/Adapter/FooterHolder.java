/*
 * Holds the footer row from footer_layout: the root layout that EntyProCheckAdapter shows or
 * hides, and the nested RecyclerView that lists the footer messages.
 */
package com.galvalor.tong.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

public class FooterHolder extends BaseRecyclerViewHolder {
    public RecyclerView footer_recycleview;
    public LinearLayout root;

    public FooterHolder(View view) {
        super(view);
        footer_recycleview = (RecyclerView) view.findViewById(R.id.footer_recycleview);
        root = (LinearLayout) view.findViewById(R.id.root);
    }
}
