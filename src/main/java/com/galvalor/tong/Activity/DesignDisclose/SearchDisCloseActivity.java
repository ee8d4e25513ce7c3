/*
 * Searches disclosure projects by name. getDates posts the typed text as fuzzySearch together with
 * a page number and appends the results to the inherited list, which SafeCheckAndDiscloseAdapter
 * renders with mode 2. Tapping a result opens DesignDiscloseListActivity for that project's id.
 */
package com.galvalor.tong.Activity.DesignDisclose;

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

public class SearchDisCloseActivity extends SearchBaseActivity<DiscloseModel.Project> implements RefundListener {
    private String status;

    public static void startActivity(Activity context, String status) {
        Intent intent = new Intent(context, SearchDisCloseActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected BaseAdapter getAdapter() {
        SafeCheckAndDiscloseAdapter mAdapter = new SafeCheckAndDiscloseAdapter(this, list, 2);
        return mAdapter;
    }

    @Override
    protected void initData() {
        status = getIntent().getStringExtra("status");
    }

    @Override
    public void getDates(String name) {
        Map<String, String> pamars = new HashMap<>();
        pamars.put("status", "0");
        pamars.put("limit", "20");
        pamars.put("current", current + "");
        pamars.put("flag1", "1");
        pamars.put("flag2", "");
        pamars.put("fuzzySearch", name);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setrefundlistener(this);
        // The page number comes from the inherited `current`, and this activity is registered
        // above so that reund() logs out.
        HttpUtils.post(this, UrlCollection.discloseProjectPage(), pamars, DiscloseModel.class, new HttpUtils.ResultCallback<DiscloseModel>() {
            @Override
            public void onSuccess(DiscloseModel data) {

                // A null data field leaves the list as it was, and the empty view is then chosen
                // from the total list size, not from this page alone.
                if (data.getData() != null)
                    list.addAll(data.getData());
                if (list.size() == 0) {
                    showEmpty();
                } else {
                    hideEmpty();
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
                // Moves the page back so a retry repeats the failed page (page 2 becomes 1), then
                // updates the empty view from the rows already loaded.
                if (current > 1) current--;
                if (list.size() == 0) {
                    showEmpty();
                } else {
                    hideEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void reund() {
        logout();
    }

    @Override
    protected String editShow() {
        // Hint text shown in the search field, asking for a project name.
        return "请输入搜索的工程名称";
    }

    @Override
    public void onItemClick(int position) {

    }
}
