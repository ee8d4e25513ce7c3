/*
 * Gives SearchBaseActivity a WorkAdapter over its list, the search box hint and a keyword search
 * through WorkHttp. getDates requests page current with the limit from UrlCollection and the fixed
 * flags, appends each successful page to list and toggles the empty view; a failed request steps
 * current back.
 */
package com.galvalor.tong.Activity.Search;

import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.SearchBaseActivity;
import com.galvalor.tong.Adapter.WorkAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.WorkHttp;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.Utils.ConfigUtils;

public class SearchWorkActivity extends SearchBaseActivity {
    /**
     * Fixed values passed to WorkHttp with every search; nothing here changes them.
     */
    private String flag="2";
    private String flag2="0";

    @Override
    protected void initData() {

    }

    @Override
    protected BaseAdapter getAdapter() {
        return new WorkAdapter(mActivity,list);
    }

    @Override
    protected String editShow() {
        return "请输入搜索内容";
    }

    /**
     * 获取数据
     */
    @Override
    public void getDates(String keyword) {
        // Page size is whatever UrlCollection.isLimit() returns, turned into text.
        String limit=UrlCollection.isLimit()+"";
        new WorkHttp(ConfigUtils.getString(mContext, "token"),ConfigUtils.getString(mContext,"userId"),current+"",limit,flag,flag2){
            @Override
            public void onwork(WorkModel model) {
                super.onwork(model);
                // Code 0 appends the results to list instead of replacing them. Code 401 logs out.
                // Any other code is passed to onFail with the server message.
                if (model.getCode() == 0) {
                    list.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                } else if(model.getCode() == 401){
                    logout();
                } else {
                    onFail(model.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Steps back a page advanced by the base class so the same page is retried; onwork
                // also ends up here for any code other than 0 or 401.
                if (current > 1) current--;
            }
        }.search(keyword);
    }

    @Override
    public void onItemClick(int position) {

    }
}
