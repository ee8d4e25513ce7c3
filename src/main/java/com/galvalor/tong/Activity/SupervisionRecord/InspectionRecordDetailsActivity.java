/*
 * Shows one inspection record. The record id and project id arrive as intent extras, and a detail
 * request is sent once both grids have their adapters. The response fills seven labelled text
 * fields and two media grids. Returned files are split by their numeric type into the two lists
 * that back the grid adapters, so appending to a list and notifying its adapter is how a grid gets
 * its items. Tapping a grid item opens either the video player or the image viewer, depending on
 * whether the item carries a thumbnail.
 */
package com.galvalor.tong.Activity.SupervisionRecord;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Adapter.MyGridView1Adapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionRecordInfoHttp;
import com.galvalor.tong.Model.GetSupervisionRecordInfo2Model;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

//app-质量安全 巡检记录详情
public class InspectionRecordDetailsActivity extends BaseActivity {
    /**
     * Holds the activity itself so the anonymous HTTP callback and click listeners can build
     * intents and adapters without qualifying the outer class.
     */
    private Context mContext;
    private TextView tv_name,tv_location,tv_date,tv_type,tv_gyzl_content,tv_aqsc_content,tv_clyj_content;
    private MyGridView mygrid_gyzl,mygrid_aqsc;
    /**
     * Backing list for the first grid. The adapter keeps a reference to this same list, so items
     * appended later appear after notifyDataSetChanged without rebuilding the adapter.
     */
    private ArrayList<GridViewImageModel> gyzlModel =new ArrayList<>();
    private MyGridView1Adapter gyzlAdapter;
    private ArrayList<GridViewImageModel> aqscModel =new ArrayList<>();
    private MyGridView1Adapter aqscAdapter;
    private TitleBuilder titleBuilder;
    /**
     * Both come from the launching intent and are sent unchanged with the detail request; either
     * is null if the caller omitted that extra.
     */
    private String id,projectId;
    @Override
    protected void init() {
        super.init();
        mContext=this;
        titleBuilder = new TitleBuilder(this);
        id=getIntent().getStringExtra("id");
        projectId=getIntent().getStringExtra("projectId");
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_location=(TextView)findViewById(R.id.tv_location);
        tv_date=(TextView)findViewById(R.id.tv_date);
        tv_type=(TextView)findViewById(R.id.tv_type);
        tv_gyzl_content=(TextView)findViewById(R.id.tv_gyzl_content);
        tv_aqsc_content=(TextView)findViewById(R.id.tv_aqsc_content);
        tv_clyj_content=(TextView)findViewById(R.id.tv_clyj_content);
        mygrid_gyzl=(MyGridView)findViewById(R.id.mygrid_gyzl);
        mygrid_aqsc=(MyGridView)findViewById(R.id.mygrid_aqsc);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("巡检记录详情")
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

        // The adapters must exist before the request starts, because the success callback only
        // appends to the lists and notifies these adapters.
        gyzlAdapter=new MyGridView1Adapter(this,gyzlModel);
        mygrid_gyzl.setAdapter(gyzlAdapter);
        aqscAdapter=new MyGridView1Adapter(this,aqscModel);
        mygrid_aqsc.setAdapter(aqscAdapter);
        getSupervisionRecordInfo();
    }
    /**
     * 读取详情
     */
    private void getSupervisionRecordInfo() {
        // Sends the literal "3" along with the userId and token inherited from BaseActivity and
        // the two intent values. execute() starts the request, and the overridden callbacks below
        // handle a logged-out reply and a successful one.
        new GetSupervisionRecordInfoHttp(mContext,userId,token,"3",id,projectId){
            @Override
            public void onlogout() {
                super.onlogout();
                InspectionRecordDetailsActivity.this.logout();
            }
            @Override
            public void onSucess(String result) {
                super.onSucess(result);
                // Parses the whole JSON body with Gson. Every later read goes through
                // getData().getObj(), so a response without those nested objects fails at the
                // first field read.
                GetSupervisionRecordInfo2Model model=new Gson().fromJson(result,GetSupervisionRecordInfo2Model.class);
                // StringEscapeUtils.unescapeHtml turns HTML entities such as &amp; back into plain
                // characters before the value is passed with its label to StringUtils.getText.
                tv_name.setText(StringUtils.getText("现场监理员：",StringEscapeUtils.unescapeHtml(model.getData().getObj().getSupervisor())));
                tv_location.setText(StringUtils.getText("检查地点：",StringEscapeUtils.unescapeHtml(model.getData().getObj().getInspectAddr())));
                tv_date.setText(StringUtils.getText("检查日期：", DataUtils.timedate(model.getData().getObj().getInspectDate())));
                // The category is not unescaped. Concatenating it with an empty string turns it
                // into text, so a null category shows as "null".
                tv_type.setText(StringUtils.getText("工程类别：",""+model.getData().getObj().getCategoryName()));
                tv_gyzl_content.setText(StringUtils.getText("工艺质量：",StringEscapeUtils.unescapeHtml(model.getData().getObj().getWorkContent())));
                tv_aqsc_content.setText(StringUtils.getText("安全生产：",StringEscapeUtils.unescapeHtml(model.getData().getObj().getInspectContent())));
                tv_clyj_content.setText(StringUtils.getText("处理意见：",StringEscapeUtils.unescapeHtml(model.getData().getObj().getCheckContent())));

                // Walks every returned file once: type 1 goes to the first grid, type 2 to the
                // second, and any other type is dropped. Nothing here clears the lists first, so a
                // second successful response would append its files after the existing ones.
                for (int j = 0; j < model.getData().getObj().getInspectFileList().size(); j++) {
                    if (model.getData().getObj().getInspectFileList().get(j).getFileType() == 1) {//工艺质量
                        GridViewImageModel mediaModel = new GridViewImageModel();
                        mediaModel.setFileName(FileUtils.getFileName(model.getData().getObj().getInspectFileList().get(j).getProjectFileUrl()));
                        mediaModel.setFileType("1");//GridViewImageModel 传出去的 fileType 要求是String
                        mediaModel.setThumbnailUrl(model.getData().getObj().getInspectFileList().get(j).getThumbnailUrl());
                        mediaModel.setProjectFileUrl(model.getData().getObj().getInspectFileList().get(j).getProjectFileUrl());
                        gyzlModel.add(mediaModel);
                    }
                    if (model.getData().getObj().getInspectFileList().get(j).getFileType() == 2) {//安全生产
                        GridViewImageModel mediaModel = new GridViewImageModel();
                        mediaModel.setFileName(FileUtils.getFileName(model.getData().getObj().getInspectFileList().get(j).getProjectFileUrl()));
                        mediaModel.setFileType("2");
                        mediaModel.setThumbnailUrl(model.getData().getObj().getInspectFileList().get(j).getThumbnailUrl());
                        mediaModel.setProjectFileUrl(model.getData().getObj().getInspectFileList().get(j).getProjectFileUrl());
                        aqscModel.add(mediaModel);
                    }
                }
                // Notifying once per adapter after the loop, rather than per item, lets each grid
                // redraw once with all its files.
                gyzlAdapter.notifyDataSetChanged();
                aqscAdapter.notifyDataSetChanged();

                // Listeners are set only after the data arrives; until then the grids are empty
                // and have no item handler.
                mygrid_gyzl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // An item with a null or empty thumbnail is treated as video: its file
                        // path is appended to the base URL from UrlCollection and handed to the
                        // player. For example, thumbnail "" with path "a.mp4" opens the player
                        // with the base URL followed by "a.mp4".
                        if (gyzlModel.get(position).getThumbnailUrl() == null) {
                            Intent i = new Intent(mContext, PlayVideoActivity.class);
                            i.putExtra("url", UrlCollection.getBaseUrl1() + gyzlModel.get(position).getProjectFileUrl());
                            startActivity(i);
                        } else if (gyzlModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent i = new Intent(mContext, PlayVideoActivity.class);
                            i.putExtra("url", UrlCollection.getBaseUrl1() + gyzlModel.get(position).getProjectFileUrl());
                            startActivity(i);
                        } else {
                            // Otherwise the grid's whole list, converted by
                            // BigImageViewActivity.getArrayList, goes to the image viewer along
                            // with the tapped position, so the viewer can start at that item.
                            Intent i = new Intent(mContext, BigImageViewActivity.class);
                            i.putExtra("urls", BigImageViewActivity.getArrayList(gyzlModel));
                            i.putExtra("position", position);
                            startActivity(i);
                        }
                    }
                });
                // Same video-or-image rule as the first grid, applied to the second grid's list.
                mygrid_aqsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (aqscModel.get(position).getThumbnailUrl() == null) {
                            Intent i = new Intent(mContext, PlayVideoActivity.class);
                            i.putExtra("url", UrlCollection.getBaseUrl1() + aqscModel.get(position).getProjectFileUrl());
                            startActivity(i);
                        } else if (aqscModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent i = new Intent(mContext, PlayVideoActivity.class);
                            i.putExtra("url", UrlCollection.getBaseUrl1()  + aqscModel.get(position).getProjectFileUrl());
                            startActivity(i);
                        } else {
                            Intent i = new Intent(mContext, BigImageViewActivity.class);
                            i.putExtra("urls", BigImageViewActivity.getArrayList(aqscModel));
                            i.putExtra("position", position);
                            startActivity(i);
                        }
                    }
                });
            }
        }.execute();
    }
    /**
     * Layout resource id returned to BaseActivity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_record_details;
    }
}
