/*
 * Shows one row per project of a task, with its name and a summary of its counts, on alternating
 * background colours. A row tap opens the project detail screen and passes both the project and
 * the task set through setDataBean.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.CheckProjectHolder;
import com.galvalor.tong.Adapter.ItemClickListener;
import com.galvalor.tong.R;

import java.util.List;

/**
 * 质监检查
 */
public class OffLineCheckProjectAdapter extends BaseRecyclerAdapter<OffLineCheckTaskModel.Project> implements ItemClickListener {
    private OffLineCheckTaskModel.DataBean checkDataBean;
    public OffLineCheckProjectAdapter(Activity context,List<OffLineCheckTaskModel.Project> list){
        super(context,list);
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    public void setDataBean(OffLineCheckTaskModel.DataBean checkDataBean){
        this.checkDataBean = checkDataBean;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        CheckProjectHolder holder = (CheckProjectHolder) viewHolder;
        OffLineCheckTaskModel.Project project = mDatas.get(position);
        holder.tv_content.setText(project.getProjectName());
        holder.tv_charge.setVisibility(View.GONE);
        // The text is set even though the view is hidden, so setDataBean must be called before any
        // row is bound.
        holder.tv_charge.setText("负责人：" + checkDataBean.getTrueName());
        // Joins three counts, with the middle one read from getCheckStatus; with 3, 1 and 2 the
        // text reads 3个质监记录 | 1个整改通知 | 2个子项目.
        holder.tv_desc.setText(project.getCheckLogNums()+"个质监记录 | "+project.getCheckStatus()+"个整改通知 | "+project.getSubprojectNums()+"个子项目");
        // Even positions are white and odd ones gray, so position 0 is white and position 1 is
        // gray. Both branches set a colour, so a recycled row never keeps its old one.
        if (position % 2 == 0) {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_qualist, null, false);
        return new CheckProjectHolder(convertView,this);
    }

    @Override
    public void onItemClick(View view, int position) {
        OffLineCheckTaskModel.Project dataBean = mDatas.get(position);
        Intent intent = new Intent();
        intent.setClass(mContext, OffLineCheckDetailActivity.class);
        // The project goes under "databean" and the task under "checkDataBean".
        intent.putExtra("databean",dataBean);
        intent.putExtra("checkDataBean",checkDataBean);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
