/*
 * Shows a paged list of cases fetched ten at a time from the putted-forward page endpoint,
 * filtered by a status code chosen from a sort popup. initView builds the pull-to-refresh list,
 * the adapter, the click handlers and the sort menu, then loads page 1. Pulling down, pulling up
 * and picking a filter each adjust current or status and then call onloaddata, which appends
 * results to caseList. Item clicks open the detail screen, the modify callback opens the edit
 * screen, and reund logs out through the host MainActivity.
 */
package com.galvalor.tong.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.Activity.PuttedForward.AddCaseActivity;
import com.galvalor.tong.Activity.PuttedForward.CaseDetailActivity;
import com.galvalor.tong.Activity.PuttedForward.SearchPuttedForwardActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.CaseAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.CaseModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.MenuPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseFragment extends Base2Fragment implements RefundListener {

    protected PullToRefreshListView refresh_lv;
    private CaseAdapter adapter;

    /**
     * Status code sent with every request; "0" is also what the "全部" menu entry selects, and it is
     * the starting value.
     */
    private String status = "0";
    /**
     * One-based page number sent as current; onFail rolls it back after a failed pull-up.
     */
    private int current = 1;
    private List<CaseModel.Bean> caseList = new ArrayList<>();
    private int flag;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // This replaces the list created at the field, so the caseList handed to the adapter below
        // is the one that is later cleared and filled.
        caseList = new ArrayList();
        refresh_lv = (PullToRefreshListView) view.findViewById(R.id.mListView);
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        // 设置下拉刷新文本
        startLabels.setPullLabel("正在下拉刷新...");
        // 设置正在刷新时文本
        startLabels.setRefreshingLabel("正在玩命加载中...");
        // 释放刷新文本
        startLabels.setReleaseLabel("放开以刷新");
        // 设置上拉加载文本
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        // 设置正在加载时文本
        endLabels.setRefreshingLabel("正在玩命加载中...");
        // 释放加载文本
        endLabels.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;
                // Clearing and notifying before the request drops old rows immediately, so page 1
                // is not appended after stale results.
                caseList.clear();
                adapter.notifyDataSetChanged();

                onloaddata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;

                onloaddata();
            }
        });
        adapter = new CaseAdapter(mContext, caseList);
        adapter.setOnModifyListener(new CaseAdapter.OnModifyListener() {
            @Override
            public void onModify(int position) {
                CaseModel.Bean bean = caseList.get(position);
                // Only cases with status 2 or 5 open AddCaseActivity for editing, under request
                // code 99; the modify action does nothing for other statuses.
                if ( bean.getStatus() == 2 || bean.getStatus() == 5) {
                    Intent intent = new Intent(getActivity(), AddCaseActivity.class);
                    intent.putExtra("status", status);
                    intent.putExtra("id", bean.getId());
                    startActivityForResult(intent, 99);
                }
            }
        });
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row positions from the pull-to-refresh list count its header at 0, so position 1
                // maps to caseList index 0.
                CaseModel.Bean bean = caseList.get(position - 1);
                Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });
        // The first page loads before the sort menu exists; the sort button reads sortMenu only
        // when tapped, by which time initSort below has set it.
        onloaddata();
        view.findViewById(R.id.iv_search).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchPuttedForwardActivity.class);
            intent.putExtra("status", status + "");
            startActivity(intent);
        });
        view.findViewById(R.id.iv_add).setOnClickListener(v ->
                AddCaseActivity.startActivity(mActivity, 111));
        view.findViewById(R.id.iv_sort).setOnClickListener(v -> {
            sortMenu.showPopupWindow(view.findViewById(R.id.iv_sort));
        });
        initSort();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onloaddata() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("status", status);
        map.put("limit", "10");
        map.put("current", current + "");
        HttpUtils httpUtils = new HttpUtils();
        // A fresh HttpUtils is given this fragment as its RefundListener before each post.
        httpUtils.setrefundlistener(this);
        HttpUtils.post(mContext, UrlCollection.getPuttedForwardPage(), map,
                CaseModel.class, new HttpUtils.ResultCallback<CaseModel>() {
                    @Override
                    public void onSuccess(CaseModel caseModel) {
                        // Results are appended rather than replacing caseList, so pages accumulate
                        // in request order; null or empty data just ends the refresh.
                        if (caseModel.getData() != null) {
                            if (caseModel.getData().size() > 0) {
                                caseList.addAll(caseModel.getData());
                            }
                        }
                        refresh_lv.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        // This undoes the page advance of a failed pull-up: if page 3 fails,
                        // current returns to 2 and the next pull-up asks for page 3 again. Page 1
                        // is never decremented.
                        if (current > 1) {
                            current--;
                        }
                        refresh_lv.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initSort() {
        // Labels are matched by their text in the click handler below, so changing one here needs
        // the matching case changed too; an unmatched label keeps the previous status.
        String[] strings = new String[]{"全部", "已保存", "未过审", "审核中", "已过审"};
        List<MenuPopupWindow.Bean> beanList = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            MenuPopupWindow.Bean bean = new MenuPopupWindow.Bean();
            bean.setText(strings[i]);
            beanList.add(bean);
        }
        sortMenu = new MenuPopupWindow(mActivity, beanList, new MenuPopupWindow.OnItemClickListener() {
            @Override
            public void onClick(int position, MenuPopupWindow.Bean bean) {
                //筛选状态
                switch (bean.getText()) {
                    case "全部":
                        status = "0";
                        break;
                    case "已保存":
                        status = "4";
                        break;
                    case "未过审":
                        status = "5";
                        break;
                    case "审核中":
                        status = "2";
                        break;
                    case "已过审":
                        status = "1";
                        break;
                }
                sortMenu.dismiss();
                // A new filter restarts at page 1 with an emptied list before loading.
                current = 1;
                caseList.clear();
                adapter.notifyDataSetInvalidated();
                onloaddata();
            }
        });
    }

    private MenuPopupWindow sortMenu;


    /**
     * The host activity must be a MainActivity, otherwise the cast fails.
     */
    @Override
    public void reund() {
        ((MainActivity) getActivity()).logout();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_case;
    }
}
