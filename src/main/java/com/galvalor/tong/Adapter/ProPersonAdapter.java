/*
 * Lists project units as rows, and each row is a container holding one inflated person card per
 * entry in the unit's person list. showViewHolder clears the container and rebuilds all the cards
 * on every bind. The unit's type name and unit name are repeated on each card. Every person field
 * falls back to "暂无" when it is empty. ProPersonHolder only supplies the container, and the
 * adapter sets no click handling.
 */
package com.galvalor.tong.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseRecyclerAdapter;
import com.galvalor.tong.Activity.BaseRecyclerViewHolder;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;

import java.util.List;

public class ProPersonAdapter extends BaseRecyclerAdapter<ProjectInfoModel.DataBean.MiitProjectUnitsBean> {

    public ProPersonAdapter(Activity context, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ProPersonHolder h = (ProPersonHolder) holder;
        ProjectInfoModel.DataBean.MiitProjectUnitsBean bean = mDatas.get(position);
        // Holders are reused across positions, so the old cards must be removed first. Without
        // this, a rebound holder would show the previous unit's people followed by the new ones.
        h.layout_person.removeAllViews();
        // A unit with an empty list leaves the container empty, and a unit with three people
        // produces three stacked cards.
        for (ProjectInfoModel.DataBean.MiitProjectUnitsBean.ListBean listBean:bean.getList()){
            // Each card is a fresh view inflated on every bind, so cards are not recycled between
            // binds.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_properson,null,false);
            TextView tv_name=(TextView) view.findViewById(R.id.proname);
            TextView tv_person_name = (TextView) view.findViewById(R.id.name);
            TextView tv_project_name = (TextView) view.findViewById(R.id.project_name);
            TextView tv_person_type = (TextView) view.findViewById(R.id.person_type);
            TextView tv_person_code = (TextView) view.findViewById(R.id.person_code);
            TextView tv_linktel = (TextView) view.findViewById(R.id.linktel);
            TextView tv_safe_card = (TextView) view.findViewById(R.id.safe_cardnum);
            TextView tv_operate_card = (TextView) view.findViewById(R.id.operat_cardnum);
            TextView tv_cardday = (TextView) view.findViewById(R.id.cardday);
            TextView tv_quanum = (TextView) view.findViewById(R.id.qua_num);

            // The card title is the unit's type name, not anything about the person, so all cards
            // of one unit share the same title.
            tv_name.setText(bean.getTypeName());
            tv_person_name.setText(listBean.getName());
            // TextUtils.isEmpty is true for both null and "", so either case shows the "暂无"
            // placeholder after the label instead of a blank.
            tv_project_name.setText(StringUtils.getText("企业名称：",TextUtils.isEmpty(bean.getUnitName())?"暂无":bean.getUnitName()) );
            tv_person_type.setText(StringUtils.getText("人员类型：",TextUtils.isEmpty(listBean.getUserType())?"暂无":listBean.getUserType()) );
            tv_person_code.setText(StringUtils.getText("身份证号：",TextUtils.isEmpty(listBean.getIdNo())?"暂无":listBean.getIdNo()) );
            tv_linktel.setText(StringUtils.getText("联系电话：",TextUtils.isEmpty(listBean.getTel())?"暂无":listBean.getTel()) );
            tv_safe_card.setText(StringUtils.getText("安全生产考核合格证书号：",TextUtils.isEmpty(listBean.getSafetyCertificateNo())?"暂无":listBean.getSafetyCertificateNo()) );
            tv_operate_card.setText(StringUtils.getText("特种作业操作证号：",TextUtils.isEmpty(listBean.getSpecialCertificateNo())?"暂无":listBean.getSpecialCertificateNo()) );
            tv_cardday.setText(StringUtils.getText("证书有效期：",TextUtils.isEmpty(listBean.getCertificateValidity())?"暂无":listBean.getCertificateValidity()) );
            tv_quanum.setText(StringUtils.getText("准操项目：",TextUtils.isEmpty(listBean.getQuasiProject())?"暂无":listBean.getQuasiProject()) );
            // Cards are appended in list order, so the first person in the list appears at the
            // top.
            h.layout_person.addView(view);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHolderHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_propersonlayout, null, false);
        ProPersonHolder holder = new ProPersonHolder(view);
        return holder;
    }

    @Override
    public void setClickListener(ClickListener clickListener) {
    }
}
