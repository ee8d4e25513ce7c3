/*
 * Lists violation entries for picking one: each row shows the entry's description in a
 * CheckListHolder, and a tap returns the chosen entry to the calling screen and closes the current
 * one. The host context is an Activity, so the adapter can set its result and finish it;
 * setClickListener ignores its argument.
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

public class QuestionAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> implements ItemClickListener {
    public QuestionAdapter(Activity context, List<EditProModel.DataBean.ContentTemplateBean.ViolationsBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void setClickListener(ClickListener listener) {
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        CheckListHolder groupHolder = (CheckListHolder) holder;
        EditProModel.DataBean.ContentTemplateBean.ViolationsBean item = mDatas.get(position);
        groupHolder.text_content.setText(item.getDescr());
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_checklist, null, false);
        return new CheckListHolder(view, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        EditProModel.DataBean.ContentTemplateBean.ViolationsBean violationsBean = mDatas.get(position);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The whole bean goes in as a Serializable under violationsBean, so the receiver reads it
        // back with that key.
        bundle.putSerializable("violationsBean", violationsBean);
        data.putExtras(bundle);
        // Result code 4 is what the screen that started this one sees in onActivityResult;
        // setResult comes before finish so the result is delivered.
        mContext.setResult(4,data);
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
