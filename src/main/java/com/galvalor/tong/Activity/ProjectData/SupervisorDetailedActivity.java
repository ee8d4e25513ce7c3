/*
 * Loads the supervision details of one project file from the server and shows them as a flat list
 * of DreamModel rows in the shared DreamListAdapter. getData posts the form id, file code and
 * project id from the launching bean. On success it appends fixed rows, an attachment section,
 * three rows for each staff member and a final row. A failed request or an empty staff list ends
 * in showEmpty, and reund logs the user out.
 */
package com.galvalor.tong.Activity.ProjectData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.galvalor.tong.Activity.BaseListActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.trtc.RefundListener;
import com.galvalor.tong.Adapter.DreamListAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.DreamModel;
import com.galvalor.tong.Model.FileCode10029Model;
import com.galvalor.tong.Model.ProjectFilesModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SupervisorDetailedActivity extends BaseListActivity implements RefundListener {

    public static void startActivity(Context context, ProjectFilesModel.Bean bean) {
        Intent intent = new Intent(context, SupervisorDetailedActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        this.title = "监理细则";
    }

    DreamListAdapter adapter;

    @Override
    public BaseAdapter getAdapter() {
        adapter = new DreamListAdapter(this.list, this);
        return adapter;
    }

    @Override
    public void getData() {
        // The bean must be present, because its getters are called without a null check.
        ProjectFilesModel.Bean bean = (ProjectFilesModel.Bean) getIntent().getSerializableExtra("bean");
        Map<String, String> map = new HashMap<>();
        map.put("formId", bean.getFormId());
        map.put("fileCode", bean.getFileCode());
        map.put("projectId", bean.getProjectId());
        // Hands this activity to HttpUtils as its RefundListener; reund below answers with
        // logout().
        new HttpUtils().setrefundlistener(this);
        HttpUtils.post(this, UrlCollection.fileInfo(), map, FileCode10029Model.class, new HttpUtils.ResultCallback<FileCode10029Model>() {
            @Override
            public void onSuccess(final FileCode10029Model model) {
                // The page is built only when selectList2 is non-empty; a null or empty list shows
                // the empty state even if selectList holds attachments.
                if (model.getData().getSelectList2() != null && model.getData().getSelectList2().size() > 0) {
                    list.add(new DreamModel(1));
                    list.add(new DreamModel(7, "附件", false));
                    list.add(new DreamModel(10, model.getData().getSelectList()));
                    list.add(new DreamModel(12, "驻工地监理质量管理人员"));
                    // Each staff member adds a name-phone row with a certificate icon, then a
                    // title row and a certificate row. Backgrounds alternate by index: staff 0, 1
                    // and 2 get white, back_gray and white.
                    for (int i = 0; i < model.getData().getSelectList2().size(); i++) {
                        final FileCode10029Model.Obj2 obj2 = model.getData().getSelectList2().get(i);
                        if (i % 2 == 0) {
                            list.add(new DreamModel(14, obj2.getName() + "-" + obj2.getTel(), R.mipmap.icon_zhengshu, getResources().getColor(R.color.white), getResources().getColor(R.color.text_black), new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    // Tapping the name row opens the certificate images listed in
                                    // getUrls; a null or empty value starts nothing.
                                    Intent intent = new Intent(SupervisorDetailedActivity.this, BigImageViewActivity.class);
                                    String url = obj2.getUrls();

                                    ArrayList<String> urls = new ArrayList<>();
                                    if (!TextUtils.isEmpty(url)) {
                                        // A comma-separated value becomes one URL per piece, each
                                        // prefixed with getBaseUrl1(); a value without commas
                                        // becomes a single prefixed URL.
                                        if (url.contains(",")) {
                                            String[] u = url.split(",");
                                            for (int a = 0; a < u.length; a++) {
                                                u[a] = UrlCollection.getBaseUrl1() + u[a];
                                                urls.add(u[a]);
                                            }
                                        } else {
                                            url = UrlCollection.getBaseUrl1() + url;
                                            urls.add(url);
                                        }
                                        // The list is reversed before opening at position 0, so
                                        // "a.jpg,b.jpg" shows b.jpg first and then a.jpg.
                                        Collections.reverse(urls);
                                        intent.putExtra("urls", urls);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                }
                            }));
                            list.add(new DreamModel(14, "担任职务：" + obj2.getTitle(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "岗位证书：" + obj2.getPostCertificate(), getResources().getColor(R.color.white), getResources().getColor(R.color.text_gray)));
                        } else {
                            // Matches the even branch except for the back_gray background on all
                            // three rows.
                            list.add(new DreamModel(14, obj2.getName() + "-" + obj2.getTel(), R.mipmap.icon_zhengshu, getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_black), new DreamModel.OnClickListener() {
                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(SupervisorDetailedActivity.this, BigImageViewActivity.class);
                                    String url = obj2.getUrls();

                                    ArrayList<String> urls = new ArrayList<>();
                                    if (!TextUtils.isEmpty(url)) {
                                        if (url.contains(",")) {
                                            String[] u = url.split(",");
                                            for (int a = 0; a < u.length; a++) {
                                                u[a] = UrlCollection.getBaseUrl1() + u[a];
                                                urls.add(u[a]);
                                            }
                                        } else {
                                            url = UrlCollection.getBaseUrl1() + url;
                                            urls.add(url);
                                        }
                                        Collections.reverse(urls);
                                        intent.putExtra("urls", urls);
                                        intent.putExtra("position", 0);
                                        startActivity(intent);
                                    }
                                }
                            }));
                            list.add(new DreamModel(14, "担任职务：" + obj2.getTitle(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                            list.add(new DreamModel(14, "岗位证书：" + obj2.getPostCertificate(), getResources().getColor(R.color.back_gray), getResources().getColor(R.color.text_gray)));
                        }
                    }
                    list.add(new DreamModel(2));
                    adapter.notifyDataSetChanged();
                } else showEmpty();
            }

            // A failed request leaves the list unchanged and shows the empty state.
            @Override
            public void onFail() {
                showEmpty();
            }
        });
    }

    /**
     * Called through RefundListener, and ends the session with logout().
     */
    @Override
    public void reund() {
        logout();
    }

    /**
     * Refresh is off, and the page is built by getData alone.
     */
    @Override
    public boolean canRefresh() {
        return false;
    }
}
