/*
 * Shows one supervision record as a read-only detail screen: labelled text fields plus four grids
 * of attached files. init reads the "id" extra and looks up every view, then
 * initAfterSetContentView sets the title bar, wires each grid to an adapter over its own list and
 * starts the network request. On success, onSucess fills the text views, sorts the record's file
 * list into the four lists by file type, refreshes the adapters and installs the click handlers.
 * Tapping a grid item opens a video player or an image viewer, depending on whether the item has a
 * thumbnail URL. The order of calls matters, because titleBuilder and the grid views set in init
 * are used in initAfterSetContentView.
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
import com.galvalor.tong.Model.GetSupervisionRecordInfo1Model;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Depends on BaseActivity for userId, token, logout() and the init hooks, and gives it its layout
 * through getLayoutId.
 */
public class ByPassRecordsDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    /**
     * Each grid shows one file type from the record: mygrid_jl shows type 1, mygrid_sgqk type 2,
     * mygrid_jl1 type 3 and mygrid_fxqk type 4.
     */
    private MyGridView mygrid_jl;
    private MyGridView mygrid_sgqk;
    private MyGridView mygrid_jl1;//监理情况图片
    private MyGridView mygrid_fxqk;//发现情况图片

    /**
     * Each adapter holds the list it was built with, so the lists below are filled in place and
     * the adapters are then notified. Replacing a list with a new object would leave its grid
     * showing the old one.
     */
    private MyGridView1Adapter  jlAdapter;
    private  MyGridView1Adapter sgAdapter ;
    private MyGridView1Adapter jl1Adapter;
    private MyGridView1Adapter fxAdapter;
    /**
     * Record id from the launching intent. It is passed to the request as is, so it may be null if
     * the caller left out the extra.
     */
    private String id;
    /**
     * Kept so the anonymous request and click listener classes can build intents without a
     * qualified this.
     */
    private Context mContext;

    private TextView tv_name;//现场监理员
    private TextView tv_location;//施工地点
    private TextView tv_date;//旁站日期
    private TextView tv_weather;//天气情况
    private TextView tv_start_time;//旁站开始时间
    private TextView tv_end_time;//旁站结束时间
    private TextView tv_jlbw_conten;//旁站监理部位或工序
    private TextView tv_sg_content;//施工情况
    private TextView tv_fx_content;//发现情况
    private TextView tv_clyj_content;//处理意见
    private TextView tv_bz_content;//备注
    private TextView tv_jl_content;//监理情况

    /**
     * Backing lists for the four grids, in the same order as the grid fields above. They are only
     * appended to and never cleared, so running the request a second time would show every file
     * twice.
     */
    private ArrayList<GridViewImageModel> jlModel = new ArrayList<GridViewImageModel>();
    private ArrayList<GridViewImageModel> sgModel = new ArrayList<GridViewImageModel>();
    private ArrayList<GridViewImageModel> jlqkModel = new ArrayList<GridViewImageModel>();
    private ArrayList<GridViewImageModel> fxModel = new ArrayList<GridViewImageModel>();

    @Override
    protected void init() {
        super.init();
        // mContext must be set before getSupervisionRecordInfo runs, because the request and the
        // intents read it.
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        id = getIntent().getStringExtra("id");

        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_location = (TextView)findViewById(R.id.tv_location);
        tv_date = (TextView)findViewById(R.id.tv_date);
        tv_weather = (TextView)findViewById(R.id.tv_weather);
        tv_start_time = (TextView)findViewById(R.id.tv_start_time);
        tv_end_time = (TextView)findViewById(R.id.tv_end_time);
        tv_jlbw_conten = (TextView)findViewById(R.id.tv_jlbw_content);
        tv_sg_content = (TextView)findViewById(R.id.tv_sg_content);
        tv_fx_content = (TextView)findViewById(R.id.tv_fx_content);
        tv_clyj_content = (TextView)findViewById(R.id.tv_clyj_content);
        tv_bz_content = (TextView)findViewById(R.id.tv_bz_content);
        tv_jl_content = (TextView)findViewById(R.id.tv_jl_content);

        // These grid references must exist before initAfterSetContentView attaches the adapters,
        // or setAdapter fails on a null view.
        mygrid_jl = (MyGridView)findViewById(R.id.mygrid_jl);
        mygrid_sgqk = (MyGridView)findViewById(R.id.mygrid_sgqk);
        mygrid_jl1= (MyGridView)findViewById(R.id.mygrid_jl1);
        mygrid_fxqk= (MyGridView)findViewById(R.id.mygrid_fxqk);
    }
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left button only closes the screen. The right side gets empty text and an icon value
        // of -1.
        titleBuilder.setTitleText("旁站记录详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Adapters are attached while the lists are still empty, so the grids draw nothing until
        // the response arrives and notifyDataSetChanged runs.
        jlAdapter = new MyGridView1Adapter(this,jlModel);
        mygrid_jl.setAdapter(jlAdapter);

         sgAdapter = new MyGridView1Adapter(this,sgModel);
        mygrid_sgqk.setAdapter(sgAdapter);
        jl1Adapter = new MyGridView1Adapter(this,jlqkModel);
        mygrid_jl1.setAdapter(jl1Adapter);

         fxAdapter = new MyGridView1Adapter(this,fxModel);
        mygrid_fxqk.setAdapter(fxAdapter);
        // The request starts only after all four adapters exist, because onSucess calls
        // notifyDataSetChanged on each of them.
        getSupervisionRecordInfo();
    }

    /**
     * Sends one detail request with the user's credentials, the fixed argument "2" and the record
     * id. The result comes back through the overridden callbacks: logout, success or failure.
     */
    private void getSupervisionRecordInfo(){
        new GetSupervisionRecordInfoHttp(mContext,userId,token,"2",id,null){
            @Override
            public void onlogout() {
                super.onlogout();
                // A logout reply from the request ends the session through the activity's own
                // logout.
                ByPassRecordsDetailActivity.this.logout();
            }

            @Override
            public void onSucess(String result) {
                super.onSucess(result);
                // getData() and getStationFileList() are read without null checks, so a success
                // response must carry both. Free-text fields are HTML-unescaped before display,
                // the date goes through DataUtils.timedate, and start and end times through
                // DataUtils.timeshijian, as in the edit form.
                GetSupervisionRecordInfo1Model mode = new Gson().fromJson(result,GetSupervisionRecordInfo1Model.class);
                // Each text view gets a fixed label joined by StringUtils.getText to a server
                // value. Most values are HTML-unescaped, so an entity such as &amp; shows as a
                // plain character.
                tv_name.setText(StringUtils.getText("现场监理员：",StringEscapeUtils.unescapeHtml(mode.getData().getSupervisor())));
                tv_location.setText(StringUtils.getText("施工地点：",StringEscapeUtils.unescapeHtml(mode.getData().getConstructionAddr())));
                tv_date.setText(StringUtils.getText("旁站日期：",DataUtils.timedate(mode.getData().getStationDate())));
                // Debug log of the raw start time before DataUtils.timeshijian formats it, handy
                // when a displayed time looks off.
                DLog.i("starttime","--->"+mode.getData().getStartTime());
                tv_start_time.setText(StringUtils.getText("旁站开始时间：", DataUtils.timeshijian(mode.getData().getStartTime())));
                tv_end_time.setText(StringUtils.getText("旁站结束时间：", DataUtils.timeshijian(mode.getData().getEndTime())));
                tv_weather.setText(StringUtils.getText("天气情况：",StringEscapeUtils.unescapeHtml(mode.getData().getWeatherCondition())));
                tv_jlbw_conten.setText(StringUtils.getText("旁站监理的部位或工序：",StringEscapeUtils.unescapeHtml(mode.getData().getWorkProcedure())));
                tv_sg_content.setText(StringUtils.getText("施工情况：",StringEscapeUtils.unescapeHtml(mode.getData().getConstructionSituation())));
                tv_jl_content.setText(StringUtils.getText("监理情况：",StringEscapeUtils.unescapeHtml(mode.getData().getSupervisorSituation())));
                tv_fx_content.setText(StringUtils.getText("发现情况：",StringEscapeUtils.unescapeHtml(mode.getData().getFindSituation())));
                tv_clyj_content.setText(StringUtils.getText("处理意见：",StringEscapeUtils.unescapeHtml(mode.getData().getHandleSituation())));
                tv_bz_content.setText(StringUtils.getText("备注：",StringEscapeUtils.unescapeHtml(mode.getData().getRemark())));
                // Places each attached file in the list for its type. The four ifs are
                // independent, but a single value can equal only one of 1 to 4, so each file lands
                // in at most one list, and any other type is dropped. For example, types [2, 1, 5,
                // 2] give sgModel two items and jlModel one, and the type 5 file is not shown. The
                // display name comes from the file URL, and the type is stored as a string.
                for(int i=0;i<mode.getData().getStationFileList().size();i++){
                    if(mode.getData().getStationFileList().get(i).getFileType()==1) {
                        GridViewImageModel mo = new GridViewImageModel();
                        mo.setFileName(FileUtils.getFileName(mode.getData().getStationFileList().get(i).getProjectFileUrl()));
                        mo.setFileType("1");
                        mo.setThumbnailUrl(mode.getData().getStationFileList().get(i).getThumbnailUrl());
                        mo.setProjectFileUrl(mode.getData().getStationFileList().get(i).getProjectFileUrl());
                        jlModel.add(mo);
                    }if(mode.getData().getStationFileList().get(i).getFileType()==2) {
                        GridViewImageModel mo = new GridViewImageModel();
                        mo.setFileName(FileUtils.getFileName(mode.getData().getStationFileList().get(i).getProjectFileUrl()));
                        mo.setFileType("2");
                        mo.setThumbnailUrl(mode.getData().getStationFileList().get(i).getThumbnailUrl());
                        mo.setProjectFileUrl(mode.getData().getStationFileList().get(i).getProjectFileUrl());
                        sgModel.add(mo);
                    }if(mode.getData().getStationFileList().get(i).getFileType()==3) {
                        GridViewImageModel mo = new GridViewImageModel();
                        mo.setFileName(FileUtils.getFileName(mode.getData().getStationFileList().get(i).getProjectFileUrl()));
                        mo.setFileType("3");
                        mo.setThumbnailUrl(mode.getData().getStationFileList().get(i).getThumbnailUrl());
                        mo.setProjectFileUrl(mode.getData().getStationFileList().get(i).getProjectFileUrl());
                        jlqkModel.add(mo);
                    }if(mode.getData().getStationFileList().get(i).getFileType()==4) {
                        GridViewImageModel mo = new GridViewImageModel();
                        mo.setFileName(FileUtils.getFileName(mode.getData().getStationFileList().get(i).getProjectFileUrl()));
                        mo.setFileType("4");
                        mo.setThumbnailUrl(mode.getData().getStationFileList().get(i).getThumbnailUrl());
                        mo.setProjectFileUrl(mode.getData().getStationFileList().get(i).getProjectFileUrl());
                        fxModel.add(mo);
                    }

                }
                // Notified once, after the loop, so each grid redraws a single time with its full
                // list.
                jlAdapter.notifyDataSetChanged();
                jl1Adapter.notifyDataSetChanged();
                sgAdapter.notifyDataSetChanged();
                fxAdapter.notifyDataSetChanged();

                // Click handlers are set only after a successful load, so before that taps on the
                // grids do nothing. Position indexes the backing list directly, which works
                // because the adapter shows that list in order. A null or empty thumbnail URL
                // counts as a video and is played from the base URL plus the file URL. Any other
                // item opens the image viewer with the whole list and the tapped position.
                mygrid_jl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(jlModel.get(position).getThumbnailUrl()==null){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url",UrlCollection.getBaseUrl1()+jlModel.get(position).getProjectFileUrl());
                            startActivity(intent);

                        }else if(jlModel.get(position).getThumbnailUrl().length()==0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jlModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jlModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                });
                // Same video-or-image rule as above, applied to the type 2 list (sgModel).
                mygrid_sgqk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(sgModel.get(position).getThumbnailUrl()==null){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url",UrlCollection.getBaseUrl1()+sgModel.get(position).getProjectFileUrl());
                            startActivity(intent);

                        }else if(sgModel.get(position).getThumbnailUrl().length()==0){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url",UrlCollection.getBaseUrl1()+sgModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(sgModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                });
                // Same rule for the type 3 list (jlqkModel). A file without a thumbnail goes to
                // the video player, and one with a thumbnail goes to the image viewer.
                mygrid_jl1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (jlqkModel.get(position).getThumbnailUrl()==null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+jlqkModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else if (jlqkModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+jlqkModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jlqkModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                });
                // Same rule for the type 4 list (fxModel), using its own list for both the lookup
                // and the image viewer.
                mygrid_fxqk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       if(fxModel.get(position).getThumbnailUrl()==null){
                           Intent intent = new Intent(mContext, PlayVideoActivity.class);
                           intent.putExtra("url",UrlCollection.getBaseUrl1()+fxModel.get(position).getProjectFileUrl());
                           startActivity(intent);
                       }else if(fxModel.get(position).getThumbnailUrl().length()==0){
                           Intent intent = new Intent(mContext, PlayVideoActivity.class);
                           intent.putExtra("url",UrlCollection.getBaseUrl1()+fxModel.get(position).getProjectFileUrl());
                           startActivity(intent);
                       }else {
                           Intent intent = new Intent(mContext, BigImageViewActivity.class);
                           intent.putExtra("urls", BigImageViewActivity.getArrayList(fxModel));
                           intent.putExtra("position", position);
                           startActivity(intent);
                       }
                    }
                });
            }

            // On failure only the base handling runs. The text views keep their layout defaults,
            // and the grids stay empty with no click handlers.
            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }
    /**
     * BaseActivity uses this layout, so it must contain every view id that init looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_by_pass_records_detail;
    }
}
