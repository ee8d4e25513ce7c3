/*
 * Binds the caller's list of local video files to grid cells, each showing a thumbnail, a play
 * badge and a check icon. The selection lives in each FileInfo's flag inside the caller's own
 * list. So toggling a cell changes the caller's data directly, and the state survives view
 * recycling.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.ArrayList;

/**
 * Picker grid over local videos. Each item's flag is its selected state; the check icon toggles
 * it, and the caller collects the flagged items.
 */
public class MyVideoGvAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FileInfo> fileInfos;

    public MyVideoGvAdapter(Context mContext, ArrayList<FileInfo> fileInfos) {
        this.mContext = mContext;
        // The list is shared, not copied, so the caller reads the flags set here from the same
        // objects.
        this.fileInfos = fileInfos;
    }

    @Override
    public int getCount() {
        return fileInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return fileInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_gridview, null);
            holder = new ViewHolder();
            holder.iv_picture = view.findViewById(R.id.iv_picture);
            // The check icon uses the layout's iv_delete view.
            holder.iv_select = view.findViewById(R.id.iv_delete);
            holder.iv_play = view.findViewById(R.id.iv_play);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both icons are made visible on every bind, not only on inflate, so a recycled cell
        // always shows them.
        holder.iv_play.setVisibility(View.VISIBLE);
        holder.iv_select.setVisibility(View.VISIBLE);
        // The icon is reset from the flag on every bind, so a recycled cell never keeps the
        // previous item's check state.
        holder.iv_select.setImageResource(fileInfos.get(position).getFlag() ? R.mipmap.checked : R.mipmap.unchecked);

        // The holder is assigned in two branches, so it is not effectively final. This final copy
        // lets the click lambda reach the icon.
        final ViewHolder viewHolder = holder;
        // A new listener replaces the cell's old one on each bind, so a tap toggles the item now
        // at this position. Only this icon is updated, with no full refresh of the grid.
        holder.iv_select.setOnClickListener(v -> {
            boolean flag = !fileInfos.get(position).getFlag();
            fileInfos.get(position).setFlag(flag);
            viewHolder.iv_select.setImageResource(flag ? R.mipmap.checked : R.mipmap.unchecked);
        });
        // Glide draws a frame of a local video file as its thumbnail.
        GlideUtils.loadImage(holder.iv_picture, fileInfos.get(position).getFilepath());
        return view;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        ImageView iv_select;
        ImageView iv_play;
    }
}
