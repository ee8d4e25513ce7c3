/*
 * Lists rectification items with a deadline, a description and a colored status label, and opens
 * the rectification detail screen when a row is tapped. Rows use AddreportVioHolder, whose charge
 * field is hidden on every bind, and the row icon is always the check-action image.
 * setClickListener ignores its argument, so taps go only through onItemClick.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.check.RectificationDetailActivity;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

public class ReformSubstanceAdapter extends BaseRecyclerAdapter<AddCheckEchoModel.Substance> implements ItemClickListener {

    public ReformSubstanceAdapter(Activity context, List<AddCheckEchoModel.Substance> mdatas) {
        super(context, mdatas);
    }

    @Override
    public void setClickListener(ClickListener listener) {
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        AddreportVioHolder groupHolder = (AddreportVioHolder) holder;
        AddCheckEchoModel.Substance item = mDatas.get(position);
        groupHolder.iv_type.setImageResource(R.mipmap.icon_check_action);
        // 截止时间
        if (item.getRectificationEnd() == 0) {
            // Reached when the deadline is 0, meaning none was set, shown as none yet; any other
            // value is formatted as yyyy-MM-dd HH:mm:ss.
            groupHolder.tv_time.setText("截止时间：暂无");
        } else {
            groupHolder.tv_time.setText("截止时间：" + TimeUtils.millis2String(item.getRectificationEnd(), "yyyy-MM-dd HH:mm:ss"));
        }
        // 详情
        if(!TextUtils.isEmpty(item.getDescr())){
            // The description wins over the check content; if both are empty or null the text is
            // cleared so a recycled row shows nothing stale.
            groupHolder.tv_name.setText(item.getDescr());
        }else if(!TextUtils.isEmpty(item.getCheckContent())){
            groupHolder.tv_name.setText(item.getCheckContent());
        }else{
            groupHolder.tv_name.setText("");
        }
        // 状态
        switch (item.getStatus()) {
            // Status 1 reads unpublished, 2 and 5 both read awaiting rectification but in brown
            // and orange, 4 completed, 6 failed review, 7 passed review and 8 not completed; any
            // other value clears the text.
            case 1:
                groupHolder.status.setText("未发布");
                groupHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_cement));
                break;
            case 2:
                groupHolder.status.setText("待整改");
                groupHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_brown));
                break;
            case 4:
                groupHolder.status.setText("已完成");
                groupHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_green));
                break;
            case 5:
                groupHolder.status.setText("待整改");
                groupHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                break;
            case 6:
                groupHolder.status.setText("未过审");
                groupHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_red));
                break;
            case 7:
                groupHolder.status.setText("已过审");
                groupHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
                break;
            case 8:
                groupHolder.status.setText("未完成");
                groupHolder.status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                break;
            default:
                groupHolder.status.setText("");
                break;
        }
        groupHolder.tv_charge.setVisibility(View.GONE);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rectification, null, false);
        return new AddreportVioHolder(view, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        AddCheckEchoModel.Substance substance = mDatas.get(position);
        Bundle sBundle = new Bundle();
        sBundle.putSerializable("substance", substance);
        // Only status 1, the unpublished state, opens the detail screen with isIssue true; e.g.
        // status 2 passes false.
        boolean isIssue = false;
        if(substance.getStatus()==1){
            isIssue = true;
        }
        // The id goes as a String, together with the whole bean and the isIssue flag.
        RectificationDetailActivity.startActivity(mContext,String.valueOf(substance.getId()), isIssue,substance);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
