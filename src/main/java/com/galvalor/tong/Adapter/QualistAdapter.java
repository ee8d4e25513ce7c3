/*
 * Shows quality-check records in a RecyclerView, one item_qualist row per QuaListModel.DataBean,
 * and turns taps into screen changes. createViewHolderHolder builds a QualistHolder with this
 * adapter as its ItemClickListener, and showViewHolder fills that holder from mDatas. A tap on the
 * whole row comes back through onItemClick and opens QualistDetailactivity. Two buttons in each
 * row, shown only when the matching Permission check passes, open ProjectsetActivity or
 * SonListActivity. Every screen gets the row's DataBean in its extras under the key "databean".
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.quality.ProjectsetActivity;
import com.galvalor.tong.Activity.quality.QualistDetailactivity;
import com.galvalor.tong.Activity.quality.SonListActivity;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.R;

import java.util.List;

public class QualistAdapter extends BaseRecyclerAdapter<QuaListModel.DataBean> implements ItemClickListener {

    public QualistAdapter(Activity mContext, List<QuaListModel.DataBean> mData) {
        super(mContext, mData);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseholder, final int position) {
        final QualistHolder holder = (QualistHolder) baseholder;
        // This adapter has no header rows, so position is used directly as the index into mDatas.
        final QuaListModel.DataBean dataBean = mDatas.get(position);
        holder.qualistname.setText(dataBean.getCheckNo());
        // Only statuses 1, 2 and 3 set a background; for any other value the ImageView is left as
        // it was.
        switch (dataBean.getCheckStatus()){
//        1.未检查<br/>2.已检查<br/>3.检查中<br/>
            case 1: holder.imgquatype.setBackgroundResource(R.drawable.icon_weijiancha);break;
            case 2: holder.imgquatype.setBackgroundResource(R.drawable.icon_yijiancha);break;
            case 3: holder.imgquatype.setBackgroundResource(R.drawable.icon_jianchazhong);break;
        }
        holder.quacontent.setText(dataBean.getProjectName());
        holder.quachecknum.setText("检查记录数："+dataBean.getCheckLogNums());
        // Visibility is set in both branches, so a row never depends on the layout default or on
        // what an earlier bind of this holder left behind.
        if (Permission.Tong_Monitoring_Items_Project_settings(mContext)){
            holder.qua_setting.setVisibility(View.VISIBLE);
        }else {
            holder.qua_setting.setVisibility(View.GONE);
        }
        // The click handler captures this bind's final dataBean, and each bind replaces the
        // handler, so a tap sends the item the row shows now.
        holder.qua_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProjectsetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("databean",dataBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        if (Permission.Tong_Monitoring_Items_List_Of_Subprojects(mContext)){
            holder.qua_sonlist.setVisibility(View.VISIBLE);
        }else{
            holder.qua_sonlist.setVisibility(View.GONE);
        }
        holder.qua_sonlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SonListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("databean",dataBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_qualist, null, false);
        // Passing this adapter as the listener routes whole-row taps from the holder to
        // onItemClick below.
        QualistHolder holder = new QualistHolder(view, this);
        return holder;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the layout position that QualistHolder reports, taken directly as an index
        // into mDatas.
        QuaListModel.DataBean dataBean = mDatas.get(position);
        Intent intent = new Intent(mContext, QualistDetailactivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("databean",dataBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
