/*
 * Shows one project file's explanation as a read-only list. init reads the "bean" extra, and
 * getData posts its form, file-code and project ids to UrlCollection.fileInfo(). The success
 * callback then appends DreamModel rows to the inherited list and notifies the adapter that
 * getAdapter created. The rows are a fixed set of labelled text fields and an attachment block,
 * then server-supplied properties grouped under category headers. A failed request or a response
 * without obj shows the empty state, and the refund callback logs the user out.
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
import com.galvalor.tong.Model.FileCode1002Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.picker.AddressPicker;

import java.util.HashMap;
import java.util.Map;

public class ProjectExplainActivity extends BaseListActivity implements RefundListener {
    DreamListAdapter adapter;
    ProjectFilesModel.Bean bean;

    /**
     * Starts the screen without the "bean" extra, so init leaves bean null while getData reads its
     * ids without a check.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ProjectExplainActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, ProjectExplainActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "工程说明";
        bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public BaseAdapter getAdapter() {
        // Kept in a field because onSuccess calls notifyDataSetChanged on it after appending rows
        // to the shared list.
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        HttpUtils http = new HttpUtils();
        // Registers this activity as RefundListener on a fresh HttpUtils instance; the request
        // itself goes through the static post below.
        http.setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode1002Model.class, new HttpUtils.ResultCallback<FileCode1002Model>() {
            @Override
            public void onSuccess(FileCode1002Model model) {
                // When obj is null nothing is appended, so the list stays empty and only the empty
                // state is shown.
                if (model.getData().getObj() != null) {
                    list.add(new DreamModel(2));
                    list.add(new DreamModel(11, "工程概括：", model.getData().getObj().getContractMode()));
                    list.add(new DreamModel(11, "工程实施过程及完成的工作量：", model.getData().getObj().getCompilationBasis()));
                    list.add(new DreamModel(11, "工程验收及遗留问题处理情况：", model.getData().getObj().getPrepayment()));
                    list.add(new DreamModel(11, "工程概况明细：", model.getData().getObj().getPrepayment()));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, model.getData().getSelectList()));
                    // l holds the previous item's typeId, and a header row with the category name
                    // is added whenever it changes. So typeIds 3, 3, 5 give headers before the
                    // first and third items, and a leading typeId of 0 gets no header.
                    int l = 0;
                    for (int i = 0; i < model.getData().getSelectList2().size(); i++) {
                        FileCode1002Model.Obj2 c = model.getData().getSelectList2().get(i);
                        if (c.getTypeId() != l) {
                            l = c.getTypeId();
                            list.add(new DreamModel(12, c.getCategoryName()));
                        }
                        String s = "";
                        // Property type 7 values are turned into display text by AddressPicker,
                        // and every other type is shown verbatim.
                        if (c.getPropertyType() == 7) {//省市区
                            AddressPicker addressPicker = new AddressPicker(mContext);
                            s = addressPicker.getAddressString(c.getDatavalue());
                        } else {//文字
                            s = c.getDatavalue();
                        }
                        // The unit is appended with no space, so value "12" with unit "m" reads
                        // "12m"; a null or empty unit leaves the value alone.
                        if (TextUtils.isEmpty(c.getDataUnit())) {
                            list.add(new DreamModel(11, c.getPropertyName() + "：", s, true));
                        } else {
                            list.add(new DreamModel(11, c.getPropertyName() + "：", s + c.getDataUnit(), true));
                        }
                    }
                    list.add(new DreamModel(2));
                    // The list changes only inside this callback, so the adapter must be told here
                    // before hideEmpty swaps out the empty state.
                    adapter.notifyDataSetChanged();
                    hideEmpty();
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
    public boolean canRefresh() {
        return false;
    }

    @Override
    public void reund() {
        logout();
    }
}
