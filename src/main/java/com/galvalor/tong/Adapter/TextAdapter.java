/*
 * Binds the caller's list of strings to single-text rows and forwards each tap to the listener
 * given through setOnClickListener. The listener is read when a tap happens, so it can be set at
 * any time.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.R;

import java.util.List;

/**
 * Lists plain text rows (a standard's catalogue titles). A tap reports the row's position and
 * text to the click listener.
 */
public class TextAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private OnClickListener onClickListener;

    public TextAdapter(Context context, List<String> list) {
        this.mContext = context;
        // Held by reference. Changes the caller makes show after notifyDataSetChanged, and a null
        // list fails in getCount.
        this.list = list;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_text, null);
            holder = new ViewHolder();
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_text.setText(list.get(position));
        // A fresh listener is set on each bind, so a recycled row reports its new position. With
        // no listener set, taps do nothing.
        convertView.setOnClickListener(v -> {
            if (onClickListener != null) {
                // The text is read from the list at tap time, not at bind time. If the list
                // changed since binding, the string now at that position is reported.
                onClickListener.onClick(position, list.get(position));
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_text;
    }

    /**
     * Receives the tapped row's position and its text.
     */
    public interface OnClickListener {
        void onClick(int position, String title);
    }
}
