/*
 * Shows one construction log's details, fetched by the "constructLogId" intent extra. init looks
 * up the views, and initAfterSetContentView binds three grid adapters to three initially empty
 * lists before it starts the request. On success, every text field is filled with a label and the
 * HTML-unescaped server text. Attached files are sorted into the lists by fileType, and the grids
 * are refreshed. Tapping a grid item opens the video player when the item has no thumbnail, and
 * the image viewer otherwise.
 */
package com.galvalor.tong.Activity.ConstructionLog;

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
import com.galvalor.tong.Http.GetConstructLogInfoHttp;
import com.galvalor.tong.Model.GetConstructLogInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 施工日志详情
 * */
public class ConstructionLogActivity extends BaseActivity{

    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView tv_save;
    private TextView tv_submit;
    private TextView tv_name;
    private TextView tv_people_number;
    private TextView tv_location;
    private TextView tv_weather;
    private TextView tv_gz_number;
    private TextView tv_jy_number;
    private TextView tv_jc_number;
    private TextView tv_qt_number;
    private TextView tv_jy_content;
    private TextView tv_jc_content;
    private TextView tv_gz_content;
    private TextView tv_qi_content;
    /**
     * Each grid shows one of the file lists below through its own MyGridView1Adapter.
     */
    private MyGridView mygrid_jy;
    private MyGridView mygrid_jc;
    private MyGridView mygrid_qt;
    private MyGridView1Adapter jyAdapter;
    /**
     * These lists back the grid adapters, so they are filled in place rather than replaced. Files
     * with fileType 1 go to jyModel, 2 to jcModel and 3 to qtModel.
     */
    private ArrayList<GridViewImageModel> jyModel=new ArrayList<>();
    private ArrayList<GridViewImageModel> jcModel=new ArrayList<>();
    private ArrayList<GridViewImageModel> qtModel=new ArrayList<>();
    private MyGridView1Adapter jcAdapter;
    private MyGridView1Adapter qtAdapter;
    /**
     * Id of the log to show, read from the intent in init and sent with the detail request.
     */
    private String constructLogId;
    @Override
    protected void init() {
        // The findViewById calls below need the layout from getLayoutId to be in place already;
        // otherwise they return null.
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext=this;
        constructLogId=getIntent().getStringExtra("constructLogId");
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_people_number=(TextView)findViewById(R.id.tv_people_number);
        tv_save=(TextView)findViewById(R.id.tv_save);
        tv_submit=(TextView)findViewById(R.id.tv_submit);
        tv_location=(TextView)findViewById(R.id.tv_location);
        tv_weather=(TextView)findViewById(R.id.tv_weather);
        tv_gz_number=(TextView)findViewById(R.id.tv_gz_number);
        tv_jy_number=(TextView)findViewById(R.id.tv_jy_number);
        tv_jc_number=(TextView)findViewById(R.id.tv_jc_number);
        tv_qt_number=(TextView)findViewById(R.id.tv_qt_number);
        tv_gz_content=(TextView)findViewById(R.id.tv_gz_content);
        tv_jc_content=(TextView)findViewById(R.id.tv_jc_content);
        tv_jy_content=(TextView)findViewById(R.id.tv_jy_content);
        tv_qi_content=(TextView)findViewById(R.id.tv_qi_content);
        mygrid_jc=(MyGridView)findViewById(R.id.mygrid_jc);
        mygrid_jy=(MyGridView)findViewById(R.id.mygrid_jy);
        mygrid_qt=(MyGridView)findViewById(R.id.mygrid_qt);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("施工日志详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Adapters are bound to the empty lists before the request starts, so the success callback
        // only has to add items and call notifyDataSetChanged.
        jyAdapter=new MyGridView1Adapter(this,jyModel);
        mygrid_jy.setAdapter(jyAdapter);
        jcAdapter=new MyGridView1Adapter(this,jcModel);
        mygrid_jc.setAdapter(jcAdapter);
        qtAdapter=new MyGridView1Adapter(this,qtModel);
        mygrid_qt.setAdapter(qtAdapter);
        // This is the only place the detail request is started, so the screen loads once per
        // activity creation.
        getConstructLogInfo();
    }
    private void getConstructLogInfo(){
        // Sends the stored userId and token plus constructLogId. execute() starts the request, and
        // the overridden callbacks handle success, forced logout and failure.
        new GetConstructLogInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext,"token"),
                constructLogId){
            @Override
            public void onSucess(GetConstructLogInfoModel getConstructLogInfoModel){
                super.onSucess(getConstructLogInfoModel);
                // Server text is HTML-unescaped before display, e.g. "&amp;" shows as "&".
                // unescapeHtml returns null for null input, so a missing field reaches getText as
                // null.
                tv_name.setText(StringUtils.getText("现场安全员：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getSecurityOfficer())));
                // String concatenation turns the attendance value into text before unescaping; for
                // example, 12 becomes "12".
                tv_people_number.setText(StringUtils.getText("出勤人数：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getAttendance()+"")));
                tv_location.setText(StringUtils.getText("工程地点：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getConstructionAddr())));
                tv_weather.setText(StringUtils.getText("天气情况：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getWeatherCondition())));
                tv_gz_content.setText(StringUtils.getText("工作内容：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getWorkContent())));
                tv_jy_content.setText(StringUtils.getText("检验内容：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getInspectContent())));
                tv_jc_content.setText(StringUtils.getText("检查内容：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getCheckContent())));
                tv_qi_content.setText(StringUtils.getText("其他内容：",StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getOtherContent())));
                // Each attached file is routed by its fileType. A type other than 1, 2 or 3
                // matches none of the checks and is not shown. The display name comes from
                // projectFileUrl through FileUtils.getFileName, and both URLs are kept for the
                // click handlers.
                for(int i=0;i<getConstructLogInfoModel.getData().getConstructFileList().size();i++){
                    if(getConstructLogInfoModel.getData().getConstructFileList().get(i).getFileType()==1){
                        GridViewImageModel m1=new GridViewImageModel();
                        m1.setFileName(FileUtils.getFileName(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl()));
                        m1.setFileType("1");
                        m1.setThumbnailUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getThumbnailUrl());
                        m1.setProjectFileUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl());
                        jyModel.add(m1);
                    }
                    if(getConstructLogInfoModel.getData().getConstructFileList().get(i).getFileType()==2){
                        GridViewImageModel m1=new GridViewImageModel();
                        m1.setFileName(FileUtils.getFileName(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl()));
                        m1.setFileType("2");
                        m1.setThumbnailUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getThumbnailUrl());
                        m1.setProjectFileUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl());
                        jcModel.add(m1);
                    }
                    if(getConstructLogInfoModel.getData().getConstructFileList().get(i).getFileType()==3){
                        GridViewImageModel m1=new GridViewImageModel();
                        m1.setFileName(FileUtils.getFileName(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl()));
                        m1.setFileType("3");
                        m1.setThumbnailUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getThumbnailUrl());
                        m1.setProjectFileUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl());
                        qtModel.add(m1);
                    }
                }
                // All three grids are refreshed once, after the loop has finished filling every
                // list.
                jyAdapter.notifyDataSetChanged();
                jcAdapter.notifyDataSetChanged();
                qtAdapter.notifyDataSetChanged();
                // Click handling is attached only after the lists are filled, so a position always
                // indexes an entry that exists. A null or empty thumbnail URL is treated as a
                // video: for example, thumbnail "" with projectFileUrl "x.mp4" opens
                // PlayVideoActivity with getBaseUrl1() + "x.mp4". Otherwise, the image viewer gets
                // the whole list plus the tapped position, so it can open on that image.
                mygrid_jy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> lv, View view, int position, long l) {
                        // The null check must come first, because the length() test in the next
                        // branch would throw on a null thumbnail.
                        if (jyModel.get(position).getThumbnailUrl() == null){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+jyModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if(jyModel.get(position).getThumbnailUrl().length() == 0){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+jyModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                });
                // Uses the same video-or-image choice as the first grid, applied to jcModel.
                mygrid_jc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> lv, View view, int position, long l) {
                        if (jcModel.get(position).getThumbnailUrl() == null){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+jcModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if(jcModel.get(position).getThumbnailUrl().length() == 0){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+jcModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jcModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                });
                // Uses the same video-or-image choice, applied to qtModel; the viewer again
                // receives the whole list and the tapped position.
                mygrid_qt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> lv, View view, int position, long l) {
                        if (qtModel.get(position).getThumbnailUrl() == null){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+qtModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if(qtModel.get(position).getThumbnailUrl().length() == 0){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+qtModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            ArrayList<String> list = new ArrayList<>();
                            list.add(UrlCollection.getBaseUrl1() + qtModel.get(position).getProjectFileUrl());
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(qtModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                });
            }
            @Override
            public void onlogout(){
                super.onlogout();
                logout();
            }
            @Override
            public void onFail(){
                super.onFail();
            }
        }.execute();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_log;
    }
}
