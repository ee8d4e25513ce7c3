/*
 * Keeps a RecyclerView of stored offline tasks in step with what OfflineHelper has saved.
 * showTasks rereads the model on every resume, after a delete and after a download. A download
 * runs as a chain across callbacks. The HTTP success stores the tasks and requests the SQL file.
 * EventBus events then drive the database build and finally close the loading dialog. The dialog
 * opened by download stays up until event 12, event 13 or an HTTP failure closes it.
 */
package com.galvalor.tong.offline;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.eventbus.EventAction;
import com.galvalor.tong.offline.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of offline mode. Lists the check tasks stored for the user. "下载" (online only) fetches
 * the user's tasks (miitTask/downloadTask), stores them, then fetches the SQL script
 * (miitTask/downloadSql, written to db.sql, event 11) and rebuilds the local database from it
 * (events 12 and 13). Tapping a task opens its projects.
 */
public class DownloadCheckActivity extends BaseActivity {
    /**
     * The adapter holds this same list. It is cleared and refilled rather than replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    private List<OffLineCheckTaskModel.DataBean> list = new ArrayList<>();
    private OffLineProCheckListAdapter adapter;
    private TextView tv_status;
    private LoadingDialog loadingDialog;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DownloadCheckActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_check;
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        loadingDialog = new LoadingDialog(mContext);
        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_download).setOnClickListener(view -> download());
        tv_status = findViewById(R.id.tv_status);
        RecyclerView rv_task = findViewById(R.id.rv_task);
        rv_task.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OffLineProCheckListAdapter(this, list);
        adapter.setOnDetailClickListener(position -> {
            Intent intent = new Intent(mContext, OffLineCheckListDetailActivity.class);
            Bundle bundle = new Bundle();
            // The whole task goes over as a Serializable extra under "databean"; position is the
            // row index into list.
            bundle.putSerializable("databean", list.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Deletion waits for confirmation in a notify dialog; the row index is fixed at the time
        // of the tap.
        adapter.setOnDeleteClickListener(position -> new DialogNotify.Builder(mContext)
                .content("删除后该任务的离线记录将一并删除，确定删除吗？")
                .btnCancleName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        deleteTask(position);
                    }
                })
                .build()
                .show());
        rv_task.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline screens save their records into the stored tasks, so the list is read again.
        showTasks();
    }

    private void showTasks() {
        // Reads the stored model each time. A null model or missing data leaves the list empty and
        // shows the hint.
        OffLineCheckTaskModel model = OfflineHelper.getModel(mContext);
        list.clear();
        if (model != null && model.getData() != null) {
            list.addAll(model.getData());
        }
        adapter.notifyDataSetChanged();
        tv_status.setText(list.size() == 0 ? "暂无离线任务，请联网后点击下载" : "");
    }

    private void deleteTask(int position) {
        OffLineCheckTaskModel model = OfflineHelper.getModel(mContext);
        // The index refers to rows that showTasks read from this same storage. An index out of
        // range changes nothing, and the list is reread either way.
        if (model != null && model.getData() != null && position < model.getData().size()) {
            model.getData().remove(position);
            OfflineHelper.saveModel(mContext, model);
        }
        showTasks();
    }

    private void download() {
        if (!OfflineHelper.isNetworkConnected(mContext)) {
            ToastUtil.show("网络未连接，无法下载");
            return;
        }
        loadingDialog.show();
        // An empty map is posted, so the request carries no parameters of its own.
        Map<String, String> params = new HashMap<>();
        HttpUtils.post(mContext, UrlCollection.downloadTask(), params, OffLineCheckTaskModel.class, new HttpUtils.ResultCallback<OffLineCheckTaskModel>() {
            @Override
            public void onSuccess(OffLineCheckTaskModel data) {
                // The downloaded tasks replace the stored model whole, including any records saved
                // into the old one.
                OfflineHelper.saveModel(mContext, data);
                // The tasks appear at once while the database step still runs, and the loading
                // dialog stays up.
                showTasks();
                // The script arrives as event 11 once db.sql is written.
                OfflineHelper.getSqlFile(mContext);
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.getType()) {
            case 11:
                // The database is built from db.sql only when it is created, so the old one goes
                // first. DBHelper reports the outcome as event 12 or 13.
                deleteDatabase("native.db");
                // Opening the helper for writing is what creates the database; it is closed
                // straight after, since only the build is wanted.
                DBHelper dbHelper = new DBHelper(mContext);
                try {
                    dbHelper.getWritableDatabase();
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    dbHelper.close();
                }
                break;
            case 12:
                // Both outcome events end the chain that download started by closing its loading
                // dialog.
                loadingDialog.dismiss();
                ToastUtil.show("离线数据下载完成");
                break;
            case 13:
                loadingDialog.dismiss();
                ToastUtil.show("离线数据库创建失败");
                break;
        }
    }
}
