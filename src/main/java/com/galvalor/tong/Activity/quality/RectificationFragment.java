/*
 * Shows the rectification items for one project. It makes a single POST to `UrlCollection.recti()`
 * with the user's credentials, the `projectId` and status "6", and lists every returned item whose
 * status is not 1. Data loads once, from `initView`. There is no refresh or load-more listener,
 * and each successful response replaces the adapter.
 */
package com.galvalor.tong.Activity.quality;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Adapter.ReformSubstanceAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModelNew;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RectificationFragment extends BaseFragment {
    private List<AddCheckEchoModel.Substance> lists = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ReformSubstanceAdapter reformSubstanceAdapter;
    private String projectId;

    /**
     * Stores `projectId` in the fragment arguments, which Android keeps when it recreates the
     * fragment. `initView` reads it back from there.
     */
    public static RectificationFragment startFragment(String projectId){
        Bundle bundle = new Bundle();
        RectificationFragment fragment = new RectificationFragment();
        bundle.putString("projectId",projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        projectId = getArguments().getString("projectId");

        // Closes any open refresh header or footer. The fragment sets no refresh listener, so the
        // list only loads once.
        smartRefreshLayout.closeHeaderOrFooter();

        loadData();
    }

    private void loadData(){
        Map<String, String> map = new HashMap<>();
        // `userId` and `token` are not declared here; they come from `BaseFragment`.
        map.put("userId", userId);
        map.put("token",token);
        map.put("projectId", projectId);
        map.put("status","6");

        HttpUtils.post(mActivity, UrlCollection.recti(), map, AddReportModelNew.class,
                new HttpUtils.ResultCallback<AddReportModelNew>() {
                    @Override
                    public void onSuccess(AddReportModelNew checkRecordNewModel) {
                        if (checkRecordNewModel.getCode() == 0) {
                            // Clearing before the fill keeps items from being duplicated if
                            // `loadData` runs again.
                            lists.clear();
                            for (int i = 0; i < checkRecordNewModel.getData().getSubstances().size(); i++) {
                                // Items with status 1 are dropped. For example, statuses 1, 2, 1,
                                // 3 leave two rows, those with statuses 2 and 3.
                                if (checkRecordNewModel.getData().getSubstances().get(i).getStatus() != 1){
                                    lists.add(checkRecordNewModel.getData().getSubstances().get(i));
                                }
                            }

                            // The empty-state view is toggled after filtering, so a response
                            // containing only status-1 items still shows it.
                            if (lists.size() == 0){
                                mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                            }else {
                                mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
                            }

                            // A new adapter is built and set on each successful response instead
                            // of notifying an existing one.
                            reformSubstanceAdapter = new ReformSubstanceAdapter(mActivity, lists);
                            recyclerView.setAdapter(reformSubstanceAdapter);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the `smart`, `rv_list` and `ll_no` views that this fragment
        // looks up.
        return R.layout.fragment_project_survey;
    }
}
