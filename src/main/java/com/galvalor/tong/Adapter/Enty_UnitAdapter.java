/*
 * Lists a check entry's units, one item_unit row each, showing the type name and the unit name.
 * Tapping a row's add text puts that UnitsBean into a result Intent as the serializable extra
 * "unitsbean", sets result code 700 and finishes the hosting activity.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.util.List;

public class Enty_UnitAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.substance.UnitsBean> {

    public Enty_UnitAdapter(Activity context, List<EditProModel.DataBean.substance.UnitsBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        UnitHolder unitHolder = (UnitHolder) holder;
        final EditProModel.DataBean.substance.UnitsBean unitsBean = mDatas.get(position);
        unitHolder.text_unname.setText(unitsBean.getTypeName());
        unitHolder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("unitsbean",unitsBean);
                intent.putExtras(bundle);
                // The caller must check for result code 700 and read the "unitsbean" extra. The
                // adapter's context is the activity that closes here.
                mContext.setResult(700, intent);
                mContext.finish();
            }
        });
        unitHolder.text_unitname.setText("单位名称:" + unitsBean.getUnitName());
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_unit, null, false);
        return new UnitHolder(view);
    }

    /**
     * Taps are handled only by each row's add text, so a ClickListener passed in is ignored.
     */
    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
