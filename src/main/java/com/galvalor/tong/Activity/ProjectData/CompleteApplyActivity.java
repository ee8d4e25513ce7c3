/*
 * Shows a completion-acceptance application fetched from the fileInfo endpoint, as a short letter
 * followed by its attachments. The bean from startActivity provides formId, fileCode and projectId
 * for the request. The callback fills the shared list for DreamListAdapter, or shows the empty
 * view when no record comes back. A RefundListener callback logs the user out, and refresh is
 * disabled.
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
import com.galvalor.tong.Model.FileCode10010Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

//竣工申请
public class CompleteApplyActivity extends BaseListActivity implements RefundListener {
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, CompleteApplyActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    DreamListAdapter adapter;

    @Override
    protected void init() {
        super.init();
        title = "竣工验收申请";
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
        HttpUtils utils = new HttpUtils();

        // Registering this activity is what routes the reund callback to logout.
        utils.setrefundlistener(this);

        HttpUtils.post(this, UrlCollection.fileInfo(), params, FileCode10010Model.class, new HttpUtils.ResultCallback<FileCode10010Model>() {

            @Override
            public void onSuccess(FileCode10010Model response) {
                // When the record is present, six rows are added: type 2 rows at each end, the
                // letter, a type 4 row, the attachment heading and the type 10 attachment row.
                if (response.getData().getObj() != null) {
                    list.add(new DreamModel(2));
                    // The letter is addressed to getUnitName from the data, not from obj, and it
                    // splices getReprotInfo into the sentence. The line break and two tabs set the
                    // body below the greeting.
                    list.add(new DreamModel(7, "致   " + response.getData().getUnitName() + "：\n" +
                            "\t\t我方已按照合同要求完成" + response.getData().getObj().getReprotInfo() + "项目，经自检合格，请予以监督和验收。", false));
                    list.add(new DreamModel(4));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, response.getData().getSelectList()));
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                } else {
                    CompleteApplyActivity.this.showEmpty();
                }
            }

            // A failed request shows no rows, only the empty view.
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
        logout();
    }
}
