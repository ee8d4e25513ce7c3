/*
 * Lists the checks of one project for picking, filtered locally by name, and on a pick opens
 * AddCheckActivity with that check and closes itself. initData reads the project, group, task and
 * data-bean extras and loads with an empty filter. getDates posts userId, token and projectId to
 * UrlCollection.checks(), adds the matching checks to the inherited list and toggles the empty
 * view. An HttpUtils refund listener routes reund to logout.
 */
package com.galvalor.tong.Activity.check;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.SearchBaseActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.SearchCheckProjectAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CheckProjectModel;
import com.galvalor.tong.Model.SearchCheckProjectModel;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchCheckProjectActivity extends SearchBaseActivity<SearchCheckProjectModel.Project> implements RefundListener {
    private String projectId;
    private String groupId;
    private String taskId;
    private CheckProjectModel.DataBean dataBean;

    @Override
    protected BaseAdapter getAdapter() {
        return new SearchCheckProjectAdapter(this, list);
    }

    /**
     * dataBean travels as a Serializable extra and is handed on unchanged to AddCheckActivity.
     */
    public static void startActivity(Activity activity, String projectId, String projectGroupId, String taskId, CheckProjectModel.DataBean dataBean) {
        Intent intent = new Intent(activity, SearchCheckProjectActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("groupId", projectGroupId);
        intent.putExtra("dataBean", dataBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {

        canEmpty = true;
        canRefresh = false;
        projectId = getIntent().getStringExtra("projectId");
        taskId = getIntent().getStringExtra("taskId");
        groupId = getIntent().getStringExtra("groupId");
        dataBean = (CheckProjectModel.DataBean) getIntent().getSerializableExtra("dataBean");
        getDates("");
    }

    @Override
    public void onItemClick(int arg2) {
        // Item positions are one ahead of list indices: position 1 maps to list entry 0.
        SearchCheckProjectModel.Project plan = list.get(arg2 - 1);
        AddCheckActivity.startActivity(mContext, projectId, groupId, taskId, plan, true, dataBean);
        // Closing here means going back from AddCheckActivity skips this search screen.
        mActivity.finish();
    }

    @Override
    public void getDates(final String text) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ConfigUtils.getString(mContext, "userId"));
        map.put("token", ConfigUtils.getString(mContext, "token"));
        map.put("projectId", projectId);
        // The post call is static; this instance serves only to register the activity as refund
        // listener.
        HttpUtils utils = new HttpUtils();
        utils.setrefundlistener(this);

        HttpUtils.post(this, UrlCollection.checks(), map, SearchCheckProjectModel.class, new HttpUtils.ResultCallback<SearchCheckProjectModel>() {
            @Override
            public void onSuccess(SearchCheckProjectModel response) {

                if (response.getData() != null) {
                    // An empty text keeps every returned check. Otherwise only checks whose
                    // checkName contains text as a case-sensitive substring are added, e.g. "roof"
                    // keeps "roof drainage" but not "Roof".
                    if (TextUtils.isEmpty(text)) {
                        list.addAll(response.getData());
                    } else {
                        for (int i = 0; i < response.getData().size(); i++) {
                            SearchCheckProjectModel.Project plan = response.getData().get(i);
                            if (plan.getCheckName().contains(text)) {
                                list.add(plan);
                            }
                        }
                    }
                }
                // The empty view follows the list size after the reply, so it stays hidden if
                // earlier rows remain.
                if (list.size() == 0) {
                    showEmpty();
                } else {
                    hideEmpty();
                }
                mAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFail() {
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
    protected String editShow() {
        // Prompt text asking the user to enter a checklist name.
        return "请输入检查表名称";
    }

    @Override
    public void reund() {
        logout();

    }
}
