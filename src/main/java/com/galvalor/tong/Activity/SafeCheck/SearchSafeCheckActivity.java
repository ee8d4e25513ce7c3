/*
 * Searches safety inspection projects by name, using the status filter passed from
 * SafeCheckActivity. initData reads that status from the intent. Each getDates call posts the
 * status and the typed text as fuzzySearch to the same page endpoint SafeCheckActivity uses, then
 * appends the results to the inherited list. Tapping a result opens SafeCheckListActivity through
 * the adapter's listener, and reund logs out.
 */
package com.galvalor.tong.Activity.SafeCheck;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.SearchBaseActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.SafeCheckAndDiscloseAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DiscloseModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchSafeCheckActivity extends SearchBaseActivity<DiscloseModel.Project> implements RefundListener {
    private String status;

    /**
     * status is the numeric filter value as text, for example "0" when SafeCheckActivity shows all
     * projects. It is sent unchanged in every search request.
     */
    public static void startActivity(Activity context, String status) {
        Intent intent = new Intent(context, SearchSafeCheckActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new SafeCheckAndDiscloseAdapter(this, list, 1);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected String editShow() {
        return "请输入输入搜索的工程名称";
    }

    @Override
    protected void initData() {
        status = getIntent().getStringExtra("status");
    }

    /**
     * A null data field adds nothing, and the empty view depends on the whole list, so an empty
     * later page keeps earlier results visible. Pages hold 20 rows.
     */
    @Override
    public void getDates(String editText) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("limit", "" + 20);
        map.put("current", "" + current);
        map.put("fuzzySearch", editText);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.securityCheckProjectPage(), map, DiscloseModel.class, new HttpUtils.ResultCallback<DiscloseModel>() {
            @Override
            public void onSuccess(DiscloseModel urlBean) {
                if (urlBean.getData() != null) {
                    list.addAll(urlBean.getData());
                }
                if (list.size() == 0)
                    showEmpty();
                else
                    hideEmpty();

                ((SafeCheckAndDiscloseAdapter) mAdapter).setOnClickListener(new SafeCheckAndDiscloseAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object object) {
                        DiscloseModel.Project project = (DiscloseModel.Project) object;
                        SafeCheckListActivity.startActivity(mContext, project.getId());
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            // Decrements the page number unless it is 1, then redraws, leaving any earlier results
            // in place.
            @Override
            public void onFail() {
                if (current > 1) current--;
                if (list.size() == 0)
                    showEmpty();
                else
                    hideEmpty();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void reund() {
        logout();
    }
}
