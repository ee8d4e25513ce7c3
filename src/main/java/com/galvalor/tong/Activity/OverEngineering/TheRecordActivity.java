/*
 * Shows one hidden-project visa record fetched by the "id" intent extra and lets files be attached
 * to it. init reads the extras and builds the three-level region data. initAfterSetContentView
 * then sets up the title, hides the submit view, binds the two grids and starts the fetch, so init
 * has to run first. The fetch fills the labelled text views and splits the returned files into
 * sgModel (visa sheets, category 2) and gcModel (site photos, category 1), marking each as type 2.
 * Album, camera and video results come back through onActivityResult, which adds type 1 entries;
 * on submit only those type 1 entries are sent, with the text fields, and a returned trackId goes
 * back to the caller with result code 1.
 */
package com.galvalor.tong.Activity.OverEngineering;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Adapter.MyGridView1Adapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetHiddenProjectVisaInfoHttp;
import com.galvalor.tong.Http.GetProjectVisaInfoInsertHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GetHiddenProjectVisaInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.UploadInfoListModel1;
import com.galvalor.tong.Model.UploadInfoModel1;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.picker.JsonBean;
import com.galvalor.tong.picker.JsonFileReader;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;

/**
 * The two grid lists are the shared state here: the adapters, the grid click listeners,
 * onActivityResult and the submit branch all read or change the same list objects, and each change
 * is followed by notifyDataSetChanged on the matching adapter. onClick reacts to tv_location and
 * tv_submit by view id; any other id does nothing.
 */
