/*
 * Lists quality projects in a RecyclerView: each row shows a status prefix with the project name,
 * the responsible user, the record count with creation time, and an alternating background.
 * QualityHolder passes taps to onItemClick, which opens QualityDetailActivity for that project.
 * setClickListener ignores its argument, so any ClickListener handed in is never called.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.quality.QualityDetailActivity;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.List;

public class QualityAdapter extends BaseRecyclerAdapter<QuaListModel.DataBean> implements ItemClickListener {
    public QualityAdapter(Activity context, List<QuaListModel.DataBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void setClickListener(ClickListener listener) {
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        QualityHolder groupHolder = (QualityHolder) holder;
        QuaListModel.DataBean item = mDatas.get(position);
        // Status 1 is shown as not checked, 2 as checked and 3 as in progress; the prefix and a
        // vertical bar precede the project name.
        switch (item.getCheckStatus()) {
            case 1:
                // 未检查
                groupHolder.tv_content.setText("未检查 | " + item.getProjectName());
                break;
            case 2:
                // 已检查
                groupHolder.tv_content.setText("已检查 | " + item.getProjectName());
                break;
            case 3:
                // 检查中
                groupHolder.tv_content.setText("检查中 | " + item.getProjectName());
                break;
        }
        groupHolder.tv_charge.setText("负责人：" + item.getAuxiliaryUser());
        groupHolder.tv_desc.setText(item.getCheckLogNums() + "个检查记录 | 工程创建时间：" + TimeUtils.millis2String(item.getCreateTime()));
        // Both branches set a background, so recycled rows pick up the color for their new
        // position: row 0 white, row 1 gray, row 2 white.
        if (position % 2 == 0) {
            groupHolder.root.setBackgroundResource(R.color.white);
        } else {
            groupHolder.root.setBackgroundResource(R.color.back_gray);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_qualist, null, false);
        return new QualityHolder(view, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        QuaListModel.DataBean dataBean = mDatas.get(position);
        Intent intent = new Intent(mContext, QualityDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is passed as a String under the key projectId, e.g. id 42 becomes "42", so the
        // detail screen must read it as a String.
        bundle.putSerializable("projectId", String.valueOf(dataBean.getId()));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
