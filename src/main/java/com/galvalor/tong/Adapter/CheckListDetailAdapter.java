/*
 * A RecyclerView adapter that shows users with an avatar, name, phone and unit, plus an optional
 * header view as the first row. Once a header is set, every count and position shifts by one. The
 * item count is the data size plus one, position 0 has the header type, and the data row at
 * position p reads element p - 1. The holders attach no click listeners, so the rows only display
 * data.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CheckListDetailModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.List;

public class CheckListDetailAdapter extends BaseRecyclerAdapter<CheckListDetailModel.DataBean.UsersBean> {

    /**
     * These view-type ids are compared in createViewHolderHolder: 0 marks the header and 1 marks
     * every data row.
     */
    private int TYPE_HEADER = 0;  //说明是带有Header的
    private int TYPE_NORMAL = 1;

    private View mHeaderView = null;

    public CheckListDetailAdapter(Activity context, List<CheckListDetailModel.DataBean.UsersBean> datas) {
        super(context, datas);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that one row appeared at position 0, so the header shows without
        // a full refresh.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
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
        // Without a header, every position is a data row and no offset applies.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

        // The header holder wraps the supplied view as is, so there is nothing to bind for
        // position 0.
        if (getItemViewType(position) == TYPE_HEADER) return;
        CheckListDetailHolder checkListDetailHolder = (CheckListDetailHolder) holder;
        // The minus one skips the header. With a header set, adapter position 3 reads data index
        // 2. This line assumes a header is present, because without one position 0 would read
        // index -1.
        CheckListDetailModel.DataBean.UsersBean usersBean = mDatas.get(position - 1);

        // Clearing Glide's request and the drawable first keeps a recycled row from showing the
        // previous user's avatar when this user has no matching file.
        Glide.clear(checkListDetailHolder.circleImageView);
        checkListDetailHolder.circleImageView.setImageDrawable(null);
        if (usersBean.getUfList() != null && usersBean.getUfList().size() > 0) {
            // Every file whose fileType is 1 starts a load into the same view. Each later request
            // replaces the earlier one, so the last matching file is the one shown.
            for (int p = 0; p < usersBean.getUfList().size(); p++) {
                if (usersBean.getUfList().get(p).getFileType() == 1) {
                    GlideUtils.loadImage(checkListDetailHolder.circleImageView, UrlCollection.getBaseUrl1()
                            + usersBean.getUfList().get(p).getProjectFileUrl());
                }
            }

        }

        checkListDetailHolder.text_name.setText(usersBean.getTrueName());
        checkListDetailHolder.text_tel.setText(usersBean.getTel());
        // getUnit() must be non-null for every user, or binding throws a NullPointerException.
        checkListDetailHolder.text_workname.setText("单位："+usersBean.getUnit().getUnitName());

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // A header holder is returned only when a header is set and the type is the header type.
        // It wraps the same view instance each time.
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new HeaderHolder(mHeaderView);
        }
        View view = mInflater.inflate(R.layout.item_editson, null, false);
        CheckListDetailHolder checkListDetailHolder = new CheckListDetailHolder(view);
        return checkListDetailHolder;
    }

    @Override
    public void setClickListener(ClickListener mClickListener) {

    }
}
