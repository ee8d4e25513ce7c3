/*
 * Shows a project's basic information as labelled text rows. startFragment puts the project id
 * into the arguments. initView reads it back, binds twenty TextViews and calls loadData. loadData
 * asks MonRecordHttp.monrecordinfo for the project. On code 0 it keeps the project, its units and
 * its contents, then setData fills every row. Code 401 logs out through the host
 * QualityDetailActivity, and any other code goes to onFail, which toasts the message. setData
 * shows the ll_no view instead when no project came back.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.picker.AddressPicker;

import java.util.List;

public class BaseInfoFragment extends BaseFragment {
    private TextView tv_zhijianshenbaohao;//质监申报号
    private TextView tv_gongchengmingcheng;//工程名称
    private TextView tv_gongchengleibie;//工程类别
    private TextView tv_gongchengdidian;//工程地点
    private TextView tv_jihuakaigongriqi;//计划开工日期
    private TextView tv_jihuajungongriqi;//计划竣工日期
    private TextView tv_lixiangpifutouzie;//立项批复投资额
    private TextView tv_lixiangpifuyusuanzaojia;//立项批复预算造价
    private TextView tv_zongchengbaoxiangmu;//总承包项目
    private TextView tv_danweimingcheng;//单位名称
    private TextView tv_danweidizhi;//单位地址
    private TextView tv_shehuitongyixinyongdaima;//社会统一信用代码
    private TextView tv_xiangmuzerenren;//项目责任人
    private TextView tv_lianxidianhua;//联系电话
    private TextView tv_shenfenzhenghao;//身份证号
    private TextView tv_zongchengbaofuwu;//总承包服务
    private TextView tv_kancharenwu;//勘察任务
    private TextView tv_shejifuwu;//设计服务
    private TextView tv_shigongfuwu;//施工服务
    private TextView tv_jianlifuwu;//监理服务
    private List<ProjectInfoModel.DataBean.MiiContent> miitContents;

    /**
     * Use this factory to create the fragment: initView reads the "projectId" argument that only
     * this method puts in the Bundle.
     */
    public static BaseInfoFragment startFragment(String itemId) {
        BaseInfoFragment fragment = new BaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_info;
    }

    private String projectId;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Depends on arguments set by startFragment; the id is read before any view lookup and
        // later passed to monrecordinfo.
        projectId = getArguments().getString("projectId");
        tv_zhijianshenbaohao = (TextView) view.findViewById(R.id.tv_zhijianshenbaohao);
        tv_gongchengmingcheng = (TextView) view.findViewById(R.id.tv_gongchengmingcheng);
        tv_gongchengleibie = (TextView) view.findViewById(R.id.tv_gongchengleibie);
        tv_gongchengdidian = (TextView) view.findViewById(R.id.tv_gongchengdidian);
        tv_jihuakaigongriqi = (TextView) view.findViewById(R.id.tv_jihuakaigongriqi);
        tv_jihuajungongriqi = (TextView) view.findViewById(R.id.tv_jihuajungongriqi);
        tv_lixiangpifutouzie = (TextView) view.findViewById(R.id.tv_lixiangpifutouzie);
        tv_lixiangpifuyusuanzaojia = (TextView) view.findViewById(R.id.tv_lixiangpifuyusuanzaojia);
        tv_zongchengbaoxiangmu = (TextView) view.findViewById(R.id.tv_zongchengbaoxiangmu);
        tv_danweimingcheng = (TextView) view.findViewById(R.id.tv_danweimingcheng);
        tv_danweidizhi = (TextView) view.findViewById(R.id.tv_danweidizhi);
        tv_shehuitongyixinyongdaima = (TextView) view.findViewById(R.id.tv_shehuitongyixinyongdaima);
        tv_xiangmuzerenren = (TextView) view.findViewById(R.id.tv_xiangmuzerenren);
        tv_lianxidianhua = (TextView) view.findViewById(R.id.tv_lianxidianhua);
        tv_shenfenzhenghao = (TextView) view.findViewById(R.id.tv_shenfenzhenghao);
        tv_zongchengbaofuwu = (TextView) view.findViewById(R.id.tv_zongchengbaofuwu);
        tv_kancharenwu = (TextView) view.findViewById(R.id.tv_kancharenwu);
        tv_shejifuwu = (TextView) view.findViewById(R.id.tv_shejifuwu);
        tv_shigongfuwu = (TextView) view.findViewById(R.id.tv_shigongfuwu);
        tv_jianlifuwu = (TextView) view.findViewById(R.id.tv_jianlifuwu);
        // Data is requested only after every TextView is bound, because setData writes to all of
        // them.
        loadData();
    }

    /**
     * Filled by loadData on code 0; a null project makes setData show ll_no in place of the rows.
     */
    private ProjectInfoModel.DataBean.MiitProjectBean miitProject;
    private List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> miitProjectUnits;

    //赋值
    private void setData() {
        if (miitProject != null) {
            //设置基础信息
            tv_zhijianshenbaohao.setText(StringUtils.getTextHasEmpty("质监申报号：",
                    miitProject.getCheckNo()));
            tv_gongchengmingcheng.setText(StringUtils.getTextHasEmpty("工程名称：",
                    miitProject.getProjectName()));
            tv_gongchengleibie.setText(StringUtils.getTextHasEmpty("工程类别：",
                    miitProject.getCategoryName()));
            tv_gongchengdidian.setText(StringUtils.getTextHasEmpty("工程地址：",
                    miitProject.getAddress()));
            // The timestamp is turned into a String with + "" before timeStamp2Date3 formats it;
            // the end date below is handled the same way.
            tv_jihuakaigongriqi.setText(StringUtils.getTextHasEmpty("计划开工日期：",
                    StringUtils.timeStamp2Date3(miitProject.getStartDate() + "", null)));
            tv_jihuajungongriqi.setText(StringUtils.getTextHasEmpty("计划竣工日期：",
                    StringUtils.timeStamp2Date3(miitProject.getEndDate() + "", null)));
            // Amounts are shown with the unit 万元 appended, e.g. an approval amount of 120 becomes
            // "120万元"; the budget row does the same.
            tv_lixiangpifutouzie.setText(StringUtils.getTextHasEmpty("立项批复投资额：",
                    miitProject.getApprovalAmount() + "万元"));
            tv_lixiangpifuyusuanzaojia.setText(StringUtils.getTextHasEmpty("立项批复预算造价：",
                    miitProject.getApprovalBudget() + "万元"));
            // The row shows 是 (yes) when contractorUnit is non-empty and 否 (no) when it is empty.
            tv_zongchengbaoxiangmu.setText(StringUtils.getTextHasEmpty("总承包项目：",
                    TextUtils.isEmpty(miitProject.getContractorUnit()) ? "否" : "是"));

            //单位列表
            for (ProjectInfoModel.DataBean.MiitProjectUnitsBean miitProjectUnitsBean : miitProjectUnits) {
                if (miitProjectUnitsBean.getTypeId() != 9) {
                    continue;
                }
                tv_danweimingcheng.setText(StringUtils.getTextHasEmpty("单位名称：",
                        miitProjectUnitsBean.getUnitName()));
                // Builds a "province-city-county" key for AddressPicker.getAddressString. The
                // result is then joined to the unit's street address with "-".
                String address = miitProjectUnitsBean.getProvince() + "-" + miitProjectUnitsBean.getCity() + "-" + miitProjectUnitsBean.getCounty();
                AddressPicker addressPicker = new AddressPicker(mContext);
                String addressString = addressPicker.getAddressString(address);
                tv_danweidizhi.setText(StringUtils.getTextHasEmpty("单位地址：",
                        addressString + "-" + miitProjectUnitsBean.getAddress()));
                tv_shehuitongyixinyongdaima.setText(StringUtils.getTextHasEmpty("社会统一信用代码：",
                        miitProjectUnitsBean.getSocialCredit()));
                // Only the first person in the unit's list fills the responsible-person, phone and
                // ID-number rows.
                if (miitProjectUnitsBean.getList() != null && miitProjectUnitsBean.getList().size() > 0) {
                    tv_xiangmuzerenren.setText(StringUtils.getTextHasEmpty("项目责任人：",
                            miitProjectUnitsBean.getList().get(0).getName()));
                    tv_lianxidianhua.setText(StringUtils.getTextHasEmpty("联系电话：",
                            miitProjectUnitsBean.getList().get(0).getTel()));
                    tv_shenfenzhenghao.setText(StringUtils.getTextHasEmpty("身份证号：",
                            miitProjectUnitsBean.getList().get(0).getIdNo()));
                    break;
                }
            }
            // All five service rows follow one rule. When the project name is non-empty, the row
            // shows the name with the project number in parentheses; otherwise it shows 暂无 (none).
            // Only the name is checked, and the number is appended as it stands.
            if (!TextUtils.isEmpty(miitProject.getContractorProjectName())) {
                tv_zongchengbaofuwu.setText(StringUtils.getTextHasEmpty("总承包服务：",
                        miitProject.getContractorProjectName() + "(项目编号：" + miitProject.getContractorProjectNo() + ")"));
            } else {
                tv_zongchengbaofuwu.setText(StringUtils.getTextHasEmpty("总承包服务：",
                        "暂无"));
            }
            if (!TextUtils.isEmpty(miitProject.getSurveyProjectName())) {
                tv_kancharenwu.setText(StringUtils.getTextHasEmpty("勘察服务：",
                        miitProject.getSurveyProjectName() + "(项目编号：" + miitProject.getSurveyProjectNo() + ")"));
            } else {
                tv_kancharenwu.setText(StringUtils.getTextHasEmpty("勘察服务：",
                        "暂无"));
            }
            if (!TextUtils.isEmpty(miitProject.getDesignProjectName())) {
                tv_shejifuwu.setText(StringUtils.getTextHasEmpty("设计服务：",
                        miitProject.getDesignProjectName() + "(项目编号：" + miitProject.getDesignProjectNo() + ")"));
            } else {
                tv_shejifuwu.setText(StringUtils.getTextHasEmpty("设计服务：",
                        "暂无"));
            }
            if (!TextUtils.isEmpty(miitProject.getConstructionProjectName())) {
                tv_shigongfuwu.setText(StringUtils.getTextHasEmpty("施工服务：",
                        miitProject.getConstructionProjectName() + "(项目编号：" + miitProject.getConstructionProjectNo() + ")"));
            } else {
                tv_shigongfuwu.setText(StringUtils.getTextHasEmpty("施工服务：",
                        "暂无"));
            }
            if (!TextUtils.isEmpty(miitProject.getSupervisorProjectName())) {
                tv_jianlifuwu.setText(StringUtils.getTextHasEmpty("监理服务：",
                        miitProject.getSupervisorProjectName() + "(项目编号：" + miitProject.getSupervisorProjectNo() + ")"));
            } else {
                tv_jianlifuwu.setText(StringUtils.getTextHasEmpty("监理服务：",
                        "暂无"));
            }
            // The empty view is hidden only after all rows have been filled from a non-null
            // project.
            mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        new MonRecordHttp() {
            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtil.show(error);
            }

            @Override
            public void projectinfo(ProjectInfoModel projectInfoModel) {
                super.projectinfo(projectInfoModel);
                // Code 0 is success, 401 triggers logout, and any other code is routed through
                // onFail with the server message.
                if (projectInfoModel.getCode() == 0) {
                    miitProject = projectInfoModel.getData().getMiitProject();
                    miitProjectUnits = projectInfoModel.getData().getMiitProjectUnits();
                    miitContents = projectInfoModel.getData().getMiitContents();
                    setData();
                } else if (projectInfoModel.getCode() == 401) {
                    ((QualityDetailActivity) mActivity).logout();
                } else {
                    // Calls this anonymous class's own onFail, which shows the server message as a
                    // toast.
                    onFail(projectInfoModel.getMessage());
                }
            }

        }.monrecordinfo(projectId, userId, token);
    }
}
