/*
 * Binds a raw list to text rows. Each element that is a standard shows its name, and every row
 * forwards taps, with its element, to the listener given through setOnClickListener. The listener
 * is read at tap time, so it may be set before or after rows are built.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Model.standard;
import com.galvalor.tong.R;

import java.util.ArrayList;

/**
 * Lists standard specifications by name. A tap on a row reports its position and its standard to
 * the click listener.
 */
public class PolicyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Raw list: elements of any type are accepted, and only standard elements get a name set in
     * their row.
     */
    private ArrayList beans;
    private OnClickListener onClickListener;

    public PolicyAdapter(Context context, ArrayList beans) {
        this.mContext = context;
        // Kept by reference, not copied. A null list fails in getCount.
        this.beans = beans;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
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
        final Object item = beans.get(position);
        // Elements of any other type get no text set here.
        if (item instanceof standard) {
            holder.tv_text.setText(((standard) item).getStandardName());
        }
        // position and item are captured on each bind, so a recycled row reports its current
        // element. With no listener set, a tap does nothing.
        convertView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(position, item);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_text;
    }

    /**
     * Receives the row position and the raw element, which the caller casts to the type it
     * expects.
     */
    public interface OnClickListener {
        void onClick(int position, Object data);
    }
}
