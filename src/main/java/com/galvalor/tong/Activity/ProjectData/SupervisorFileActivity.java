/*
 * Fetches a supervision technical-file distribution record and lists totals, a remark, attachments
 * and per-unit counts as DreamModel rows. getData posts the launching bean's form id, file code
 * and project id. onSuccess first sums file and settlement counts over selectList2, then appends
 * the summary rows and a three-row group for each unit. A missing obj or a failed request shows
 * the empty state, and reund logs the user out.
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
import com.galvalor.tong.Model.FileCode10028Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SupervisorFileActivity extends BaseListActivity implements RefundListener {

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, SupervisorFileActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        this.title = "监理技术文件分发表";
    }

    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(this.list, this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10028Model.class, new HttpUtils.ResultCallback<FileCode10028Model>() {
            @Override
            public void onSuccess(final FileCode10028Model model) {
                // The page requires obj to be present, although none of its fields are read here;
                // selectList2 may still be null, which each loop checks before indexing.
                if (model.getData().getObj() != null) {
                    int files = 0;
                    int settlements = 0;
                    // Sums the counts across all units; for example, units with 3 and 5 full sets
                    // give a total of 8. With a null or empty selectList2, both totals stay 0.
                    for (int i = 0; model.getData().getSelectList2() != null && i < model.getData().getSelectList2().size(); i++) {
                        FileCode10028Model.Obj2 obj = model.getData().getSelectList2().get(i);
                        files += obj.getFiles();
                        settlements += obj.getSettlements();
                    }

                    list.add(new DreamModel(1));
                    list.add(new DreamModel(11, "合计全套文件(份)：", files + ""));
                    list.add(new DreamModel(11, "合计结算文件(份)：", settlements + ""));

                    // Only the first unit's remark is shown, even when there are several units.
                    if (model.getData().getSelectList2() != null && model.getData().getSelectList2().size() > 0) {
                        list.add(new DreamModel(11, "备注：", model.getData().getSelectList2().get(0).getRemark()));
                    } else {
                        // With no units, the remark falls back to placeholder text, passed to
                        // DreamModel with an extra true flag.
                        list.add(new DreamModel(11, "备注：", "暂无", true));
                    }

                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, model.getData().getSelectList()));
                    list.add(new DreamModel(12, "监理技术文件"));
                    // Each unit adds a name row and two count rows; even indexes get a white
                    // background and odd ones back_gray, so the groups alternate.
                    for (int i = 0; model.getData().getSelectList2() != null && i < model.getData().getSelectList2().size(); i++) {
                        final FileCode10028Model.Obj2 obj = model.getData().getSelectList2().get(i);
                        if (i % 2 == 0){
                            list.add(new DreamModel(14, obj.getUnit(),getResources().getColor(R.color.white),getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14, "全套文件(份)：" + obj.getFiles(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "结算文件(份)：" + obj.getSettlements(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        }else {
                            list.add(new DreamModel(14, obj.getUnit(),getResources().getColor(R.color.back_gray),getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14, "全套文件(份)：" + obj.getFiles(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "结算文件(份)：" + obj.getSettlements(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else showEmpty();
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
