/*
 * Shows a read-only bill-of-quantities form for one project file, launched through startActivity
 * with a serializable bean in the "bean" extra. getData reads that bean, posts its formId,
 * fileCode and projectId to the file-info endpoint, and on success turns the response into a flat
 * sequence of DreamModel rows appended to the inherited list. getAdapter wraps that same list in a
 * DreamListAdapter kept in the adapter field, so getData only shows results after getAdapter has
 * run. Pull-to-refresh is turned off, and a reund callback logs the user out.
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
import com.galvalor.tong.Model.FileCode1004Model;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorksFormActivity extends BaseListActivity implements RefundListener {
    /**
     * Created in getAdapter over the inherited list; the success callback appends rows to that
     * list and then calls notifyDataSetChanged on this adapter.
     */
    DreamListAdapter adapter;

    /**
     * Puts the bean into the "bean" extra, which getData reads back, so this is the launch path
     * the activity expects.
     */
    public static void startActivity(Context c, ProjectFilesModel.Bean  fileCode2001Model) {
        Intent intent = new Intent(c, WorksFormActivity.class);

        intent.putExtra("bean", fileCode2001Model);
        c.startActivity(intent);

    }
    @Override
    protected void init() {
        super.init();
        title = "工程量总表";

    }
    @Override
    public boolean canRefresh() {
        return false;
    }
    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);

        return adapter;
    }



    @Override
    public void getData() {

        // The cast assumes the "bean" extra set by startActivity is present.
        ProjectFilesModel.Bean  fileCode2001Model= ( ProjectFilesModel.Bean ) getIntent().getSerializableExtra("bean");

        Map<String, String> params = new HashMap<>();  //所有需要传输的参数用hashmap存储
        params.put("formId", fileCode2001Model.getFormId());
        params.put("fileCode", fileCode2001Model.getFileCode());
        params.put("projectId", fileCode2001Model.getProjectId());



        HttpUtils httpUtils =  new HttpUtils();
        // Registers this activity as the RefundListener on a new HttpUtils instance, whose reund
        // callback logs out; the request itself goes through the static post below.
        httpUtils.setrefundlistener(this);

        HttpUtils.post((Context)this, UrlCollection.fileInfo(), params,FileCode1004Model.class, new HttpUtils.ResultCallback<FileCode1004Model>() {

            @Override
            public void onSuccess(FileCode1004Model model) {

                // A null second list means no content at all, so the empty view is shown and no
                // rows are added.
                if(model.getData().getSelectList2()==null){
                    showEmpty();
                }
                else {
                    // Becomes true if either attachments or at least one content entry is added,
                    // and decides whether the empty view is shown.
                    boolean shouldshow = false;
                    ArrayList<GridViewImageModel> gridViewImageModels = model.getData().getSelectList();
                    if (gridViewImageModels == null || model.getData().getSelectList().size()==0) {

                    }else{
                        shouldshow = true;
                        list.add(new DreamModel(1));
                        list.add(new DreamModel(7, "附件", false));
                        // Attachments get a header row followed by one row that holds the whole
                        // image list.
                        list.add(new DreamModel(10,  model.getData().getSelectList()));
                        list.add(new DreamModel(2));

                    }

                    list.add(new DreamModel(12, "内容"));



                    for (int i = 0; i < model.getData().getSelectList2().size(); i++) {
                        FileCode1004Model.Obj b = model.getData().getSelectList2().get(i);

                        // Even and odd entries alternate white and back_gray backgrounds, the item
                        // name in text_black and its unit, quantity and remark in text_gray. With
                        // three entries, indexes 0 and 2 are white and 1 is gray; each entry adds
                        // eight rows.
                        if(i%2==0) {
                            list.add(new DreamModel(2));

                            list.add(new DreamModel(14,b.getItem(),getResources().getColor(R.color.white), getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14,"单位："+ b.getUnit(),getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14,"数量："+ b.getNum(),getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14,"备注："+ b.getRemark(),getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));

                            list.add(new DreamModel(2));
                        } else{
                            list.add(new DreamModel(2));

                            list.add(new DreamModel(14,b.getItem(),getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_black)));
                            list.add(new DreamModel(14,"单位："+ b.getUnit(),getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14,"数量："+ b.getNum(),getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14,"备注："+ b.getRemark(),getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));

                            list.add(new DreamModel(2));

                        }
                        list.add(new DreamModel(5));
                        shouldshow = true;

                    }
                    list.add(new DreamModel(5));
                    list.add(new DreamModel(5));
                    // Reached with shouldshow false only when there are no attachments and the
                    // content list is empty; the content header and trailing rows are still added
                    // before the empty view is shown.
                    if (!shouldshow) {
                        showEmpty();
                    }
                    adapter.notifyDataSetChanged();

                }

            }


            @Override
            public void onFail() {
                // Any request failure just shows the empty view.
                showEmpty();

            }
        });

    }

    @Override
    public void reund() {
        // Logs out whenever the refund listener reports its callback.
        logout();
    }
}
