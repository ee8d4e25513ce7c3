/*
 * List screen of projects that have design disclose records, built on BaseTabActivity, which
 * supplies the list view, the adapter, the paging counter current and the flag and status fields.
 * Choosing a sort or filter label maps it to a numeric code, resets to page 1, clears the rows and
 * reloads. getPage turns flag into the flag1/flag2 request pair, appends each page of projects to
 * beans and opens DesignDiscloseListActivity when a project is tapped. Search opens
 * SearchDisCloseActivity with the current sort code.
 */
package com.galvalor.tong.Activity.DesignDisclose;

import android.view.View;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseTabActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.SafeCheckAndDiscloseAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DiscloseModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class DesignDiscloseActivity extends BaseTabActivity implements RefundListener {

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("设计交底");
    }

    @Override
    protected String[] getSortList() {
        return new String[]{"创建时间降序", "创建时间升序", "记录数量降序", "记录数量升序"};
    }

    @Override
    protected String[] getScreenList() {
        // The third filter option is offered only when this permission check passes.
        if (Permission.Tong_Supervision_Log_Audit_Supervision(mContext)) {
            return new String[]{"全部", "已撰写", "未撰写"};
        } else {
            return new String[]{"全部", "已撰写",};
        }
    }

    @Override
    protected void sortClick(String sortName) {
        switch (sortName) {
            case "创建时间升序":
                // Codes: ascending created time 0, descending 1, ascending record count 2,
                // descending 3; getPage turns these into request parameters.
                flag = 0;
                break;
            case "创建时间降序":
                flag = 1;
                break;
            case "记录数量升序":
                flag = 2;
                break;
            case "记录数量降序":
                flag = 3;
                break;
        }
        // getPage appends to beans, so the page counter and the list must be reset first, or the
        // new order would be added after the old rows.
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void screenClick(String screenName) {
        switch (screenName) {
            case "全部":
                // Filter codes: all 0, not written 1, written 2; they are sent unchanged as the
                // status parameter.
                status = 0;
                break;
            case "未撰写":
                status = 1;
                break;
            case "已撰写":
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
        SearchDisCloseActivity.startActivity(this, String.valueOf(flag));
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new SafeCheckAndDiscloseAdapter(mContext, beans, 2);
    }

    @Override
    protected void getPage() {
        // This local copy hides the status field for the rest of the method.
        String status = String.valueOf(this.status);
        String flag1 = "";
        String flag2 = "";
        // Only one of flag1/flag2 gets a value, and the other is sent empty; for example flag 3
        // (descending record count) sends flag1 "" and flag2 "2".
        switch (flag) {
            case 0:
                flag1 = "1";
                break;
            case 1:
                flag1 = "2";
                break;
            case 2:
                flag2 = "1";
                break;
            case 3:
                flag2 = "2";
                break;
        }

        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        // Twenty projects are requested per page.
        map.put("limit", "20");
        map.put("current", current + "");

        map.put("flag1", flag1);
        map.put("flag2", flag2);
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.discloseProjectPage(), map, DiscloseModel.class, new HttpUtils.ResultCallback<DiscloseModel>() {
            @Override
            public void onSuccess(DiscloseModel model) {
                refresh_lv.onRefreshComplete();
                for (int i = 0; i < model.getData().size(); i++) {
                    beans.add(model.getData().get(i));
                }
                // The empty-state view checks the whole list, so an empty later page keeps the
                // rows already loaded on screen.
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                ((SafeCheckAndDiscloseAdapter) mAdapter).setOnClickListener(new SafeCheckAndDiscloseAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object o) {
                        DesignDiscloseListActivity.startActivity(mContext, ((DiscloseModel.Project) o).getId());
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // Steps the page counter back after a failed later page, so the next request asks
                // for that page again.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                // The empty-state panel is shown on any failure, even when rows from earlier pages
                // are still listed.
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                tv_no.setText("暂无数据");
            }
        });
    }

    @Override
    public void reund() {
        logout();
    }
}
