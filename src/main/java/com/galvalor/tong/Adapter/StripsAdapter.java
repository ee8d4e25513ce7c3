/*
 * Lists strips in a RecyclerView as a picker. Each row shows the content and, when present, the
 * source standard name. Taps come back from StripsHolder to onItemClick. That method posts the
 * chosen bean through EventBusManager with code 2 and closes the host activity. The caller
 * receives the choice through an event subscriber, not through an activity result.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.eventbus.EventBusManager;

import java.util.List;

public class StripsAdapter extends BaseRecyclerAdapter<StripListModel.DataBean> implements ItemClickListener {

    public StripsAdapter(Activity context, List<StripListModel.DataBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        StripsHolder stripsHolder = (StripsHolder) holder;
        StripListModel.DataBean dataBean = mDatas.get(position);
        stripsHolder.text_content.setText(dataBean.getContent());
        // With an empty standard name, text_from is cleared during this bind.
        if (!TextUtils.isEmpty(dataBean.getStandardName())) {
            stripsHolder.text_from.setText("来自:" + dataBean.getStandardName());
        } else {
            // Rows are recycled, so without this reset a row would still show the previous item's
            // source text.
            stripsHolder.text_from.setText("");
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_strips, null, false);
        return new StripsHolder(view, this);
    }

    /**
     * Registered listeners are not stored, because taps are fully handled in onItemClick.
     */
    @Override
    public void setClickListener(ClickListener listener) {


    }

    @Override
    public void onItemClick(View view, int position) {

        StripListModel.DataBean dataBean = mDatas.get(position);
        // The post happens before finish(), so the event is sent while this screen is still alive.
        EventBusManager.post(2, dataBean);
        mContext.finish();

    }

    @Override
    public void onItemLongClick(View view, int position) {


    }
}
