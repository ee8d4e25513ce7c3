/*
 * Shows a list of titles as a single-choice row set: each row's text color marks whether its bean
 * is checked, and a tap moves the checked flag to the tapped bean, redraws the list and reports
 * the index to a ClickListener. QuaTitleHolder forwards taps to this adapter's onItemClick, so
 * setClickListener must be called first or taps change nothing.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.QuaTitleBean;
import com.galvalor.tong.R;

import java.util.List;

public class QuaTitleAdapter extends BaseRecyclerAdapter<QuaTitleBean> implements ItemClickListener {
    private ClickListener clickListener;

    public QuaTitleAdapter(Activity context, List<QuaTitleBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        QuaTitleHolder groupHolder = (QuaTitleHolder) holder;
        QuaTitleBean item = mDatas.get(position);
        groupHolder.text_title.setText(item.getTitle());
        // Color comes only from the bean's flag, so a recycled row always gets the color for its
        // current item.
        if (item.isIschecked()){
            groupHolder.text_title.setTextColor(mContext.getResources().getColor(R.color.bar));
        }else {
            groupHolder.text_title.setTextColor(mContext.getResources().getColor(R.color.textsearch));
        }

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_texttitle, null, false);
        return new QuaTitleHolder(view, this);
    }

    @Override
    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Example: with three titles and index 2 tapped, beans 0 and 1 are cleared, bean 2 is set,
        // and the full redraw colors only row 2 with bar.
        if (clickListener != null){
            for (QuaTitleBean bean: mDatas){
                bean.setIschecked(false);
            }
            mDatas.get(position).setIschecked(true);
            notifyDataSetChanged();
            // The first argument is always 0 from this adapter; the second is the tapped index.
            clickListener.clicklisnter(0,position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
