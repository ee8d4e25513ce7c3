/*
 * Shows the site supervision quality staff register, using only data passed in by startActivity
 * with no network request. getData reads the staff list and the attachment files from the intent.
 * It builds one block of rows per person, with a link that opens that person's certificate images,
 * then adds one attachments section at the end. If the staff list is missing or empty, the screen
 * shows the empty state instead, even when files were passed.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.QualityModel;

import java.util.ArrayList;

//详情
public class ProjectDetailListActivity extends BaseListActivity {

    DreamListAdapter adapter;
    ArrayList<GridViewImageModel> files;

    /**
     * Both lists travel as serializable extras under "bean" and "bean2", and getData reads them
     * back under those keys.
     */
    public static void startActivity(Context context, ArrayList<QualityModel.ProjectDetail> list, ArrayList<GridViewImageModel> files) {
        Intent intent = new Intent(context, ProjectDetailListActivity.class);
        intent.putExtra("bean", list);
        intent.putExtra("bean2", files);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        title = "驻工地监理质量管理人员登记表";
    }

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(list, this);
        return adapter;
    }

    @Override
    public void getData() {

        ArrayList<QualityModel.ProjectDetail> dtails = (ArrayList<QualityModel.ProjectDetail>) getIntent().getSerializableExtra("bean");
        ArrayList<GridViewImageModel> files = (ArrayList<GridViewImageModel>) getIntent().getSerializableExtra("bean2");
        // A null or empty staff list goes straight to showEmpty.
        if (dtails != null && dtails.size() > 0) {
            for (int i = 0; i < dtails.size(); i++) {
                QualityModel.ProjectDetail user = dtails.get(i);
                list.add(new DreamModel(1));
                // The row is headed by the person's name. Its "查看证书" action opens the full-screen
                // image viewer on that person's certificate URLs.
                list.add(new DreamModel(7, user.getName(), "查看证书", new DreamModel.OnClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(ProjectDetailListActivity.this, BigImageViewActivity.class);
                        ArrayList<String> urlss = new ArrayList<>();
                        // Converts the person's urls into the list form the image viewer takes,
                        // and starts the viewer at the first image.
                        intent.putExtra("urls", BigImageViewActivity.getArrayList(user.getUrls()));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                }));
                list.add(new DreamModel(11, "担任职务：", user.getTitle()));
                list.add(new DreamModel(11, "岗位证书：", user.getPostCertificate()));
                list.add(new DreamModel(11, "证书编号：", user.getNumber()));
                // The phone row passes false, unlike the rows before it, and is the last row of
                // each person's block.
                list.add(new DreamModel(11, "联系电话：", user.getTel(), false));
            }
            list.add(new DreamModel(1));
            list.add(new DreamModel(7, "附件", false));
            // The attachment files passed in the intent become the row after the "附件" heading.
            list.add(new DreamModel(10, files));
            list.add(new DreamModel(2));
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    public boolean canRefresh() {
        return false;
    }
}
