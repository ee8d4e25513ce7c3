/*
 * Shows a list of AuxiliaryUserBean items as rows with an avatar, name, unit name and phone
 * number. When a row is tapped, it returns that item to the activity that started this screen as
 * the activity result, then closes the screen. The adapter passes itself to each AuxiListHolder as
 * the click callback, so a tap on a row comes back to onItemClick with that row's position. Rows
 * are read from the data list held by the base adapter.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.GlideUtils;

import java.util.List;

public class AuxiListAdapter extends BaseRecyclerAdapter<EditSonModel.DataBean.AuxiliaryUserBean> implements ItemClickListener {

    public AuxiListAdapter(Activity context, List<EditSonModel.DataBean.AuxiliaryUserBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        AuxiListHolder auxiListHolder = (AuxiListHolder) holder;
        EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUserBean = mDatas.get(position);

        // Only the first file in ufList is used as the avatar, with its relative URL appended to
        // the base URL. A null or empty list clears the image and sets the bundled icon as the
        // background instead.
        if (auxiliaryUserBean.getUfList() != null && auxiliaryUserBean.getUfList().size() > 0) {

            GlideUtils.loadImage(auxiListHolder.circleImageView, UrlCollection.getBaseUrl1()
                    + auxiliaryUserBean.getUfList().get(0).getProjectFileUrl());
        } else {
            auxiListHolder.circleImageView.setImageDrawable(null);
            auxiListHolder.circleImageView.setBackgroundResource(R.mipmap.icon);
        }

        auxiListHolder.text_name.setText(auxiliaryUserBean.getTrueName());
        // getUnit() must return non-null here, or binding the row throws a NullPointerException.
        auxiListHolder.text_work.setText(auxiliaryUserBean.getUnit().getUnitName());
        auxiListHolder.text_tel.setText(auxiliaryUserBean.getTel());

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the layout parameters declared on the item's root in XML are
        // not applied.
        View view = mInflater.inflate(R.layout.item_auxi, null, false);

        AuxiListHolder auxiListHolder = new AuxiListHolder(view, this);

        return auxiListHolder;
    }

    @Override
    public void setClickListener(ClickListener mClickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {

        // The position is the holder's layout position, used directly as an index into the data
        // list because this adapter adds no header.
        EditSonModel.DataBean.AuxiliaryUserBean auxiliaryUserBean = mDatas.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("auxiliaryUserBean", auxiliaryUserBean);
        intent.putExtras(bundle);
        // The tapped bean goes back as a Serializable extra under "auxiliaryUserBean" with result
        // code 2. finish() then delivers it to the activity that started this one for a result.
        mContext.setResult(2, intent);
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
