/*
 * Recycler adapter that can place one caller-supplied header view at position 0 ahead of its list
 * rows. Setting a header raises getItemCount by one and makes getItemViewType report the header
 * type at position 0, which createViewHolderHolder turns into a HeaderHolder around that view.
 * Every other position gets a row inflated from item_recdetail.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.R;

import java.util.List;

public class WriteReportAdapter extends BaseRecyclerAdapter {

    private int TYPE_HEADER = 0;  //header类型
    private int TYPE_NORMAL = 1;  //正常view类型
    private View mHeaderView = null;    //头部view

    public WriteReportAdapter(Activity context, List list) {
        super(context, list);
    }

    public void setHeaderView(View header) {
        mHeaderView = header;
        // Announces the insertion at position 0 so the RecyclerView shifts the existing rows down
        // by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        //有头部时多算一项
        return mHeaderView != null ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row; with one, only position 0 is the
        // header. For example, three list items plus a header give a count of 4 and types header,
        // normal, normal, normal.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) {//第一个位置
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        //设置了头部时，头部类型返回头部布局
        if (mHeaderView != null && viewType == TYPE_HEADER) return new HeaderHolder(mHeaderView);
        View v = mInflater.inflate(R.layout.item_recdetail, null, false);
        return new MonReMessageHolder(v);
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
