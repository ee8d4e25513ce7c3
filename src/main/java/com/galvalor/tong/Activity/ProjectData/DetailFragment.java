/*
 * Builds the read-only project detail screen as one list of DreamModel rows filled from a single
 * request. startFragment stores the project id in the arguments, and getData posts it to the info
 * endpoint. The success callback sets the status badge, then appends rows in display order:
 * headline figures, a safety-fee row, basic conditions, construction-unit blocks, the five service
 * bids, and link rows that open other activities with parts of the same response. getAdapter
 * creates the list and adapter, and initOtherView finds the badge view; the callback writes to all
 * three. Session expiry is passed to the host activity's logout.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ProjectDetailModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailFragment extends BaseListFragment implements RefundListener {
    private DreamListAdapter adapter;
    private ImageView imageView;

    /**
     * The id travels in the fragment arguments, which Android restores when it recreates the
     * fragment. getData reads it back under the same "id" key.
     */
    public static DetailFragment startFragment(String projectId){
        DetailFragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseAdapter getAdapter() {
        // A new list replaces whatever the base class held, and the adapter keeps a reference to
        // it. Rows appended in onSuccess reach the screen once notifyDataSetChanged is called.
        list = new ArrayList<>();
        adapter = new DreamListAdapter(list, mActivity);
        return adapter;
    }

    @Override
    protected void initOtherView(View view) {
        super.initOtherView(view);
        // The badge view is looked up once here, and initStatus writes to it from the network
        // callback, so this lookup has to happen before the response arrives.
        imageView = (ImageView) view.findViewById(R.id.iv_status);
    }

    @Override
    public void getData() {
        // The id comes from the arguments set in startFragment; a fragment created any other way
        // has no arguments to read.
        String projectId = getArguments().getString("id");
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);

        HttpUtils http = new HttpUtils();
        http.setrefundlistener(this);
        // Every row and every later screen draws on this one response, because the click listeners
        // below capture obj. Opening a linked screen makes no new request.
        http.post(mContext, UrlCollection.info(), params, ProjectDetailModel.class, new HttpUtils.ResultCallback<ProjectDetailModel>() {
            @Override
            public void onSuccess(ProjectDetailModel obj) {
                //设置状态
                initStatus(obj.getData().getpVO().getStatus());

                //顶部信息
                list.add(new DreamModel(1));                                                                                                                                          //灰色分割线
                list.add(new DreamModel(11, "工程名称：", obj.getData().getpVO().getProjectName()));                                                                                   //工程名称
                list.add(new DreamModel(11, "工程类别：", obj.getData().getpVO().getCategoryName()));                                                                                  //工程类别
                // The four address parts are joined with no separator, and string concatenation
                // turns a null part into the text "null".
                list.add(new DreamModel(11, "工程地点：", obj.getData().getpVO().getProvinceRegionName() + obj.getData().getpVO().getCityRegionName() + obj.getData().getpVO().getCountyRegionName() + obj.getData().getpVO().getUnitAddress()));                                                           //工程地点
                // bidDate arrives as a string of epoch milliseconds, shown as yyyy-MM-dd. A missing
                // date is shown empty.
                list.add(new DreamModel(11, "中标时间：", TimeUtils.millis2String(obj.getData().getpVO().getBidDate(), "yyyy-MM-dd")));                                //中标时间
                list.add(new DreamModel(11, "立项批复文号：", obj.getData().getpVO().getApprovalNum()));                                                                                //立项批复文号
                // Each amount is joined to the unit suffix as text, so an approval amount of 12.5
                // shows as 12.5万元.
                list.add(new DreamModel(11, "立项批复金额：", obj.getData().getpVO().getApprovalAmount() + "万元"));                                                                    //立项批复金额
                list.add(new DreamModel(11, "设计批复文号：", obj.getData().getpVO().getDesignNum()));                                                                                  //设计批复文号
                list.add(new DreamModel(11, "工程总投资额：", obj.getData().getpVO().getSumInvest() + "万元"));                                                                        //工程总投资额
                list.add(new DreamModel(11, "建安费：", obj.getData().getpVO().getJianAnAmount() + "万元"));                                                                          //建安费
                // The first file whose category equals "30" supplies url, and the break ignores
                // later matches. No match, or an empty file list, leaves url empty.
                // TextUtils.equals also accepts a null category without throwing.
                String url = "";
                for (int i = 0; i < obj.getData().getFileList().size(); i++) {
                    if (TextUtils.equals(obj.getData().getFileList().get(i).getFileCategory(), "30")) {
                        url = obj.getData().getFileList().get(i).getProjectFileUrl();
                        break;
                    }
                }
                // An empty url adds the row with a null listener, so the safety-fee row gets a
                // click action only when a matching file exists.
                if (TextUtils.isEmpty(url)) {//没有附件
                    list.add(new DreamModel(11, "安全费：", obj.getData().getpVO().getSafeAmount() + "万元", "", null));
                } else {//有附件
                    list.add(new DreamModel(11, "安全费：", obj.getData().getpVO().getSafeAmount() + "万元", "", new DreamModel.OnClickListener() {
                        @Override
                        public void onClick() {
                            //查看附件
                            String url = "";
                            // The click handler repeats the same search over the same list instead
                            // of reusing the outer url, and reaches the same first match.
                            for (int i = 0; i < obj.getData().getFileList().size(); i++) {
                                if (TextUtils.equals(obj.getData().getFileList().get(i).getFileCategory(), "30")) {
                                    url = obj.getData().getFileList().get(i).getProjectFileUrl();
                                    break;
                                }
                            }

                            //判断附件类型：图片或文件
                            if(FileUtils.isPicFile(url)){//图片
                                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                ArrayList<String> urls = new ArrayList<>();
                                urls.add(UrlCollection.getBaseUrl1() + url);
                                intent.putExtra("urls", urls);
                                startActivity(intent);
                            }else{//打开文件
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // Android throws ActivityNotFoundException from startActivity if
                                // no installed app handles this VIEW intent.
                                intent.setData(Uri.parse(UrlCollection.getBaseUrl1() + url));
                                startActivity(intent);
                            }
                        }
                    }));                                                //安全费
                }

                //工程基本情况
                for (int i = 0; i < obj.getData().getpUnitList().size(); i++) {         //质监机构
                    // Only the first unit whose platform is "3" produces a row, because of the
                    // break. If no unit matches, no row is added, and the next row follows
                    // directly.
                    ProjectDetailModel.Unit unit = obj.getData().getpUnitList().get(i);
                    if (TextUtils.equals(unit.getUnitPlatform(), "3")) {//质监机构
                        list.add(new DreamModel(11, "质监机构：", unit.getUnitName(), false));
                        break;
                    }
                }
                list.add(new DreamModel(11, "环境情况：", obj.getData().getpVO().getEnvmtConditions()));                                                                               //环境情况
                list.add(new DreamModel(11, "承包方式：", obj.getData().getpVO().getContractMode()));                                                                                  //承包方式
                list.add(new DreamModel(11, "编制依据：", obj.getData().getpVO().getCompilationBasis()));                                                                              //编制依据
                // The trailing boolean is true on the last row before each spacer (prepayment
                // here, the phone row and the supervision row later), while rows inside a group
                // pass false or leave it out.
                list.add(new DreamModel(11, "预付款情况：", obj.getData().getpVO().getPrepayment(), true));//预付款情况

                //建设单位及负责人
                list.add(new DreamModel(2));        //空1
                // This second pass skips platform "3", already shown above, and ignores any other
                // platform except "7". Each "7" unit adds its own header and three rows, so two
                // such units give two blocks.
                for (int i = 0; i < obj.getData().getpUnitList().size(); i++) {         //建设单位
                    ProjectDetailModel.Unit unit = obj.getData().getpUnitList().get(i);
                    if (TextUtils.equals(unit.getUnitPlatform(), "3")) {//质监机构

                    } else if (TextUtils.equals(unit.getUnitPlatform(), "7")) {//建设单位
                        list.add(new DreamModel(12, "建设单位"));
                        list.add(new DreamModel(11, "单位名称：", unit.getUnitName()));                                 //单位名称
                        list.add(new DreamModel(11, "工程负责人：", unit.getUserName(), false));                                   //工程负责人
                        list.add(new DreamModel(11, "手机号码：", unit.getTel(), true));                                                //手机号码
                    }
                }
                list.add(new DreamModel(2));        //空2

                //对应采集
                list.add(new DreamModel(12, "对应采集"));

                // Each of the five service rows shows 暂无 when the bid name is empty, and otherwise
                // the name followed by the bid project number in parentheses. Only the name is
                // tested, so a null number prints as "null".
                if(TextUtils.isEmpty(obj.getData().getpVO().getContractorProjectName())){//没有总承包
                    list.add(new DreamModel(11, "总承包服务：", "暂无"));
                }else{//有总承包
                    list.add(new DreamModel(11, "总承包服务：", obj.getData().getpVO().getContractorProjectName() + "(招标项目编号：" + obj.getData().getpVO().getContractorProjectNo() + ")"));                                  //总承包服务
                }

                if(TextUtils.isEmpty(obj.getData().getpVO().getSurveyProjectName())){//没有勘察
                    list.add(new DreamModel(11, "勘察服务：","暂无"));
                }else{//有勘察
                    list.add(new DreamModel(11, "勘察服务：", obj.getData().getpVO().getSurveyProjectName() + "(招标项目编号：" + obj.getData().getpVO().getSurveyProjectNo() + ")"));                                                       //勘察服务
                }

                if(TextUtils.isEmpty(obj.getData().getpVO().getDesignProjectName())){//没有设计
                    list.add(new DreamModel(11, "设计服务：","暂无"));
                }else{//有设计
                    list.add(new DreamModel(11, "设计服务：", obj.getData().getpVO().getDesignProjectName() + "(招标项目编号：" + obj.getData().getpVO().getDesignProjectNo() + ")"));                                                       //设计服务
                }

                if(TextUtils.isEmpty(obj.getData().getpVO().getConstructionProjectName())){//没有施工
                    list.add(new DreamModel(11, "施工服务：", "暂无"));
                }else{//有施工
                    list.add(new DreamModel(11, "施工服务：", obj.getData().getpVO().getConstructionProjectName() + "(招标项目编号：" + obj.getData().getpVO().getConstructionProjectNo() + ")"));                                //施工服务
                }

                if(TextUtils.isEmpty(obj.getData().getpVO().getSupervisorProjectName())){//没有监理
                    list.add(new DreamModel(11, "监理服务：","暂无", true));
                }else{//有监理
                    list.add(new DreamModel(11, "监理服务：", obj.getData().getpVO().getSupervisorProjectName() + "(招标项目编号：" + obj.getData().getpVO().getSupervisorProjectNo() + ")", true));                                                   //监理服务
                }

                list.add(new DreamModel(2));        //空1

                list.add(new DreamModel(13));         //黑色分割线

                //更多信息
                list.add(new DreamModel(9, "参建单位及负责人", false, new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        //参建单位及负责人
                        UnitAndPersonActivity.startActivity(mContext, obj.getData().getpUnitList(), obj.getData().getpVO().getContractorSign());
                    }
                }));         //更多
                list.add(new DreamModel(9, "工程主要工作内容", false, new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        //工程主要工作内容
                        CoreContentActivity.startActivity(mContext, obj.getData().getContentList());
                    }
                }));         //更多
                list.add(new DreamModel(9, "施工单位管理人员", false, new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        //施工单位管理人员
                        ConstructionUserActivity.startActivity(mContext, obj.getData().getManagerUserList(), obj.getData().getManagerUnit());
                    }
                }));         //更多
                list.add(new DreamModel(9, "施工特种作业人员", false, new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        //施工特种作业人员
                        SpecialUserActivity.startActivity(mContext, obj.getData().getSpecialUserList());
                    }
                }));         //更多
                list.add(new DreamModel(9, "施工其他作业人员", false, new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        //施工其他作业人员
                        ConstructionOtherUserActivity.startActivity(mContext, obj.getData().getpUserList());
                    }
                }));         //更多
                list.add(new DreamModel(9, "资源配置文件", false,new DreamModel.OnClickListener() {//资源配置文件
                    @Override
                    public void onClick() {
                        //资源配置文件
                        ResourceAllocationActivity.startActivity(mContext, obj.getData().getFileList());
                    }
                }));         //更多
                list.add(new DreamModel(9, "资料文件", false,new DreamModel.OnClickListener() {//资料文件
                    @Override
                    public void onClick() {
                        //资料文件
                        DataFilesActivity.startActivity(mContext, obj.getData().getFileList());
                    }
                }));         //更多
                list.add(new DreamModel(9, "申请说明", false,new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        //申请说明
                        ApplyExplainActivity.startActivity(mContext, obj.getData());
                    }
                }));         //更多
                list.add(new DreamModel(9, "审核情况", true, new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        //审核情况
                        AuditExplainActivity.startActivity(mContext, obj.getData().getAuditList());
                    }
                }));         //更多
                list.add(new DreamModel(2));        //空1

                // A single notify after all rows are appended redraws the list once.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The cast ties this fragment to ProjectDataDetailActivity; a session expiry while it is
     * hosted by any other activity throws ClassCastException.
     */
    @Override
    public void reund() {
        ((ProjectDataDetailActivity)getActivity()).logout();
    }

    @Override
    public boolean canRefresh() {
        // Refresh is off; because onSuccess appends without clearing, a second getData on the same
        // list would repeat every row.
        return false;
    }

    private void initStatus(int status) {
        // The badge becomes visible for every status, but only 2 to 6 set an image. For 1, 7 or
        // any value with no case, the view keeps whatever image it already shows.
        imageView.setVisibility(View.VISIBLE);
        switch (status) {
            case 2://登记已保存
                imageView.setImageResource(R.mipmap.icon_r_yes_save);
                break;
            case 4://审批中（待）
                imageView.setImageResource(R.mipmap.icon_r_will_pass);
                break;
            case 6://审核通过
                imageView.setImageResource(R.mipmap.icon_r_yes_pass);
                break;
            case 5://审核未通过
                imageView.setImageResource(R.mipmap.icon_r_no_pass);
                break;
            case 3://已完工
                imageView.setImageResource(R.mipmap.icon_r_yes_over);
                break;
            case 7:
                break;
            case 1:
                break;
        }
    }

}
