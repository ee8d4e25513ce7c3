/*
 * Feeds a list view from the caller's message list, with two text lines per row for title and
 * content. Rows come from item_message and are recycled through a holder that caches both text
 * views, so a reused row only gets its text re-bound.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.GetUserMessageJobModel;
import com.galvalor.tong.R;

import java.util.ArrayList;

/**
 * Lists the user's messages, each with its title and content. Taps are handled by the list's own
 * item listeners.
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetUserMessageJobModel.Bean> beans;

    public MessageAdapter(Context context, ArrayList<GetUserMessageJobModel.Bean> beans) {
        this.mContext = context;
        // The caller's list is kept by reference, so messages it adds or removes show once the
        // adapter is notified. A null list fails in getCount.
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
        // Inflate and look up both text views only for a brand-new row. A recycled row brings its
        // cached holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetUserMessageJobModel.Bean bean = beans.get(position);
        holder.tv_title.setText(bean.getTitl());
        holder.tv_content.setText(bean.getContent());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_title;
        TextView tv_content;
    }
}
