/*
 * Binds safety-check content records into RecyclerView rows, behind an optional header view at row
 * 0. The row content depends on a type read from the WorkModel bean set through setDataBean. It
 * falls back to 1 when only a PageCheckModel bean was set through setDatabean, and to 0 when
 * neither was set. Both setters only store the bean, so they must be called before rows are bound.
 * Types 1 and 6 fill the same safety section with the check content, a violation yes/no line and,
 * for non-compliant records, a nested list of violations. Any other type leaves the holder as
 * inflated.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.HeaderHolder;
import com.galvalor.tong.Adapter.MonRecordHolder;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;

import java.util.List;

public class OffLineMonRecordAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.ContentsBean> {
    private int TYPE_HEADER = 0;
    private int TYPE_NORMAL = 1;
    private View mHeaderView = null;
    /**
     * These two fields differ only in case. dataBean supplies the type, while databean only
     * matters by being non-null.
     */
    private WorkModel.DataBean dataBean;
    private PageCheckModel.DataBean databean;

    public OffLineMonRecordAdapter(Activity context, List<EditProModel.DataBean.ContentsBean> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The header row has nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        MonRecordHolder cmHodel = (MonRecordHolder) holder;
        // 未设置WorkModel时，有PageCheckModel按类型1处理
        int type;
        if (dataBean != null) {
            type = dataBean.getType();
        } else if (databean != null) {
            type = 1;
        } else {
            type = 0;
        }
        // Type 1 and type 6 run identical code; the type only decides whether a row is filled at
        // all.
        if (type == 1) {

            // With a header set, position 1 maps to mDatas index 0.
            EditProModel.DataBean.ContentsBean contentsBean = mDatas.get(mHeaderView == null ? position : position - 1);

            // Safety records use the prosafe section and hide the problem section of the
            // item_monrecord layout.
            cmHodel.layout_item_progua.setVisibility(View.GONE);
            cmHodel.layout_item_prosafe.setVisibility(View.VISIBLE);

            // The label number is the adapter position: with a header the first record is numbered
            // 1, without one it is numbered 0.
            cmHodel.text_itemsafe_check.setText("检查信息" + (position));

            cmHodel.text_item_procheckcontent.setText("检查内容:" + contentsBean.getCheckContent());
            // isCompliance 1 means compliant and prints 否. Every other value, including 0, prints
            // 是.
            if (contentsBean.getIsCompliance() == 1) {
                cmHodel.text_item_prosafeviola.setText("是否违规:" + "否");
            } else {
                cmHodel.text_item_prosafeviola.setText("是否违规:" + "是");
            }
            // Violations are listed only for non-compliant records with a non-empty list. In every
            // other case the nested list is hidden, which also hides whatever a recycled holder
            // showed there.
            if (contentsBean.getIsCompliance() != 1) {
                if (contentsBean.getViolations() != null && contentsBean.getViolations().size() > 0) {
                    cmHodel.item_prorecycleview.setVisibility(View.VISIBLE);
                    // A new OffLineViolProAdapter and a new vertical LinearLayoutManager are
                    // created on every bind.
                    OffLineViolProAdapter violProAdapter = new OffLineViolProAdapter(mContext,
                            contentsBean.getViolations());
                    LinearLayoutManager layoutmanager2 = new LinearLayoutManager(mContext);
                    layoutmanager2.setOrientation(LinearLayoutManager.VERTICAL);
                    cmHodel.item_prorecycleview.setLayoutManager(layoutmanager2);
                    cmHodel.item_prorecycleview.setAdapter(violProAdapter);
                } else {
                    cmHodel.item_prorecycleview.setVisibility(View.GONE);
                }
            } else {
                cmHodel.item_prorecycleview.setVisibility(View.GONE);
            }
        } else if (type == 6) {

            EditProModel.DataBean.ContentsBean contentsBean = mDatas.get(mHeaderView == null ? position : position - 1);

            cmHodel.layout_item_progua.setVisibility(View.GONE);
            cmHodel.layout_item_prosafe.setVisibility(View.VISIBLE);

            cmHodel.text_itemsafe_check.setText("检查信息" + (position));

            cmHodel.text_item_procheckcontent.setText("检查内容:" + contentsBean.getCheckContent());
            if (contentsBean.getIsCompliance() == 1) {
                cmHodel.text_item_prosafeviola.setText("是否违规:" + "否");
            } else {
                cmHodel.text_item_prosafeviola.setText("是否违规:" + "是");
            }
            if (contentsBean.getIsCompliance() != 1) {
                if (contentsBean.getViolations() != null && contentsBean.getViolations().size() > 0) {
                    cmHodel.item_prorecycleview.setVisibility(View.VISIBLE);
                    OffLineViolProAdapter violProAdapter = new OffLineViolProAdapter(mContext,
                            contentsBean.getViolations());
                    LinearLayoutManager layoutmanager2 = new LinearLayoutManager(mContext);
                    layoutmanager2.setOrientation(LinearLayoutManager.VERTICAL);
                    cmHodel.item_prorecycleview.setLayoutManager(layoutmanager2);
                    cmHodel.item_prorecycleview.setAdapter(violProAdapter);
                } else {
                    cmHodel.item_prorecycleview.setVisibility(View.GONE);
                }
            } else {
                cmHodel.item_prorecycleview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @Description:设置HeadView
     */
    public void setHeaderView(View headView) {
        mHeaderView = headView;
        // Inserting at 0 shifts the existing rows down one position.
        notifyItemInserted(0);
    }

    /**
     * Only stored here; rows already bound keep their old content until they are bound again.
     */
    public void setDataBean(WorkModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * @Description:获取headview
     */
    public View getHeaderView() {

        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // With a header, N records give N + 1 rows.
        return mHeaderView == null ? super.getItemCount() : super.getItemCount() + 1;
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
     * Maps a holder's layout position to its mDatas index by dropping the header slot.
     */
    int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void setClickListener(ClickListener listener) {

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // Reuses the single header view instance for the header row.
            return new HeaderHolder(mHeaderView);
        }
        View view = mInflater.inflate(R.layout.item_monrecord, null, false);

        return new MonRecordHolder(view);
    }

    /**
     * A non-null bean here puts rows on type 1, but only while no WorkModel bean is set.
     */
    public void setDatabean(PageCheckModel.DataBean databean) {
        this.databean = databean;
    }
}
