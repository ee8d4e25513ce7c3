/*
 * Shows a read-only grid with one image cell per GridViewImageModel entry and no extra cell. Each
 * getView builds a fresh cell and loads either the thumbnail or the file path, prefixed with
 * UrlCollection.getBaseUrl1(), through GlideUtils. The constructor stores the caller's list
 * itself, so the caller's later changes appear once the grid is told to refresh.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.ArrayList;

public class MyGridView1Adapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GridViewImageModel> gridViewImageModels;

    public MyGridView1Adapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels) {
        this.mContext = context;
        this.gridViewImageModels = gridViewImageModels;

        // Reading size here means a null list throws NullPointerException at construction rather
        // than on the first layout pass.
        DLog.i("number","--->"+gridViewImageModels.size());

    }

    @Override
    public int getCount() {
        return gridViewImageModels.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the model, so callers that need the entry
        // must index into their own list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The recycled view argument is ignored and a new cell is inflated on every call, so the
        // ViewHolder lives only for this call and is never stored as a tag.
        view = View.inflate(mContext, R.layout.item_gridview, null);
        final ViewHolder holder = new ViewHolder();
        holder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
        holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        holder.iv_play = (ImageView) view.findViewById(R.id.iv_play);

        //加载图片

        if (gridViewImageModels.get(position).getThumbnailUrl() == null || gridViewImageModels.get(position).getThumbnailUrl().length() < 5){
            // A thumbnail URL shorter than 5 characters, such as an empty one, counts as absent.
            // The play icon shows and the file URL is loaded instead. A null thumbnail counts as
            // absent too.
            holder.iv_play.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(holder.iv_picture, UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl());
        }else{
            holder.iv_play.setVisibility(View.GONE);
            GlideUtils.loadImage(holder.iv_picture, UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getThumbnailUrl());
        }
        // The delete icon is hidden on every cell and gets no listener, so nothing can be removed
        // through this grid.
        holder.iv_delete.setVisibility(View.GONE);

        return view;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        ImageView iv_delete;
        ImageView iv_play;

    }


}
