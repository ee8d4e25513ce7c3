/*
 * Shows quality-check projects in a RecyclerView with an optional header view at position 0. When
 * a header is set, the item count grows by one and every data position is shifted by one, both
 * when binding and when handling taps. The header uses its own view type and a plain HeaderHolder
 * that is never bound. Tapping a project row opens its quality detail screen with the project id.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.quality.QualityDetailActivity;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.R;

import java.util.List;

public class SearchQualityAdapter extends BaseRecyclerAdapter<QuaListModel.DataBean> implements ItemClickListener {
    /**
     * View-type codes returned by getItemViewType. createViewHolderHolder uses them to choose the
     * holder.
     */
    private int TYPE_HEADER = 0;  //说明是带有Header的
    private int TYPE_NORMAL = 1;
    private View mHeaderView = null;

    public SearchQualityAdapter(Activity context, List<QuaListModel.DataBean> list) {
        super(context, list);
    }

    /**
     * notifyItemInserted(0) tells the RecyclerView that a row appeared at the top. Existing rows
     * then move down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // The header adds one row to the data size, so 5 items with a header give a count of 6.
        if(mHeaderView != null){
            return super.getItemCount()+1;
        }else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(mHeaderView == null){
            return TYPE_NORMAL;
        }
        if(position == 0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        // The header view is supplied ready-made, so there is nothing to bind.
        if(getItemViewType(position) == TYPE_HEADER){
            return;
        }else {
            QualityHolder qualityHolder = (QualityHolder) baseRecyclerViewHolder;
            // With a header, adapter position 3 maps to mDatas index 2. Without one, positions and
            // indexes match.
            QuaListModel.DataBean bean = mDatas.get(mHeaderView != null ? position - 1 : position);
            // Check status 1, 2 or 3 adds a prefix to the project name. Any other value leaves the
            // text from the row's previous bind.
            switch (bean.getCheckStatus()) {
                case 1:
                    qualityHolder.tv_content.setText("未检查 | "+bean.getProjectName());
                    break;
                case 2:
                    qualityHolder.tv_content.setText("已检查 | "+bean.getProjectName());
                    break;
                case 3:
                    qualityHolder.tv_content.setText("检查中 | "+bean.getProjectName());
                    break;
                default:
                    break;
            }
            qualityHolder.tv_charge.setText("负责人：张某某、李某某");
            // Only the record count comes from the item; the rest of the line is fixed text.
            qualityHolder.tv_desc.setText(bean.getCheckLogNums()+"个检查记录 | 工程创建时间：2020-02-02 20:20:20");
        }


    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        //判断viewType是不是header类型，如果是就根据内容类型来走
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new HeaderHolder(mHeaderView);
        }
        // The holder receives this adapter as its ItemClickListener, which routes row taps to
        // onItemClick.
        View itemView = mInflater.inflate(R.layout.item_qualist, null, false);
        return new QualityHolder(itemView, this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions are shifted by one while a header is shown
        QuaListModel.DataBean unit = mDatas.get(mHeaderView != null ? position - 1 : position);
        // The project id is passed as a String under "projectId", and the screen is started
        // without expecting a result.
        Intent intent = new Intent(mContext, QualityDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectId", String.valueOf(unit.getId()));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Long clicks are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * External click listeners are not stored.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