public class TheRecordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Points at this activity. It is set in init and used as the context for the HTTP helpers, the
     * ConfigUtils lookups and the intents, so nothing that uses it may run before init.
     */
    private Context mContext;
    private TitleBuilder titleBuilder;
    /**
     * sg is the visa-sheet grid and gc is the site-photo grid, as the request-code comments and
     * the category split in getHiddenProjectVisaInfo show.
     */
    private MyGridView mygrid_sg,mygrid_gc;
    private MyGridView1Adapter sgAdapter,gcAdapter;
    /**
     * Backing lists handed to the adapters by reference. An entry's type is 2 when it came from
     * the server record and 1 when it was added on this screen. Its file type string is "2" in
     * sgModel and "1" in gcModel, and that string is sent as the file category.
     */
    private ArrayList<GridViewImageModel> sgModel=new ArrayList<>();
    private ArrayList<GridViewImageModel> gcModel=new ArrayList<>();
    private TextView tv_location,et_project_name, et_danwei,
            et_number, et_gz_content, tv_submit;
    /**
     * Filled only by the region picker callback; tv_location holds the text that is actually
     * submitted.
     */
    private String province, city, county;
    /**
     * Record id from the launching intent; it keys the fetch and is also sent with the insert
     * request.
     */
    private String id;
    /**
     * Taken from the launching intent and passed straight through to the insert request.
     */
    private String sgid;
    /**
     * Reused on every submit: uploadInfoModels is cleared and refilled, then set as the wrapper's
     * bean before it is serialised.
     */
    private UploadInfoListModel1 uploadInfoListModel=new UploadInfoListModel1();
    private ArrayList<UploadInfoModel1>uploadInfoModels=new ArrayList<>();
    /**
     * Joined into idss by the submit branch and sent with the insert request; idss stays null when
     * this list is empty.
     */
    private ArrayList<String> ids=new ArrayList<>();
    private String idss;
    /**
     * Codes 1 to 4 route results into sgModel with file type "2". onActivityResult switches on
     * these codes, so each value must stay distinct from codes 5 to 8.
     */
    private static final int SG_PHOTO_REQUEST_GALLERY = 1;    //相册

    private static final int SG_PHOTO_REQUEST_VIDEO = 2;   //拍摄视频

    private static final int SG_PHOTO_REQUEST_CAMERA = 3;     //照相机

    private static final int SG_PHOTO_REQUEST_CAMERA_VIDEO = 4;  //照相机录视频

    /**
     * Codes 5 to 8 route results into gcModel with file type "1".
     */
    private static final int GC_PHOTO_REQUEST_GALLERY = 5;     //相册

    private static final int GC_PHOTO_REQUEST_VIDEO = 6;    //摄像

    private static final int GC_PHOTO_REQUEST_CAMERA = 7;      //照相机

    private static final int GC_PHOTO_REQUEST_CAMERA_VIDEO = 8;  //照相机录视频
    /**
     * Created non-cancelable in init, so once shown it stays until an upload callback dismisses
     * it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Parallel picker data: for province index p, options2Items.get(p) lists its cities and
     * options3Items.get(p).get(c) lists the areas of city c. showPickerView indexes all three with
     * the same positions, so initJsonData must keep them aligned.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private FileInputStream is = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_record;
    }
    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        // getStringExtra gives null when the launching intent lacks an extra; both values are
        // passed on unchanged.
        id = getIntent().getStringExtra("id");
        sgid=getIntent().getStringExtra("sgid");
        DLog.i("idsssss","--->"+idss);
        et_project_name = (TextView) findViewById(R.id.et_project_name);
        et_danwei = (TextView) findViewById(R.id.et_danwei);
        et_number = (TextView) findViewById(R.id.et_number);
        et_gz_content = (TextView) findViewById(R.id.et_gz_content);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        mygrid_sg=(MyGridView) findViewById(R.id.mygrid_sg);
        mygrid_gc=(MyGridView) findViewById(R.id.mygrid_gc);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);

        initJsonData();
    }



    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("记录详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)

                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the screen without calling setResult, so the caller receives
                        // Android's default canceled result.
                        TheRecordActivity.this.finish();
                    }
                });
        // The submit view is hidden, so the upload branch of onClick can only be reached if
        // something shows it again.
        tv_submit.setVisibility(View.GONE);
        // Each adapter wraps the same list object that later code appends to, so
        // notifyDataSetChanged is enough to refresh a grid.
        sgAdapter=new MyGridView1Adapter(this,sgModel);
        mygrid_sg.setAdapter(sgAdapter);
        gcAdapter=new MyGridView1Adapter(this,gcModel);
        mygrid_gc.setAdapter(gcAdapter);
getHiddenProjectVisaInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_location:
                showPickerView();
                break;
            case R.id.tv_submit:
                // Reset on every submit so an earlier value is not sent again.
                idss=null;
                if (ids.size()>0){
                    for (int i = 0; i <ids.size() ; i++) {
                        idss=ids.get(i)+",";
                    }
                    idss=idss.substring(0,idss.length()-1);
                }
                // The upload proceeds only when both grids hold at least one entry. Otherwise the
                // else branch shows one message, for the first failing check in the order unit,
                // name, number, location, description, visa sheets, site photos.
                if (et_danwei.getText().toString()!=null&&et_project_name.getText().toString()!=null
                        &&et_number.getText().toString()!=null&&tv_location.getText().toString()!=null
                        &&et_gz_content.getText().toString()!=null&&gcModel.size()>0&&sgModel.size()>0) {
                    // Cleared first so that tapping submit twice does not send the same files
                    // twice.
                    uploadInfoModels.clear();
                    // Only type 1 entries, the ones added on this screen, are copied; entries
                    // loaded from the server record (type 2) are skipped. The grid's file type
                    // string becomes the file category.
                    for (int i = 0; i < sgModel.size(); i++) { //上传记录
                        if (sgModel.get(i).getType() == 1) {
                            UploadInfoModel1 uploadInfoModel = new UploadInfoModel1();
                            uploadInfoModel.setProjectId(sgModel.get(i).getProjectId());
                            uploadInfoModel.setFileName(sgModel.get(i).getFileName());
                            // The thumbnail is copied only when present; entries from the video
                            // and camera-video paths never get one.
                            if (sgModel.get(i).getThumbnailUrl()!=null) {
                                uploadInfoModel.setThumbnailUrl(sgModel.get(i).getThumbnailUrl());
                            }
                            uploadInfoModel.setSuffixName(sgModel.get(i).getSuffixName());
                            uploadInfoModel.setProjectFileUrl(sgModel.get(i).getProjectFileUrl());
                            uploadInfoModel.setFileCategory(sgModel.get(i).getFileType());
                            uploadInfoModel.setProjectFileSize(sgModel.get(i).getProjectFileSize());
                            uploadInfoModels.add(uploadInfoModel);

                        }
                    }
                    // Same copy for the site photos, whose file type is "1".
                    for (int i = 0; i < gcModel.size(); i++) { //上传记录
                        if (gcModel.get(i).getType() == 1) {
                            UploadInfoModel1 uploadInfoModel = new UploadInfoModel1();
                            uploadInfoModel.setProjectId(gcModel.get(i).getProjectId());
                            uploadInfoModel.setFileName(gcModel.get(i).getFileName());
                            if (gcModel.get(i).getThumbnailUrl()!=null) {
                                uploadInfoModel.setThumbnailUrl(gcModel.get(i).getThumbnailUrl());
                            }
                            uploadInfoModel.setSuffixName(gcModel.get(i).getSuffixName());
                            uploadInfoModel.setProjectFileUrl(gcModel.get(i).getProjectFileUrl());
                            uploadInfoModel.setFileCategory(gcModel.get(i).getFileType());
                            uploadInfoModel.setProjectFileSize(gcModel.get(i).getProjectFileSize());
                            uploadInfoModels.add(uploadInfoModel);

                        }
                    }
                    // Gson serialises the whole wrapper object, and the next lines reduce that
                    // JSON to its bare array.
                    uploadInfoListModel.setBean(uploadInfoModels);
                    String bean1 = new Gson().toJson(uploadInfoListModel, UploadInfoListModel1.class);
                    // Worked example: {"bean":[{..},{..}]} is cut to [{..},{..}]}, then cut before
                    // the last "]", and the "]" is added back in the call. An empty list gives
                    // {"bean":[]}, then "[", then "[]".
                    bean1=bean1.substring(bean1.indexOf("["));
                    bean1=bean1.substring(0,bean1.lastIndexOf("]"));
                    // The request carries the userId, token and projectId read from ConfigUtils,
                    // the text of the five views, id, sgid and idss. Appending "]" restores the
                    // bracket cut off above, so the last argument is a JSON array.
                    new GetProjectVisaInfoInsertHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"
                    ),sgid,et_project_name.getText().toString(),et_danwei.getText().toString(),et_number.getText().toString(),tv_location.getText().toString(),
                            et_gz_content.getText().toString(),ConfigUtils.getString(mContext,"projectId"),id,idss,bean1+"]"){
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(String trackId) {
                            super.onSucess(trackId);
                            Intent intent=new Intent();
                            if (trackId!=null){
                                intent.putExtra("trackId",trackId);
                            }
                            setResult(1,intent);
                            finish();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    }.execute();
                }else {
                    // The fields are checked in this order and only the first empty one produces a
                    // message.
                    if (et_danwei.getText().toString().length()==0){
                        ToastUtil.show("单位不可为空，请填写");
                    }else if (et_project_name.getText().toString().length()==0){
                        ToastUtil.show("工程名称不可为空，请填写");
                    }else if (et_number.getText().toString().length()==0){
                        ToastUtil.show("数量不可为空，请填写");
                    }else if (tv_location.getText().toString().length()==0){
                        ToastUtil.show("工程地点不可为空，请选择");
                    }else if (et_gz_content.getText().toString().length()==0){
                        ToastUtil.show("工程描述不可为空，请填写");
                    }else if (sgModel.size()==0){
                        ToastUtil.show("请上传隐蔽工程签证单图片");
                    }else if (gcModel.size()==0){
                        ToastUtil.show("请上传现场照片");
                    }
                }
                break;
        }
    }

    /**
     * Loads the record named by id and turns it into view state. The grid click listeners are
     * attached only inside the success callback, so until the fetch succeeds, tapping a grid does
     * nothing.
     */
    private void getHiddenProjectVisaInfo() {
        new GetHiddenProjectVisaInfoHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),id){
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(GetHiddenProjectVisaInfoModel getHiddenProjectVisaInfoModel) {
                super.onSucess(getHiddenProjectVisaInfoModel);
                // Each server string is HTML-unescaped with commons-lang and passed with a fixed
                // label to StringUtils.getText. The number is turned into text by string
                // concatenation.
                et_project_name.setText(StringUtils.getText("隐蔽工程名称：", StringEscapeUtils.unescapeHtml(getHiddenProjectVisaInfoModel.getData().getItemName())));
                et_danwei.setText(StringUtils.getText("单位：",  StringEscapeUtils.unescapeHtml(getHiddenProjectVisaInfoModel.getData().getUnit())));
                et_number.setText(StringUtils.getText("数量：", ""+getHiddenProjectVisaInfoModel.getData().getNum()));
                tv_location.setText(StringUtils.getText("工程地点：", StringEscapeUtils.unescapeHtml(getHiddenProjectVisaInfoModel.getData().getAddr())));
                et_gz_content.setText(StringUtils.getText("施工描述：", StringEscapeUtils.unescapeHtml(getHiddenProjectVisaInfoModel.getData().getConstructDescr())));
                // Files are split by category: 1 goes to gcModel with file type "1", 2 goes to
                // sgModel with file type "2", and any other category is dropped. All are marked
                // type 2 so the submit branch does not resend them, and each file name comes from
                // its URL through FileUtils.getFileName.
                for (int i = 0; i < getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().size(); i++) {
                    if (getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getFileCategory()==1){// 1 现场照片
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(FileUtils.getFileName(getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getProjectFileUrl()));
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(2);
                        gridViewImageModel.setThumbnailUrl(getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectFileUrl(getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getProjectFileUrl());
                        gcModel.add(gridViewImageModel);

                    }
                    if (getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getFileCategory()==2){// 2 签证单
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(FileUtils.getFileName(getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getProjectFileUrl()));
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(2);
                        gridViewImageModel.setThumbnailUrl(getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectFileUrl(getHiddenProjectVisaInfoModel.getData().getProjectVisaFileList().get(i).getProjectFileUrl());
                        sgModel.add(gridViewImageModel);
                    }
                }
                // Both adapters are notified once, after the loop, rather than once per entry.
                sgAdapter.notifyDataSetChanged();
                gcAdapter.notifyDataSetChanged();
                mygrid_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                        if (sgModel!=null) {
                            // A tap at a position equal to the list size lies past the last entry
                            // and opens the album/camera popup, but only while the list holds 3 or
                            // fewer entries. For example, with 4 entries a tap at position 4 shows
                            // the limit message instead.
                            if (position == sgModel.size()) {
                                if (sgModel.size() > 3) {
                                    ToastUtil.show("上传图片上限4张");
                                } else {
                                    showpopwindowkf1(1);
                                }
                            } else {
                                // A null or empty thumbnail marks the entry as a video, which is
                                // played from the base URL plus the file URL. Otherwise the image
                                // viewer opens on the whole list at this position.
                                if (sgModel.get(position).getThumbnailUrl()==null){
                                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                    intent.putExtra("url", UrlCollection.getBaseUrl1() + sgModel.get(position).getProjectFileUrl());
                                    startActivity(intent);
                                }else if (sgModel.get(position).getThumbnailUrl().length()==0){
                                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                    intent.putExtra("url", UrlCollection.getBaseUrl1() + sgModel.get(position).getProjectFileUrl());
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                    intent.putExtra("urls", BigImageViewActivity.getArrayList(sgModel));
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
                mygrid_gc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                        if (gcModel!=null) {
                                // Same routing for site photos; this grid has no branch for a
                                // position past the last entry.
                                if (gcModel.get(position).getThumbnailUrl()==null){
                                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                    intent.putExtra("url", UrlCollection.getBaseUrl1() + gcModel.get(position).getProjectFileUrl());
                                    startActivity(intent);
                                }else if (gcModel.get(position).getThumbnailUrl().length()==0){
                                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                                    intent.putExtra("url", UrlCollection.getBaseUrl1() + gcModel.get(position).getProjectFileUrl());
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                    intent.putExtra("urls", BigImageViewActivity.getArrayList(gcModel));
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    //    相机相册
    private void showpopwindowkf1(final int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop_album1, null,false);
        TextView tv_album,tv_camera;
        tv_album=(TextView) contentView.findViewById(R.id.tv_album);
        tv_camera=(TextView)contentView.findViewById(R.id.tv_camera);
        final PopupWindow popupWindow1 = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相册
                if (type==1) {//隐蔽工程签证单
                    // Passes the current entry count of the target grid as the flag extra for the
                    // album screen.
                    OpenGallery(SG_PHOTO_REQUEST_GALLERY, sgModel.size());
                }else if (type==2){//现场照片
                    OpenGallery(GC_PHOTO_REQUEST_GALLERY,gcModel.size());
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //摄像头
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TheRecordActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (type==1) {//隐蔽工程签证单
                        OpenCamera(SG_PHOTO_REQUEST_CAMERA);
                    }else if (type==2){//现场照片
                        OpenCamera(GC_PHOTO_REQUEST_CAMERA);
                    }
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                }
            }

        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }
    //改变背景
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
    //打开相册
    public void OpenGallery(int requestCode,int flag) {
        Intent i = new Intent(mContext, PhotoAlbumActivity.class);
        i.putExtra("flag",flag);
        i.putExtra("type", 2);
        startActivityForResult(i, requestCode);
    }
    //打开视频
    public void OpenVideoActivity(int requestCode) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        startActivityForResult(intent, requestCode);
    }


    //开启相机
    public void OpenCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(intent, requestCode);
    }
    //开启照相机录像
    public void OpenCameraVideo(int requestCode) {
        Intent intent = new Intent(TheRecordActivity.this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SG_PHOTO_REQUEST_GALLERY: //签证单相册
                if (resultCode==1){
                    // The "result" JSON is parsed into ResultModel. Each item in its bean becomes
                    // one grid entry, tagged with the projectId stored in ConfigUtils.
                    String stbean=data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                   ResultModel resultModel=new Gson().fromJson(stbean,ResultModel.class);
                    for (int i = 0; i <resultModel.getBean().size() ; i++) {
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                        sgModel.add(gridViewImageModel);
                    }
                    sgAdapter.notifyDataSetChanged();
                }
                break;
            // Same as the album case except that no thumbnail is set, which makes the grid click
            // treat these entries as videos.
            case SG_PHOTO_REQUEST_VIDEO://签证单视频
                if (resultCode==1){
                    String stbean=data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    ResultModel resultModel=new Gson().fromJson(stbean,ResultModel.class);
                    for (int i = 0; i <resultModel.getBean().size() ; i++) {
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                        sgModel.add(gridViewImageModel);
                    }
                    sgAdapter.notifyDataSetChanged();
                }
                break;
            // The photo is uploaded first and only the server's answer (name, size, URL, suffix,
            // thumbnail) is stored, so nothing is added when the upload fails.
            case SG_PHOTO_REQUEST_CAMERA:
                if (resultCode != RESULT_OK) {
                    break;
                }
                new UploadImageHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),mFilePath){
                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onSucess(UploadImageModel uploadImageModel) {
                        super.onSucess(uploadImageModel);
                        // Dismissed only if showing, so this works whether or not a dialog was
                        // opened for this upload.
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                        gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                        gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                        gridViewImageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                        sgModel.add(gridViewImageModel);
                        sgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                }.execute();
                break;
            // The dialog is shown before the data check; the upload callbacks dismiss it.
            case SG_PHOTO_REQUEST_CAMERA_VIDEO:
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                if (data != null && data.toString().length() > 15) {
                    // 获取视频的Uri
                    data.getExtras();
                    // The returned Uri is resolved to a file path by reading the MediaStore DATA
                    // column of the first row. The cursor is closed before the upload starts.
                    Uri selectedVideo = data.getData();

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = mContext.getContentResolver().query(selectedVideo, filePathColumn, null, null, null);

                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    DLog.i("DATA", "--->" + picturePath);
                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),picturePath){
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel gridViewImageModel=new GridViewImageModel();
                            gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                            gridViewImageModel.setFileType("2");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            // No thumbnail is set, so the entry is treated as a video when tapped.
                            gridViewImageModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                            sgModel.add(gridViewImageModel);
                            sgAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }.execute();
                }
                break;
            // Same upload flow as the visa-sheet camera case, except that it shows the loading
            // dialog first and stores the entry in gcModel with file type "1".
            case GC_PHOTO_REQUEST_CAMERA://现场照片拍照
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                new UploadImageHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),mFilePath){
                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onSucess(UploadImageModel uploadImageModel) {
                        super.onSucess(uploadImageModel);
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                        gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                        gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                        gridViewImageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                        gcModel.add(gridViewImageModel);
                        gcAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                }.execute();
                break;
            // Site-photo album result, parsed like the visa-sheet album case but stored with file
            // type "1".
            case GC_PHOTO_REQUEST_GALLERY: //现场照片相册
                if (resultCode==1){
                    String stbean=data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    ResultModel resultModel=new Gson().fromJson(stbean,ResultModel.class);
                    for (int i = 0; i <resultModel.getBean().size() ; i++) {
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                        gcModel.add(gridViewImageModel);
                    }
                    gcAdapter.notifyDataSetChanged();
                }
                break;
            // Like the site-photo album case, but without thumbnails, so these entries play as
            // videos.
            case GC_PHOTO_REQUEST_VIDEO://现场照片视频
                if (resultCode==1){
                    String stbean=data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    ResultModel resultModel=new Gson().fromJson(stbean,ResultModel.class);
                    for (int i = 0; i <resultModel.getBean().size() ; i++) {
                        GridViewImageModel gridViewImageModel=new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        gcModel.add(gridViewImageModel);
                    }
                    gcAdapter.notifyDataSetChanged();
                }
                break;
            // Recorder result for site photos: same path lookup and upload as code 4, but stored
            // in gcModel with file type "1".
            case GC_PHOTO_REQUEST_CAMERA_VIDEO://现场照片拍摄视频
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                if (data != null && data.toString().length() > 15) {
                    // 获取视频的Uri
                    data.getExtras();
                    Uri selectedVideo = data.getData();

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = mContext.getContentResolver().query(selectedVideo, filePathColumn, null, null, null);

                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    DLog.i("DATA", "--->" + picturePath);
                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),picturePath){
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel gridViewImageModel=new GridViewImageModel();
                            gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                            gridViewImageModel.setFileType("1");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            gridViewImageModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                            gcModel.add(gridViewImageModel);
                            gcAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }.execute();
                }
               break;
        }
    }


    /**
     * Returns the text after the last '/', or null when there is none. For example, "a/b/c.jpg"
     * gives "c.jpg", "c.jpg" gives null and "a/" gives an empty string.
     */
    public String getFileName(String pathandname){

        int start=pathandname.lastIndexOf("/");
        if (start!=-1){
            return pathandname.substring(start+1);
        } else {
            return null;
        }
    }
