/*
 * Binds quality-testing beans to rows showing a status label, time and content, with the
 * supervisor line always hidden. When isProblem is 1, auditResult values 1 through 6 each map to a
 * label and color, and any other value hides the label. Otherwise only auditResult 2 shows a
 * label, the saved one. Only the saved state makes the edit icon visible and wires it to onModify,
 * while a tap anywhere on the row goes to onRootClick. Both calls carry the row position and reach
 * the OnModifyListener set through setOnModifyListener.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.GetQualityTestingPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

public class TaskSupervisionRecordAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetQualityTestingPageModel.Bean> beans;
    /**
     * Set only by the three-argument constructor and compared against "1".
     */
    private String isModify;

    /**
     * Leaves isModify null, which the "1" check treats as off.
     */
    public TaskSupervisionRecordAdapter(Context context, ArrayList<GetQualityTestingPageModel.Bean> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    public TaskSupervisionRecordAdapter(Context context, ArrayList<GetQualityTestingPageModel.Bean> beans, String showModify) {
        this.mContext = context;
        this.beans = beans;
        this.isModify = showModify;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int year = 1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_construction_log_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
            viewHolder.iv_modify = convertView.findViewById(R.id.iv_modify);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.root_layout = convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (TextUtils.equals(isModify, "1")) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.iv_modify.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_status.setVisibility(View.GONE);
            viewHolder.iv_modify.setVisibility(View.GONE);
        }
        // The edit icon starts hidden on every bind; only the two saved branches below show it.
        viewHolder.iv_modify.setVisibility(View.GONE);
        // For problem rows, auditResult maps as follows: 1 to be rectified (orange), 4 awaiting
        // review (brown), 5 failed review (red), 6 passed review (yellow), 3 completed (green), 2
        // saved (cement).
        if (beans.get(position).getIsProblem() == 1) {
            // Shown first so each matching case below only sets text and color; the final else
            // hides it again.
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            if (beans.get(position).getAuditResult() == 1) {
                viewHolder.tv_status.setText("待整改 | ");
                viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (beans.get(position).getAuditResult() == 4) {
                viewHolder.tv_status.setText("待审核 |");
                viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_brown));
            } else if (beans.get(position).getAuditResult() == 5) {
                viewHolder.tv_status.setText("未过审 | ");
                viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_red));
            } else if (beans.get(position).getAuditResult() == 6) {
                viewHolder.tv_status.setText("已过审 | ");
                viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
            } else if (beans.get(position).getAuditResult() == 3) {
                viewHolder.tv_status.setText("已完成 | ");
                viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_green));
            } else if (beans.get(position).getAuditResult() == 2) {
                viewHolder.tv_status.setText("已保存 | ");
                viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_cement));
                // Saved is the only problem state that can be edited.
                viewHolder.iv_modify.setVisibility(View.VISIBLE);
                // Replaced here so the captured position matches this row; in every other branch
                // the icon is hidden and cannot be tapped.
                viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onModifyListener != null) {
                            onModifyListener.onModify(position);
                        }
                    }
                });

            } else {
                viewHolder.tv_status.setVisibility(View.GONE);
            }
        } else {
            // Non-problem rows show a status only when saved. For example, isProblem 0 with
            // auditResult 3 shows neither the label nor the icon.
            if (beans.get(position).getAuditResult() == 2) {
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText("已保存 | ");
                viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_cement));
                viewHolder.iv_modify.setVisibility(View.VISIBLE);
                viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onModifyListener != null) {
                            onModifyListener.onModify(position);
                        }
                    }
                });
            } else {
                viewHolder.iv_modify.setVisibility(View.GONE);
                viewHolder.tv_status.setVisibility(View.GONE);
            }
        }
        // Bound for every row, so a row tap reports the current position even after recycling; it
        // goes through the same listener as edit taps.
        viewHolder.root_layout.setOnClickListener(v -> {
            if (onModifyListener != null) {
                onModifyListener.onRootClick(position);
            }
        });
        // The creation time in milliseconds is formatted with an explicit full date-and-time
        // pattern.
        viewHolder.tv_time.setText(TimeUtils.millis2String(beans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.tv_content.setText(beans.get(position).getContent());
        // The supervisor line is hidden for every row of this list.
        viewHolder.tv_desc.setVisibility(View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_status;
        TextView tv_content;
        TextView tv_time;
        TextView tv_type;
        ImageView iv_modify;
        TextView tv_desc;
        LinearLayout root_layout;
    }

    private OnModifyListener onModifyListener;

    public void setOnModifyListener(OnModifyListener onModifyListener) {
        this.onModifyListener = onModifyListener;
    }

    /**
     * One listener serves both edit-icon taps (onModify) and whole-row taps (onRootClick), so
     * implementers must provide both.
     */
    public interface OnModifyListener {
        void onModify(int position);

        void onRootClick(int position);
    }
}
