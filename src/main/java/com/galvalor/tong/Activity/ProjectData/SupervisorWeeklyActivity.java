/*
 * Shows the detail of one supervision weekly report. The FileCodeModel.Bean passed in the "bean"
 * extra supplies the request fields. The response object becomes rows for the reporting period,
 * the week label, the report text and its attachments. These rows are appended to the inherited
 * list before the adapter is refreshed. A null object or a failed request shows the empty view.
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
import com.galvalor.tong.Model.FileCode10046Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class SupervisorWeeklyActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    public static void  startActivity(Context context, FileCodeModel.Bean bean){
        Intent intent = new Intent(context,SupervisorWeeklyActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        super.init();
        title = "监理周报详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        // getData refreshes this adapter from its callback, so this method has to run before a
        // response arrives.
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String,String> map = new HashMap<>();
        // Unlike the summary screen, the bean's id, not a separate form id, is sent as formId.
        map.put("formId",bean.getId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());
        HttpUtils httpUtils = new HttpUtils();
        // Registers this activity so that a reund() callback logs the user out.
        httpUtils.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileListInfo(), map, FileCode10046Model.class, new HttpUtils.ResultCallback<FileCode10046Model>() {
            @Override
            public void onSuccess(FileCode10046Model model) {
                if (model.getData().getObj()!=null){
                    list.add(new DreamModel(1));
                    // Both dates are millisecond values formatted as year-month-day and joined
                    // with "至" ("to"), giving a single "start至end" line.
                    list.add(new DreamModel(11,"周报时间：",
                            TimeUtils.millis2String(model.getData().getObj().getStartDate(),"yyyy-MM-dd")
                                    +"至"+
                                    TimeUtils.millis2String(model.getData().getObj().getEndDate(),"yyyy-MM-dd")));
                    // Builds the week label from three numbers: month 4 and week 3 give
                    // "<year>年4月第3周", the third week of April.
                    list.add(new DreamModel(11,"周报周次：",model.getData().getObj().getYear()+"年"+model.getData().getObj().getMonth()+"月第"+model.getData().getObj().getWeek()+"周"));
                    list.add(new DreamModel(11,"周报内容：",model.getData().getObj().getContent()));
                    list.add(new DreamModel(7,"附件",false));
                    // Attachments come from the object's weekly file list, not from a data-level
                    // list.
                    list.add(new DreamModel(10,model.getData().getObj().getSupervisorWeekFileList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                }else {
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
        logout();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
