/*
 * Lists supervision records for one project on top of BaseListFragment, which supplies list,
 * current, refresh_lv and mAdapter. startFragment stores the project id and a flag as arguments.
 * getData reads them back: flag "1" uses the paged GetQualityTestingPageHttp, and any other value
 * uses GetQualityTestingPage1Http. Both requests append records to list, save the response's
 * dataOthers id and show or hide the empty view. The edit action opens AddRandomJianDuLog1Activity
 * and a row tap opens TheRectificationNoticeActivity. Posting an Event on EventBus clears the list
 * and reloads from page 1.
 */
package com.galvalor.tong.Activity.RoutineJianDu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.RandomSupervision.AddRandomJianDuLog1Activity;
import com.galvalor.tong.Adapter.TaskSupervisionRecordAdapter;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Fragment.BaseListFragment;
import com.galvalor.tong.Http.GetQualityTestingPage1Http;
import com.galvalor.tong.Http.GetQualityTestingPageHttp;
import com.galvalor.tong.Model.GetQualityTestingPageModel;
import com.galvalor.tong.Utils.DLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日常巡查监督记录管理
 */
public class SuperviseRecordFragment extends BaseListFragment {

    /**
     * Record type sent with both requests and passed as the "type" extra to both screens opened
     * from a row.
     */
    private String status = "2";
    /**
     * Id taken from the response's dataOthers, or null when the response has none; it is
     * overwritten on every successful load.
     */
    private String qualityTestId;

    /**
     * Stores projectId under "id" together with flag, which getData and onRootClick read through
     * getArguments(), so the fragment needs these arguments to load.
     */
    public static SuperviseRecordFragment startFragment(String projectId,String flag){
        SuperviseRecordFragment fragment = new SuperviseRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",projectId);
        bundle.putString("flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter receives modify "1" when Tong_Supervis_Task_Edit grants the permission and
        // "2" otherwise.
        boolean modify_permission = Permission.Tong_Supervis_Task_Edit(mContext);
        String modify="1";
        if (modify_permission){
            modify="1";
        }else {
            modify="2";
        }
        mAdapter = new TaskSupervisionRecordAdapter(mContext,list,modify);
        ((TaskSupervisionRecordAdapter)mAdapter).setOnModifyListener(new TaskSupervisionRecordAdapter.OnModifyListener() {
            @Override
            public void onModify(int position) {

                // The list holds only GetQualityTestingPageModel.Bean items, because getData fills
                // it from model.getData().
                GetQualityTestingPageModel.Bean bean  = (GetQualityTestingPageModel.Bean) list.get(position);
                // Opens the edit screen with the record id, project id, status type, a fixed title
                // and the record's audit result.
                Intent intent = new Intent(mContext, AddRandomJianDuLog1Activity.class);
                intent.putExtra("projectId",""+bean.getProjectId());
                intent.putExtra("qualityTestId",""+bean.getId());
                intent.putExtra("type", "" + status);
                intent.putExtra("title", "编辑随机监督");

                intent.putExtra("auditResult",bean.getAuditResult());
                startActivity(intent);
            }

            @Override
            public void onRootClick(int position) {
                // Both branches start TheRectificationNoticeActivity with the record id, the
                // status type, the audit result as "flag", a fixed title and lixing set to true.
                if (TextUtils.equals(getArguments().getString("flag"), "1")) {
                    GetQualityTestingPageModel.Bean bean  = (GetQualityTestingPageModel.Bean) list.get(position);
                    Intent intent = new Intent(mContext, TheRectificationNoticeActivity.class);
                    intent.putExtra("id", "" + bean.getId());
                    intent.putExtra("type", "" + status);
                    intent.putExtra("flag", bean.getAuditResult());
                    intent.putExtra("title", "监督记录");
                    intent.putExtra("lixing",true);
                    startActivity(intent);
                }else {
                    GetQualityTestingPageModel.Bean bean  = (GetQualityTestingPageModel.Bean) list.get(position);
                    Intent intent = new Intent(mContext, TheRectificationNoticeActivity.class);
                    intent.putExtra("id", "" + bean.getId());
                    intent.putExtra("type", "" + status);
                    intent.putExtra("flag", bean.getAuditResult());
                    intent.putExtra("title", "监督记录");
                    intent.putExtra("lixing",true);
                    startActivity(intent);
                }



            }
        });
        return mAdapter;
    }

    @Override
    public void getData() {
        String id = getArguments().getString("id");
        if (TextUtils.equals(getArguments().getString("flag"), "1")) {
            // Paged request: it sends the limit from UrlCollection.isLimit(), the project id, the
            // status and the current page.
            new GetQualityTestingPageHttp(mContext, userId, token,""+ UrlCollection.isLimit(),id, status,""+ current) {
                @Override
                public void onlogout() {
                    super.onlogout();
                    mActivity.logout();
                }

                @Override
                public void onSucess(GetQualityTestingPageModel model) {
                    super.onSucess(model);
                    refresh_lv.onRefreshComplete();
                    // Records are appended; onEventBus clears the list before it reloads.
                    list.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                    if (model.getDataOthers() != null) {
                        qualityTestId = "" + model.getDataOthers().getId();
                        DLog.i("qualityTestId", "--->" + qualityTestId);
                    } else {
                        qualityTestId = null;
                        DLog.i("qualityTestId", "--->" + qualityTestId);
                    }

                    // The empty view depends on the total size of the list, not on the size of
                    // this response.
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
                    // Roll back the page of a failed load, never going below 1.
                    if (current > 1) current--;
                }
            }.execute();
        } else {
            // Sends a fixed "1" before the project id and no current value, so changes to the page
            // number do not alter this request.
            new GetQualityTestingPage1Http(mContext, userId, token,""+UrlCollection.isLimit(),"1", id, status) {
                @Override
                public void onlogout() {
                    super.onlogout();
                    mActivity.logout();
                }

                @Override
                public void onSucess(GetQualityTestingPageModel model) {
                    super.onSucess(model);
                    refresh_lv.onRefreshComplete();
                    list.addAll(model.getData());
                    mAdapter.notifyDataSetChanged();
                    if (model.getDataOthers() != null) {
                        qualityTestId = "" + model.getDataOthers().getId();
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

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate pairs with unregistering in onDestroy, so the fragment receives
        // events only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the list behind the adapter. Each Event that is
     * posted restarts loading from page 1 with an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event){
        current = 1;
        list.clear();
        getData();
    }

    /**
     * Carries no data; receiving it is the only signal to reload.
     */
    public static class Event{

    }
}
