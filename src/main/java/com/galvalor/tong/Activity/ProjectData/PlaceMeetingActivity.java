/*
 * Shows the details of one site meeting record in an inherited list screen. getData reads the
 * record passed in by startActivity and posts its form id, file code and project id to the file
 * list info endpoint. On success it fills the inherited list with DreamModel rows for the date,
 * place, topic, each attending party, the content and the attachments, then refreshes the adapter.
 * An empty or failed reply shows the empty state, and reund answers the RefundListener callback by
 * logging out.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.FileCode10036Model;
import com.galvalor.tong.Model.FileCodeModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

//详情
public class PlaceMeetingActivity extends BaseListActivity implements RefundListener {

    /**
     * Created in getAdapter over the inherited list, and notified here once rows are appended.
     */
    DreamListAdapter adapter;

    /**
     * Passes the record as a serializable extra under "bean", which getData reads back under the
     * same key.
     */
    public static void startActivity(Context context, FileCodeModel.Bean bean) {
        Intent intent = new Intent(context, PlaceMeetingActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "工地会议记录详情";
    }

    @Override
    public BaseAdapter getAdapter() {
        // Keeps the adapter in a field so the network callback can call notifyDataSetChanged on it
        // after adding rows.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        FileCodeModel.Bean bean = (FileCodeModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> params = new HashMap<>();
        // The form id, file code and project id all come from the record passed in, so a launch
        // without the "bean" extra would fail here.
        params.put("formId", bean.getId());
        params.put("fileCode",bean.getFileCode());
        params.put("projectId",bean.getProjectId());
        // Registers this activity as the RefundListener before posting, so reund below can answer
        // the callback.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(PlaceMeetingActivity.this, UrlCollection.fileListInfo(), params, FileCode10036Model.class, new HttpUtils.ResultCallback<FileCode10036Model>() {
            @Override
            public void onSuccess(FileCode10036Model model) {
                // A reply without an obj shows the empty state instead of any rows.
                if (model.getData().getObj() != null) {
                    list.add(new DreamModel(1));
                    // The meeting date arrives as a millisecond timestamp and is formatted with
                    // the pattern yyyy-MM-dd.
                    list.add(new DreamModel(11, "会议时间：", TimeUtils.millis2String(model.getData().getObj().getMeetDate(), "yyyy-MM-dd")));
                    // Province, city, county and street address are joined with no separator.
                    String address = model.getData().getObj().getProvinceName() + model.getData().getObj().getCityName() + model.getData().getObj().getCountyName() + model.getData().getObj().getAddr();
                    list.add(new DreamModel(11, "会议地点：", address));
                    list.add(new DreamModel(11, "议题：", model.getData().getObj().getTheme(), true));
                    list.add(new DreamModel(2));
                    // Adds one block per attending party, each opened by its own DreamModel(1)
                    // row.
                    for (int i = 0; i < model.getData().getObj().getList().size(); i++) {
                        FileCode10036Model.Obj2 obj2 = model.getData().getObj().getList().get(i);
                        list.add(new DreamModel(1));
                        // Platform "7" gets the fixed construction unit label. Any other platform
                        // builds its label from its own type name.
                        if (TextUtils.equals(obj2.getPlatform(), "7")) {
                            list.add(new DreamModel(11, "建设单位参会人员", obj2.getContent()));
                        } else {
                            list.add(new DreamModel(11, obj2.getTypeName() + "参会人员", obj2.getContent()));
                        }

                    }
                    list.add(new DreamModel(11, "会议内容：", model.getData().getObj().getMeetContent()));
                    list.add(new DreamModel(7, "附件", false));
                    // The reply's select list becomes the attachments row that follows the "附件"
                    // heading.
                    list.add(new DreamModel(10, model.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                } else {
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
        // Answers the RefundListener callback by calling the inherited logout.
        logout();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
