/*
 * Binds rectification feedback items into rows of the shared report-item layout and opens a detail
 * screen when a row is tapped. Each row shows a type icon, a formatted deadline, a name, an audit
 * label and a check toggle whose state is written back into the item object. The isHistory flag
 * decides two things: whether the toggle is shown, and the "isModify" value sent to the detail
 * screen. Row taps come back through the holder to onItemClick, because the adapter passes itself
 * as the holder's ItemClickListener.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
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

public class ReportFeedbackAdapter extends BaseRecyclerAdapter<AddCheckEchoModel.Substance> implements ItemClickListener {
    /**
     * Defaults to true. When it is false, the check toggle is hidden and the detail screen gets
     * "isModify" as false.
     */
    private boolean isHistory = true;

    public ReportFeedbackAdapter(Activity context, List<AddCheckEchoModel.Substance> list) {
        super(context, list);
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        // Declared final because the click listener below captures it. Toggling changes this item
        // in mDatas, so the checked state survives when the row is bound again.
        final AddCheckEchoModel.Substance substance = mDatas.get(position);
        final AddreportVioHolder addreportVioHolder = (AddreportVioHolder) baseRecyclerViewHolder;
        // Type 1 gets the action icon. Every other type value gets the entity icon.
        if (substance.getType() == 1) {
            addreportVioHolder.iv_type.setImageResource(R.drawable.action);
        } else {
            addreportVioHolder.iv_type.setImageResource(R.drawable.enity);
        }
        // The deadline is stored as epoch milliseconds and is formatted to second precision after
        // a fixed prefix.
        addreportVioHolder.tv_time.setText("截止："+ TimeUtils.millis2String(substance.getRectificationEnd(),"yyyy-MM-dd HH:mm:ss"));
        if(substance.isIsedit()){
            addreportVioHolder.img_click.setImageResource(R.drawable.check_click);
        }else{
            addreportVioHolder.img_click.setImageResource(R.drawable.check_normal);
        }
        // A new listener is set on every bind, so it always acts on the item now in this row. It
        // flips the model flag and swaps the icon directly, without notifying the adapter.
        addreportVioHolder.img_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(substance.isIsedit()){
                    substance.setIsedit(false);
                    addreportVioHolder.img_click.setImageResource(R.drawable.check_normal);
                }else {
                    substance.setIsedit(true);
                    addreportVioHolder.img_click.setImageResource(R.drawable.check_click);
                }
            }
        });
        // Audit code 7 and audit code 6 each show a label with its own colour. Code 0 and every
        // other code hide the label.
        if (substance.getAuditStatus() == 0) {
            addreportVioHolder.status.setVisibility(View.GONE);
        } else if (substance.getAuditStatus() == 7) {
            addreportVioHolder.status.setVisibility(View.VISIBLE);
            addreportVioHolder.status.setText("通过");
            addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.bar));
        } else if (substance.getAuditStatus() == 6) {
            addreportVioHolder.status.setVisibility(View.VISIBLE);
            addreportVioHolder.status.setText("驳回");
            addreportVioHolder.status.setTextColor(mContext.getResources().getColor(R.color.register_xing));
        } else {
            addreportVioHolder.status.setVisibility(View.GONE);
        }

        // The description is used when it is non-empty; otherwise the check content is shown as it
        // is, even when it is empty.
        if(!TextUtils.isEmpty(substance.getDescr())){
            addreportVioHolder.tv_name.setText(substance.getDescr());
        }else {
            addreportVioHolder.tv_name.setText(substance.getCheckContent());
        }

        // When the adapter is not in history mode, the selection toggle is hidden for this row.
        if (!isHistory) {
            addreportVioHolder.img_click.setVisibility(View.GONE);

        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter as its ItemClickListener, which is how row taps reach
        // onItemClick.
        View itemView = mInflater.inflate(R.layout.item_addreportvio, null, false);
        return new AddreportVioHolder(itemView, this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The holder supplies the position. The item, its id as a string and isHistory as
        // "isModify" go to the detail screen. Request code 1001 returns the result to the hosting
        // Activity's onActivityResult.
        AddCheckEchoModel.Substance substance = mDatas.get(position);
        Intent intent = new Intent(mContext, RectificationDetailActivity.class);
        intent.putExtra("substance",substance);
        intent.putExtra("formId",String.valueOf(substance.getId()));
        intent.putExtra("isModify",isHistory);
        mContext.startActivityForResult(intent,1001);
    }

    /**
     * Long clicks are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * External click listeners are not stored; onItemClick handles taps itself.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
