/*
 * Lists a project's installed equipment: startActivity hands the selected file bean over in the
 * Intent, getData posts its ids to the file-info endpoint, and the callback converts attachments
 * and device entries into DreamModel rows appended to the list shared with the adapter from
 * getAdapter. The screen counts as having content when the attachment list is non-empty or the
 * device list has at least one entry; otherwise showEmpty is called. A response whose selectList2
 * is null, or a failed request, also shows the empty state. Refresh is disabled and the
 * RefundListener callback takes no action.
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
import com.galvalor.tong.Model.FileCode1005Model;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InstallEquipmentActivity extends BaseListActivity implements RefundListener {

    /**
     * Set in getAdapter and used by the network callback to redraw; it wraps the same list the
     * callback fills.
     */
    DreamListAdapter adapter;

    /**
     * The "bean" key has to match the one getData reads.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, InstallEquipmentActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "已安装设备明细表";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        ProjectFilesModel.Bean bean;
        // Null when the activity was launched without the "bean" extra, in which case building the
        // map throws.
        bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> map = new HashMap<>();
        map.put("formId",bean.getFormId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());

        // Registers this activity as the RefundListener on a fresh HttpUtils instance before
        // posting.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode1005Model.class, new HttpUtils.ResultCallback<FileCode1005Model>() {
            @Override
            public void onSuccess(FileCode1005Model result) {
                // Here selectList2, not getObj, decides between the content path and showEmpty; an
                // empty but non-null device list still enters this branch.
                if (result.getData().getSelectList2() != null) {

                    // set once there are attachments or at least one device
                    boolean canPass = false;
                    ArrayList<GridViewImageModel> selectList = result.getData().getSelectList();
                    // Attachments are added only when the list exists and has at least one entry,
                    // framed by a DreamModel(2) row before and after.
                    if(selectList != null){
                        if(result.getData().getSelectList().size() != 0){
                            canPass = true;
                            list.add(new DreamModel(2));
                            list.add(new DreamModel(7, "附件", false));
                            list.add(new DreamModel(10, result.getData().getSelectList()));
                            list.add(new DreamModel(2));
                        }
                    }

                    // The header row is added before it is known whether any device exists, so it
                    // is already in the list when showEmpty runs for a response with no
                    // attachments and no devices.
                    list.add(new DreamModel(12, "设备"));
                    for (int i = 0; i < result.getData().getSelectList2().size(); i++) {
                        FileCode1005Model.Obj bean = result.getData().getSelectList2().get(i);
                        // Even indices use a white background, odd ones back_gray; only even
                        // devices get a trailing DreamModel(2) row, so an even device adds six
                        // rows and an odd one five. With three devices: 6 + 5 + 6 = 17 rows after
                        // the header. A null field prints as "null" in the concatenated labels.
                        if(i%2==0){//白色
                            list.add(new DreamModel(14, bean.getDeviceName(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14, "规格型号："+bean.getSpec(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "单位："+bean.getUnit(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "数量："+bean.getNum(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "备注："+bean.getRemark(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(2));
                        }else{
                            list.add(new DreamModel(14, bean.getDeviceName(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14, "规格型号："+bean.getSpec(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "单位："+bean.getUnit(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "数量："+bean.getNum(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "备注："+bean.getRemark(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        }
                        // Any device, even one whose fields are all null, marks the screen as
                        // having content.
                        canPass = true;
                    }

                    // Runs showEmpty but still notifies the adapter below, so the rows already
                    // added are pushed to it as well.
                    if (canPass == false){
                        showEmpty();
                    }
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
    public boolean canRefresh() {
        return false;
    }

    /**
     * Left empty: this screen does nothing when the RefundListener callback fires.
     */
    @Override
    public void reund() {

    }
}
