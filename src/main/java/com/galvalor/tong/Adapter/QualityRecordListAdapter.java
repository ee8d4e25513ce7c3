/*
 * Feeds a ListView with quality-management projects, one row per bean. getView inflates a row only
 * when no recycled view is passed in, caches its four views in a ViewHolder stored as the view's
 * tag, and then fills the category prefix with project name, the approval number after the
 * responsible-person label, the supervision record count with creation time, and an alternating
 * background. getCount follows the size of the list passed to the constructor, so changes to that
 * list show once the host calls notifyDataSetChanged.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetQualityManagementProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

/**
 * 质量管理列表
 */

public class QualityRecordListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetQualityManagementProjectPageModel.Bean> beans;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(int type, Object obj);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public QualityRecordListAdapter(Context context, ArrayList<GetQualityManagementProjectPageModel.Bean> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when the list has no scrapped row to reuse; otherwise its tag
        // already holds the ViewHolder built in this branch.
        if (null == convertView) {
            //避免重复运行，减少卡顿
            convertView = View.inflate(mContext, R.layout.item_construction_log, null);
            holder = new ViewHolder();
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_charge = convertView.findViewById(R.id.tv_charge);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.root = convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            //复用已缓存的视图
            holder = (ViewHolder) convertView.getTag();
        }

        // Category 1 is labelled platform and category 2 random; StringUtils.getText receives the
        // prefix, the name and one color resource for each.
        if (beans.get(position).getCategory() == 1) {
            // 平台
            holder.tv_content.setText(StringUtils.getText("平台 | ", beans.get(position).getProjectName(), R.color.text_cement, R.color.text_black));
        } else if (beans.get(position).getCategory() == 2) {
            // 随机
            holder.tv_content.setText(StringUtils.getText("随机 | ", beans.get(position).getProjectName(), R.color.text_brown, R.color.text_black));
        }
        holder.tv_charge.setText("负责人：" + beans.get(position).getApprovalNum());
        holder.tv_desc.setText(beans.get(position).getCountSum() + "个监督记录 | 工程创建时间：" + TimeUtils.millis2String(beans.get(position).getCreateTime()));

        // Even rows get white and odd rows gray, e.g. positions 0, 1, 2 give white, gray, white.
        if (position % 2 == 0) {
            //单双行交替背景色
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
        return convertView;
    }

    //创建一个viewHolder类
    private static class ViewHolder {
        TextView tv_content;
        TextView tv_charge;
        TextView tv_desc;
        ConstraintLayout root;
    }
}
