/*
 * Binds supervision log beans to rows showing a status label, time, work content and supervisor,
 * reusing inflated views through a holder in the tag. A supervisor status of "1" gives a saved row
 * in the primary color, whose edit icon appears only when showModify is "1". Any other status
 * gives a completed row with the icon hidden. Taps on the edit icon go to the OnModifyListener
 * with the row position, and rows alternate white and gray backgrounds.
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

import com.galvalor.tong.Model.GetSupervisionLogPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

public class SupervisionLogListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetSupervisionLogPageModel.Bean> beans;
    /**
     * Compared against "1"; any other value, including null, keeps the edit icon hidden.
     */
    private String showModify;

    public SupervisionLogListAdapter(Context context, ArrayList<GetSupervisionLogPageModel.Bean> beans, String showModify) {
        this.mContext = context;
        this.beans = beans;
        this.showModify = showModify;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_construction_log_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.iv_modify = (ImageView) convertView.findViewById(R.id.iv_modify);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.root_layout = (LinearLayout) convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.equals is null-safe, so a bean with no status falls into the completed branch.
        if (TextUtils.equals(beans.get(position).getSupervisorStatus(), "1")) {
            viewHolder.tv_status.setText("已保存 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            if (TextUtils.equals(showModify, "1")) {
                viewHolder.iv_modify.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_modify.setVisibility(View.GONE);
            }
            // Replaced on every bind so the captured position matches the row currently shown.
            viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onModifyListener != null) {
                        onModifyListener.onModify(position);
                    }
                }
            });

        } else {
            viewHolder.tv_status.setText("已完成 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_cyan));
            // An empty listener replaces the one a recycled view may carry from a saved row, so
            // this row no longer reports that row's position.
            viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            viewHolder.iv_modify.setVisibility(View.GONE);
        }
        // The creation time in milliseconds is formatted with an explicit full date-and-time
        // pattern rather than the utility's default.
        viewHolder.tv_time.setText(TimeUtils.millis2String(beans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.tv_content.setText(beans.get(position).getWorkContent());
        viewHolder.tv_desc.setText("现场监理员：" + beans.get(position).getSupervisor());
        // Even positions white, odd positions gray.
        if (position % 2 == 0) {
            viewHolder.root_layout.setBackgroundResource(R.color.white);
        } else {
            viewHolder.root_layout.setBackgroundResource(R.color.back_gray);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_status;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_modify;
        TextView tv_desc;
        LinearLayout root_layout;
    }

    /**
     * Null until setOnModifyListener is called; edit-icon taps do nothing meanwhile.
     */
    private OnModifyListener onModifyListener;

    public void setOnModifyListener(OnModifyListener onModifyListener) {
        this.onModifyListener = onModifyListener;
    }

    public interface OnModifyListener {
        void onModify(int position);
    }
}
