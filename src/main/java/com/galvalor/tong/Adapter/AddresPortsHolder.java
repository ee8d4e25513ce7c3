/*
 * Holder whose row contains a nested RecyclerView; it finds that view once at construction and
 * exposes it for the adapter to configure.
 */
package com.galvalor.tong.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

/*
 巡查整改Holder
*/
public class AddresPortsHolder extends BaseRecyclerViewHolder{
    public RecyclerView recyclerView;
    public AddresPortsHolder(View itemView) {
        super(itemView);
        recyclerView=(RecyclerView)itemView.findViewById(R.id.item_addreportrecycle);
    }
}
