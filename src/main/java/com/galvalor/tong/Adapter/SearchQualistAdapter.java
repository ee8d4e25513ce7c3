/*
 * Shows quality-check records the way QualistAdapter does, but can place a caller-supplied header
 * view at position 0. getItemCount, getItemViewType, createViewHolderHolder and showViewHolder all
 * follow one rule: a non-null mHeaderView takes position 0 and shifts every data row down by one.
 * The two row buttons open ProjectsetActivity or SonListActivity with the DataBean under
 * "databean". Whole-row taps reach onItemClick, which does nothing.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.quality.ProjectsetActivity;
import com.galvalor.tong.Activity.quality.SonListActivity;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.R;

import java.util.List;

public class SearchQualistAdapter extends BaseRecyclerAdapter<QuaListModel.DataBean> implements ItemClickListener {

    private View mHeaderView = null;
    /**
     * These values separate the header from data rows in getItemViewType and
     * createViewHolderHolder.
     */
    private int TYPE_HEADER = 0x000,TYPE_NORMAL = 0x001;

    public SearchQualistAdapter(Activity mContext, List<QuaListModel.DataBean> mData) {
        super(mContext, mData);
    }

    /**
     * Reporting an insert at position 0 lets the list shift the existing rows down instead of
     * rebinding all of them.
     */
    public void setHeaderView(View headerView){
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Example: three data items with a header give a count of 4, covering positions 0 to 3.
        return mHeaderView == null ? super.getItemCount() : super.getItemCount()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a data row, so TYPE_HEADER is never returned.
        if (mHeaderView == null){
            return TYPE_NORMAL;
        }
        if (position == 0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseholder, final int position) {
        // The header view arrives already built, so nothing is bound into it.
        if (getItemViewType(position) == TYPE_HEADER){
            return;
        }
        // With a header, position 1 reads mDatas.get(0) and position 3 reads mDatas.get(2).
        final QualistHolder holder = (QualistHolder) baseholder;
        // the header, when present, takes position 0
        final QuaListModel.DataBean dataBean = mDatas.get(mHeaderView == null ? position : position-1);
        holder.qualistname.setText(dataBean.getCheckNo());
        // Only statuses 1, 2 and 3 set a background; for any other value the ImageView is left
        // unchanged.
        switch (dataBean.getCheckStatus()){
//        1.未检查<br/>2.已检查<br/>3.检查中<br/>
            case 1: holder.imgquatype.setBackgroundResource(R.drawable.icon_weijiancha);break;
            case 2: holder.imgquatype.setBackgroundResource(R.drawable.icon_yijiancha);break;
            case 3: holder.imgquatype.setBackgroundResource(R.drawable.icon_jianchazhong);break;
        }
        holder.quacontent.setText(dataBean.getProjectName());
        holder.quachecknum.setText("检查记录数："+dataBean.getCheckLogNums());
        // No Permission check is made here, so both buttons keep the visibility they have in the
        // inflated layout.
        holder.qua_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProjectsetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("databean",dataBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.qua_sonlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SonListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("databean",dataBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The header is wrapped in a HeaderHolder as it is, not inflated; every other view type
        // gets a new item_qualist row.
        if (mHeaderView != null && viewType == TYPE_HEADER){
            HeaderHolder headerHolder = new HeaderHolder(mHeaderView);
            return headerHolder;
        }
        View view = mInflater.inflate(R.layout.item_qualist, null, false);
        // Whole-row taps are routed to onItemClick, which is empty, so only the two buttons react
        // to taps.
        QualistHolder holder = new QualistHolder(view, this);
        return holder;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
