/*
 * Lets the user pick a sub-project for a report. Each row shows the creation time and the project
 * name on alternating backgrounds. A tap on a row goes through SonReportHolder to onItemClick.
 * That method puts the chosen bean under "reportbean", returns it to the calling activity with
 * result code 200 and finishes the host activity. The caller must have started this screen for a
 * result to receive the bean.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.SubProjectModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class SonReportAdapter extends BaseRecyclerAdapter<SubProjectModel.DataBean> implements ItemClickListener {


    public SonReportAdapter(Activity context, List<SubProjectModel.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        SonReportHolder reportHolder = (SonReportHolder) holder;
        SubProjectModel.DataBean reportbean = mDatas.get(position);
        reportHolder.text_time.setText(StringUtils.timeStamp2Date(reportbean.getCreateTime() + "", null));
        reportHolder.text_content.setText(reportbean.getProjectName());
        // Stripes rows by parity. For example, position 0 is white, 1 is back_gray and 2 is white
        // again.
        if (position % 2 == 0) {
            reportHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            reportHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
    }

    /**
     * Registered listeners are not stored, because taps are fully handled in onItemClick.
     */
    @Override
    public void setClickListener(ClickListener listener) {
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sonreport, null, false);
        return new SonReportHolder(view, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        SubProjectModel.DataBean reportbean = mDatas.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("reportbean", reportbean);
        intent.putExtras(bundle);
        // Code 200 is the value the caller's result handler has to match. finish() closes the
        // picker after the result is set.
        mContext.setResult(200, intent);
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
