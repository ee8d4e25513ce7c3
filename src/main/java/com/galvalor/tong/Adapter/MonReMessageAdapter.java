/*
 * Shows a message history in a RecyclerView, one row per CommonModel with avatar, name, audit
 * time, remark and a status icon, optionally preceded by a header row. getItemCount adds a slot
 * for the header and getItemViewType marks position 0 as the header. showViewHolder converts
 * adapter positions to data indexes with getRealPosition before reading mDatas, and it also uses
 * the raw position to choose separators and icons.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CommonModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class MonReMessageAdapter extends BaseRecyclerAdapter<CommonModel>{
    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    private View mHeaderView = null;
    public MonReMessageAdapter(Activity context, List<CommonModel> datas) {
        super(context, datas);
    }
    /**
     * Reports an insertion at 0 so existing rows shift down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public int getItemCount() {
        if (mHeaderView != null) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder convertViews, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MonReMessageHolder holder = (MonReMessageHolder) convertViews;
        // The data index comes from the holder's layout position, minus one when a header is
        // present.
        int pos=getRealPosition(holder);
        CommonModel model=mDatas.get(pos);
        // The avatar address is the base URL from UrlCollection followed by the model's relative
        // url.
        GlideUtils.loadImageHead(holder.circleImageView, UrlCollection.getBaseUrl1()+model.getUrl());
        // With at least two items, img_hline replaces image_line where the category differs from
        // the previous item, except at index 0 and at adapter position 1. Example with a header
        // and categories [1, 1, 2]: position 3 has index 2, and category 2 differs from 1, so
        // img_hline shows.
        if (mDatas.size()>1){
            if (pos>0&&position!=1&&model.getCategory()!=mDatas.get(pos-1).getCategory()){
                holder.img_hline.setVisibility(View.VISIBLE);
                holder.image_line.setVisibility(View.GONE);
            }else {
                holder.img_hline.setVisibility(View.GONE);
                holder.image_line.setVisibility(View.VISIBLE);
            }
        }

        // With a header, index 0 gets the send icon; without one, the last position does.
        // Elsewhere status 5 shows wait, 6 and 8 notpass, and 7 pass. Any other status sets no
        // icon, so the view keeps its previous image.
        if (mHeaderView!=null){
            if (pos==0){
                holder.img_type.setImageResource(R.drawable.send);
            }else {
                switch (model.getStatus()){
                    case 5:
                        holder.img_type.setImageResource(R.drawable.wait);
                        break;
                    case 6:
                        holder.img_type.setImageResource(R.drawable.notpass);
                        break;
                    case 7:
                        holder.img_type.setImageResource(R.drawable.pass);
                        break;
                    case 8:
                        holder.img_type.setImageResource(R.drawable.notpass);
                        break;

                }
            }
        }else {
            if (position==mDatas.size()-1){
                holder.img_type.setImageResource(R.drawable.send);
            }else {
                switch (model.getStatus()){
                    case 5:
                        holder.img_type.setImageResource(R.drawable.wait);
                        break;
                    case 6:
                        holder.img_type.setImageResource(R.drawable.notpass);
                        break;
                    case 7:
                        holder.img_type.setImageResource(R.drawable.pass);
                        break;
                    case 8:
                        holder.img_type.setImageResource(R.drawable.notpass);
                        break;

                }
            }
        }


        holder.text_name.setText(model.getTrueName());
        String time = StringUtils.date2TimeStamp(""+model.getAuditTime(),null);
        holder.text_time.setText(time);
        // Content is written for a non-empty audit remark and cleared otherwise.
        if (!TextUtils.isEmpty(model.getAuditRemark())){
            StringUtils.addImage(mContext,holder.text_content,model.getAuditRemark(),R.drawable.morecheck,2);
        }else {
            holder.text_content.setText("");
        }
        // The last data item hides image_line regardless of the choice made above.
        if (pos==mDatas.size()-1){
            holder.image_line.setVisibility(View.GONE);
        }
    }
    /**
     * Subtracts the header slot from the layout position when a header is set.
     */
    int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }
    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The header type returns the stored header view; other types inflate item_recdetail
        // without attaching it to a parent.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new HeaderHolder(mHeaderView);
        View rootView = mInflater.inflate(R.layout.item_recdetail, null, false);
        MonReMessageHolder holder = new MonReMessageHolder(rootView);
        return holder;
    }

}
