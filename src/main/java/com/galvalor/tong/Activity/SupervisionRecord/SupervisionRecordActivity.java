/*
 * Shows the supervision-record project list on a tabbed screen whose base class supplies the list,
 * paging and the sort and filter menus. sortClick and screenClick turn the chosen menu label into
 * the shared flag or status field, reset paging, and reload through getPage. getPage turns flag
 * into two request parameters and appends the returned rows to beans. goToSearch passes the
 * current status to SearchSupervisionRecordActivity.
 */
package com.galvalor.tong.Activity.SupervisionRecord;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseTabActivity;
import com.galvalor.tong.Adapter.SupervisionRecorderAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Http.GetSupervisionRecordProjectPageHttp;
import com.galvalor.tong.Model.GetSupervisionRecordProjectPageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

public class SupervisionRecordActivity extends BaseTabActivity{
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_title.setText("监理记录");
    }

    @Override
    protected String[] getSortList() {
        return new String[]{"创建时间降序","创建时间升序","记录数量降序","记录数量升序"};
    }

    @Override
    protected String[] getScreenList() {
        // The "not written" filter is offered only when this permission check passes.
        if (Permission.Tong_Supervision_Records_Not_Write(mContext)){
            return new String[]{"全部","已撰写","未撰写"};
        } else {
            return new String[]{"全部","已撰写"};
        }
    }

    @Override
    protected void sortClick(String sort) {
        // Labels have to match getSortList's strings exactly, and an unmatched label leaves flag
        // unchanged. The menu lists descending first, but ascending is numbered 0 and 2.
        switch (sort){
            case "创建时间升序" :
                flag = 0;
                break;
            case "创建时间降序" :
                flag = 1;
                break;
            case "记录数量升序" :
                flag = 2;
                break;
            case "记录数量降序" :
                flag = 3;
                break;
        }
        // Any change of sort restarts at page 1 with an empty list, so rows sorted differently are
        // never mixed.
        current = 1;
        beans.clear();
        mAdapter.notifyDataSetChanged();
        getPage();
    }

    @Override
    protected void screenClick(String screen) {
        // Numbering is 0 all, 1 not written, 2 written, which differs from the menu order.
        switch (screen){
            case "全部" :
                status = 0;
                break;
            case "未撰写" :
                status = 1;
                break;
            case "已撰写" :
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
        Intent intent = new Intent(mContext,SearchSupervisionRecordActivity.class);
        // The int status travels as a string (2 becomes "2"), and the search screen forwards it to
        // its own request.
        intent.putExtra("status",status+"");
        startActivity(intent);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new SupervisionRecorderAdapter(mContext,beans);
    }

    @Override
    protected void getPage() {
        // Flags 0 to 3 each set exactly one of the two strings, for example flag 3 gives flag1 ""
        // and flag2 "2". Any other value leaves both empty.
        String flag1 = "" ;
        String flag2 = "" ;
        switch (flag){
            case 0 :
                flag1 = "1";
                break;
            case 1 :
                flag1 = "2";
                break;
            case 2 :
                flag2 = "1";
                break;
            case 3 :
                flag2 = "2";
                break;
        }
        // Page size is fixed at 20 and the keyword is null, whereas the search screen sends
        // UrlCollection.isLimit() and the typed text.
        new GetSupervisionRecordProjectPageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), 20 + "", null, status + "", current + "", flag1, flag2) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetSupervisionRecordProjectPageModel model) {
                super.onSucess(model);
                refresh_lv.onRefreshComplete();
                for (int i = 0; i < model.getData().size(); i++) {
                    beans.add(model.getData().get(i));
                }
                if (beans.size() == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    iv_no.setImageResource(R.mipmap.meiyouxiangmu);
                    tv_no.setText("暂无工程");
                } else {
                    ll_no.setVisibility(View.GONE);
                }
                ((SupervisionRecorderAdapter)mAdapter).setOnClickListener(new SupervisionRecorderAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, Object object) {
                        Intent intent = new Intent(mContext, SupervisionRecordListsActivity.class);
                        GetSupervisionRecordProjectPageModel.Bean bean = (GetSupervisionRecordProjectPageModel.Bean)object;
                        intent.putExtra("projectId", bean.getId() + "");
                        intent.putExtra("showModify", "1");
                        ConfigUtils.setString(mContext, "projectId", bean.getId() + "");
                        startActivity(intent);
                    }
                });
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                super.onFail();
                // Returns to the previous page after a failed pull-up so a retry requests the same
                // page.
                if (current > 1) current--;
                refresh_lv.onRefreshComplete();
                // The network-disconnected placeholder is shown even when rows from earlier pages
                // are still in beans.
                ll_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.wangluoduankai);
                tv_no.setText("网络断开");
            }
        }.execute();
    }
}
