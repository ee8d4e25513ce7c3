/*
 * Lists auxiliary users with avatar, name, unit and phone, optionally preceded by a single header
 * view. Once setHeaderView supplies a header, the item count grows by one, position 0 reports the
 * header type, and each later position maps to data index position minus one. Without a header,
 * positions and data indexes match. The header view is wrapped in a HeaderHolder, every other row
 * is inflated as an EditSonHolder, and showViewHolder skips binding for the header.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.List;

public class ProjectsetAdapter extends BaseRecyclerAdapter<EditSonModel.DataBean.AuxiliaryUserBean>
{
    /**
     * Null until setHeaderView is called; whether it is set decides the count, the view type and
     * the index offset.
     */
    private View mHeaderView = null;
    private int TYPE_HEADER = 0; //说明是带有Header的
    private int TYPE_NORMAL = 1;

    public ProjectsetAdapter(Activity context, List<EditSonModel.DataBean.AuxiliaryUserBean> datas) {
        super(context,datas);

    }

    public void setHeaderView(View headerView)
    {
        mHeaderView = headerView;
        // Reports an insertion at position 0, so the list shifts the existing rows down by one to
        // make room for the header.
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        if(mHeaderView != null)
        {
            return super.getItemCount() + 1;
        }
        else
        {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(mHeaderView == null) return TYPE_NORMAL;
        if(position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }


    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position)
        {
            if (getItemViewType(position)==TYPE_HEADER) {
                return;
            }
            // Example: with a header, adapter position 3 binds data index 2; without one, it binds
            // index 3.
            EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUserBean = mDatas.get(mHeaderView != null ? position - 1 : position);
            EditSonHolder editSonHolder = (EditSonHolder) holder;
            // Only the first file in the user's list is used as the avatar, with its path appended
            // to the base URL. With no files, any pending load is cleared and the placeholder
            // background is shown, so a recycled row keeps no previous user's avatar.
            if (auxiliaryUserBean.getUfList() != null && auxiliaryUserBean.getUfList().size() > 0) {
                GlideUtils.loadImageHead(editSonHolder.circleImageView, UrlCollection.getBaseUrl1() + auxiliaryUserBean.getUfList().get(0).getProjectFileUrl());
            } else {
                Glide.clear(editSonHolder.circleImageView);
                editSonHolder.circleImageView.setImageDrawable(null);
                editSonHolder.circleImageView.setBackgroundResource(R.drawable.send_image);
            }
            editSonHolder.text_name.setText(auxiliaryUserBean.getTrueName());
            // A missing unit shows fixed placeholder text instead of reading a name from a null
            // unit.
            if (auxiliaryUserBean.getUnit() != null) {
                editSonHolder.text_work.setText(auxiliaryUserBean.getUnit().getUnitName());
            } else {
                editSonHolder.text_work.setText("暂无");
            }
            editSonHolder.text_tel.setText(auxiliaryUserBean.getTel());

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }
        View view;
            view = mInflater.inflate(R.layout.item_editson, null, false);
            EditSonHolder recyclerViewHolder = new EditSonHolder(view);
            return recyclerViewHolder;

    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

}
