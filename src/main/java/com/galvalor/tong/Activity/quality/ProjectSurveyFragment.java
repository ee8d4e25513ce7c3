/*
 * Loads a project's information once, when the view is set up, and lists its content entries.
 * loadData stores the response's project, units and contents in fields, then setData shows the
 * contents list in a RecyclerView or, when there are none, an empty-state view instead.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Adapter.ProjectAdapter;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.List;

public class ProjectSurveyFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private ProjectAdapter projectAdapter;

    /**
     * Filled from the response together with miitProject and miitContents; only miitContents is
     * read when building the list.
     */
    private List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> miitProjectUnits;
    private ProjectInfoModel.DataBean.MiitProjectBean miitProject;
    private List<ProjectInfoModel.DataBean.MiiContent> miitContents;



    private String projectId;

    public static ProjectSurveyFragment startFragment(String projectId) {
        ProjectSurveyFragment fragment = new ProjectSurveyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId",projectId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_survey;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        projectId = getArguments().getString("projectId");

        // Called once here, so the contents are not refreshed when the fragment resumes.
        loadData();





    }

    /**
     * Builds a new ProjectAdapter on every call, and toggles the list and the ll_no placeholder so
     * exactly one of them is visible.
     */
    private void setData() {
        // A null contents list is treated the same as an empty one and shows the placeholder.
        if(miitContents!=null&&miitContents.size()>0){
            projectAdapter = new ProjectAdapter(mActivity,miitContents);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(projectAdapter);
            mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        }


    }

    /**
     * On a 401 code this casts mActivity to QualityDetailActivity before logging out, so the
     * fragment must be hosted by that activity or the cast throws.
     */
    private void loadData() {
        new MonRecordHttp(){
            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtil.show(error);
            }

            @Override
            public void projectinfo(ProjectInfoModel model) {
                super.projectinfo(model);
                if(model.getCode()==0){
                    miitProject = model.getData().getMiitProject();
                    miitProjectUnits = model.getData().getMiitProjectUnits();
                    miitContents = model.getData().getMiitContents();
                    setData();
                }else if(model.getCode() == 401){
                    ((QualityDetailActivity) mActivity).logout();
                }else {
                    // Any other non-zero code sends the server message through onFail, which shows
                    // it as a toast.
                    onFail(model.getMessage());
                }
            }
        }.monrecordinfo(projectId,userId,token);
    }


}
