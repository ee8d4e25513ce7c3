/*
 * Shows project files in a grid, choosing each cell's look and tap action from the file name's
 * ending. A ".pdf" shows a PDF icon and opens the file URL in a viewer; a ".mp4" gets a thumbnail
 * built on a background thread and opens PlayVideoActivity; anything else loads the thumbnail
 * through GlideUtils and opens BigImageViewActivity at that position. Every URL is the base from
 * UrlCollection.getBaseUrl1 with the model's relative path appended. The delete icon stays hidden.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.CleanUtils;

import java.util.ArrayList;

public class DreamFileAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GridViewImageModel> gridViewImageModels;

    public DreamFileAdapter(Context mContext, ArrayList<GridViewImageModel> gridViewImageModels) {
        this.mContext = mContext;
        this.gridViewImageModels = gridViewImageModels;
        // Reads the list size at construction, so a null list throws here.
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    @Override
    public int getCount() {
        return gridViewImageModels.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position, not the GridViewImageModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so the bitmap posted
        // by a video thread can only land on the view built in this call.
        View childView = View.inflate(mContext, R.layout.item_dream_grid, null);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.iv_picture = (ImageView) childView.findViewById(R.id.iv_picture);
        viewHolder.iv_delete = (ImageView) childView.findViewById(R.id.iv_delete);
        viewHolder.tv_name = (TextView) childView.findViewById(R.id.tv_name);
        viewHolder.iv_play = (ImageView) childView.findViewById(R.id.iv_play);
        // Names longer than four characters show their first four plus "...", e.g. "report.pdf"
        // shows "repo..."; names of four characters or fewer show whole.
        if (!TextUtils.isEmpty(gridViewImageModels.get(position).getFileName()) && gridViewImageModels.get(position).getFileName().length() > 4) {
            viewHolder.tv_name.setText(gridViewImageModels.get(position).getFileName().substring(0, 4) + "...");
        } else
            viewHolder.tv_name.setText(gridViewImageModels.get(position).getFileName());
        // Matching is case-sensitive, so ".PDF" or ".MP4" take the image branch.
        if (gridViewImageModels.get(position).getFileName().endsWith(".pdf")) {
            viewHolder.iv_play.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.icon_pdf).into(viewHolder.iv_picture);
            viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pdf = new Intent(Intent.ACTION_VIEW);
                    pdf.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Opened through ACTION_VIEW with BROWSABLE, so a browser or PDF viewer on the
                    // device handles the URL; this adapter does not check that one exists.
                    pdf.setData(Uri.parse(UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl()));
                    mContext.startActivity(pdf);
                }
            });
        } else if (gridViewImageModels.get(position).getFileName().endsWith(".mp4")) {
            viewHolder.iv_play.setVisibility(View.VISIBLE);
            // Load the video thumbnail off the main thread
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Building the frame from a network URL runs on this worker thread to keep the
                    // main thread responsive; post hands the bitmap back to the UI thread, since
                    // views may only be changed there.
                    final Bitmap bitmap= CleanUtils.getNetVideoBitmap(UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getProjectFileUrl());
                    viewHolder.iv_picture.post(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.iv_picture.setImageBitmap(bitmap);
                        }
                    });
                }
            }.start();

            viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("url", UrlCollection.getBaseUrl1()+gridViewImageModels.get(position).getProjectFileUrl());
                    mContext.startActivity(intent);
                }
            });
        }
        else {
            viewHolder.iv_play.setVisibility(View.GONE);
            GlideUtils.loadImage(viewHolder.iv_picture, UrlCollection.getBaseUrl1() + gridViewImageModels.get(position).getThumbnailUrl());
            viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    // The whole list goes to the viewer and position selects the start image, so
                    // the user can swipe to the other files.
                    intent.putExtra("urls", BigImageViewActivity.getArrayList(gridViewImageModels));
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });
        }

        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is cut to four characters, so tapping it shows the full file name in a
                // toast.
                ToastUtil.show(gridViewImageModels.get(position).getFileName());
            }
        });
        // Hidden on every cell, so files cannot be removed from this grid.
        viewHolder.iv_delete.setVisibility(View.GONE);

        return childView;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        ImageView iv_delete;
        TextView tv_name;
        ImageView iv_play;
    }
}
