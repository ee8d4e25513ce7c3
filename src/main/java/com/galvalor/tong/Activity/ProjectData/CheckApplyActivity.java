/*
 * Shows one preliminary-inspection application, fetched from the fileInfo endpoint, as DreamModel
 * rows for DreamListAdapter. The file bean passed in by startActivity supplies formId, fileCode
 * and projectId for the request. The success callback turns the returned record and its attachment
 * list into rows, or shows the empty view when the record is missing. Refresh is disabled.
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
import com.galvalor.tong.Model.FileCode1007Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

//初验申请
public class CheckApplyActivity extends BaseListActivity implements RefundListener {
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, CheckApplyActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    DreamListAdapter adapter;

    @Override
    protected void init() {
        super.init();
        title = "初验申请";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> params = new HashMap<>();
        params.put("formId", bean.getFormId());
        params.put("fileCode", bean.getFileCode());
        params.put("projectId", bean.getProjectId());
        // This instance only carries the refund listener; the request itself goes through the
        // static post.
        HttpUtils utils = new HttpUtils();

        utils.setrefundlistener(this);

        HttpUtils.post(this, UrlCollection.fileInfo(), params, FileCode1007Model.class, new HttpUtils.ResultCallback<FileCode1007Model>() {

            @Override
            public void onSuccess(FileCode1007Model response) {
                // Only the record from getObj is checked for null. When it is present, nine rows
                // are added: type 2 rows at each end, the notice text, four labelled values, the
                // attachment heading and the type 10 attachment row.
                if (response.getData().getObj() != null) {
                    list.add(new DreamModel(2));
                    // Dates arrive as millisecond strings. A missing date is shown empty; any
                    // other value must hold digits before it is formatted as yyyy-MM-dd.
                    String collectDate = TimeUtils.millis2String(response.getData().getObj().getCollectDate(), "yyyy-MM-dd");
                    String finishDate = TimeUtils.millis2String(response.getData().getObj().getFinishDate(), "yyyy-MM-dd");
                    // finishDate fills the first slot of the notice and collectDate the second,
                    // even though collectDate is computed first.
                    list.add(new DreamModel(7, "本工程将于" + finishDate + "完成，请建设单位于" + collectDate + "开始验收，特此通知", false));
                    list.add(new DreamModel(11, "实际开工日期：", TimeUtils.millis2String(response.getData().getObj().getStartDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "实际完工日期：", TimeUtils.millis2String(response.getData().getObj().getEndDate(), "yyyy-MM-dd")));
                    // The content and reason strings are shown as returned, with no formatting.
                    list.add(new DreamModel(11, "完成的主要内容：", response.getData().getObj().getFinishContent()));
                    list.add(new DreamModel(11, "提前或推迟完工原因：", response.getData().getObj().getReason()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, response.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                } else {
                    CheckApplyActivity.this.showEmpty();
                }
            }

            // A failed request leaves the list empty and shows the empty view.
            @Override
            public void onFail() {
                showEmpty();
            }
        });
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {
        // Reached through the listener registered in getData, and hands off to the base logout().
        logout();
    }
}