/**
 * Uploads the file at the given path under the stored userId and token; the success response is
 * not kept anywhere.
 */
private void uploadImage(String mFilePath){
    new UploadImageHttp(mContext,ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),mFilePath){
        @Override
        public void onlogout() {
            super.onlogout();
            logout();
        }

        @Override
        public void onSucess(UploadImageModel uploadImageModel) {
            super.onSucess(uploadImageModel);
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    }.execute();
}
    /**
     * Shows a three-column picker over the three option lists. The callback indexes all three
     * lists with the same positions, writes the joined names to tv_location and also keeps them in
     * province, city and county. Tapping outside the picker does not cancel it.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);

                // Names are joined with no separator. For a city whose area list is the single
                // empty string, the text is just the province plus the city.
                String  op1Tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                tv_location.setText(op1Tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * Binds the region picker to taps on tv_location.
     */
    private void setListener() {

        // 设置地址 地址选择器
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });


    }
    /**
     * Reads province_data.json from the assets and builds the picker's three parallel lists. It
     * creates one city list and one list of area lists per province, in the same order as
     * options1Items.
     */
    private void initJsonData() {//解析数据

        String JsonData = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据
        DLog.i("json","--->"+JsonData);
        // If parsing fails, the list comes back empty or partial, and the picker then offers fewer
        // provinces.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，使三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // Appended once per city, so options3Items.get(p).get(c) lines up with
                // options2Items.get(p).get(c).
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

    }

    /**
     * Parses the array one element at a time with a single Gson instance. Any exception ends
     * parsing and returns what was read so far. Invalid JSON gives an empty list, and a non-object
     * element at index 2 leaves only the first two entries.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
