/*
 * Shows check projects in a recycler list and opens CheckDetailActivity for a tapped project. The
 * adapter is its own ItemClickListener: createViewHolderHolder passes itself to each
 * CheckProjectHolder, whose row click comes back into onItemClick with the position. Both binding
 * and clicking read the task bean given to setDataBean, so that setter has to be called before
 * rows are shown or tapped.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.check.CheckDetailActivity;
import com.galvalor.tong.Model.CheckListModel;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.R;

import java.util.List;

public class CheckProjectAdapter extends BaseRecyclerAdapter<CheckProjectModel.DataBean> implements ItemClickListener {
    /**
     * Task-level bean shared by every row; its trueName labels the rows and its id becomes the
     * "taskId" extra. Nothing checks it for null.
     */
    private CheckListModel.DataBean checkDataBean;

    public CheckProjectAdapter(Activity context, List<CheckProjectModel.DataBean> datas) {
        super(context, datas);

    }

    public void setDataBean(CheckListModel.DataBean checkDataBean) {
        this.checkDataBean = checkDataBean;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseholder, int position) {
        CheckProjectHolder holder = (CheckProjectHolder) baseholder;
        CheckProjectModel.DataBean dataBean = mDatas.get(position);
        holder.tv_content.setText(dataBean.getProjectName());
        // The charge line is hidden, yet its text is still filled in below, so making it visible
        // again needs no other change.
        holder.tv_charge.setVisibility(View.GONE);
        holder.tv_charge.setText("负责人：" + (checkDataBean.getTrueName()));
        // Summary counts joined with " | ", e.g. 3 records, 1 status and 2 subprojects give
        // "3个质监记录 | 1个整改通知 | 2个子项目"; the middle figure comes from getCheckStatus.
        holder.tv_desc.setText(dataBean.getCheckLogNums() + "个质监记录 | " + dataBean.getCheckStatus() + "个整改通知 | " + dataBean.getSubprojectNums() + "个子项目");
        // Even positions are white and odd ones grey, giving striped rows; both branches set a
        // colour because recycled holders keep the previous one.
        if (position % 2 == 0) {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the root layout params from XML are not
        // applied against the RecyclerView.
        View itemView = mInflater.inflate(R.layout.item_qualist, null, false);
        return new CheckProjectHolder(itemView, this);
    }

    @Override
    public void onItemClick(View view, int postion) {
        CheckProjectModel.DataBean dataBean = mDatas.get(postion);
        Intent toProject = new Intent();
        toProject.setClass(mContext, CheckDetailActivity.class);
        // Status and id are sent as strings, so the detail screen has to read them with
        // getStringExtra.
        toProject.putExtra("projectType", dataBean.getProjectType());
        toProject.putExtra("confirm", String.valueOf(dataBean.getStatus()));
        toProject.putExtra("projectId", String.valueOf(dataBean.getId()));
        // The same bean goes out twice, under "bean" here and under "dataBean" through the Bundle;
        // putSerializable shows that DataBean is Serializable.
        toProject.putExtra("bean",dataBean);
        toProject.putExtra("taskId", String.valueOf(checkDataBean.getId()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean",dataBean);
        toProject.putExtras(bundle);
        mContext.startActivity(toProject);
    }

    @Override
    public void onItemLongClick(View view, int postion) {

    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
