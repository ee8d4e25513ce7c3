/*
 * Shows the checkContent text of each ContentTemplateBean in a single-text row. A tap returns the
 * chosen item to the starting activity with result code 400 and closes the screen. Each
 * CheckListHolder is given this adapter as its click callback and reports the tapped row's layout
 * position to onItemClick.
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

import org.apache.commons.lang.StringEscapeUtils;

public class CheckListAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentTemplateBean> implements ItemClickListener {

    public CheckListAdapter(Activity context, List<EditProModel.DataBean.ContentTemplateBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

        CheckListHolder checkListHolder = (CheckListHolder) holder;
        EditProModel.DataBean.ContentTemplateBean contentTemplateBean = mDatas.get(position);

        // Check content is HTML-unescaped before display, e.g. "&gt;" becomes ">".
        checkListHolder.text_content.setText(StringEscapeUtils.unescapeHtml(contentTemplateBean.getCheckContent()));

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {

        // Shares the item_checklist layout and CheckListHolder with CheckEntyAdapter. Only the
        // bound text, extra key and result code differ.
        View view = mInflater.inflate(R.layout.item_checklist, null, false);

        CheckListHolder checkListHolder = new CheckListHolder(view, this);

        return checkListHolder;

    }

    @Override
    public void setClickListener(ClickListener mClickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {

        // The layout position maps one-to-one onto the data list, because no header row is added.
        EditProModel.DataBean.ContentTemplateBean contentTemplateBean = mDatas.get(position);

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The receiver must read the Serializable extra under "contentTemplateBean". It gets
        // result code 400, which differs from the 800 CheckEntyAdapter sends.
        bundle.putSerializable("contentTemplateBean",contentTemplateBean);
        intent.putExtras(bundle);

        mContext.setResult(400, intent);
        // finish() delivers the result and leaves the screen right after the first tap.
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
