/*
 * Adapts a task's users to a list that may begin with one extra header view. When a header is set,
 * getItemCount adds one, getItemViewType marks position 0 as the header, and
 * createViewHolderHolder wraps that view in a HeaderHolder. showViewHolder skips the header and
 * shifts every other position back by one to reach the data. Each user row shows an avatar, a
 * name, a phone number and a unit.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Adapter.CheckListDetailHolder;
import com.galvalor.tong.Adapter.HeaderHolder;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.List;

/**
 * 质监任务人员列表，带头部
 */
public class OffLineCheckListDetailAdapter extends BaseRecyclerAdapter<OffLineCheckTaskModel.UsersBean> {
    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    /**
     * Null means there is no header, and every position is then a user row.
     */
    private View mHeaderView = null;

    public OffLineCheckListDetailAdapter(Activity context, List<OffLineCheckTaskModel.UsersBean> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        CheckListDetailHolder holder = (CheckListDetailHolder) viewHolder;
        // When a header is set, position 0 is the header, so user rows sit one past their data
        // index. Position 3 shows mDatas.get(2).
        OffLineCheckTaskModel.UsersBean usersBean = mDatas.get(mHeaderView != null ? position - 1 : position);
        // Rows are reused, so the previous avatar request and image are cleared first; otherwise a
        // user with no matching file would show the last row's picture.
        Glide.clear(holder.circleImageView);
        holder.circleImageView.setImageDrawable(null);
        // Each file of type 1 is loaded into the avatar view, with its path appended to the base
        // URL; if no file has that type, the avatar stays empty.
        if (usersBean.getUfList() != null && usersBean.getUfList().size() > 0){
            for (int i = 0; i < usersBean.getUfList().size(); i ++){
                if (usersBean.getUfList().get(i).getFileType() == 1){
                    GlideUtils.loadImage(holder.circleImageView, UrlCollection.getBaseUrl1() + usersBean.getUfList().get(i).getProjectFileUrl());
                }
            }
        }
        holder.text_name.setText(usersBean.getTrueName());
        holder.text_tel.setText(usersBean.getTel());
        // getUnit must be non-null for every user.
        holder.text_workname.setText(usersBean.getUnit().getUnitName());
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Only position 0 has the header type, so this one view backs at most one holder.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }
        View convertView = mInflater.inflate(R.layout.item_editson, null, false);
        return new CheckListDetailHolder(convertView);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells any attached observer that a row now sits at position 0, which matches the count
        // getItemCount now reports.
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
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
}
