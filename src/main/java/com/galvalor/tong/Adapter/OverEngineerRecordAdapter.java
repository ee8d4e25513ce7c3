/*
 * Shows each completion record in an item_over_record_logs row with a numbered title, the record's
 * item name and a striped background. The layout's delete icon stays hidden, and rows are recycled
 * through a holder caching all four views.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Model.GetHiddenAcceptanceProjectInfoModel;
import com.galvalor.tong.R;

import java.util.ArrayList;

/**
 * Read-only list of the completion records of one acceptance entry, numbered from 1. Taps are
 * handled by the list's item listener.
 */
public class OverEngineerRecordAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetHiddenAcceptanceProjectInfoModel.Bean.Bean1> beans;

    public OverEngineerRecordAdapter(Context context, ArrayList<GetHiddenAcceptanceProjectInfoModel.Bean.Bean1> beans) {
        this.mContext = context;
        // The caller's list is held by reference, so its changes appear after a refresh. A null
        // list fails in getCount.
        this.beans = beans;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_over_record_logs, null);
            holder = new ViewHolder();
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            holder.tv_over_name = convertView.findViewById(R.id.tv_over_name);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.root = convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so recycled rows never show the icon either.
        holder.iv_delete.setVisibility(View.GONE);
        holder.tv_over_name.setText(beans.get(position).getItemName());
        // The number comes from the position, not the data. The first row reads 记录1, and after a
        // removal the numbers stay consecutive.
        holder.tv_title.setText("记录" + (position + 1));
        // Even positions are white and odd ones gray, so rows 0 and 2 are white while rows 1 and 3
        // are gray. Both branches set a colour, so a recycled row never keeps its old stripe.
        if (position % 2 == 0) {
            holder.root.setBackgroundResource(R.color.white);
        } else {
            holder.root.setBackgroundResource(R.color.back_gray);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_delete;
        TextView tv_over_name;
        TextView tv_title;
        LinearLayout root;
    }
}
