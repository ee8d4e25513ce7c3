/*
 * Shows one supervision log, fetched by the id passed in the "supervisorLogId" extra. init reads
 * the id and finds the views. initAfterSetContentView then sets the title bar, binds three grid
 * adapters to three empty lists and starts the request. On success the text fields are filled and
 * the log's files are split into the three lists by fileType 1, 2 or 3. The adapters are then
 * notified and click listeners are attached. A click opens either a video player or an image
 * viewer, depending on whether the item has a thumbnail URL.
 */
package com.galvalor.tong.Activity.SupervisionLog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Adapter.MyGridView1Adapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionLogInfoHttp;
import com.galvalor.tong.Model.GetSupervisionLogInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 监理日志详情
 */
public class SupervisionLogDetailActivity extends BaseActivity {

    /**
     * Taken from the intent extra without any check and passed to the request as it is; it is null
     * when the extra is absent.
     */
    private String supervisorLogId;
    /**
     * Each grid is paired with one list and one adapter: mygrid_zbjl with zbjlModel, mygrid_ss
     * with ssModel and mygrid_wtjl with wtjlModel.
     */
    private MyGridView mygrid_zbjl, mygrid_ss, mygrid_wtjl;
    /**
     * Receives the files whose fileType is 1; starts empty and is only appended to, in onSucess.
     */
    private ArrayList<GridViewImageModel> zbjlModel = new ArrayList<>();
    private MyGridView1Adapter zbjlAdapter, ssAdapter, wtjlAdapter;
    private TextView tv_jl_content, tv_name, tv_ss_content, tv_wtjl_content, tv_weather, tv_location;
    /**
     * Receives the files whose fileType is 2.
     */
    private ArrayList<GridViewImageModel> ssModel = new ArrayList<>();
    /**
     * Receives the files whose fileType is 3.
     */
    private ArrayList<GridViewImageModel> wtjlModel = new ArrayList<>();
    private TitleBuilder titleBuilder;
    /**
     * Set to this activity in init and used as the Context for the request, the settings lookups
     * and the intents built in the click listeners.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervision_log;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        supervisorLogId = getIntent().getStringExtra("supervisorLogId");
        DLog.i("id", "--->" + supervisorLogId);
        mygrid_zbjl = (MyGridView) findViewById(R.id.mygrid_zbjl);
        mygrid_ss = (MyGridView) findViewById(R.id.mygrid_ss);
        mygrid_wtjl = (MyGridView) findViewById(R.id.mygrid_wtjl);

        tv_jl_content = (TextView) findViewById(R.id.tv_jl_content);
        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_weather = (TextView) findViewById(R.id.tv_weather);

        tv_ss_content = (TextView) findViewById(R.id.tv_ss_content);
        tv_wtjl_content = (TextView) findViewById(R.id.tv_wtjl_content);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Only the left icon gets a listener, and it just finishes the activity; the right side is
        // cleared.
        titleBuilder
                .setTitleText("监理日志详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The adapters are built over the lists while the lists are still empty, and before the
        // request starts. When the response later fills the same lists, the notifyDataSetChanged
        // calls redraw the grids.
        zbjlAdapter = new MyGridView1Adapter(this, zbjlModel);
        mygrid_zbjl.setAdapter(zbjlAdapter);
        ssAdapter = new MyGridView1Adapter(this, ssModel);
        mygrid_ss.setAdapter(ssAdapter);
        wtjlAdapter = new MyGridView1Adapter(this, wtjlModel);
        mygrid_wtjl.setAdapter(wtjlAdapter);
        getSupervisionLogInfo();
    }

    /**
     * Sends the stored userId and token from ConfigUtils together with the log id. A logout
     * response is passed on to the activity's logout. Success fills the screen. Failure only runs
     * the base handler, so the grids stay empty and the labels keep their layout text.
     */
    private void getSupervisionLogInfo() {
        new GetSupervisionLogInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), supervisorLogId) {
            @Override
            public void onlogout() {
                super.onlogout();
                SupervisionLogDetailActivity.this.logout();
            }

            @Override
            public void onSucess(GetSupervisionLogInfoModel model) {
                super.onSucess(model);
                // Server text arrives HTML-escaped, so each field is unescaped before it is joined
                // to its label; for example "A&amp;B" shows as "A&B".
                tv_name.setText(StringUtils.getText("现场监理员：", StringEscapeUtils.unescapeHtml(model.getData().getSupervisor())));
                tv_location.setText(StringUtils.getText("施工地点：", StringEscapeUtils.unescapeHtml(model.getData().getConstructionAddr())));
                tv_weather.setText(StringUtils.getText("天气情况：", StringEscapeUtils.unescapeHtml(model.getData().getWeatherCondition())));
                tv_jl_content.setText(StringUtils.getText("工程准备检查记录：", StringEscapeUtils.unescapeHtml(model.getData().getWorkContent())));
                tv_ss_content.setText(StringUtils.getText("工程实施检查记录：", StringEscapeUtils.unescapeHtml(model.getData().getInspectContent())));
                tv_wtjl_content.setText(StringUtils.getText("复查问题检查记录：", StringEscapeUtils.unescapeHtml(model.getData().getCheckContent())));
                // Each file goes into at most one list, chosen by fileType; any other type is
                // skipped. For example, types [1, 3, 1, 5] give zbjlModel two items, wtjlModel one
                // and ssModel none, and the type 5 file is dropped. The display name is derived
                // from projectFileUrl through FileUtils.getFileName, and the type is stored as a
                // string.
                for (int i = 0; i < model.getData().getSupervisorFileList().size(); i++) {
                    if (model.getData().getSupervisorFileList().get(i).getFileType() == 1) {
                        GridViewImageModel model1 = new GridViewImageModel();
                        model1.setFileName(FileUtils.getFileName(model.getData().getSupervisorFileList().get(i).getProjectFileUrl()));
                        model1.setFileType("1");
                        model1.setThumbnailUrl(model.getData().getSupervisorFileList().get(i).getThumbnailUrl());
                        model1.setProjectFileUrl(model.getData().getSupervisorFileList().get(i).getProjectFileUrl());
                        zbjlModel.add(model1);
                    }
                    if (model.getData().getSupervisorFileList().get(i).getFileType() == 2) {
                        GridViewImageModel model1 = new GridViewImageModel();
                        model1.setFileName(FileUtils.getFileName(model.getData().getSupervisorFileList().get(i).getProjectFileUrl()));
                        model1.setFileType("2");
                        model1.setThumbnailUrl(model.getData().getSupervisorFileList().get(i).getThumbnailUrl());
                        model1.setProjectFileUrl(model.getData().getSupervisorFileList().get(i).getProjectFileUrl());
                        ssModel.add(model1);
                    }
                    if (model.getData().getSupervisorFileList().get(i).getFileType() == 3) {
                        GridViewImageModel model1 = new GridViewImageModel();
                        model1.setFileName(FileUtils.getFileName(model.getData().getSupervisorFileList().get(i).getProjectFileUrl()));
                        model1.setFileType("3");
                        model1.setThumbnailUrl(model.getData().getSupervisorFileList().get(i).getThumbnailUrl());
                        model1.setProjectFileUrl(model.getData().getSupervisorFileList().get(i).getProjectFileUrl());
                        wtjlModel.add(model1);
                    }
                }
                // The three lists are only notified after the loop has finished, so each grid
                // redraws once with all of its items.
                zbjlAdapter.notifyDataSetChanged();
                ssAdapter.notifyDataSetChanged();
                wtjlAdapter.notifyDataSetChanged();


                // The listeners are attached inside onSucess, so a grid reacts to clicks only
                // after the data has arrived. A null or empty thumbnail URL marks the item as a
                // video: the player gets getBaseUrl1() joined to projectFileUrl. For example, a
                // base of "B/" and a file URL of "v.mp4" give "B/v.mp4". Any other item opens the
                // image viewer with this grid's whole list and the clicked position.
                mygrid_zbjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (zbjlModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + zbjlModel.get(position).getProjectFileUrl());
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        } else if (zbjlModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + zbjlModel.get(position).getProjectFileUrl());
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        } else {
                            // The viewer receives every item of this grid, converted by
                            // getArrayList, plus the clicked index. Clicking the third of three
                            // images, for example, passes position 2.
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(zbjlModel));
                            intent.putExtra("position", position);
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        }

                    }
                });
                // Same rule as the first grid: a missing or empty thumbnail means video, anything
                // else opens the viewer over ssModel.
                mygrid_ss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ssModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + ssModel.get(position).getProjectFileUrl());
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        } else if (ssModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + ssModel.get(position).getProjectFileUrl());
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(ssModel));
                            intent.putExtra("position", position);
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        }
                    }
                });
                // Same rule again, applied to wtjlModel.
                mygrid_wtjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (wtjlModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + wtjlModel.get(position).getProjectFileUrl());
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        } else if (wtjlModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + wtjlModel.get(position).getProjectFileUrl());
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(SupervisionLogDetailActivity.this.mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(wtjlModel));
                            intent.putExtra("position", position);
                            SupervisionLogDetailActivity.this.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // Nothing beyond the base handler, so no placeholder or retry is shown.
                super.onFail();
            }
        }.execute();
    }
}
