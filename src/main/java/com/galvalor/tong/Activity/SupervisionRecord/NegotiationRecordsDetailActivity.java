/*
 * Shows one negotiation record. The id and project id from the launching intent are sent in a
 * detail request once the media grid has its adapter. The response fills four labelled text
 * fields, a list of entries and a single media grid. The list adapter is given the raw response
 * text, while the text fields and the grid read the Gson-parsed model. Only files of type 1 reach
 * the grid, and tapping one opens the video player or the image viewer depending on its thumbnail.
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
import com.galvalor.tong.Adapter.AddNegotiationAdapter;
import com.galvalor.tong.Adapter.MyGridView1Adapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionRecordInfoHttp;
import com.galvalor.tong.Model.GetSupervisionRecordInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.WrapContentListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

//现场监理 洽商详情
public class NegotiationRecordsDetailActivity extends BaseActivity {
    private Context mContext;
    private WrapContentListView mListView;
    private AddNegotiationAdapter mAdapter;
    private TitleBuilder titleBuilder;
    /**
     * Read from the intent in init and passed unchanged to the detail request.
     */
    private String id, projectId;
    private TextView tv_location, tv_date, tv_qt_content, tv_jsdwyj_content;
    private MyGridView mygrid_qt;
    private MyGridView1Adapter qtAdapter;
    /**
     * Shared with qtAdapter; appending here and then notifying the adapter is how the grid
     * receives its items.
     */
    private ArrayList<GridViewImageModel> qtModel = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        mContext=this;
        titleBuilder = new TitleBuilder(this);
        id=getIntent().getStringExtra("id");
        projectId=getIntent().getStringExtra("projectId");
        tv_location=(TextView)findViewById(R.id.tv_location);
        tv_date=(TextView)findViewById(R.id.tv_date);
        mListView = (WrapContentListView) findViewById(R.id.mListView);
        tv_qt_content = (TextView) findViewById(R.id.tv_qt_content);
        tv_jsdwyj_content = (TextView) findViewById(R.id.tv_jsdwyj_content);
        mygrid_qt = (MyGridView) findViewById(R.id.mygrid_qt);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("洽商记录详情")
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
        // Must be set before the request, so the success callback only has to fill qtModel and
        // notify the adapter.
        qtAdapter=new MyGridView1Adapter(mContext,qtModel);
        mygrid_qt.setAdapter(qtAdapter);
        getSupervisionRecordInfo();
    }
    /**
     * 读取详情
     */
    private void getSupervisionRecordInfo() {
        // Same request helper as the inspection screen, but with the literal "1". execute() starts
        // it, and the overrides handle logout and success.
        new GetSupervisionRecordInfoHttp(mContext, userId, token, "1", id, projectId) {
            @Override
            public void onlogout() {
                super.onlogout();
                NegotiationRecordsDetailActivity.this.logout();
            }
            @Override
            public void onSucess(String result) {
                super.onSucess(result);
                // Every field below is read through getData().getSlVo(), so a response lacking
                // those objects fails at the first read.
                GetSupervisionRecordInfoModel model=new Gson().fromJson(result,GetSupervisionRecordInfoModel.class);
                tv_location.setText(StringUtils.getText("洽商地点：",StringEscapeUtils.unescapeHtml(model.getData().getSlVo().getTalkAddr())));
                tv_date.setText(StringUtils.getText("洽商日期：",DataUtils.timedate(model.getData().getSlVo().getTalkDate())));
                tv_qt_content.setText(StringUtils.getText("洽谈事由：",StringEscapeUtils.unescapeHtml(model.getData().getSlVo().getTalkContent())));
                tv_jsdwyj_content.setText(StringUtils.getText("建设单位意见：",StringEscapeUtils.unescapeHtml(model.getData().getSlVo().getBuildContent())));

                // A new list adapter is built from the unparsed JSON string on each success and
                // replaces any earlier one, unlike the grid, which reuses a single adapter.
                mAdapter = new AddNegotiationAdapter(NegotiationRecordsDetailActivity.this.mContext, result);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // Only type 1 files are kept and any other type is skipped. The list is not
                // cleared here, so a repeated success would append the same files again.
                for (int j = 0; j < model.getData().getSlVo().getTalkFileList().size(); j++) {
                    if (model.getData().getSlVo().getTalkFileList().get(j).getFileType() == 1) {
                        GridViewImageModel mediaModel = new GridViewImageModel();
                        mediaModel.setFileName(FileUtils.getFileName(model.getData().getSlVo().getTalkFileList().get(j).getProjectFileUrl()));
                        mediaModel.setFileType("1");//GridViewImageModel 传出去的 fileType 要求是String
                        mediaModel.setThumbnailUrl(model.getData().getSlVo().getTalkFileList().get(j).getThumbnailUrl());
                        mediaModel.setProjectFileUrl(model.getData().getSlVo().getTalkFileList().get(j).getProjectFileUrl());
                        qtModel.add(mediaModel);
                    }

                }
                qtAdapter.notifyDataSetChanged();

                mygrid_qt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A null or empty thumbnail means video: the base URL from UrlCollection
                        // plus the file path goes to the player. For example, thumbnail null with
                        // path "b.mp4" gives the base URL followed by "b.mp4".
                        if (qtModel.get(position).getThumbnailUrl() == null) {
                            Intent i = new Intent(mContext, PlayVideoActivity.class);
                            i.putExtra("url", UrlCollection.getBaseUrl1() + qtModel.get(position).getProjectFileUrl());
                            startActivity(i);
                        } else if (qtModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent i = new Intent(mContext, PlayVideoActivity.class);
                            i.putExtra("url", UrlCollection.getBaseUrl1() + qtModel.get(position).getProjectFileUrl());
                            startActivity(i);
                        } else {
                            // With a thumbnail, the image viewer receives the full grid list and
                            // the tapped position, so it can open at that item.
                            Intent i = new Intent(mContext, BigImageViewActivity.class);
                            i.putExtra("urls", BigImageViewActivity.getArrayList(qtModel));
                            i.putExtra("position", position);
                            startActivity(i);
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_negotiation_records_detail;
    }
}
