/*
 * Lists subprojects for the user to pick one, showing the creation time and name with alternating
 * row backgrounds. Tapping a row puts it in the result intent under "reportbean", sets result code
 * 200 and finishes the hosting activity. Long clicks and the click-listener setter do nothing.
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
import com.galvalor.tong.Adapter.SonReportHolder;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class OffLineSonReportAdapter extends BaseRecyclerAdapter<SonlistModel.DataBean> implements ItemClickListener {
    public OffLineSonReportAdapter(Activity context, List<SonlistModel.DataBean> list) {
        super(context, list);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sonreport, null, false);
        SonReportHolder sonReportHolder = new SonReportHolder(view, this);
        return sonReportHolder;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        SonReportHolder sonReportHolder = (SonReportHolder) holder;
        final SonlistModel.DataBean dataBean = mDatas.get(position);
        // Formats the creation time with a null pattern, leaving the output format to StringUtils.
        sonReportHolder.text_time.setText(StringUtils.timeStamp2Date(dataBean.getCreateTime() + "", null));
        sonReportHolder.text_content.setText(dataBean.getProjectName());
        // Even positions are white and odd ones back_gray; for example, rows 0 and 2 are white and
        // rows 1 and 3 are grey.
        if (position % 2 == 0) {
            sonReportHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            sonReportHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        final SonlistModel.DataBean dataBean = mDatas.get(position);
        bundle.putSerializable("reportbean", dataBean);
        intent.putExtras(bundle);
        // The caller receives result code 200 with the chosen row; finishing right after returns
        // control to the caller.
        mContext.setResult(200, intent);
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Left empty because row taps are handled by onItemClick, which this adapter passes to each
     * holder.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
