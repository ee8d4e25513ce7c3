/*
 * Shows a pickable list of units: tapping a row sends that row's CheckUnitModel.DataBean back to
 * the calling Activity as its result and closes it. createViewHolderHolder makes a UnitHolder, and
 * showViewHolder fills it from the item at that position. It sets the type label, the unit name
 * and a violation count that depends on substanceId, which callers set through setSubstanceId
 * before the list binds. Rows alternate white and gray by position.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.R;

import java.util.List;

public class UnitAdapter extends BaseRecyclerAdapter<CheckUnitModel.DataBean>{

    /**
     * Starts at 0; any value of 0 or below makes every row with a non-null count show 0 instead of
     * getNums().
     */
    private int substanceId;

    public UnitAdapter(Activity mContext, List<CheckUnitModel.DataBean> mDatas) {
        super(mContext, mDatas);
    }

    public void setSubstanceId(int substanceId) {
        this.substanceId = substanceId;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        UnitHolder unitHolder = (UnitHolder) holder;
        final CheckUnitModel.DataBean miitSubprojectsBean = mDatas.get(position);
        // Type id 9 shows a fixed label instead of the item's own type name.
        if(miitSubprojectsBean.getTypeId()==9){
            unitHolder.text_unname.setText("建设单位");
        }else{
            unitHolder.text_unname.setText(miitSubprojectsBean.getTypeName());
        }
        // The listener is set again on every bind, so a recycled row always returns the bean for
        // its current position.
        unitHolder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("miitSubprojectsBean",miitSubprojectsBean);
                intent.putExtras(bundle);
                // Result code 300 with the bean serialized under "miitSubprojectsBean"; the caller
                // must check both to read the choice.
                mContext.setResult(300,intent);
                mContext.finish();
            }
        });
        unitHolder.text_unitname.setText("单位名称:"+miitSubprojectsBean.getUnitName());
        // A null count clears the text, so a recycled row does not keep the previous item's count.
        if(miitSubprojectsBean.getNums()!=null){
            if(substanceId>0){
                unitHolder.text_viotimes.setText("违规次数:"+miitSubprojectsBean.getNums());
            }else{
                unitHolder.text_viotimes.setText("违规次数:"+0);
            }
        }else{
            unitHolder.text_viotimes.setText("");
        }
        if(position%2==0){
            unitHolder.root_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            unitHolder.root_layout.setBackgroundColor(mContext.getResources().getColor(R.color.back_gray));
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout params are not resolved against
        // the RecyclerView.
        View view = mInflater.inflate(R.layout.item_unit,null,false);
        return new UnitHolder(view);
    }

    @Override
    public void setClickListener(ClickListener clickListener) {

    }
}
