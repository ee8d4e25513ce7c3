/*
 * Lists building units by name and acts as a picker. Tapping a unit sends it back to the calling
 * Activity and closes the screen. Rows use SearchBuildHolder, which forwards taps to onItemClick
 * because this adapter passes itself as the listener.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.Build_UnitModel;
import com.galvalor.tong.R;

import java.util.List;

public class SearchBuildAdapter extends BaseRecyclerAdapter<Build_UnitModel.DataBean.UnitListBean> implements ItemClickListener {
    public SearchBuildAdapter(Activity context, List<Build_UnitModel.DataBean.UnitListBean> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        SearchBuildHolder searchBuildHolder = (SearchBuildHolder) baseRecyclerViewHolder;
        Build_UnitModel.DataBean.UnitListBean bean = mDatas.get(position);
        searchBuildHolder.text.setText(bean.getUnitName());
    }
    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_searchbuild, null, false);
        return new SearchBuildHolder(itemView, this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The chosen unit travels as a Serializable under "UnitListBean" with result code 2. The
        // caller must check for code 2, not RESULT_OK. finish() then closes the picker.
        Build_UnitModel.DataBean.UnitListBean unitListBean = mDatas.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("UnitListBean",unitListBean);
        intent.putExtras(bundle);
        mContext.setResult(2,intent);
        mContext.finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
