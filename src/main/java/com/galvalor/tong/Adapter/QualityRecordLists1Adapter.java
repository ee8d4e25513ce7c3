/*
 * Feeds a ListView with quality check records. Each row shows the check type, an audit status, the
 * content, the creation time in yyyy-MM-dd HH:mm:ss form and the responsible unit, on an
 * alternating background. A rectify icon appears only for records whose state allows a change, and
 * tapping it calls the listener from setOnModifyListener with the row index. Views are reused
 * through a ViewHolder kept in each row's tag, so every bind resets the visibility it depends on.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.GetQualityManagementPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

public class QualityRecordLists1Adapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetQualityManagementPageModel.Bean> beans;
    /**
     * Typed as ConstructionLogListAdapter's listener interface, so callers pass that type to
     * setOnModifyListener, not the nested OnModifyListener declared below.
     */
    private ConstructionLogListAdapter.OnModifyListener onModifyListener;
    private int year = 1;
    private String showModify;

    //整改点击回调接口
    public interface OnModifyListener {
        //接口回调用于传递数据
        void onModify(int position);
    }

    public void setOnModifyListener(ConstructionLogListAdapter.OnModifyListener onModifyListener) {
        this.onModifyListener = onModifyListener;
    }

    public QualityRecordLists1Adapter(Context context, ArrayList<GetQualityManagementPageModel.Bean> beans, String showModify) {
        this.mContext = context;
        this.beans = beans;
        this.showModify = showModify;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated only when no recycled row is passed in; the ViewHolder is then stored as
            // the tag so later binds skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_construction_log_list, null);
            // 初始化View
            holder = new ViewHolder();
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.iv_modify = convertView.findViewById(R.id.iv_modify);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.root_layout = convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_type.setVisibility(View.VISIBLE);
        // Type 1 reads routine and type 2 random.
        if (beans.get(position).getCheckType() == 1) {
            // 例行
            holder.tv_type.setText("例行 | ");
        } else if (beans.get(position).getCheckType() == 2) {
            // 随机
            holder.tv_type.setText("随机 | ");
        }

        holder.iv_modify.setImageResource(R.mipmap.icon_zhenggai);

        // Status and icon show only for records flagged as having a problem; otherwise both are
        // hidden. Audit result 1 is awaiting rectification, 4 awaiting review, 5 failed review, 6
        // passed review and 3 completed.
        if (beans.get(position).getIsProblem() == 1) {
            // 有问题
            if (beans.get(position).getAuditResult() == 1) {
                // 待整改
                holder.tv_status.setText("待整改 | ");
                holder.iv_modify.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                // A fresh listener is attached on every bind so a recycled icon fires for the
                // current position, which is why position is final; the null check runs at tap
                // time, so a listener set after the rows appear still works.
                holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onModifyListener != null)
                            onModifyListener.onModify(position);
                    }
                });
            } else if (beans.get(position).getAuditResult() == 4) {
                // 待审核
                holder.tv_status.setText("待审核 | ");
                // Hiding the icon here matters because the recycled row may have shown it for an
                // earlier record.
                holder.iv_modify.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
            } else if (beans.get(position).getAuditResult() == 5) {
                // 未过审
                holder.tv_status.setText("未过审 | ");
                // A failed review offers the same rectify action as a pending rectification.
                holder.iv_modify.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.iv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onModifyListener != null)
                            onModifyListener.onModify(position);
                    }
                });
            } else if (beans.get(position).getAuditResult() == 6) {
                // 已过审
                holder.tv_status.setText("已过审 | ");
                holder.iv_modify.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
            } else if (beans.get(position).getAuditResult() == 3) {
                // 已完成
                holder.tv_status.setText("已完成 | ");
                holder.iv_modify.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
            } else {
                holder.tv_status.setVisibility(View.GONE);
                holder.iv_modify.setVisibility(View.GONE);
            }
        } else {
            holder.tv_status.setVisibility(View.GONE);
            holder.iv_modify.setVisibility(View.GONE);
        }

        // Even positions get white and odd positions gray, e.g. position 3 gets gray.
        if (position % 2 == 0) {
            //单双行交替背景色
            holder.root_layout.setBackgroundResource(R.color.white);
        } else {
            holder.root_layout.setBackgroundResource(R.color.back_gray);
        }
        holder.tv_time.setText(TimeUtils.millis2String(beans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.tv_content.setText(beans.get(position).getContent());
        holder.tv_desc.setText("责任单位：" + beans.get(position).getUserUnit());

        return convertView;
    }

    //创建一个viewHolder类
    private static class ViewHolder {
        ImageView iv_modify;

        TextView tv_status;
        TextView tv_type;
        TextView tv_content;
        TextView tv_desc;
        TextView tv_time;

        LinearLayout root_layout;
    }
}
