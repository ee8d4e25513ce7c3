/*
 * Searches hot discussion topics by title and shows the results with HotListFragment's
 * HostAdapter. init reads the optional "status" extra. getDates posts the typed key as "title",
 * together with that type filter, a page size of 10 and the current page. It then appends the
 * matches to the inherited list and refreshes mAdapter.
 */
package com.galvalor.tong.Activity.discussion;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.SearchBaseActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.HotListModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchHotListActivity extends SearchBaseActivity {
    String status;

    @Override
    protected BaseAdapter getAdapter() {
        return new HotListFragment.HostAdapter(mActivity, list);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        super.init();
        status = getIntent().getStringExtra("status");
        canEmpty = true;
    }

    @Override
    public void getDates(String key) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(status)) {
            map.put("type", status);
        }
        map.put("limit", "10");
        map.put("current", current + "");
        map.put("title", key);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(mContext, UrlCollection.expertDebatPage(), map, HotListModel.class, new HttpUtils.ResultCallback<HotListModel>() {
            @Override
            public void onSuccess(HotListModel o) {
                // Results are appended to what is already loaded; the empty view shows only when
                // the list is still empty after the response.
                if (o.getData() != null && o.getData().size() > 0) list.addAll(o.getData());
                if (list.size() == 0) showEmpty();
                else hideEmpty();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // A failure only steps the page counter back, keeping it at least 1; the list and
                // the empty view stay as they were.
                if (current > 1) current--;
            }
        });
    }

    @Override
    protected String editShow() {
        return "轻输入要查询的内容";
    }

    @Override
    public void onItemClick(int position) {

    }
}
