/*
 * Shows a list of check tasks on alternating white and gray backgrounds. Each row has the task's
 * start and end timestamps, formatted and joined with " 至 ", and the task name.
 * createViewHolderHolder hands the adapter itself to each ProCheckListHolder as its
 * ItemClickListener. A tap on a row therefore comes back to onItemClick with the row position, and
 * onItemClick opens CheckProjectActivity carrying that row's bean.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.check.CheckProjectActivity;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class ProCheckListAdapter extends BaseRecyclerAdapter<CheckListModel.DataBean> implements ItemClickListener {
    public ProCheckListAdapter(Activity context, List<CheckListModel.DataBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The cast holds because createViewHolderHolder in this adapter creates only
        // ProCheckListHolder instances.
        ProCheckListHolder h = (ProCheckListHolder) holder;
        CheckListModel.DataBean bean = mDatas.get(position);
        // Both timestamps are turned into strings by concatenating "" before formatting, so the
        // formatter receives their decimal text.
        h.tv_time.setText(StringUtils.timeStamp2Date3(bean.getCheckStart()+"",null)+" 至 "+StringUtils.timeStamp2Date3(bean.getCheckEnd()+"",null));
        h.tv_content.setText(bean.getTaskName());
        // Even positions get white and odd ones gray, so rows 0, 1, 2 are white, gray, white. Both
        // branches set a colour, so a reused holder never keeps its previous row's shade.
        if (position%2==0){
            h.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            h.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pro_check_list,null,false);
        ProCheckListHolder holder = new ProCheckListHolder(view,this);
        return holder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {
        CheckListModel.DataBean bea = mDatas.get(position);
        Intent intent = new Intent(mContext, CheckProjectActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean goes into the bundle under the key "databean", so the receiving activity
        // must read the task from that key.
        bundle.putSerializable("databean",bea);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
