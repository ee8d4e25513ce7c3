/*
 * Shows one row per participating unit of a project, filling a ParUnitHolder inflated from
 * item_parunit. Each bind substitutes the placeholder 暂无 for empty fields and builds the unit
 * name, address and money texts from several fields. The unit name gets the 总承包单位 suffix when it
 * equals the contractor unit of the project bean. setmiproject must be called before rows are
 * bound, because showViewHolder reads that bean without a null check.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.picker.AddressPicker;

import java.util.List;

public class ParUnitAdapter extends BaseRecyclerAdapter<ProjectInfoModel.DataBean.MiitProjectUnitsBean>{

    /**
     * Project-level bean whose contractor unit is compared against each row's unit name; it is
     * shared by all rows.
     */
    private ProjectInfoModel.DataBean.MiitProjectBean miitProjectBean;

    public ParUnitAdapter(Activity context, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> datas) {
        super(context, datas);
    }

    public void setmiproject(ProjectInfoModel.DataBean.MiitProjectBean miitProjectBean) {
        this.miitProjectBean = miitProjectBean;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ParUnitHolder parUnitHolder = (ParUnitHolder) holder;
        ProjectInfoModel.DataBean.MiitProjectUnitsBean miitProjectUnit = mDatas.get(position);
        parUnitHolder.text_proname.setText(TextUtils.isEmpty(miitProjectUnit.getTypeName()) ? "暂无" : miitProjectUnit.getTypeName());
        String s = "";
        // TextUtils.equals is null-safe, so a missing contractor or unit name just falls through
        // to the else branch unless both are null.
        if (TextUtils.equals(miitProjectBean.getContractorUnit(),miitProjectUnit.getUnitName())){
            s = miitProjectUnit.getUnitName()+"（总承包单位）";
        }else{
            s = miitProjectUnit.getUnitName();
        }
        parUnitHolder.text_projectname.setText(StringUtils.getText("单位名称：",TextUtils.isEmpty(s) ? "暂无" : s));
        // Province, city and county are joined with hyphens, and AddressPicker.getAddressString
        // turns that into the text that is shown.
        String address =  miitProjectUnit.getProvince() +"-"+miitProjectUnit.getCity() + "-" + miitProjectUnit.getCounty();
        // A new AddressPicker is built on every bind, and getAddressString is called twice per
        // row: once for the check and once for the text.
        AddressPicker addressPicker = new AddressPicker(mContext);
        String s1 = "";
        // Only an exact "---" result switches to 暂无, for example a "--" region string joined to an
        // empty street address. Any other combination is shown as it was built.
        if (TextUtils.equals(addressPicker.getAddressString(address)+ "-" + miitProjectUnit.getAddress(),"---")){
            s1 = "暂无";
        }else{
            s1 = addressPicker.getAddressString(address)+ "-" + miitProjectUnit.getAddress();
        }
        parUnitHolder.text_comaddress.setText(StringUtils.getText("企业地址：",s1));
        parUnitHolder.text_becode.setText(StringUtils.getText("社会统一信用代码：",TextUtils.isEmpty(miitProjectUnit.getSocialCredit()) ? "暂无" : miitProjectUnit.getSocialCredit()));
        // The 元 suffix is added only when the amount is non-empty, so an empty amount shows just
        // 暂无.
        parUnitHolder.text_prorepay.setText(StringUtils.getText("合同价款：",TextUtils.isEmpty(miitProjectUnit.getContractAmount()) ? "暂无" : miitProjectUnit.getContractAmount() + "元"));
        // Discount has no empty check: whatever getDiscount returns is shown with a % appended.
        parUnitHolder.text_discount.setText(StringUtils.getText("折扣率：",miitProjectUnit.getDiscount() + "%"));
        parUnitHolder.text_nature.setText(StringUtils.getText("资质等级：",TextUtils.isEmpty(miitProjectUnit.getQualificationLevel()) ? "暂无" : miitProjectUnit.getQualificationLevel()));
        parUnitHolder.text_nature_num.setText(StringUtils.getText("资质证书号：",TextUtils.isEmpty(miitProjectUnit.getQualificationCertificatNo()) ? "暂无" : miitProjectUnit.getQualificationCertificatNo()));
        parUnitHolder.text_nature_day.setText(StringUtils.getText("资质有限期：",TextUtils.isEmpty(miitProjectUnit.getQualificationValidity()) ? "暂无" : miitProjectUnit.getQualificationValidity()));
        parUnitHolder.text_nature_type.setText(StringUtils.getText("资质类型：",TextUtils.isEmpty(miitProjectUnit.getQualificationType()) ? "暂无" : miitProjectUnit.getQualificationType()));
        // Visibility is set on every bind so that a recycled row is always shown.
        parUnitHolder.root.setVisibility(View.VISIBLE);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout_ attributes on the root of
        // item_parunit are not applied.
        View view = mInflater.inflate(R.layout.item_parunit, null, false);
        ParUnitHolder parUnitHolder = new ParUnitHolder(view);
        return parUnitHolder;
    }

    /**
     * Deliberately empty: this adapter registers no click handling for its rows.
     */
    @Override
    public void setClickListener(ClickListener listener) {

    }
}
