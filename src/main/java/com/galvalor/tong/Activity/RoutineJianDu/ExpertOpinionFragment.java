/*
 * Shows a refreshable list of quality-testing records for the id passed in its arguments, and
 * opens a detail or edit screen when a row is tapped. startFragment packs the id and a flag into
 * the arguments, and getData reads both back. When the flag is "1", getData requests a page
 * indexed by the base list's current counter; otherwise it makes a single request with a literal
 * "1" and no page index. Results are appended to the base class's list, which the adapter built in
 * getAdapter also renders, and the row callbacks cast entries from that same list back to
 * GetQualityTestingPageModel.Bean.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Adapter.TaskSupervisionRecordAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Http.GetQualityTestingPage1Http;
import com.galvalor.tong.Http.GetQualityTestingPageHttp;
import com.galvalor.tong.Model.GetQualityTestingPageModel;
import com.galvalor.tong.Utils.DLog;

public class ExpertOpinionFragment extends BaseListFragment{
    /**
     * Never reassigned in this class, so every request and intent that carries it sends "1".
     */
    private String status="1";
    /**
     * Overwritten after each successful load: set to the id from getDataOthers, or to null when
     * the response has none.
     */
    private String qualityTestId;

    /**
     * getData compares the stored flag to "1" to choose between the paged and the unpaged request.
     */
    public static ExpertOpinionFragment startFragment(String id,String flag){
        ExpertOpinionFragment expertOpinionFragment=new ExpertOpinionFragment();
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        bundle.putString("flag",flag);
        expertOpinionFragment.setArguments(bundle);
        return expertOpinionFragment;
    }

    @Override
    public BaseAdapter getAdapter() {

        // The adapter receives "1" when the user holds the edit permission and "2" otherwise.
        String type = "2";
        if(Permission.Tong_Supervis_Task_Edit(mContext)){
            type = "1";
        }
        TaskSupervisionRecordAdapter adapter = new TaskSupervisionRecordAdapter(mContext,list,type);
        adapter.setOnModifyListener(new TaskSupervisionRecordAdapter.OnModifyListener() {
            @Override
            public void onModify(int position) {
                // position indexes the same list the adapter renders, so the entry matches the
                // tapped row.
                GetQualityTestingPageModel.Bean bean= (GetQualityTestingPageModel.Bean) list.get(position);
                // Users with the supervision-record permission get the form with type "3" and the
                // title string. Others get type from status, so "1", and no title extra.
                if(Permission.Tong_Supervis_Task_Supervision_Record(mContext)){
                    Intent intent=new Intent(mContext,AddJianDuLogActivity.class);
                    intent.putExtra("qualityTestId",""+bean.getId());
                    intent.putExtra("type","3");
                    intent.putExtra("title","专家意见");
                    intent.putExtra("auditResult",bean.getAuditResult());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(mContext,AddJianDuLogActivity.class);
                    intent.putExtra("qualityTestId",""+bean.getId());
                    intent.putExtra("type",""+status);
                    intent.putExtra("auditResult",bean.getAuditResult());
                    startActivity(intent);
                }
            }

            @Override
            public void onRootClick(int position) {
                // Both flag values lead to the same choice. Permission holders open
                // AddJianDuLogActivity with type "3" and auditResult fixed to the int 1. Everyone
                // else opens TheRectificationNoticeActivity with the bean's audit result under the
                // key "flag" and lixing set to true.
                if (TextUtils.equals(getArguments().getString("flag"), "1")) {
                    GetQualityTestingPageModel.Bean bean = (GetQualityTestingPageModel.Bean) list.get(position);
                    if (Permission.Tong_Supervis_Task_Supervision_Record(mContext)) {
                        Intent intent = new Intent(mContext, AddJianDuLogActivity.class);
                        intent.putExtra("qualityTestId", "" + bean.getId());
                        intent.putExtra("type", "3");
                        intent.putExtra("title", "专家意见");
                        intent.putExtra("auditResult", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, TheRectificationNoticeActivity.class);
                        intent.putExtra("id", "" + bean.getId());
                        intent.putExtra("type", "" + status);
                        intent.putExtra("flag", bean.getAuditResult());
                        intent.putExtra("title", "专家意见");
                        intent.putExtra("lixing",true);
                        startActivity(intent);
                    }
                } else {
                    GetQualityTestingPageModel.Bean bean = (GetQualityTestingPageModel.Bean) list.get(position);
                    if (Permission.Tong_Supervis_Task_Supervision_Record(mContext)) {
                        Intent intent = new Intent(mContext, AddJianDuLogActivity.class);
                        intent.putExtra("qualityTestId", "" + bean.getId());
                        intent.putExtra("type", "3");
                        intent.putExtra("title", "专家意见");
                        intent.putExtra("auditResult", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, TheRectificationNoticeActivity.class);
                        intent.putExtra("id", "" + bean.getId());
                        intent.putExtra("type", "" + status);
                        intent.putExtra("flag", bean.getAuditResult());
                        intent.putExtra("title", "专家意见");
                        intent.putExtra("lixing",true);
                        startActivity(intent);
                    }

                }
            }
        });
        return adapter;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void getData() {
        String id=getArguments().getString("id");
        if (TextUtils.equals(getArguments().getString("flag"), "1")) {
            // Paged request: current is sent as the page number, so each success appends that page
            // to list rather than replacing it.
            new GetQualityTestingPageHttp(mContext, userId, token, "" + UrlCollection.isLimit(), id, status, "" + current) {
                @Override
                public void onlogout() {
                    // Base handling runs first, then the hosting activity logs the user out.
                    super.onlogout();
                    mActivity.logout();
                }

                @Override
                public void onSucess(GetQualityTestingPageModel getQualityTestingPageModel) {
                    super.onSucess(getQualityTestingPageModel);
                    refresh_lv.onRefreshComplete();
                    // list.size() is checked after appending, so the empty state reflects
                    // everything accumulated in list, not just this response.
                    list.addAll(getQualityTestingPageModel.getData());
                    mAdapter.notifyDataSetChanged();
                    if (getQualityTestingPageModel.getDataOthers() != null) {
                        qualityTestId = "" + getQualityTestingPageModel.getDataOthers().getId();
                        DLog.i("qualityTestId", "--->" + qualityTestId);
                    } else {
                        qualityTestId = null;
                        DLog.i("qualityTestId", "--->" + qualityTestId);
                    }
                    if (list.size() == 0) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                    refresh_lv.onRefreshComplete();
                    // Rolls the page counter back after a failed page. Example: failing with
                    // current at 3 leaves it at 2; failing at 1 leaves it at 1, since the guard
                    // keeps it from dropping below 1.
                    if (current > 1) current--;
                }
            }.execute();
        } else {
            // Unpaged request: sends a literal "1" ahead of the id and status and no page number,
            // so its onFail has no counter to roll back.
            new GetQualityTestingPage1Http(mContext, userId, token, "" + UrlCollection.isLimit(), "1", id, status) {
                @Override
                public void onlogout() {
                    super.onlogout();
                    mActivity.logout();
                }

                @Override
                public void onSucess(GetQualityTestingPageModel getQualityTestingPageModel) {
                    super.onSucess(getQualityTestingPageModel);
                    refresh_lv.onRefreshComplete();
                    list.addAll(getQualityTestingPageModel.getData());
                    mAdapter.notifyDataSetChanged();
                    if (getQualityTestingPageModel.getDataOthers() != null) {
                        qualityTestId = "" + getQualityTestingPageModel.getDataOthers().getId();
                        DLog.i("qualityTestId", "--->" + qualityTestId);
                    } else {
                        qualityTestId = null;
                        DLog.i("qualityTestId", "--->" + qualityTestId);
                    }
                    if (list.size() == 0) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                    refresh_lv.onRefreshComplete();
                }
            }.execute();
        }
    }
}
