/*
 * Searches, offline, the check templates that match a project's type, and starts a new check
 * record from the one chosen. startActivity packs the project, task and group ids and the project
 * into the intent. initData reads them and loads every template. getDates queries
 * DBHelper.getCheckList by the project's typeId, keeps names containing the keyword and toggles
 * the empty view. Choosing a row opens OffLineAddCheckActivity in add mode and closes this screen.
 */
package com.galvalor.tong.offline;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.SearchBaseActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.SearchCheckProjectAdapter;
import com.galvalor.tong.Model.SearchCheckProjectModel;
import com.galvalor.tong.offline.db.DBHelper;

import java.util.List;

public class OffLineSearchCheckProjectActivity extends SearchBaseActivity<SearchCheckProjectModel.Project> implements RefundListener {

    private String projectId;

    private String taskId;

    private String groupId;


    private OffLineCheckTaskModel.Project dataBean;

    /**
     * Entry point used by the record list; dataBean must be non-null because getDates reads its
     * typeId.
     */
    public static void startActivity(Activity mActivity, String projectId,
                                     String groupId, String taskId, OffLineCheckTaskModel.Project dataBean) {
        Intent intent = new Intent(mActivity, OffLineSearchCheckProjectActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("dataBean", dataBean);
        mActivity.startActivity(intent);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new SearchCheckProjectAdapter(this, list);
    }

    @Override
    protected void initData() {
        canEmpty = true;
        canRefresh = false;

        projectId = getIntent().getStringExtra("projectId");
        taskId = getIntent().getStringExtra("taskId");
        groupId = getIntent().getStringExtra("groupId");
        dataBean = (OffLineCheckTaskModel.Project) getIntent().getSerializableExtra("dataBean");
        getDates("");
    }

    @Override
    public void onItemClick(int position) {
        // Click positions are one ahead of list indices: position 1 selects list.get(0).
        SearchCheckProjectModel.Project temp = list.get(position - 1);
        Intent intent = new Intent(mContext, OffLineAddCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("databean", dataBean);
        intent.putExtra("check", temp);
        intent.putExtra("groupId", groupId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isAdd", true);
        intent.putExtra("isAction", temp.getType() == 1);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // Finishing here means going back from the editor skips this search screen.
        mActivity.finish();
    }

    @Override
    public void getDates(String keyWords) {
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The query uses the project's type id, not projectId; the database is closed before
        // filtering, since the rows are already in memory.
        List<SearchCheckProjectModel.Project> projects = dbHelper.getCheckList(String.valueOf(dataBean.getTypeId()), db);
        db.close();
        dbHelper.close();
        //在本地查询
        if(TextUtils.isEmpty(keyWords)){
            list.addAll(projects);
        }else {
            for (int i = 0; i < projects.size(); i++) {
                SearchCheckProjectModel.Project temp = projects.get(i);
                // Case-sensitive substring match: "Safety" matches "Site Safety Check" but not
                // "site safety".
                if (temp.getCheckName().contains(keyWords)) {
                    list.add(temp);
                }
            }
        }
        // The empty view follows the final size of list after this call's rows are added.
        if (list.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reund() {
        logout();
    }

    @Override
    protected String editShow() {
        return "请输入检查表名称";
    }
}
