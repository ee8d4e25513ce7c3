/*
 * Binds report items into the shared report-item layout and opens the add-report screen for a
 * tapped row. Each row shows a fixed action icon, a deadline or a placeholder, a name with
 * fallbacks, a status label chosen by status code, a second label driven by the audit code, and a
 * check toggle whose state is kept on the item. Rows alternate between two background colours by
 * position. Taps come back through the holder to onItemClick.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.report.AddReportActivity;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

public class ReportListAdapter extends BaseRecyclerAdapter<AddCheckEchoModel.Substance> implements ItemClickListener {
    private boolean isAdd;
    private String projectId;
    public ReportListAdapter(Activity context, List<AddCheckEchoModel.Substance> list) {
        super(context, list);
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        AddreportVioHolder addreportVioHolder = (AddreportVioHolder) baseRecyclerViewHolder;
        // Declared final so the toggle listener can capture the item bound to this row.
        final AddCheckEchoModel.Substance substance = mDatas.get(position);
        // The same icon is used whatever the item type.
        addreportVioHolder.iv_type.setImageResource(R.mipmap.icon_check_action);
        // A deadline of 0 means no deadline. Placeholder text is shown instead of formatting the
        // epoch start.
        if(substance.getRectificationEnd() == 0){
            addreportVioHolder.tv_time.setText("截止时间：暂无");
        }else {
            addreportVioHolder.tv_time.setText("截止时间："+TimeUtils.millis2String(substance.getRectificationEnd(),"yyyy-MM-dd HH:mm:ss"));
        }

        if(substance.isIsedit()){
            addreportVioHolder.img_click.setImageResource(R.drawable.check_click);
        }else{
            addreportVioHolder.img_click.setImageResource(R.drawable.check_normal);
        }
        // The clicked view is img_click itself, so it is cast back to ImageView to swap its icon.
        // The flag is stored on the item, so the state survives rebinding.
        addreportVioHolder.img_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView checkBox = (ImageView)view;
                if(substance.isIsedit()){
                    substance.setIsedit(false);
                    checkBox.setImageResource(R.drawable.check_normal);
                }else {
                    substance.setIsedit(true);
                    checkBox.setImageResource(R.drawable.check_click);
                }
            }
        });
        // The description comes first, with check content as the fallback. An empty description
        // with empty content clears the name.
        if(!TextUtils.isEmpty(substance.getDescr())){
            addreportVioHolder.tv_name.setText(substance.getDescr());
        }else if(!TextUtils.isEmpty(substance.getCheckContent())){
            addreportVioHolder.tv_name.setText(substance.getCheckContent());
        }else {
            addreportVioHolder.tv_name.setText("");
        }

        // The status label is always made visible. Codes 2 and 5 show the same text in different
        // colours. Code 3 and any unlisted code fall to the default case, which clears the text
        // but leaves the label visible.
        addreportVioHolder.status.setVisibility(View.VISIBLE);
        switch (substance.getStatus()){
            case 1:
                addreportVioHolder.status.setText("未发布");
                addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_cement));
                break;
            case 2:
                addreportVioHolder.status.setText("待整改");
                addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_brown));
                break;
            case 4:
                addreportVioHolder.status.setText("已完成");
                addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_green));
                break;
            case 5:
                addreportVioHolder.status.setText("待整改");
                addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                break;
            case 6:
                addreportVioHolder.status.setText("未过审");
                addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_red));
                break;
            case 7:
                addreportVioHolder.status.setText("已过审");
                addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
                break;
            case 8:
                addreportVioHolder.status.setText("未完成");
                addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                break;
            default:
                addreportVioHolder.status.setText("");
                break;
        }
        // Audit code 4 shows the second label; 0 and every other code hide it.
        if(substance.getAuditStatus() == 0){
            addreportVioHolder.status2.setVisibility(View.GONE);
        }else if(substance.getAuditStatus() == 4){
            addreportVioHolder.status2.setVisibility(View.VISIBLE);
            addreportVioHolder.status2.setText("已反馈待提交");
            addreportVioHolder.status2.setTextColor(mContext.getResources().getColor(R.color.bar));
        }else {
            addreportVioHolder.status2.setVisibility(View.GONE);
        }
        // Backgrounds alternate by adapter position: position 0 is white, 1 is gray, 2 is white
        // again, and so on.
        if(position % 2 == 0){
            addreportVioHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            addreportVioHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
        // The edit icon is shown on every row.
        addreportVioHolder.iv_edit.setVisibility(View.VISIBLE);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter as its ItemClickListener, which routes row taps to
        // onItemClick.
        View itemView = mInflater.inflate(R.layout.item_addreportvio, null, false);
        return new AddreportVioHolder(itemView, this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The tapped item is put in a Bundle as a Serializable under "substance". The screen is
        // started with request code 1001, so the hosting Activity receives its result.
        AddCheckEchoModel.Substance substance = mDatas.get(position);
        Intent intent = new Intent(mContext, AddReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("substance",substance);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent,1001);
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
