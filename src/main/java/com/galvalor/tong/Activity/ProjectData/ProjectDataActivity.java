/*
 * Lists projects one page at a time with sort and filter menus supplied to an inherited tab
 * screen. Picking a sort or filter sets flag or status, resets the page to 1, clears beans and
 * calls getPage again. getPage turns flag and status into request parameters, posts for 20
 * projects per page, and appends the result to beans. It also stores the reply's unit list, which
 * the search screen receives. Tapping a row opens the detail screen for that project's id.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseTabActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.ProjectDataAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.ProjectDataModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 工程资料
 */
public class ProjectDataActivity extends BaseTabActivity implements RefundListener {

    /**
     * Replaced with the reply's other-data list after each successful page. goToSearch hands it to
     * the search screen.
     */
    private ArrayList<ProjectDataModel.Unit> units = new ArrayList<>();

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("工程资料");
    }

    @Override
    protected String[] getSortList() {
        return new String[]{"创建时间降序", "创建时间升序", "备案时间降序", "备案时间升序"};
    }

    @Override
    protected String[] getScreenList() {
        // The unfiled filter is offered only when the user holds the unfiled engineering data
        // permission. Otherwise the menu holds just all and filed.
        if (Permission.Tong_Engineering_Data_Unfiled(mContext)) {
            return new String[]{"全部", "已备案", "未备案"};
        } else {
            return new String[]{"全部", "已备案"};
        }
    }

    @Override
    protected void sortClick(String sort) {
        // Turns the sort label into flag 0 to 3, which getPage then maps to flag1 or flag2. An
        // unlisted label leaves flag unchanged.
        switch (sort) {
            case "创建时间升序":
                flag = 0;
                break;
            case "创建时间降序":
                flag = 1;
                break;
            case "备案时间升序":
                flag = 2;
                break;
            case "备案时间降序":
                flag = 3;
                break;
        }
        // Resets the page to 1 and empties beans before fetching, because getPage appends results
        // and would otherwise mix the old ordering with the new one.
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void screenClick(String screen) {
        // Maps the filter labels to the status codes the request expects: 0 all, 1 unfiled, 2
        // filed.
        switch (screen) {
            case "全部":
                status = 0;
                break;
            case "未备案":
                status = 1;
                break;
            case "已备案":
                status = 2;
                break;
        }
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void goToSearch() {
        // Gives the search screen the current status filter and the unit list from the latest
        // reply.
        SearchProjectHelpActivity.startActivity(mContext, String.valueOf(status), units);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ProjectDataAdapter(mContext, beans);
    }

    @Override
    protected void getPage() {
        String status = String.valueOf(this.status);//0全部 1未备案 2已备案
        String flag1 = "";//创建时间 1:升序 2:降序
        String flag2 = "";//备案时间 1:升序 2:降序
        // Exactly one of flag1 or flag2 is set, and the other stays empty. For example, "创建时间降序"
        // gives flag 1, which sends flag1 "2" and flag2 "". Any flag outside 0 to 3 leaves both
        // empty.
        switch (flag) {
            case 0://创建时间升序
                flag1 = "1";
                break;
            case 1://创建时间降序
                flag1 = "2";
                break;
            case 2://备案时间升序
                flag2 = "1";
                break;
            case 3://备案时间降序
                flag2 = "2";
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("flag1", flag1);
        params.put("flag2", flag2);
        // Pages hold 20 items, and current picks which page to fetch.
        params.put("limit", "20");
        params.put("current", current + "");
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(ProjectDataActivity.this, UrlCollection.pageProject(), params, ProjectDataModel.class, new HttpUtils.ResultCallback<ProjectDataModel>() {
            @Override
            public void onSuccess(ProjectDataModel model) {
                refresh_lv.onRefreshComplete();
                // Appends this page to the beans already held, so beans grows as later pages load.
                for (int i = 0; i < model.getData().size(); i++) {
                    beans.add(model.getData().get(i));
                }
                // The empty message depends on all loaded beans, not just this page. A later empty
                // page therefore keeps the list visible.
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                // The click listener is set again on every successful load.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the bean at position minus one, taking list positions to run one
                        // ahead of the bean index.
                        ProjectDataModel.Project ProjectDataModelBean = (ProjectDataModel.Project) beans.get(position - 1);
                        Intent intent = new Intent(mContext, ProjectDataDetailActivity.class);
                        intent.putExtra("id", ProjectDataModelBean.getId());
                        startActivity(intent);
                    }
                });
                ProjectDataActivity.this.units.clear();
                ProjectDataActivity.this.units.addAll(model.getDataOthers());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // Steps current back so the page that failed is requested again next time. Page 1
                // is never taken below 1.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                tv_no.setText("暂无工程");
            }
        });
    }

    @Override
    public void reund() {
        // Answers the RefundListener callback by calling the inherited logout.
        logout();
    }
}
