/*
 * Quality management project list built on BaseTabActivity, which supplies the list, page counter,
 * sort flag, status and empty-state views used here. A sort or screen choice maps its menu label
 * to a flag or status, resets to page 1, clears the loaded beans and calls getPage. getPage turns
 * the flag into request sort parameters and appends the returned page. Tapping a row opens
 * QualityRecordLists1Activity for that project.
 */
package com.galvalor.tong.Activity.QualityManagement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseTabActivity;
import com.galvalor.tong.Adapter.QualityRecordListAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetQualityManagementProjectPageHttp;
import com.galvalor.tong.Model.GetQualityManagementProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

/**
 * 质量管理
 */

public class QualityRecordListActivity extends BaseTabActivity {
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("质量管理");
        findViewById(R.id.iv_screen).setVisibility(View.GONE);
    }

    @Override
    protected String[] getSortList() {
        // The labels must match the cases in sortClick exactly, because the switch compares
        // strings; a label with no case leaves flag unchanged.
        String[] sortList = new String[]{"创建时间降序", "创建时间升序", "记录数量降序", "记录数量升序"};
        return sortList;
    }

    @Override
    protected String[] getScreenList() {
        String[] sortList = new String[]{};
        // Users with the supervision-log audit permission also get the 未撰写 option; everyone else
        // sees only 全部 and 已撰写.
        if (Permission.Tong_Supervision_Log_Audit_Supervision(mContext)) {
            sortList = new String[]{"全部", "已撰写", "未撰写"};
        } else {
            sortList = new String[]{"全部", "已撰写"};
        }
        return sortList;
    }

    @Override
    protected void sortClick(String item) {
        switch (item) {
            case "创建时间升序":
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
        // Starting again from page 1 with an emptied list keeps pages loaded under the previous
        // sort from mixing with the new order.
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void screenClick(String item) {
        switch (item) {
            case "全部":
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
        startActivity(QualitySearchActivity.class);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new QualityRecordListAdapter(mContext, beans);
    }

    @Override
    protected void getPage() {
        // Only one of the two sort parameters is filled, with 1 for ascending and 2 for
        // descending, going by the labels. For example, 记录数量降序 gives flag 3, so time_ is empty and
        // number_ is 2; a flag outside 0 to 3 sends both empty.
        String time_ = "";
        String number_ = "";
        switch (flag) {
            case 0:
                time_ = "1";
                break;
            case 1:
                time_ = "2";
                break;
            case 2:
                number_ = "1";
                break;
            case 3:
                number_ = "2";
                break;
        }

        new GetQualityManagementProjectPageHttp(
                mContext,
                ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                UrlCollection.isLimit() + "",
                current + "",
                "",
                time_ + "",
                number_ + "") {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetQualityManagementProjectPageModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();
                // Pages are appended, so beans holds every page loaded since the last reset; the
                // empty-state view shows only when that total is zero.
                beans.addAll(model.getData());
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The refresh list reports positions one higher than the bean index, so
                        // position - 1 picks the tapped bean.
                        GetQualityManagementProjectPageModel.Bean bean = (GetQualityManagementProjectPageModel.Bean) beans.get(position - 1);
                        Intent intent = new Intent(mContext, QualityRecordLists1Activity.class);
                        intent.putExtra("projectId", bean.getId() + "");
                        startActivity(intent);
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
                // Stepping the page back after a failed load beyond page 1 makes the next attempt
                // ask for the same page again instead of skipping it.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }
}
