/*
 * Lists standard libraries by name and opens PutforWardDetailActivity for the tapped one, with
 * each holder given this adapter as its click callback. The two casestandard lists set through
 * setstandard and setSelectInto are not used for display. They are only put into the launch bundle
 * with the tapped library, so the detail screen receives them.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Activity.PuttedForward.PutforWardDetailActivity;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.R;

import java.io.Serializable;
import java.util.List;

public class PutForwaderAdapter extends BaseRecyclerAdapter<CaseTypeModel.DataBean.StandardLibrariesBean> implements ItemClickListener {
    /**
     * Set by setstandard and forwarded to the detail screen under the key casestandards.
     */
    private List<casestandard> casestandards;

    /**
     * Set by setSelectInto and forwarded under the key selectInto.
     */
    private List<casestandard> selectInto;
    public PutForwaderAdapter(Activity context, List<CaseTypeModel.DataBean.StandardLibrariesBean> datas) {
        super(context,datas);

    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position)
    {
            PutForwaderHolder recyclerViewHolder =(  PutForwaderHolder )holder;
        CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean = mDatas.get(position);
            recyclerViewHolder.tv_content.setText(standardLibrariesBean.getStandardName());
    }

    public void setstandard(List<casestandard> casestandards) {
        this.casestandards = casestandards;
    }

    public void setSelectInto(List<casestandard> selectInto) {
        this.selectInto = selectInto;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.item_construction, null, false);
        PutForwaderHolder recyclerViewHolder = new PutForwaderHolder(view,this);
        return recyclerViewHolder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }

    @Override
    public void onItemClick(View view, int position) {
        CaseTypeModel.DataBean.StandardLibrariesBean standardLibrariesBean = mDatas.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("standardLibrariesBean", standardLibrariesBean);
        Intent intent = new Intent(mContext, PutforWardDetailActivity.class);
        // The lists are stored as Serializable extras, so their runtime class must implement
        // Serializable. A null list passes the cast and is stored as null.
        bundle.putSerializable("casestandards", (Serializable) this.casestandards);
        bundle.putSerializable("selectInto", (Serializable) this.selectInto);
        intent.putExtras(bundle);
        // Request code 1 lets the hosting activity recognise this result in its onActivityResult.
        mContext.startActivityForResult(intent, 1);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
