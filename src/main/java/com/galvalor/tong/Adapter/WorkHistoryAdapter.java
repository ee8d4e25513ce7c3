/*
 * Binds history entries of type HistoryModel.DataBean into rows built from the item_work layout
 * and opens a detail screen when a row is tapped. createViewHolderHolder makes a WorkHolder that
 * gets this adapter as its click listener. showViewHolder fills the row from the entry at the
 * bound position. onItemClick uses the tapped entry's item code to pick the target screen and
 * passes the entry along.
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
import com.galvalor.tong.Activity.report.HistoryEditReportActivity;
import com.galvalor.tong.Activity.report.ReportAuditActivity;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class WorkHistoryAdapter extends BaseRecyclerAdapter<HistoryModel.DataBean> implements ItemClickListener {

    public WorkHistoryAdapter(Activity context,List<HistoryModel.DataBean> list) {
        super(context,list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // mDatas and mInflater come from BaseRecyclerAdapter; the entry at the bound position is
        // read fresh on each bind.
        HistoryModel.DataBean bean = mDatas.get(position);
        WorkHolder workHolder = (WorkHolder) holder;
        workHolder.text_content.setText(bean.getProjectName());
        workHolder.text_time.setText(StringUtils.timeStamp2Date4(bean.getCreateTime() + "", null));
        workHolder.text_name.setText(bean.getCheckUserName());
        // Each branch sets both visibilities and the icon because rows are recycled: a row that
        // hid the name for code 1005 would otherwise keep it hidden when reused for another code.
        // Codes 1001 and 1002 get the al_past icon when the operation result is 1 and no_past for
        // any other value; 1003, 1004, 1005 and every other code get al_handle.
        if (bean.getItemCode() == 1001 || bean.getItemCode() == 1002 || bean.getItemCode() == 1003 || bean.getItemCode() == 1004) {
            workHolder.text_name.setVisibility(View.VISIBLE);
            workHolder.text_time.setVisibility(View.VISIBLE);
            if (bean.getItemCode() == 1001 || bean.getItemCode() == 1002) {
                if (bean.getOperationResult() == 1)
                    workHolder.img_type.setBackgroundResource(R.drawable.al_past);
                else
                    workHolder.img_type.setBackgroundResource(R.drawable.no_past);
            } else
                workHolder.img_type.setBackgroundResource(R.drawable.al_handle);
        } else if (bean.getItemCode() == 1005) {
            workHolder.text_name.setVisibility(View.GONE);
            workHolder.text_time.setVisibility(View.VISIBLE);
            workHolder.img_type.setBackgroundResource(R.drawable.al_handle);
        } else {
            workHolder.text_name.setVisibility(View.VISIBLE);
            workHolder.text_time.setVisibility(View.VISIBLE);
            workHolder.img_type.setBackgroundResource(R.drawable.al_handle);
        }
        workHolder.text_type.setText(bean.getItemName());

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_work, null, false);
        // Passing the adapter as the listener lets WorkHolder route row taps back to onItemClick.
        WorkHolder holder = new WorkHolder(v, this);
        return holder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Codes 1001 to 1004 add the project id as a string extra and open CheckDetailActivity;
        // 1005 opens HistoryEditReportActivity and 1006 ReportAuditActivity without a project id.
        // Each case then attaches the whole entry as a serializable "history" extra.
        HistoryModel.DataBean bean = mDatas.get(position);
        Intent intent = new Intent();
        if (bean.getItemCode() == 1001 || bean.getItemCode() == 1003) {
            intent.putExtra("projectId", String.valueOf(bean.getProjectId()));
            intent.setClass(mContext, CheckDetailActivity.class);
        } else if (bean.getItemCode() == 1002 || bean.getItemCode() == 1004) {
            intent.putExtra("projectId", String.valueOf(bean.getProjectId()));
            intent.setClass(mContext, CheckDetailActivity.class);
        } else if (bean.getItemCode() == 1005) {
            intent.setClass(mContext, HistoryEditReportActivity.class);
        } else if (bean.getItemCode() == 1006) {//审核报告
            intent.setClass(mContext, ReportAuditActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("history", bean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
