/*
 * Shows the details of a major quality accident record: the bean passed by startActivity supplies
 * the form, file code and project ids that getData posts to the file-info endpoint, and the
 * callback appends a fixed set of rows (date, situation and cause, attachments) to the list behind
 * the adapter created in getAdapter. A null obj or a failed request shows the empty state instead.
 * Refresh is disabled and the RefundListener callback logs out.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.FileCode1006Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class MajorProjectActivity extends BaseListActivity implements RefundListener {

    DreamListAdapter adapter;

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, MajorProjectActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "重大工程质量事故";
    }

    @Override
    public BaseAdapter getAdapter() {
        // Stored so the callback can call notifyDataSetChanged on it; it has to exist before the
        // response arrives.
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        // The activity must have been started through startActivity; a missing extra leaves this
        // null and building the map throws.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> map = new HashMap<>();
        map.put("formId",bean.getFormId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());

        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode1006Model.class, new HttpUtils.ResultCallback<FileCode1006Model>() {
            @Override
            public void onSuccess(FileCode1006Model result) {
                // Only obj is checked before rows are built; the rows are appended without
                // clearing the list.
                if(result.getData().getObj()!=null){

                    list.add(new DreamModel(2));
                    // The occurrence date, when present, must be an integer string of epoch
                    // milliseconds. It is shown as yyyy-MM-dd, or empty when missing.
                    list.add(new DreamModel(11, "发生日期：",TimeUtils.millis2String(result.getData().getObj().getStartDate(),"yyyy-MM-dd")));
                    list.add(new DreamModel(11, "事故情况及主要原因:",result.getData().getObj().getProblem()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, result.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                }else{
                    showEmpty();
                }
            }

            @Override
            public void onFail() {
                showEmpty();
            }
        });
    }

    @Override
    public void reund() {
        // Logs the user out when the RefundListener callback fires.
        logout();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
