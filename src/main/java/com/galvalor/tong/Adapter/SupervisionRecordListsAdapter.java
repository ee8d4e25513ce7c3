/*
 * Shows a list of supervision records in which each AdapterModel carries a category (1, 2 or 3)
 * and an inspect status. It uses the same row layout and holder reuse as the log list adapter. The
 * category picks a type label and whether the supervisor line is shown. Status "1" marks a saved
 * row whose edit icon shows when showModify is "1"; otherwise the row is completed and the icon
 * hidden. Edit taps go to the OnModifyListener with the row position, and rows alternate white and
 * gray.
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

import com.galvalor.tong.Model.AdapterModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

public class SupervisionRecordListsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AdapterModel> beans;
    private String showModify;

    public SupervisionRecordListsAdapter(Context context, ArrayList<AdapterModel> beans, String showModify) {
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
        // Returns the boxed position rather than the model, so getItemAtPosition on the list
        // yields an Integer.
        return position;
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
        // The comparison is null-safe, and only the exact string "1" counts as saved.
        if (TextUtils.equals(beans.get(position).getInspectStatus(), "1")) {
            viewHolder.tv_status.setText("已保存 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            if (TextUtils.equals(showModify, "1")) {
                viewHolder.iv_modify.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_modify.setVisibility(View.GONE);
            }
            // Rebound on each call so a tap reports the position of the row now shown.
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
            // An empty listener overwrites one a recycled view may carry from a saved row.
            viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            viewHolder.iv_modify.setVisibility(View.GONE);
        }
        // Made visible on each bind before the category sets its text.
        viewHolder.tv_type.setVisibility(View.VISIBLE);
        // Category 1 hides the supervisor line; 2 and 3 show it. Any other value leaves the
        // tv_type text and tv_desc visibility as the recycled view had them. For example, a view
        // last bound to category 2 and rebound to category 5 still reads "旁站 | ".
        if (beans.get(position).getProjectCategory() == 1) {
            viewHolder.tv_type.setText("洽商 | ");
            viewHolder.tv_desc.setVisibility(View.GONE);
        } else if (beans.get(position).getProjectCategory() == 2) {
            viewHolder.tv_type.setText("旁站 | ");
            viewHolder.tv_desc.setVisibility(View.VISIBLE);
        } else if (beans.get(position).getProjectCategory() == 3) {
            viewHolder.tv_type.setText("巡检 | ");
            viewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_time.setText(TimeUtils.millis2String(beans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Set even for category 1, where the view is hidden, so a later recycle that shows it
        // again has current text.
        viewHolder.tv_desc.setText("现场监理员：" + beans.get(position).getSupervisor());
        // Work content is HTML-unescaped here before it is set, so "&lt;" is shown as "<".
        viewHolder.tv_content.setText(StringEscapeUtils.unescapeHtml(beans.get(position).getWorkContent()));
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
        TextView tv_type;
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
