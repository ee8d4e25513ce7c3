/*
 * Shows the subprojects of a project passed in the fragment arguments as a read-only list.
 * onResume clears the list and fills it again from that project each time, so coming back to the
 * screen does not duplicate rows. The adapter runs with modify off and no click listener, and
 * pull-to-refresh and load-more are both disabled.
 */
package com.galvalor.tong.offline;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.Fragment.BaseFragment;
import com.galvalor.tong.Model.SonlistModel;
import com.galvalor.tong.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OffLineSonListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private OffLineSonListAdapter sonListAdapter;
    private int current = 1;
    private List<SonlistModel.DataBean> list = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private OffLineCheckTaskModel.Project dataBeans;

    /**
     * Factory that stores the project under "project"; initView reads that argument back, so the
     * fragment must be created this way.
     */
    public static Fragment startFragment(OffLineCheckTaskModel.Project project) {
        Fragment fragment = new OffLineSonListFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_son_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.sonlist_recycleview);
        dataBeans = (OffLineCheckTaskModel.Project) getArguments().getSerializable("project");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        smartRefreshLayout = view.findViewById(R.id.sonlist_smartlayout);
        sonListAdapter = new OffLineSonListAdapter(mActivity, list);
        // Modify is off, which hides each row's action area; no ClickListener is registered
        // either, so delete taps do nothing here.
        sonListAdapter.setModify(false);
        recyclerView.setAdapter(sonListAdapter);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        current = 1;
        // Cleared first because loadData appends; without this, every resume would add the
        // subprojects again.
        list.clear();
        loadData();
    }

    private void loadData() {
        list.addAll(dataBeans.getSubprojects());
        if (list.size() > 0) {
            // mRootView holds the fragment's inflated root; the empty-state view ll_no is shown
            // only when there are no subprojects.
            mRootView.findViewById(R.id.ll_no).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        }
        sonListAdapter.notifyDataSetChanged();
    }
}
