/*
 * Fragment that fetches the project info for the projectId in its arguments and lists the
 * participating units, except those with typeId 9, through ParUnitAdapter. The adapter is also
 * given the project bean. startFragment stores the id, and initView reads it and calls loadData.
 * On success, loadData stores the response parts and calls setData, which filters the units and
 * switches the empty view ll_no. A 401 response logs out through the host, cast to
 * QualityDetailActivity. Other non-zero codes are shown as a toast through onFail.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Adapter.ParUnitAdapter;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Http.MonRecordHttp;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SeeUnitFragment extends BaseFragment
{
    private RecyclerView recyclerView;
    private ParUnitAdapter parUnitAdapter;
    private ProjectInfoModel.DataBean.MiitProjectBean miitProject;
    private List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> miitProjectUnits;
    private List<ProjectInfoModel.DataBean.MiiContent> miitContents;
    private String projectId;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_project_survey;
    }

    /**
     * Factory that stores projectId in the arguments; initView reads it without a null check, so
     * the fragment has to be created this way.
     */
    public static SeeUnitFragment startFragment(String projectId)
    {
        SeeUnitFragment recordingFragment = new SeeUnitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        recordingFragment.setArguments(bundle);
        return recordingFragment;
    }

    @Override
    protected void initView(View rootView)
    {
        super.initView(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        projectId = getArguments().getString("projectId");
        loadData();
    }

    private void setData()
    {
        if (null != miitProjectUnits && miitProjectUnits.size() > 0)
        {
            List<ProjectInfoModel.DataBean.MiitProjectUnitsBean> list = new ArrayList<>();
            for (ProjectInfoModel.DataBean.MiitProjectUnitsBean miitProjectUnit : miitProjectUnits)
            {
                // Units with typeId 9 are left out; if all of them are, the adapter gets an empty
                // list and ll_no is shown.
                if (miitProjectUnit.getTypeId() != 9)
                {
                    list.add(miitProjectUnit);
                }
            }
            parUnitAdapter = new ParUnitAdapter(mActivity, list);
            // The adapter receives the project bean next to the unit list, so setData must run
            // only after miitProject is assigned in the success callback.
            parUnitAdapter.setmiproject(miitProject);
            recyclerView.setAdapter(parUnitAdapter);
            if (list.size() > 0)
                mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
            else
                mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        } else
        {
            // A null or empty unit list hides the RecyclerView and shows the empty view.
            recyclerView.setVisibility(View.GONE);
            mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        }
    }

    private void loadData()
    {
        new MonRecordHttp()
        {
            @Override
            public void onFail(String err)
            {
                super.onFail(err);
                ToastUtil.show(err);
            }

            @Override
            public void projectinfo(ProjectInfoModel model)
            {
                super.projectinfo(model);
                if (model.getCode() == 0)
                {
                    // All three parts are assigned before setData, which reads both miitProject
                    // and miitProjectUnits.
                    miitProject = model.getData().getMiitProject();
                    miitProjectUnits = model.getData().getMiitProjectUnits();
                    miitContents = model.getData().getMiitContents();
                    setData();
                } else if (model.getCode() == 401)
                {
                    ((QualityDetailActivity) mActivity).logout();
                } else
                    onFail(model.getMessage());
            }
        }.monrecordinfo(projectId, userId, token);
    }
}
