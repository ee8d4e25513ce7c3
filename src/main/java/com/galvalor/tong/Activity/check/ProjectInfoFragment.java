/*
 * Shows a project's details and its participating units, read-only, for the project id given in
 * the arguments. initView binds all text views first and then starts the request, whose success
 * callback writes into those views. Units whose type id is 9 fill the fixed construction-unit
 * fields and its first contact. All other units are grouped by type name, and each group is
 * inflated as a titled block of unit rows inside the build-unit layout. Request errors are shown
 * as a toast.
 */
package com.galvalor.tong.Activity.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectInfoFragment extends BaseFragment {
    private String projectId;

    private TextView text_pro_enginename;
    private TextView text_pro_engineaddress;
    private TextView text_pro_applynum;
    private TextView text_pro_enginetype;
    private TextView text_pro_workday;
    private TextView text_pro_finishday;
    private TextView text_pro_buildunit;
    private TextView text_pro_chargeperson;
    private TextView text_pro_telphone;
    private TextView text_pro_cardnum;
    private LinearLayout pro_buildunitlayout;
    private LinearLayout layout_check;

    /**
     * Stores the project id in the arguments Bundle so it is available in initView and survives
     * fragment recreation.
     */
    public static ProjectInfoFragment startFragment(String id) {
        ProjectInfoFragment projectInfoFragment = new ProjectInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        projectInfoFragment.setArguments(bundle);
        return projectInfoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_info;
    }

    @Override
    protected void initView(View mView) {
        // Views must be bound before loadmessage runs, since its callback writes straight into
        // these fields.
        projectId = getArguments().getString("id");
        initProjectInfo(mView);
        loadmessage();
    }

    private void initProjectInfo(View mView) {
        text_pro_enginename = (TextView) mView.findViewById(R.id.pro_enginename);
        text_pro_engineaddress = (TextView) mView.findViewById(R.id.pro_engineaddress);
        text_pro_applynum = (TextView) mView.findViewById(R.id.pro_applynum);
        text_pro_enginetype = (TextView) mView.findViewById(R.id.pro_enginetype);
        text_pro_workday = (TextView) mView.findViewById(R.id.pro_workday);
        text_pro_finishday = (TextView) mView.findViewById(R.id.pro_finishday);
        text_pro_buildunit = (TextView) mView.findViewById(R.id.pro_buildunit);
        text_pro_chargeperson = (TextView) mView.findViewById(R.id.pro_chargeperson);
        text_pro_telphone = (TextView) mView.findViewById(R.id.pro_telphone);
        text_pro_cardnum = (TextView) mView.findViewById(R.id.pro_cardnum);
        pro_buildunitlayout = (LinearLayout) mView.findViewById(R.id.build_layout);
        layout_check = (LinearLayout) mView.findViewById(R.id.layout_check);
        // The check section of this layout is always hidden here.
        layout_check.setVisibility(View.GONE);
    }

    /**
     * Requests project info for projectId with userId and token, which are not declared in this
     * class and so come from BaseFragment.
     */
    private void loadmessage() {
        new MonRecordHttp() {
            @Override
            public void projectinfo(ProjectInfoModel projectInfoModel) {
                super.projectinfo(projectInfoModel);
                if (projectInfoModel.getCode() == 0) {
                    ProjectInfoModel.DataBean data = projectInfoModel.getData();
                    ProjectInfoModel.DataBean.MiitProjectBean miitProject = data.getMiitProject();
                    text_pro_enginename.setText(miitProject.getProjectName());
                    text_pro_engineaddress.setText(miitProject.getAddress());
                    // A missing check number shows the placeholder text.
                    text_pro_applynum.setText(TextUtils.isEmpty(miitProject.getCheckNo()) ? "暂无" : miitProject.getCheckNo());
                    text_pro_enginetype.setText(miitProject.getCategoryName());
                    text_pro_workday.setText(StringUtils.timeStamp2Date3(miitProject.getStartDate()+"", null));
                    // A null end date shows the placeholder instead of a formatted date.
                    text_pro_finishday.setText(miitProject.getEndDate()!=null?StringUtils.timeStamp2Date3(miitProject.getEndDate().toString(), null):"暂无");
                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> miitProjectUnits = data.getMiitProjectUnits();
                    // With a null or empty unit list the block is skipped, leaving the build-unit
                    // layout and construction-unit fields as they were.
                    if (miitProjectUnits != null && miitProjectUnits.size() > 0) {
                        // Clears earlier group views so a repeated load does not append
                        // duplicates.
                        pro_buildunitlayout.removeAllViews();
                        Map<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> map = new HashMap<>();
                        for (ProjectInfoModel.DataBean.MiitProjectUnitsBean mis : miitProjectUnits) {
                            if (mis.getTypeId() == 9) {//建设单位
                                text_pro_buildunit.setText(mis.getUnitName());
                                // Only the first contact in the type-9 unit's list is shown, and
                                // each empty contact field falls back to the placeholder. With no
                                // contacts, the three fields are left untouched. If several units
                                // have type 9, the last one's name remains.
                                if(mis.getList()!=null && mis.getList().size()>0){
                                    ProjectInfoModel.DataBean.MiitProjectUnitsBean.ListBean listBean = mis.getList().get(0);
                                    text_pro_chargeperson.setText(TextUtils.isEmpty(listBean.getName()) ? "暂无" : listBean.getName());
                                    text_pro_telphone.setText(TextUtils.isEmpty(listBean.getTel()) ? "暂无" : listBean.getTel());
                                    text_pro_cardnum.setText(TextUtils.isEmpty(listBean.getIdNo()) ? "暂无" : listBean.getIdNo());
                                }
                            } else {
                                // Groups units by type name, keeping arrival order inside each
                                // group: type names X, Y, X give X holding the first and third
                                // units and Y the second.
                                if (map.containsKey(mis.getTypeName())) {
                                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> mislist = map.get(mis.getTypeName());
                                    mislist.add(mis);
                                    map.put(mis.getTypeName(), mislist);
                                } else {
                                    List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> mislist = new ArrayList<>();
                                    mislist.add(mis);
                                    map.put(mis.getTypeName(), mislist);
                                }
                            }
                        }
                        // HashMap iteration order is unspecified, so the group blocks may appear
                        // in a different order than the units arrived.
                        for (Map.Entry<String, List<ProjectInfoModel.DataBean.MiitProjectUnitsBean>> entry : map.entrySet()) {
                            String key = entry.getKey();
                            Log.d("keykeykeykeykeykey", String.valueOf(key));
                            List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> list = map.get(key);
                            Log.d("keykeykeykeykeykey", list.size() + "");

                            // Inflated with no parent and added below, so each group gets its own
                            // title and unit container.
                            View promessage = LayoutInflater.from(mContext).inflate(R.layout.promessage_text, null, false);
                            TextView promessageText = (TextView) promessage.findViewById(R.id.promessage_text);
                            LinearLayout promessageLayout = (LinearLayout) promessage.findViewById(R.id.layout_unit);
                            promessageText.setText(key);
                            promessageLayout.removeAllViews();
                            // inx counts rows so the last row in the group can be told apart.
                            int inx = 0;
                            for (ProjectInfoModel.DataBean.MiitProjectUnitsBean object : list) {
                                View headerbuild = LayoutInflater.from(mContext).inflate(R.layout.header_layoutbuild, null, false);
                                TextView buildname = (TextView) headerbuild.findViewById(R.id.buildname);
                                TextView buildnametext = (TextView) headerbuild.findViewById(R.id.build_name);
                                buildname.setText("单位名称:");
                                Log.d("mis.getUnitName()", String.valueOf(object.getUnitName()));
                                buildnametext.setText(object.getUnitName());
                                // Only the final row shows the bottom image: for a group of three,
                                // inx 2 equals size minus one.
                                if (inx==list.size()-1) {
                                    ImageView buildbottom = (ImageView) headerbuild.findViewById(R.id.layoutbuild_image);
                                   buildbottom.setVisibility(View.VISIBLE);
                                }
                                promessageLayout.addView(headerbuild);
                                inx++;
                            }
                            pro_buildunitlayout.addView(promessage);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtil.show(message);
            }
        }.monrecordinfo(projectId, userId, token);
    }
}
