/*
 * Shows inspection check items from MonRecordModel as cards in a RecyclerView after a header row.
 * Each card has a numbered label, the check content, a violated or not-violated label and a nested
 * list of violations. A type is read at bind time from the WorkModel bean passed to setDataBean,
 * or fixed to 1 when only the PageCheckModel bean was passed to setDatabean. Both setters must
 * therefore be called before rows are bound. getItemCount, getItemViewType and
 * createViewHolderHolder share the header handling, and cards are read from mDatas at position
 * minus one.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;

import java.util.List;

public class MonRecordAdapter extends BaseRecyclerAdapter<MonRecordModel.DataBean.ContentsBean> {
    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    private View mHeaderView = null;
    /**
     * Supplies the type used by showViewHolder and takes precedence over databean when both are
     * set.
     */
    private WorkModel.DataBean dataBean;
    /**
     * Only whether it is set is checked: when set without dataBean, the type becomes 1.
     */
    private PageCheckModel.DataBean databean;


    public MonRecordAdapter(Activity context, List<MonRecordModel.DataBean.ContentsBean> datas) {
        super(context, datas);
    }

    /**
     * Reports an insertion at 0 so the RecyclerView shifts existing cards down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setDataBean(WorkModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, e.g. 4 check items with a header give 5 rows.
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
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Subtracts the header slot from the layout position, e.g. 2 becomes index 1 with a header.
     */
    int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public void setDatabean(PageCheckModel.DataBean databean) {
        this.databean = databean;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder convertViews, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MonRecordHolder holder = (MonRecordHolder) convertViews;
        // type stays 0 when neither bean is set, which leads to the last branch.
        int type = 0;
        if (dataBean != null) {
            type = dataBean.getType();
        } else if (databean != null) {
            type = 1;
        }
        // The branches for type 1, type 6 and any other type set the same views in the same way.
        if (type == 1) {
            // The index is position minus one for the header at 0, so the label numbers cards from
            // 1.
            MonRecordModel.DataBean.ContentsBean contentsBean = mDatas.get(position - 1);
            // The card layout is shared with MonReEntiAdapter, so layout_item_progua is hidden and
            // the safety section shown on every bind.
            holder.layout_item_progua.setVisibility(View.GONE);
            holder.layout_item_prosafe.setVisibility(View.VISIBLE);
            holder.text_itemsafe_check.setText("检查信息" + position);
            holder.text_item_procheckcontent.setText("检查内容:" + contentsBean.getCheckContent());
            // isCompliance equal to 1 selects the not-violated label; every other value, including
            // 0, selects the violated label.
            if (contentsBean.getIsCompliance() == 1) {
                holder.text_item_prosafeviola.setText("是否违规:否");
            } else {
                holder.text_item_prosafeviola.setText("是否违规:是");
            }

            // The violation list appears only for a non-compliant item with at least one
            // violation. Otherwise it is hidden, so a recycled holder does not show the previous
            // item's violations.
            if (contentsBean.getIsCompliance() != 1) {
                if (contentsBean.getViolations() != null && contentsBean.getViolations().size() > 0) {
                    holder.item_prorecycleview.setVisibility(View.VISIBLE);
                    ViolProAdapter violAdapter = new ViolProAdapter(mContext, contentsBean.getViolations());
                    LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(mContext);
                    linearLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.item_prorecycleview.setLayoutManager(linearLayoutManager5);
                    holder.item_prorecycleview.setAdapter(violAdapter);
                } else {
                    holder.item_prorecycleview.setVisibility(View.GONE);
                }
            } else {
                holder.item_prorecycleview.setVisibility(View.GONE);
            }

        } else if (type == 6) {
            MonRecordModel.DataBean.ContentsBean contentsBean = mDatas.get(position - 1);
            holder.layout_item_progua.setVisibility(View.GONE);
            holder.layout_item_prosafe.setVisibility(View.VISIBLE);
            holder.text_itemsafe_check.setText("检查信息" + position);
            holder.text_item_procheckcontent.setText("检查内容:" + contentsBean.getCheckContent());
            if (contentsBean.getIsCompliance() == 1) {
                holder.text_item_prosafeviola.setText("是否违规:否");
            } else {
                holder.text_item_prosafeviola.setText("是否违规:是");
            }

            if (contentsBean.getIsCompliance() != 1) {
                if (contentsBean.getViolations() != null && contentsBean.getViolations().size() > 0) {
                    holder.item_prorecycleview.setVisibility(View.VISIBLE);
                    ViolProAdapter violAdapter = new ViolProAdapter(mContext, contentsBean.getViolations());
                    LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(mContext);
                    linearLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.item_prorecycleview.setLayoutManager(linearLayoutManager5);
                    holder.item_prorecycleview.setAdapter(violAdapter);
                } else {
                    holder.item_prorecycleview.setVisibility(View.GONE);
                }
            } else {
                holder.item_prorecycleview.setVisibility(View.GONE);
            }

        } else {

            MonRecordModel.DataBean.ContentsBean contentsBean = mDatas.get(position - 1);
            holder.layout_item_progua.setVisibility(View.GONE);
            holder.layout_item_prosafe.setVisibility(View.VISIBLE);
            holder.text_itemsafe_check.setText("检查信息" + position);
            holder.text_item_procheckcontent.setText("检查内容:" + contentsBean.getCheckContent());
            if (contentsBean.getIsCompliance() == 1) {
                holder.text_item_prosafeviola.setText("是否违规:否");
            } else {
                holder.text_item_prosafeviola.setText("是否违规:是");
            }

            if (contentsBean.getIsCompliance() != 1) {
                if (contentsBean.getViolations() != null && contentsBean.getViolations().size() > 0) {
                    holder.item_prorecycleview.setVisibility(View.VISIBLE);
                    ViolProAdapter violAdapter = new ViolProAdapter(mContext, contentsBean.getViolations());
                    LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(mContext);
                    linearLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.item_prorecycleview.setLayoutManager(linearLayoutManager5);
                    holder.item_prorecycleview.setAdapter(violAdapter);
                } else {
                    holder.item_prorecycleview.setVisibility(View.GONE);
                }
            } else {
                holder.item_prorecycleview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The header type returns the stored header view; other types inflate item_monrecord
        // without attaching it to a parent.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new HeaderHolder(mHeaderView);
        View rootView = mInflater.inflate(R.layout.item_monrecord, null, false);
        MonRecordHolder holder = new MonRecordHolder(rootView);
        return holder;
    }
}
