/*
 * Shows a grid of attachment tiles and opens a matching viewer when one is tapped. Binding and
 * click handling use the same three-way split on thumbnailUrl: null, empty or non-empty, with a
 * pdf suffix checked in the empty case. Offline files use their URL as is; other files get
 * UrlCollection's base URL put in front. FileHolder reports taps back to this adapter through
 * ItemClickListener.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.List;

public class FileAdapter extends BaseRecyclerAdapter<AddReportModel.DataBean.violation.FilesBean> implements ItemClickListener{

    public FileAdapter(Activity context, List<AddReportModel.DataBean.violation.FilesBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        FileHolder fileHolder = (FileHolder) holder;
        AddReportModel.DataBean.violation.FilesBean filesBean = mDatas.get(position);

        // Null thumbnailUrl: the file URL is loaded into the tile with no play mark, and a tap
        // opens PlayVideoActivity.
        if (filesBean.getThumbnailUrl() == null) {
            fileHolder.iv_play.setVisibility(View.GONE);
            if (filesBean.isOffLine()) {
                GlideUtils.loadImage(fileHolder.squareImageView, filesBean.getFileUrl());
            } else {
                // Non-offline file URLs are relative, so getBaseUrl1 is put in front before
                // loading.
                GlideUtils.loadImage(fileHolder.squareImageView, UrlCollection.getBaseUrl1() + filesBean.getFileUrl());
            }
        } else if (filesBean.getThumbnailUrl().length() == 0) {
            // Empty thumbnailUrl: a pdf suffix, compared in lower case, shows the bundled PDF
            // icon. Any other suffix shows the play mark over the loaded file URL.
            if (!TextUtils.isEmpty(filesBean.getSuffixName()) && TextUtils.equals(filesBean.getSuffixName().toLowerCase(), "pdf")) {
                fileHolder.squareImageView.setImageResource(R.mipmap.ic_pdf);
            } else {
                fileHolder.iv_play.setVisibility(View.VISIBLE);
                if (filesBean.isOffLine()) {
                    GlideUtils.loadImage(fileHolder.squareImageView, filesBean.getFileUrl());
                } else {
                    GlideUtils.loadImage(fileHolder.squareImageView, UrlCollection.getBaseUrl1() + filesBean.getFileUrl());
                }
            }
        } else {
            // Non-empty thumbnailUrl: the tile still loads fileUrl rather than the thumbnail, and
            // the play mark is hidden.
            fileHolder.iv_play.setVisibility(View.GONE);
            if (filesBean.isOffLine()) {
                GlideUtils.loadImage(fileHolder.squareImageView, filesBean.getFileUrl());
            } else {
                GlideUtils.loadImage(fileHolder.squareImageView, UrlCollection.getBaseUrl1() + filesBean.getFileUrl());
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_file, null, false);
        // The adapter passes itself as the holder's click target, so taps arrive in onItemClick
        // with the holder's adapter position.
        return new FileHolder(view, this);
    }

    /**
     * Taps are routed through onItemClick, so a ClickListener passed in is ignored.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {
        AddReportModel.DataBean.violation.FilesBean filesBean = mDatas.get(position);
        if (filesBean.getThumbnailUrl() == null) {
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            if (filesBean.isOffLine()) {
                intent.putExtra("url", filesBean.getFileUrl());
            } else {
                intent.putExtra("url", UrlCollection.getBaseUrl1() + filesBean.getFileUrl());
            }
            mContext.startActivity(intent);
        } else if (filesBean.getThumbnailUrl().length() == 0) {
            if (!TextUtils.isEmpty(filesBean.getSuffixName()) && TextUtils.equals(filesBean.getSuffixName().toLowerCase(), "pdf")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The PDF is opened by whatever app handles ACTION_VIEW for its full URL. Android
                // throws ActivityNotFoundException when no app does.
                intent.setData(Uri.parse(UrlCollection.getBaseUrl1() + filesBean.getFileUrl()));
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                if (filesBean.isOffLine()) {
                    intent.putExtra("url", filesBean.getFileUrl());
                } else {
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + filesBean.getFileUrl());
                }
                mContext.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mContext, BigImageViewActivity.class);
            // The viewer receives the URL list built from every file plus the tapped index, so it
            // can open on the chosen item.
            intent.putExtra("urls", BigImageViewActivity.getfileArrayList(mDatas));
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        }
    }

    /**
     * Long taps do nothing, and FileHolder returns false so the event is not consumed.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
