/*
 * Shows one completion technical document distribution form as a list of rows built from a server
 * response. A caller starts the screen with a project file bean. getData sends the bean's form id,
 * file code and project id to the file info endpoint. The success callback appends DreamModel rows
 * to the list inherited from BaseListActivity, which the DreamListAdapter from getAdapter draws. A
 * response with no obj, or a failed request, shows the empty view instead.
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
import com.galvalor.tong.Model.FileCode10016Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class CompleteFileActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;

    /**
     * The bean travels as a Serializable extra under the key "bean", the same key getData reads
     * back, so the two must change together.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent starter = new Intent(context, CompleteFileActivity.class);
        starter.putExtra("bean", bean);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        super.init();
        title = "竣工技术文件分发表";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter wraps the same list that onSuccess appends to, so the single
        // notifyDataSetChanged there is enough to show the new rows.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // getData assumes the screen was started through startActivity; without the extra, bean is
        // null and building the request map throws.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> mMap = new HashMap<>();
        mMap.put("formId", bean.getFormId());
        mMap.put("fileCode", bean.getFileCode());
        mMap.put("projectId",bean.getProjectId());
        final HttpUtils<FileCode10016Model> httpUtils = new HttpUtils<>();
        // Registers this activity as the RefundListener, so the request can call reund below.
        httpUtils.setrefundlistener(this);
        httpUtils.post(CompleteFileActivity.this, UrlCollection.fileInfo(),
                mMap, FileCode10016Model.class, new HttpUtils.ResultCallback<FileCode10016Model>() {
                    @Override
                    public void onSuccess(FileCode10016Model model) {
                        // Rows are built only when the response has an obj; the remark row reads
                        // from obj, and the totals and per-unit rows read from selectList2.
                        if (model.getData().getObj() != null) {
                            list.add(new DreamModel(5));
                            list.add(new DreamModel(5));
                            // The totals add up every unit in selectList2. For example, two units
                            // with 3 and 5 full sets and 1 and 2 settlement copies give totals of
                            // 8 and 3.
                            int allCompleteFile = 0;
                            int allSettlementFile = 0;
                            for (int k = 0; k < model.getData().getSelectList2().size(); k++) {
                                FileCode10016Model.Obj2 obj2 = model.getData().getSelectList2().get(k);
                                allCompleteFile += obj2.getFiles();
                                allSettlementFile += obj2.getSettlements();
                            }
                            list.add(new DreamModel(2));
                            // Counts become text with + "", so a total of 0 shows as "0".
                            list.add(new DreamModel(11, "合计全套文件(份)：",
                                    allCompleteFile + ""));
                            list.add(new DreamModel(11, "合计结算文件(份)：",
                                    allSettlementFile + ""));
                            list.add(new DreamModel(11, "备注：",
                                    model.getData().getObj().getRemark()));
                            list.add(new DreamModel(7, "附件", false));
                            // The attachment grid gets the response's selectList as it is, under
                            // the attachment header added just before it.
                            list.add(new DreamModel(10, model.getData().getSelectList()));
                            list.add(new DreamModel(12, "竣工技术文件"));
                            for (int i = 0; i < model.getData().getSelectList2().size(); i++) {
                                FileCode10016Model.Obj2 obj2 = model.getData().getSelectList2().get(i);
                                // Each unit adds three rows: unit name, full set count and
                                // settlement count. Their background alternates by index, so units
                                // 0 and 2 get white and unit 1 gets back_gray. The name uses
                                // text_black and both counts use text_gray.
                                if (i % 2 == 0) {
                                    list.add(new DreamModel(14, obj2.getUnit(), getResources().getColor(R.color.white),
                                            getResources().getColor(R.color.text_black)));
                                    list.add(new DreamModel(14, "全套文件(份)：" + obj2.getFiles(), getResources().getColor(R.color.white),
                                            getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "结算文件(份)：" + obj2.getSettlements(), getResources().getColor(R.color.white),
                                            getResources().getColor(R.color.text_gray)));
                                } else {
                                    list.add(new DreamModel(14, obj2.getUnit(), getResources().getColor(R.color.back_gray),
                                            getResources().getColor(R.color.text_black)));
                                    list.add(new DreamModel(14, "全套文件(份)：" + obj2.getFiles(), getResources().getColor(R.color.back_gray),
                                            getResources().getColor(R.color.text_gray)));
                                    list.add(new DreamModel(14, "结算文件(份)：" + obj2.getSettlements(), getResources().getColor(R.color.back_gray),
                                            getResources().getColor(R.color.text_gray)));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed request shows the same empty view as a response without obj.
                        showEmpty();
                    }
                });
    }

    @Override
    public void reund() {
        // RefundListener callback registered in getData; it logs the user out.
        logout();
    }
    @Override
    public boolean canRefresh() {
        // The screen does not offer refresh; getData only appends to list, so the rows are built
        // once per load.
        return false;
    }
}
