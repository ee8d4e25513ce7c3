/*
 * A list adapter for offline inspection tasks. Each row shows the task's start and end time, its
 * name, a delete link and, if the user has the view-details permission, a details link. Tapping a
 * row opens OffLineCheckProjectActivity for that task. The details and delete taps are forwarded
 * by position to listeners that the host registers.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.ItemClickListener;
import com.galvalor.tong.Adapter.OffLineProCheckListHolder;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class OffLineProCheckListAdapter extends BaseRecyclerAdapter<OffLineCheckTaskModel.DataBean> implements ItemClickListener {
    /**
     * Called with the row position when the details link is tapped; if it is not set, the tap is
     * ignored.
     */
    private OnDetailClickListener onDetailClickListener;

    public OffLineProCheckListAdapter(Activity context, List<OffLineCheckTaskModel.DataBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        OffLineProCheckListHolder tempHolder = (OffLineProCheckListHolder) holder;
        final OffLineCheckTaskModel.DataBean dataBean = mDatas.get(position);
        // Both timestamps are turned into strings before formatting, and the two dates are joined
        // with "至" to show a range.
        tempHolder.text_time.setText(StringUtils.timeStamp2Date3(dataBean.getCheckStart() + "",null)+"至"+ StringUtils.timeStamp2Date3(dataBean.getCheckEnd() + "",null));
        tempHolder.text_content.setText(dataBean.getTaskName());
        // The permission is checked again on every bind, so the details link is hidden on recycled
        // rows when it is not allowed.
        if(Permission.Tong_Quality_Supervision_Inspection_View_Task_Details(mContext)){
            tempHolder.text_des.setVisibility(View.VISIBLE);
            tempHolder.text_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onDetailClickListener!=null){
                        // The position is captured when the row is bound; the listener receives
                        // that value.
                        onDetailClickListener.onClick(position);
                    }
                }
            });
        }else{
            tempHolder.text_des.setVisibility(View.GONE);
        }
        tempHolder.text_delete.setVisibility(View.VISIBLE);
        tempHolder.text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no delete listener is set, tapping the link does nothing.
                if(onDeleteClickListener!=null){
                    onDeleteClickListener.onClick(position);
                }
            }
        });
        // Rows alternate in color: even positions are white and odd ones gray, so rows 0, 1, 2
        // come out white, gray, white.
        if (position % 2 == 0)
            tempHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        else tempHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_prochecklist, null, false);
        // The holder is given this adapter as its item listener, which routes row taps to
        // onItemClick.
        return new OffLineProCheckListHolder(view, this);
    }

    /**
     * Ignores the listener passed in; this adapter's taps go through the delete and details
     * listeners instead.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {
    }

    @Override
    public void onItemClick(View view, int pos) {
        final OffLineCheckTaskModel.DataBean dataBean = mDatas.get(pos);
        Intent intent = new Intent(mContext, OffLineCheckProjectActivity.class);
        Bundle b = new Bundle();
        // The whole task is passed, serialized, under the key "databean".
        b.putSerializable("databean", dataBean);
        intent.putExtras(b);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }

    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener=onDeleteClickListener;
    }

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        this.onDetailClickListener=onDetailClickListener;
    }

    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    public interface OnDetailClickListener {
        void onClick(int position);
    }
}
