/*
 * Lists construction logs in a ListView, one row per bean, with a status label, creation time,
 * work content and on-site safety officer. A status of "1" reads as saved and, when the showModify
 * flag passed at construction is also "1", reveals a modify icon whose tap calls OnModifyListener
 * with the row position. Any other status reads as completed and hides the icon. The bean list is
 * kept by reference, so calling notifyDataSetChanged after changing it refreshes the rows.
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

import com.galvalor.tong.Model.GetConstructLogPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;

public class ConstructionLogListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Compared with "1" on each bind; any other value, including null, keeps the modify icon
     * hidden.
     */
    private String showModify;
    /**
     * The caller's list itself, not a copy: getCount and getView read it live.
     */
    private ArrayList<GetConstructLogPageModel.Bean> beans;

    public ConstructionLogListAdapter(Context context, ArrayList<GetConstructLogPageModel.Bean> beans, String showModify) {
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
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so layout params from the item root are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_construction_log_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_content = convertView.findViewById(R.id.tv_content);
            viewHolder.iv_modify = convertView.findViewById(R.id.iv_modify);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
            viewHolder.root_layout = convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.equals accepts null, so a missing status falls into the completed branch
        // instead of throwing.
        if (TextUtils.equals(beans.get(position).getConstructionStatus(), "1")) {
            viewHolder.tv_status.setText("已保存 | ");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            if (TextUtils.equals(showModify, "1")) {
                viewHolder.iv_modify.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_modify.setVisibility(View.GONE);
            }
            // A new listener is set on every bind because the view may be recycled from another
            // position; it captures this position and checks for a listener only at tap time, so
            // one set after binding is still used.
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
            // Replaces any listener left on a recycled view by a saved row, so a hidden icon
            // cannot report an old position.
            viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            viewHolder.iv_modify.setVisibility(View.GONE);
        }
        // The creation time is epoch milliseconds formatted with the explicit pattern, giving text
        // such as "2000-01-01 08:30:00".
        viewHolder.tv_time.setText(TimeUtils.millis2String(beans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.tv_content.setText(beans.get(position).getWorkContent());
        viewHolder.tv_desc.setText("现场安全员：" + beans.get(position).getSecurityOfficer());

        // Even rows white, odd rows grey; both branches run so a reused view loses its previous
        // background.
        if (position % 2 == 0) {
            viewHolder.root_layout.setBackgroundResource(R.color.white);
        } else {
            viewHolder.root_layout.setBackgroundResource(R.color.back_gray);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_status, tv_content, tv_desc, tv_time;
        ImageView iv_modify;
        LinearLayout root_layout;
    }

    /**
     * Callback for a modify tap; pos is the row index in the list given to the constructor.
     */
    public interface OnModifyListener {
        void onModify(int pos);
    }

    private OnModifyListener onModifyListener;

    public void setOnModifyListener(OnModifyListener onModifyListener) {
        this.onModifyListener = onModifyListener;
    }
}
