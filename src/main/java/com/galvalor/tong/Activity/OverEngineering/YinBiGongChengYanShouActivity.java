/*
 * Fills the hooks of BaseTabActivity for a paged project list and shares state with it: current,
 * beans, mAdapter, flag, status and the refresh list. sortClick maps a sort label to flag, and
 * screenClick maps a filter label to status. Both reset to page 1, clear beans and call getPage.
 * getPage turns flag into one of two sort parameters and appends each returned page to beans.
 * goToSearch hands the current status to OverSearchActivity.
 */
package com.galvalor.tong.Activity.OverEngineering;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseTabActivity;
import com.galvalor.tong.Adapter.PuttedForWardLogsAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetHiddenAcceptanceProjectPageHttp;
import com.galvalor.tong.Http.GetHiddenAcceptanceProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

public class YinBiGongChengYanShouActivity extends BaseTabActivity {
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("隐蔽工程随工签证");
    }
    @Override
    protected String[] getSortList() {
        //排序，只能是升序或降序
        return new String[]{"创建时间降序", "创建时间升序", "签证数量降序", "签证数量升序"};
    }

    @Override
    protected String[] getScreenList() {
        //筛选，无撰写权限时不显示“未撰写”
        if(Permission.Tong_Work_Acceptance_Not_Write(mContext)){
            return new String[]{"全部", "已撰写", "未撰写"};
        }else {
            return new String[]{"全部", "已撰写"};
        }

    }

    @Override
    protected void sortClick(String string) {
        // Labels must match getSortList exactly, and an unmatched label leaves flag unchanged. The
        // first menu entry maps to flag 1, not 0.
        switch (string) {
            case "创建时间升序":
                flag = 0;
                break;
            case "创建时间降序":
                flag = 1;
                break;
            case "签证数量升序":
                flag = 2;
                break;
            case "签证数量降序":
                flag = 3;
                break;
        }
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void screenClick(String string) {
        // The menu order differs from the codes: "已撰写" sends 2 and "未撰写" sends 1.
        switch (string) {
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
        Intent intent = new Intent(mContext, OverSearchActivity.class);
        // The status code travels as a string and becomes the search screen's fixed filter.
        intent.putExtra("status", status + "");
        startActivity(intent);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new PuttedForWardLogsAdapter(mContext,beans);
    }

    @Override
    protected void getPage() {
        String status1=status+"";
        String sort_time="";
        String sort_num="";
        // Only one of the two sort values is set. Even flags give "1" and odd flags give "2": flag
        // 3 gives sort_time "" and sort_num "2". Any other flag leaves both empty.
        switch (flag) {
            case 0:
                sort_time="1";
                break;
            case 1:
                sort_time="2";
                break;
            case 2:
                sort_num="1";
                break;
            case 3:
                sort_num="2";
                break;
        }
        // The page size comes from UrlCollection.isLimit() as text. The keyword is null because
        // this list is not a text search.
        new GetHiddenAcceptanceProjectPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"),
                UrlCollection.isLimit() + "", current + "", null,status1,sort_time,sort_num) {
            @Override
            public void onSucess(GetHiddenAcceptanceProjectPageModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();
                for (int i = 0; i < model.getData().size(); i++) {
                    beans.add(model.getData().get(i));
                }
                // Checked after appending, so the empty view appears only when no page has
                // returned anything yet.
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                ((PuttedForWardLogsAdapter) mAdapter).setOnClickListener(new PuttedForWardLogsAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object object) {
                        GetHiddenAcceptanceProjectPageModel.Bean bean= (GetHiddenAcceptanceProjectPageModel.Bean) object;
                        Intent intent=new Intent(mContext,OverEngineerRecordActivity.class);
                        intent.putExtra("id",bean.getId()+"");
                        startActivity(intent);
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
                // Rolls back the page advance. The network error view is shown even when earlier
                // pages are already in the list.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }

            @Override
            public void onlogout() {
                super.onlogout();
                YinBiGongChengYanShouActivity.this.logout();
            }
        }.execute();
    }


}
