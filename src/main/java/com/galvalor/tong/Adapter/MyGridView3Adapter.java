/*
 * Shows an editable image grid with one cell per GridViewImageModel plus one trailing cell from
 * item_gridview_spe1. Tapping a cell's delete icon removes that entry from the caller's list, and
 * when the entry has a non-null id it also appends that id to the caller's ids list.
 * notifyDataSetChanged then rebuilds the grid. Both lists are the caller's own objects, so the
 * caller sees every change directly.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.ArrayList;

/**
 * 删除时，回传需要删除图片的id
 */
public class MyGridView3Adapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GridViewImageModel> gridViewImageModels;

    private ArrayList<String> ids;

    public MyGridView3Adapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels,ArrayList<String> ids) {
        this.mContext = context;
        this.gridViewImageModels = gridViewImageModels;
        this.ids = ids;

        DLog.i("number","--->"+gridViewImageModels.size());

    }

    @Override
    public int getCount() {
        // The +1 adds the trailing cell: with 3 images getCount returns 4, positions 0 to 2 show
        // images, and position 3 takes the else branch in getView.
        return gridViewImageModels.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder  holder = null;
        if (position < gridViewImageModels.size()) {
            view = View.inflate(mContext, R.layout.item_gridview, null);
            holder = new ViewHolder();
            holder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            holder.iv_play = (ImageView) view.findViewById(R.id.iv_play);
            //加载图片
            if (gridViewImageModels.get(position).getThumbnailUrl() == null){
                holder.iv_play.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(holder.iv_picture, UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl());
            }else{
                holder.iv_play.setVisibility(View.GONE);
                // This branch loads through Glide.with(mContext) directly instead of GlideUtils.
                Glide.with(mContext).load(UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getThumbnailUrl()).into(holder.iv_picture);
                DLog.i("path11","--->"+UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl());
            }

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entries whose id is null are removed from the grid, but nothing is added to
                    // ids for them.
                    if (gridViewImageModels.get(position).getId() != null)
                    ids.add(gridViewImageModels.get(position).getId());

                    // position is the index captured when this cell was built. Removing it shifts
                    // every later entry down by one, and because notifyDataSetChanged re-inflates
                    // every cell, each new listener captures the updated index.
                    gridViewImageModels.remove(position);
                    notifyDataSetChanged();
                }
            });

        }else {
            // The trailing cell binds no child views and sets no listeners.
            view = View.inflate(mContext, R.layout.item_gridview_spe1, null);
            holder = new ViewHolder();
        }

        return view;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        ImageView iv_delete;
        ImageView iv_play;
    }

}
