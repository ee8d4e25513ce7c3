/*
 * Edits the list of units attached to a substance. Each row shows the unit type and name, plus
 * inputs for the on-site person and a remark. Typing writes straight into that row's bean through
 * TextWatchers. The delete icon removes the bean and, if a substance was set with setsubstance,
 * gives it the shortened list. Each EditText stores its current watcher in its tag, so the watcher
 * can be detached before the view is rebound to another bean.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.R;

import java.util.List;

public class SuUnitAdapter extends BaseRecyclerAdapter<EditProModel.DataBean.substance.UnitsBean> {

    private EditProModel.DataBean.substance substance;

    public void setsubstance(EditProModel.DataBean.substance substance) {
        this.substance = substance;
    }

    public SuUnitAdapter(Activity context, List<EditProModel.DataBean.substance.UnitsBean> datas) {
        super(context, datas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // The bean is captured as final so this bind's watchers and delete listener act on this
        // row's item.
        final EditProModel.DataBean.substance.UnitsBean unitsBean = mDatas.get(position);
        SuUnitHolder suHolder = (SuUnitHolder) holder;

        suHolder.img_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item by the position captured at bind time. notifyDataSetChanged
                // then rebinds all visible rows, so each delete listener captures its new index.
                mDatas.remove(position);
                notifyDataSetChanged();
                if (substance != null) {
                    substance.setUnits(mDatas);
                }
            }
        });
        // With no unit name, the label shows only the type, for example "A:", and the input is
        // shown with a hint. With unit name "B", the label reads "A:B" and the input is hidden.
        if (TextUtils.isEmpty(unitsBean.getUnitName())) {
            suHolder.edit_unit.setVisibility(View.VISIBLE);
            suHolder.edit_unit.setHint("请填写");
            suHolder.text_unit.setText(unitsBean.getTypeName() + ":");

        } else {
            suHolder.edit_unit.setVisibility(View.GONE);
            suHolder.text_unit.setText(unitsBean.getTypeName() + ":" + unitsBean.getUnitName());
        }
        // The previous watcher must be removed before setText below. Otherwise setting this row's
        // text would run the old watcher and write it into the bean of the row that last used this
        // holder.
        Object oldUserWatcher = suHolder.edit_checkperson.getTag();
        if (oldUserWatcher instanceof TextWatcher) {
            suHolder.edit_checkperson.removeTextChangedListener((TextWatcher) oldUserWatcher);
        }
        Object oldRemarkWatcher = suHolder.edit_remark.getTag();
        if (oldRemarkWatcher instanceof TextWatcher) {
            suHolder.edit_remark.removeTextChangedListener((TextWatcher) oldRemarkWatcher);
        }
        // Text is always set or cleared, because a recycled EditText would otherwise keep another
        // row's input.
        if (TextUtils.isEmpty(unitsBean.getUser())) {

            suHolder.edit_checkperson.setText("");
            suHolder.edit_checkperson.setHint("请填写");
        } else {
            suHolder.edit_checkperson.setText(unitsBean.getUser());
        }
        suHolder.text_checkperson.setText("现场负责人:");

        if (TextUtils.isEmpty(unitsBean.getRemark())) {
            suHolder.edit_remark.setText("");
            suHolder.edit_remark.setHint("请填写");
            suHolder.text_remark.setText("备注:");
        } else {
            suHolder.text_remark.setText("备注:");
            suHolder.edit_remark.setText(unitsBean.getRemark());

        }
        // The new watchers are added only after the text is set, so binding does not write the
        // displayed values back into the bean.
        TextWatcher userWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                unitsBean.setUser(editable.toString());
            }
        };
        suHolder.edit_checkperson.addTextChangedListener(userWatcher);
        // Stores the watcher in the tag so the next bind can find it and detach it.
        suHolder.edit_checkperson.setTag(userWatcher);
        TextWatcher remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                unitsBean.setRemark(editable.toString());

            }
        };
        suHolder.edit_remark.addTextChangedListener(remarkWatcher);
        // Same tag bookkeeping as for the person field, which keeps exactly one remark watcher on
        // this view.
        suHolder.edit_remark.setTag(remarkWatcher);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_entyunit, null, false);
        return new SuUnitHolder(view);
    }

    /**
     * Registered listeners are not stored. This adapter handles only the delete icon.
     */
    @Override
    public void setClickListener(ClickListener listener) {

    }
}
