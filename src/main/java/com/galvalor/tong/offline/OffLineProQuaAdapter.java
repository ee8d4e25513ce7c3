/*
 * A list adapter for the quality-check records of one project. Each row shows the creation time,
 * an icon for the check category, the current user's name and the check name. The edit and delete
 * links report to a ClickListener with codes 0 and 1. Tapping a row opens
 * OffLineCheckDetailActivity with the project and the record.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Adapter.ItemClickListener;
import com.galvalor.tong.Adapter.OffLineProQuaHolder;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class OffLineProQuaAdapter extends BaseRecyclerAdapter<PageCheckModel.DataBean> implements ItemClickListener {

    /**
     * This must be set before a row is tapped, because onItemClick passes it as the "dataBean"
     * extra.
     */
    private OffLineCheckTaskModel.Project checkDataBean;
    private ClickListener clickListener;


    public OffLineProQuaAdapter(Activity context, List<PageCheckModel.DataBean> mDatas) {
        super(context, mDatas);
    }

    public void setCheckDataBean(OffLineCheckTaskModel.Project checkDataBean) {
        this.checkDataBean = checkDataBean;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        OffLineProQuaHolder tempHolder = (OffLineProQuaHolder) holder;
        final PageCheckModel.DataBean dataBean = mDatas.get(position);
        tempHolder.text_time.setText(StringUtils.timeStamp2Date3(dataBean.getCreateTime() + "",null));
        // Category 1 shows the action icon and category 2 the entity icon. Any other value sets no
        // icon, so a recycled row keeps its old one.
        if (dataBean.getCheckCategory() == 1) tempHolder.img_action.setBackgroundResource(R.drawable.action);
        else if (dataBean.getCheckCategory() == 2)
            tempHolder.img_action.setBackgroundResource(R.drawable.enity);
        // The same stored "trueName" is shown on every row, whoever made the record.
        tempHolder.text_name.setText(ConfigUtils.getString(mContext,"trueName"));
        // Five leading spaces indent the check name in the row text.
        tempHolder.text_content.setText("     " + dataBean.getCheck().getCheckName());
        tempHolder.text_edit.setVisibility(View.VISIBLE);
        tempHolder.text_edit.setText("编辑");
        tempHolder.text_del.setText("删除");
        tempHolder.text_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so setClickListener must be called before the first tap;
                // code 0 means edit.
                clickListener.clicklisnter(0, position);
            }
        });
        tempHolder.text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 means delete, and it comes with the same bound position.
                clickListener.clicklisnter(1, position);
            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_proqualist, null, false);
        return new OffLineProQuaHolder(view, this);
    }


    @Override
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(View view, int pos) {
        final PageCheckModel.DataBean dataBean = mDatas.get(pos);
        Intent intent = new Intent();
        intent.setClass(mContext, OffLineCheckDetailActivity.class);
        intent.putExtra("dataBean", checkDataBean);
        // isAction is false for category 2 and true for category 1; for any other category the
        // extra is left out.
        if (dataBean.getCheckCategory() == 2) {
            intent.putExtra("isAction", false);
        } else if (dataBean.getCheckCategory() == 1) {
            intent.putExtra("isAction", true);
        }
        Bundle bundle = new Bundle();
        // The tapped record goes in the bundle under "nativeBean", alongside the project under
        // "dataBean".
        bundle.putSerializable("nativeBean", dataBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }
}
