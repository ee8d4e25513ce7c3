/*
 * Lists the check records of one project, each with its creation time, a category icon, its name
 * and delete and modify buttons. The buttons only report back through listeners set by the host,
 * passing a type code and the row position. A tap on the row itself opens the record detail
 * screen. The project set through setCheckDataBean travels with that screen's intent.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.CheckMessageHolder;
import com.galvalor.tong.Adapter.ItemClickListener;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

/**
 * 质监检查
 */
public class OffLineCheckMessageAdapter extends BaseRecyclerAdapter<PageCheckModel.DataBean> implements ItemClickListener {
    private BaseRecyclerAdapter.ClickListener deleteClickListener;
    private BaseRecyclerAdapter.ClickListener modifyClickListener;
    /**
     * The project these records belong to. showViewHolder declares a local of the same name for
     * the record, so only onItemClick reads this field.
     */
    private OffLineCheckTaskModel.Project checkDataBean;

    public OffLineCheckMessageAdapter(Activity context, List<PageCheckModel.DataBean> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        PageCheckModel.DataBean checkDataBean = mDatas.get(position);
        CheckMessageHolder holder = (CheckMessageHolder) viewHolder;
        holder.tv_time.setText("创建时间：" + StringUtils.timeStamp2Date("" + checkDataBean.getCreateTime(), null));
        // Categories 1 and 2 pick different icons; any other value leaves the image as it was.
        if (checkDataBean.getCheckCategory() == 1){
            holder.iv_type.setImageResource(R.mipmap.icon_check_action);
        }else if (checkDataBean.getCheckCategory() == 2){
            holder.iv_type.setImageResource(R.mipmap.icon_check_entry);
        }
        holder.tv_charge.setVisibility(View.GONE);
        holder.iv_delete.setVisibility(View.VISIBLE);
        holder.iv_modify.setVisibility(View.VISIBLE);
        // The lambdas below read the listener fields through this reference when clicked, so a
        // listener set after binding still receives the click.
        OffLineCheckMessageAdapter checkProjectAdapter = this;
        // Delete reports type 1 and modify reports type 0, each with the position captured when
        // the row was bound.
        holder.iv_delete.setOnClickListener(view -> {
            if (checkProjectAdapter.deleteClickListener != null) {
                checkProjectAdapter.deleteClickListener.clicklisnter(1, position);
            }
        });
        holder.iv_modify.setOnClickListener(view -> {
            if (checkProjectAdapter.modifyClickListener != null) {
                checkProjectAdapter.modifyClickListener.clicklisnter(0, position);
            }
        });
        holder.tv_content.setText(checkDataBean.getCheckName());

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.item_check_message, null, false);
        // The adapter is handed to the holder as its ItemClickListener, which is how row taps
        // reach onItemClick.
        return new CheckMessageHolder(convertView, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        PageCheckModel.DataBean dataBean = mDatas.get(position);
        Intent intent = new Intent();
        intent.setClass(mContext, OffLineCheckRecordDetailActivity.class);
        // This is null if setCheckDataBean was never called.
        intent.putExtra("dataBean", checkDataBean);
        // isAction is true for category 1 and false for 2; for any other category the extra is not
        // set at all.
        if (dataBean.getCheckCategory() == 2) {
            intent.putExtra("isAction",false);
        } else if (dataBean.getCheckCategory() == 1){
            intent.putExtra("isAction",true);
        }
        Bundle bundle = new Bundle();
        // The record goes in through a bundle under "nativeBean", beside the project under
        // "dataBean".
        bundle.putSerializable("nativeBean", dataBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    public void setModifyClickListener(ClickListener modifyClickListener) {
        this.modifyClickListener = modifyClickListener;
    }

    public void setDeleteClickListener(ClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setCheckDataBean(OffLineCheckTaskModel.Project checkDataBean) {
        this.checkDataBean = checkDataBean;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
