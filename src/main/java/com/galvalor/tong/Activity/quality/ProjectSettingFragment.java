/*
 * Fetches a project's settings on each resume and shows two parts of them: the content of the form
 * schedule whose id equals the project's formId in a text view, and the auxiliary user as the
 * single row of a list. initView creates the adapter over a list that loadData later clears and
 * refills.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvalor.tong.Adapter.EditSonAdapter;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.ProjectsetHttp;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.Model.ProjectsetModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectSettingFragment extends BaseFragment {



    private TextView tv_status;
    private RecyclerView rv_list;
    private EditSonAdapter editSonAdapter;
    /**
     * Shared with editSonAdapter; holds at most one entry, the project's auxiliary user.
     */
    private List<EditSonModel.DataBean.AuxiliaryUserBean> list;
    private String projectId;
    private ProjectsetModel.DataBean dataBeans;
    private List<ProjectsetModel.DataBean.FormSchedulesBean> formSchedulesBeans;
    //projectId
    public static ProjectSettingFragment startFragment(String projectId) {
        ProjectSettingFragment fragment = new ProjectSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId",projectId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_setting;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        projectId = getArguments().getString("projectId");
         list = new ArrayList<>();
        editSonAdapter = new EditSonAdapter(mActivity,list);
        rv_list = view.findViewById(R.id.rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(editSonAdapter);
        tv_status = view.findViewById(R.id.tv_status);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        new ProjectsetHttp(){
            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtil.show(error);
            }

            @Override
            public void onprojectset(ProjectsetModel model) {
                super.onprojectset(model);
                // Responses with a non-zero code change nothing on screen and show no toast.
                if(model.getCode()==0){
                    formSchedulesBeans = model.getData().getFormSchedules();
                    dataBeans = model.getData();
                    list.clear();
                    // The loop runs only if schedules exist. If no schedule id equals formId,
                    // tv_status keeps whatever text it already had.
                    if(dataBeans.getFormSchedules()!=null&&dataBeans.getFormSchedules().size()>0){
                        for (int i = 0; i < formSchedulesBeans.size(); i++) {
                            if(dataBeans.getFormId()==formSchedulesBeans.get(i).getId()){
                                // An empty or null schedule content is replaced by placeholder
                                // text. The loop stops at the first matching id.
                                tv_status.setText(TextUtils.isEmpty(formSchedulesBeans.get(i).getContent())?"暂无":formSchedulesBeans.get(i).getContent());
                                break;
                            }
                        }
                    }
                    // With no auxiliary user the list stays empty after the clear above.
                    if(dataBeans.getAuxiliaryUser()!=null){
                        list.add(dataBeans.getAuxiliaryUser());
                    }
                    editSonAdapter.notifyDataSetChanged();
                }
            }
        }.getprojectset(projectId,userId,token);
    }


}
