/*
 * Shows the supervision project list inside a shared tab screen and adds sort options, filter
 * options, search, and paging. The selected sort or filter label is turned into the inherited
 * `flag` or `status` field. The page and `beans` are then reset and `getPage` runs again.
 * `getPage` turns `flag` into one of two sort parameters and appends each returned page to
 * `beans`. Tapping a row opens that project's log list, and the search icon opens
 * `SearchSupervisionLogActivity` with the current status.
 */
package com.galvalor.tong.Activity.SupervisionLog;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseTabActivity;
import com.galvalor.tong.Adapter.SupervisionLogAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionProjectPageHttp;
import com.galvalor.tong.Model.GetSupervisionProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

public class SupervisionLogActivity extends BaseTabActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_logs;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("监理日志");
    }

    @Override
    protected String[] getSortList() {
        // The label order here does not match the flag numbers. `sortClick` matches on the label
        // text, so the order can be changed freely.
        return new String[]{"创建时间降序", "创建时间升序","日志数量降序", "日志数量升序"};
    }

    @Override
    protected String[] getScreenList() {
        // Only users with this permission get the third filter option.
        if (Permission.Tong_Supervision_Log_Audit_Supervision(mContext)) {
            return new String[]{"全部", "已撰写", "未撰写"};
        }else{
            return new String[]{"全部", "已撰写"};
        }

    }

    @Override
    protected void sortClick(String sort) {
        // A label that matches no case leaves `flag` as it was, but the list is still reloaded.
        switch (sort){
            case "创建时间升序":
                flag=0;
                break;
            case "创建时间降序":
                flag=1;
                break;
            case "日志数量升序":
                flag=2;
                break;
            case "日志数量降序":
                flag=3;
                break;
        }
        // Cleared before the fetch so that rows in the new order replace the old ones instead of
        // being appended after them.
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void screenClick(String screen) {
        // Status codes: 0 for all, 1 and 2 for the two writing states. The code is sent to the
        // server as a string.
        switch (screen){
            case "全部":
                status=0;
                break;
            case "未撰写":
                status=1;
                break;
            case "已撰写":
                status=2;
                break;
        }
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }


    @Override
    protected void goToSearch() {
        Intent intent = new Intent(mContext, SearchSupervisionLogActivity.class);
        // The search screen sends this value unchanged as its own status filter.
        intent.putExtra("status", status + "");
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    @Override
    protected BaseAdapter getAdapter() {
        return new SupervisionLogAdapter(mContext, beans);
    }


    @Override
    protected void getPage() {
        // This local variable hides the int field and holds its string form for the request.
        String status = this.status + "";
        String createTimeSort = "";
        String supervisionCountSort = "";

        // Each flag sets exactly one sort parameter. For example, flag 1 gives createTimeSort "2",
        // and flag 3 gives supervisionCountSort "2" with createTimeSort left empty. Any other flag
        // value sends both parameters empty.
        switch (flag){
            case 0:
                createTimeSort="1";
                break;
            case 1:
                createTimeSort="2";
                break;
            case 2:
                supervisionCountSort="1";
                break;
            case 3:
                supervisionCountSort="2";
                break;
        }
        // The keyword argument is null here, where the search screen passes the typed text.
        new GetSupervisionProjectPageHttp(mContext, ConfigUtils.getString(mContext, "userId") ,ConfigUtils.getString(mContext, "token") , UrlCollection.isLimit() + "", status + "", current + "", null, createTimeSort , supervisionCountSort) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetSupervisionProjectPageModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();

                // Appends the page to what is already loaded. Only an empty total shows the
                // no-projects panel.
                beans.addAll(model.getData());
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                ((SupervisionLogAdapter) mAdapter).setOnClickListener(new SupervisionLogAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object obj) {
                        Intent intent = new Intent(mContext, SupervisionLogListActivity.class);
                        GetSupervisionProjectPageModel.Bean bean = (GetSupervisionProjectPageModel.Bean) obj;
                        intent.putExtra("projectId", bean.getId() + "");
                        intent.putExtra("showModify", "1");
                        ConfigUtils.setString(mContext,"projectId", bean.getId() + "");
                        startActivity(intent);
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
                // Undoes a pull-up page advance. The network-disconnected panel is then shown even
                // if earlier pages are already in the list.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();

    }


}
