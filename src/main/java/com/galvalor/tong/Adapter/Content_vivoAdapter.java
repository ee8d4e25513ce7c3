/*
 * Lets the user pick one violation entry: rows show each bean's description, and a tap returns
 * that bean to the caller of the hosting Activity, then closes it. The adapter acts as the
 * ItemClickListener for its own CheckListHolder rows.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.util.List;

public class Content_vivoAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> implements ItemClickListener {
    public Content_vivoAdapter(Activity context, List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseholder, int position) {
        // Relies on createViewHolderHolder below always building CheckListHolder, so the cast
        // holds.
        CheckListHolder holder = (CheckListHolder) baseholder;
        EditProModel.DataBean.ContentTemplateBean.ViolationsBean dataBean = mDatas.get(position);
        holder.text_content.setText(dataBean.getDescr());
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout params are not applied against the
        // RecyclerView.
        View itemView = mInflater.inflate(R.layout.item_checklist, null, false);
        return new CheckListHolder(itemView, this);
    }

    @Override
    public void onItemClick(View view, int postion) {
        EditProModel.DataBean.ContentTemplateBean.ViolationsBean dataBean = mDatas.get(postion);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The chosen bean travels Serializable under "violationsBean", which the caller reads back
        // in its activity result handling.
        bundle.putSerializable("violationsBean", dataBean);
        intent.putExtras(bundle);
        // The caller must check for result code 600 rather than RESULT_OK; finish then sends this
        // result back.
        mContext.setResult(600, intent);
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int postion) {

    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
