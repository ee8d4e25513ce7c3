/*
 * Shows a read-only handover document for one project file: startActivity passes the chosen file's
 * bean in the Intent, getData reads it back and posts its form, file code and project ids to the
 * file-info endpoint, and the success callback turns the response into DreamModel rows in the list
 * inherited from BaseListActivity. The adapter built in getAdapter wraps that same list, so the
 * callback only appends rows and then calls notifyDataSetChanged. A response without an obj, or a
 * failed request, leads to showEmpty instead. Refresh is turned off, and the RefundListener
 * callback logs the user out.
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
import com.galvalor.tong.Model.FileCode1008Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.androidutils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class HandoverActivity extends BaseListActivity implements RefundListener {

    DreamListAdapter adapter;

    /**
     * The extra key "bean" must match the key getData reads back, or getData finds no bean.
     */
    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, HandoverActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "交接书";
    }

    /**
     * Keeps the adapter in a field because the network callback in getData calls
     * notifyDataSetChanged on it; it wraps the same list the callback fills, so getAdapter has to
     * have run before a response arrives.
     */
    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list,this);
        return adapter;
    }

    @Override
    public void getData() {
        // Requires the activity to have been opened through startActivity: without the "bean"
        // extra this is null and the first map.put throws.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");

        Map<String, String> map = new HashMap<>();
        map.put("formId",bean.getFormId());
        map.put("fileCode",bean.getFileCode());
        map.put("projectId",bean.getProjectId());

        // Registers this activity as the RefundListener on a new HttpUtils instance before the
        // post is issued.
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode1008Model.class, new HttpUtils.ResultCallback<FileCode1008Model>() {
            @Override
            public void onSuccess(FileCode1008Model result) {
                // The obj check alone decides between content and showEmpty; selectList and
                // selectList2 are used as returned, and rows are appended to list without clearing
                // it first.
                if(result.getData().getObj()!=null){
                    list.add(new DreamModel(1));
                    // A missing date is shown empty; any other value must be a plain integer
                    // millisecond string, or it throws inside onSuccess.
                    list.add(new DreamModel(11, "计划开工日期：",TimeUtils.millis2String(result.getData().getObj().getStartDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "计划完工日期：",TimeUtils.millis2String(result.getData().getObj().getEndDate(), "yyyy-MM-dd")));
                    list.add(new DreamModel(11, "遗留问题处理意见：",result.getData().getObj().getOpinion(),true));
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, result.getData().getSelectList()));
                    list.add(new DreamModel(12, "交接内容"));


                    // Each handover item adds four rows in the same order: the item name in
                    // text_black, then unit, quantity and remark in text_gray. String
                    // concatenation renders a null field as the text "null".
                    for (int i = 0; i < result.getData().getSelectList2().size(); i++) {
                        FileCode1008Model.Obj2 bean = result.getData().getSelectList2().get(i);

                        // Even indices get a white background and odd ones back_gray, so items
                        // stripe: items 0, 1, 2 come out white, gray, white, and three items add
                        // 12 rows after the header.
                        if(i%2==0){//白色
                            list.add(new DreamModel(14, bean.getItem(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14, "单位："+bean.getUnit(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "数量："+bean.getNum(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "备注："+bean.getRemark(),
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        }else{
                            list.add(new DreamModel(14, bean.getItem(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14, "单位："+bean.getUnit(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "数量："+bean.getNum(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "备注："+bean.getRemark(),
                                    getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        }
                    }
                    // Notifies only after every row is in place, so the list redraws once per
                    // response.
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

    /**
     * Calls logout from the base activity whenever the RefundListener callback fires.
     */
    @Override
    public void reund() {
        logout();
    }

    /**
     * Tells BaseListActivity that this screen does not support refresh.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }
}
