/*
 * Shows a grid of local files, each with a check icon, and limits how many can be selected to
 * maxSize. The selected state lives in each FileInfo's flag rather than in the views, so it
 * survives view recycling, and getSelectedCount reads it back. Tapping the icon toggles the flag,
 * swaps the icon image and then calls the optional OnSelectListener.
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

public class MyPictureGvAdapter extends BaseAdapter {

    private Context mContext;
    private OnSelectListener onSelectListener;
    /**
     * maxSize is compared by equality with the current count, so 0 blocks every new selection, and
     * a negative value never matches and sets no limit.
     */
    private int maxSize;
    private ArrayList<FileInfo> fileInfos;


    public MyPictureGvAdapter(Context mContext, ArrayList<FileInfo> fileInfos,int maxSize) {
        this.fileInfos = fileInfos;
        this.mContext = mContext;
        this.maxSize = maxSize;
    }

    @Override
    public int getCount() {
        return fileInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null, so callers read entries from their own fileInfos list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Recycled views carry their ViewHolder in the tag, so the child lookups happen once per
        // inflated view.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_gridview1, null);
            holder = new ViewHolder();
            holder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            holder.iv_select = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The icon is reset from the flag on every bind, because a recycled view still shows the
        // previous entry's icon.
        if (fileInfos.get(position).getFlag() == false){
            holder.iv_select.setImageResource(R.mipmap.unchecked);
        }else {
            holder.iv_select.setImageResource(R.mipmap.checked);
        }

        final ViewHolder viewHolder = holder;
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileInfos.get(position).getFlag() == false){
                    // Only new selections are capped. With maxSize 3 and three flags set, tapping
                    // an unchecked cell returns before the flag changes and the listener is not
                    // called, while unchecking always goes through.
                    if (getSelectedCount() == maxSize)
                        return;
                    fileInfos.get(position).setFlag(true);
                    viewHolder.iv_select.setImageResource(R.mipmap.checked);
                }else {
                    fileInfos.get(position).setFlag(false);
                    viewHolder.iv_select.setImageResource(R.mipmap.unchecked);
                }
                if (onSelectListener != null){
                 onSelectListener.onClick();
                }
            }
        });
        // filepath is passed to GlideUtils as it is, with no base URL in front.
        GlideUtils.loadImage(holder.iv_picture, fileInfos.get(position).getFilepath());
        return view;
    }

    /**
     * Scans the whole list on each call, so the count always matches the flags, even after a
     * caller changes them directly.
     */
    public int getSelectedCount(){
        int selectedCount = 0;
        for(int i=0;i<fileInfos.size();i++){
            if (fileInfos.get(i).getFlag())
                selectedCount++;
        }

        return selectedCount;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        ImageView iv_select;

    }


    /**
     * The callback carries no arguments, so a listener calls getSelectedCount to learn the new
     * state.
     */
    public interface OnSelectListener{
        public void onClick();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
