/*
 * Shows a tabbed, paged list of projects for safety production inspection, with sort and filter
 * menus supplied by the base class. Picking an option in sortClick or screenClick sets the
 * inherited flag or status field, resets current to page 1, clears beans and calls getPage.
 * getPage turns those fields into request parameters and posts them to the project page endpoint.
 * Each successful page is appended to beans and shown through SafeCheckAndDiscloseAdapter, whose
 * click listener opens SafeCheckListActivity for the tapped project. The search button passes the
 * current status filter to SearchSafeCheckActivity.
 */
package com.galvalor.tong.Activity.SafeCheck;

import android.view.View;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseTabActivity;
import com.galvalor.tong.Adapter.SafeCheckAndDiscloseAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DiscloseModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SafeCheckActivity extends BaseTabActivity {
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("安全生产检查");
    }

    @Override
    protected String[] getSortList() {
        return new String[]{"创建时间降序", "创建时间升序", "记录数量降序", "记录数量升序"};
    }

    /**
     * The third filter option, which screenClick turns into status 1, is offered only when the
     * Tong_Construction_Log_Not_Fill permission check passes.
     */
    @Override
    protected String[] getScreenList() {
        if (Permission.Tong_Construction_Log_Not_Fill(mContext)) {
            return new String[]{"全部", "已撰写", "未撰写"};
        } else {
            return new String[]{"全部", "已撰写"};
        }
    }

    /**
     * Each sort label maps to a flag from 0 to 3 that getPage splits into flag1 and flag2. Paging
     * then restarts at 1 and the old rows are cleared, so the new order is not appended after the
     * old one.
     */
    @Override
    protected void sortClick(String str) {
        switch (str) {
            case "创建时间降序":
                flag = 1;
                break;
            case "创建时间升序":
                flag = 0;
                break;
            case "记录数量降序":
                flag = 3;
                break;
            case "记录数量升序":
                flag = 2;
                break;
        }
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    /**
     * The first filter label maps to status 0, the second to 2 and the third to 1, and the reload
     * then follows the same reset steps as sortClick.
     */
    @Override
    protected void screenClick(String str) {
        switch (str) {
            case "全部":
                status = 0;
                break;
            case "已撰写":
                status = 2;
                break;
            case "未撰写":
                status = 1;
                break;
        }
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void goToSearch() {
        SearchSafeCheckActivity.startActivity(this, String.valueOf(status));
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new SafeCheckAndDiscloseAdapter(mContext, beans, 1);
    }

    /**
     * Flags 0 and 1 set flag1 to "1" or "2" and leave flag2 empty, and flags 2 and 3 do the
     * reverse. For example, the first sort label sets flag 1, so the request carries flag1 "2" and
     * flag2 "". Pages hold 20 rows.
     */
    @Override
    protected void getPage() {
        final String status = this.status + "";
        String flag1 = "";
        String flag2 = "";
        switch (flag) {
            case 0:
                flag1 = 1 + "";
                break;
            case 1:
                flag1 = 2 + "";
                break;
            case 2:
                flag2 = 1 + "";
                break;
            case 3:
                flag2 = 2 + "";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("limit", "20");
        map.put("current", "" + current);
        map.put("flag1", "" + flag1);
        map.put("flag2", "" + flag2);
        new HttpUtils();
        HttpUtils.post(this, UrlCollection.securityCheckProjectPage(), map, DiscloseModel.class, new HttpUtils.ResultCallback<DiscloseModel>() {
            // Each page is appended to what is already loaded, so the empty view appears only when
            // no project has been loaded at all. The click listener is set again on every success
            // before the list is redrawn.
            @Override
            public void onSuccess(DiscloseModel urlBean) {
                refresh_lv.onRefreshComplete();
                for (int i = 0; i < urlBean.getData().size(); i++) {
                    beans.add(urlBean.getData().get(i));
                }
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                ((SafeCheckAndDiscloseAdapter) mAdapter).setOnClickListener(new SafeCheckAndDiscloseAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object object) {
                        DiscloseModel.Project project = (DiscloseModel.Project) object;
                        SafeCheckListActivity.startActivity(mContext, project.getId());
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            // Decrements the page number unless it is already 1, and shows the empty view with its
            // no-data text even when rows from earlier pages are still listed.
            @Override
            public void onFail() {
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                tv_no.setText("暂无数据");
            }
        });
    }
}
