/*
 * Shows an editable image grid with one cell per GridViewImageModel plus a trailing cell from
 * item_gridview_spe. It tells entries flagged offline from online ones. Offline entries pass
 * projectFileUrl to GlideUtils as it is, while online ones get UrlCollection.getBaseUrl1() put in
 * front. Deleting a cell removes the entry from the model list and, if setFilelist was called,
 * from filelist at the same index. It records the id in ids only for online entries that have one,
 * so the two lists must stay index-aligned.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GridViewImageModel> gridViewImageModels;
    /**
     * Stays null until setFilelist is called; while it is null, the delete handler skips it.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> filelist;

    private ArrayList<String> ids;


    public MyGridViewAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids) {
        this.mContext = context;
        this.gridViewImageModels = gridViewImageModels;
        this.ids = ids;

        DLog.i("number","--->"+gridViewImageModels.size());
    }

    /**
     * The list must hold entries in the same order as gridViewImageModels, because a delete
     * removes the same position from both; if this list is shorter, List.remove(int) throws
     * IndexOutOfBoundsException.
     */
    public void setFilelist(List<AddReportModel.DataBean.violation.FilesBean> filelist) {
        this.filelist = filelist;
    }

    @Override
    public int getCount() {
        // The +1 adds the trailing cell: with 2 images getCount returns 3, and position 2 falls to
        // the else branch in getView.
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

        ViewHolder holder = null;
        if (position < gridViewImageModels.size()) {
            view = View.inflate(mContext, R.layout.item_gridview, null);
            holder = new ViewHolder();
            holder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            holder.iv_play = (ImageView) view.findViewById(R.id.iv_play);

            //加载图片
            if (gridViewImageModels.get(position).isOffLine()){
                if (gridViewImageModels.get(position).getThumbnailUrl() == null) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(holder.iv_picture, gridViewImageModels.get(position).getProjectFileUrl());
                } else if (gridViewImageModels.get(position).getThumbnailUrl().length() == 0) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(holder.iv_picture, gridViewImageModels.get(position).getProjectFileUrl());
                } else {
                    holder.iv_play.setVisibility(View.GONE);
                    GlideUtils.loadImage(holder.iv_picture, gridViewImageModels.get(position).getProjectFileUrl());
                }
            }else {
                // For online entries the same null-or-empty rule picks the play icon, but a
                // present thumbnail is what gets loaded, with the base URL in front.
                if (gridViewImageModels.get(position).getThumbnailUrl() == null) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(holder.iv_picture, UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl());
                } else if (gridViewImageModels.get(position).getThumbnailUrl().length() == 0) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(holder.iv_picture, UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl());
                } else {
                    holder.iv_play.setVisibility(View.GONE);
                    GlideUtils.loadImage(holder.iv_picture, UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getThumbnailUrl());
                    DLog.i("path11", "--->" + UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl());
                }
            }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline entries are never added to ids, even when they carry an id; only the
                // removal below applies to them.
                if (gridViewImageModels.get(position).getId() != null && !gridViewImageModels.get(position).isOffLine())
                ids.add(gridViewImageModels.get(position).getId());
                //移除gridviewlist
                gridViewImageModels.remove(position);
                // Removing the same index here keeps filelist aligned with the model list after
                // the shift.
                if (filelist != null){
                    filelist.remove(position);
                }
                // The grid re-inflates every cell, so each delete listener captures its entry's
                // new index.
                notifyDataSetChanged();
            }
        });
        }else {
            view = View.inflate(mContext, R.layout.item_gridview_spe, null);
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
