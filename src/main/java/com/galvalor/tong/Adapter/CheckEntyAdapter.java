/*
 * Shows the descr text of each substancetemplate item in a single-text row. When a row is tapped,
 * it hands the chosen item back to the starting activity with result code 800 and closes the
 * screen. The adapter acts as the click callback for each CheckListHolder, which reports the
 * tapped row's layout position.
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

public class CheckEntyAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.substancetemplate> implements ItemClickListener {

    public CheckEntyAdapter(Activity context, List<EditProModel.DataBean.substancetemplate> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

        CheckListHolder checkListHolder = (CheckListHolder) holder;
        EditProModel.DataBean.substancetemplate substancetemplate = mDatas.get(position);

        // The description is HTML-unescaped before display, e.g. "&lt;" becomes "<".
        checkListHolder.text_content.setText(StringEscapeUtils.unescapeHtml(substancetemplate.getDescr()));

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {

        // Uses the same item layout and holder class as CheckListAdapter, so both selection lists
        // look alike and report taps the same way.
        View view = mInflater.inflate(R.layout.item_checklist, null, false);

        CheckListHolder checkListHolder = new CheckListHolder(view, this);

        return checkListHolder;

    }

    @Override
    public void setClickListener(ClickListener mClickListener) {

    }

    /**
     * The position comes from CheckListHolder.onClick and indexes the data list directly, since
     * this adapter has no header row.
     */
    @Override
    public void onItemClick(View view, int position) {

        EditProModel.DataBean.substancetemplate substancetemplate = mDatas.get(position);

        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The receiving activity must read the Serializable extra under the key
        // "sustancetemplate", spelled exactly as here. It sees result code 800.
        bundle.putSerializable("sustancetemplate",substancetemplate);
        intent.putExtras(bundle);

        mContext.setResult(800, intent);
        // Closing here ends the selection after a single tap, so only one item can be picked per
        // visit.
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
