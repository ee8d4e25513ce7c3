/*
 * Lists standard libraries by name and, on a tap, opens the offline standard detail screen for the
 * tapped library. Two lists set from outside through setstandard and setSelectInto travel with
 * every tap, so they should be set before the user taps a row. The detail screen is started for a
 * result, so its answer returns to the hosting Activity.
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
import com.galvalor.tong.Adapter.PutForwaderHolder;
import com.galvalor.tong.Model.CaseTypeModel;
import com.galvalor.tong.Model.casestandard;
import com.galvalor.tong.R;

import java.io.Serializable;
import java.util.List;

public class OffLinePutForwaderAdapter extends BaseRecyclerAdapter<CaseTypeModel.DataBean.StandardLibrariesBean> implements ItemClickListener {

    /**
     * Set by setstandard; until then it is null, and the extra carries null.
     */
    private List<casestandard> casestandards;
    /**
     * Set by setSelectInto and passed along unchanged with each tap.
     */
    private List<casestandard> selectInto;

    public OffLinePutForwaderAdapter(Activity context, List<CaseTypeModel.DataBean.StandardLibrariesBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        PutForwaderHolder viewHolder = (PutForwaderHolder) holder;
        CaseTypeModel.DataBean.StandardLibrariesBean bean = mDatas.get(position);
        viewHolder.tv_content.setText(bean.getStandardName());
    }

  public  void setstandard(List<casestandard> casestandard){
        this.casestandards = casestandard;
  }

    public  void setSelectInto(List<casestandard> selectInto){
        this.selectInto = selectInto;
    }
    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_construction, null, false);
        return new PutForwaderHolder(view, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        CaseTypeModel.DataBean.StandardLibrariesBean bean = mDatas.get(position);
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putSerializable("standardLibrariesBean", bean);
        intent = new Intent(mContext, OffLinePutforWardDetailActivity.class);
        // The cast only succeeds when the list given to setstandard is Serializable, e.g. an
        // ArrayList; a null list passes through the cast.
        bundle.putSerializable("casestandards", (Serializable) casestandards);
        bundle.putSerializable("selectInto", (Serializable) selectInto);
        // Request code 1 identifies this launch in the calling Activity's onActivityResult.
        intent.putExtras(bundle);
        (mContext).startActivityForResult(intent, 1);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void setClickListener(ClickListener RecyclerItemClick) {

    }


}
