/*
 * RecyclerView adapter for the edit-ledger screen that inflates each row from item_addreports and
 * wraps it in an AddresPortsHolder.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

import java.util.List;

/*
 编辑台帐
*/
public class AddeditReportAdapter extends BaseRecyclerAdapter{
    public AddeditReportAdapter(Activity context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup viewGroup, int viewType) {
        View view=mInflater.inflate(R.layout.item_addreports,null,false);
        return new AddresPortsHolder(view);
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    /**
     * Binds nothing, so rows keep what the inflated layout shows; setClickListener above also
     * ignores its argument.
     */
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

    }
}
