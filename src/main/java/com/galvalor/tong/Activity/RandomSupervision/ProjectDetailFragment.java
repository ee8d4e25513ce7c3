/*
 * Shows the details of one project: a set of labelled text fields and a list of the units tied to
 * the project. The project id travels in the fragment's arguments from startFragment to initView.
 * initView finds the views and then posts one request to UrlCollection.info(). The reply fills the
 * text fields and builds the unit rows for the inner UnitAdapter.
 */
package com.galvalor.tong.Activity.RandomSupervision;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Model.ProjectDetailModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.NoScrollListView;
import com.galvalor.tong.Utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class ProjectDetailFragment extends BaseFragment {

    private TextView tv_gongchengziliao;
    private TextView tv_gongchengdidian;
    private TextView tv_zhijianshenbaohao;
    private TextView tv_zhijianjigou;
    private TextView tv_gongchengzongtouzie;

    private NoScrollListView mListView;
    private String taskId;

    /**
     * Factory that stores the id under "id" in the arguments, where initView reads it; creating
     * the fragment this way makes sure the bundle exists.
     */
    public static ProjectDetailFragment startFragment(String id) {
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_detail;
    }

    @Override
    protected void initView(View inflate) {
        super.initView(inflate);
        taskId = getArguments().getString("id");

        tv_gongchengziliao = (TextView) inflate.findViewById(R.id.tv_gongchengziliao);
        tv_gongchengdidian = (TextView) inflate.findViewById(R.id.tv_gongchengdidian);
        tv_zhijianshenbaohao = (TextView) inflate.findViewById(R.id.tv_zhijianshenbaohao);
        tv_zhijianjigou = (TextView) inflate.findViewById(R.id.tv_zhijianjigou);
        tv_gongchengzongtouzie = (TextView) inflate.findViewById(R.id.tv_gongchengzongtouzie);

        mListView = (NoScrollListView) inflate.findViewById(R.id.mListView);

        // The request is sent only after every view has been found, because the success callback
        // writes to them.
        getData();


    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The id from the arguments is sent as the projectId field.
        map.put("projectId", taskId);
        new HttpUtils().post(mContext, UrlCollection.info(), map, ProjectDetailModel.class, new HttpUtils.ResultCallback<ProjectDetailModel>() {
            @Override
            public void onSuccess(ProjectDetailModel model) {
                tv_gongchengziliao.setText(StringUtils.getText("工程资料：", model.getData().getpVO().getProjectName()));
                // The location joins province, city, county and address with no separator; for
                // example, "A省", "B市", "C区" and "1号" become "A省B市C区1号".
                tv_gongchengdidian.setText(StringUtils.getText("工程地点：", model.getData().getpVO().getProvinceRegionName()
                        + model.getData().getpVO().getCityRegionName() + model.getData().getpVO().getCountyRegionName() + model.getData().getpVO().getUnitAddress()));
                tv_zhijianshenbaohao.setText(StringUtils.getText("质检申报号：", model.getData().getpVO().getCheckNo()));
                // Only the first unit whose platform is "3" supplies the inspection body, because
                // the loop stops there; if there is no such unit, that field keeps its layout
                // text.
                for (int i = 0; i < model.getData().getpUnitList().size(); i++) {

                    ProjectDetailModel.Unit unit = model.getData().getpUnitList().get(i);

                    if (TextUtils.equals(unit.getUnitPlatform(), "3")) {
                        // Unit names are HTML-unescaped; for example, "&amp;" is shown as "&".
                        tv_zhijianjigou.setText(StringUtils.getText("质检机构：", StringEscapeUtils.unescapeHtml(unit.getUnitName())));

                        break;
                    }


                }
                // The unit 万元 (ten thousand yuan) is appended as plain text, and the figure itself
                // is not converted.
                tv_gongchengzongtouzie.setText(StringUtils.getText("工程总投资金额：", model.getData().getpVO().getSumInvest() + "万元"));

                List<AddRandomJianDuLogActivity.UnitClass> list = new ArrayList<>();


                for (int i = 0; i < model.getData().getpUnitList().size(); i++) {

                    ProjectDetailModel.Unit unit = model.getData().getpUnitList().get(i);

                    // Every unit whose platform is not "3" becomes a list row, so the inspection
                    // body appears only in its text field and not in the list.
                    if (!TextUtils.equals(unit.getUnitPlatform(), "3")) {


                        AddRandomJianDuLogActivity.UnitClass unitClass = new AddRandomJianDuLogActivity.UnitClass();


                        // Platform "7" gets the fixed label 建设单位 (construction unit); every other
                        // platform uses the type name from the reply.
                        if (TextUtils.equals(unit.getUnitPlatform(), "7")) {
                            unitClass.setTypeName("建设单位");
                        } else {
                            unitClass.setTypeName(unit.getTypeName());

                        }
                        unitClass.setUnitName(StringEscapeUtils.unescapeHtml(unit.getUnitName()));
                        unitClass.setUserName(unit.getUserName());
                        unitClass.setTel(unit.getTel());

                        list.add(unitClass);

                    }


                }
                UnitAdapter unitAdapter = new UnitAdapter(mContext, list);
                mListView.setAdapter(unitAdapter);
                unitAdapter.notifyDataSetChanged();
            }

            // On failure nothing is changed, so the fields keep their layout text and the list
            // stays without an adapter.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Adapter over a fixed list of UnitClass rows; the row position is used as the item id.
     */
    private static class UnitAdapter extends BaseAdapter {
        private List<AddRandomJianDuLogActivity.UnitClass> unitClasses;
        private Context context;

        public UnitAdapter(Context context, List<AddRandomJianDuLogActivity.UnitClass> unitClasses) {
            this.context = context;
            this.unitClasses = unitClasses;
        }

        @Override
        public int getCount() {
            return unitClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return unitClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row is
            // built fresh from unitClasses.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_random_unit, null);

            TextView tv_unit_type = (TextView) convertView.findViewById(R.id.tv_unit_type);
            TextView tv_unit_name = (TextView) convertView.findViewById(R.id.tv_unit_name);
            TextView tv_unit_user = (TextView) convertView.findViewById(R.id.tv_unit_user);
            TextView tv_unit_tel = (TextView) convertView.findViewById(R.id.tv_unit_tel);

            tv_unit_type.setText(unitClasses.get(position).getTypeName());
            tv_unit_name.setText(StringUtils.getText("单位名称：", unitClasses.get(position).getUnitName()));
            tv_unit_user.setText(StringUtils.getText("工程负责人：", unitClasses.get(position).getUserName()));
            tv_unit_tel.setText(StringUtils.getText("联系电话：", unitClasses.get(position).getTel()));

            return convertView;
        }
    }
}
