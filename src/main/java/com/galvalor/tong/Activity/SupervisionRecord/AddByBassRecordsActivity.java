/*
 * Builds the screen for creating or editing one side-station supervision record: text fields, a
 * date, start and end times, a region picked from three linked lists, and four media grids. Each
 * grid is backed by its own GridViewImageModel list. Items come from the server when an existing
 * record id is passed in, or from the album, the video library, the camera or a video recorder,
 * which come back through onActivityResult. Save and submit both confirm, validate every field,
 * serialize only newly added media and post everything with GetStationLogSaveHttp, and the screen
 * closes on success.
 */
package com.galvalor.tong.Activity.SupervisionRecord;

import android.Manifest;
import android.app.ActionBar;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetStationLogSaveHttp;
import com.galvalor.tong.Http.GetSupervisionRecordInfoHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GetSupervisionRecordInfo1Model;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.UploadInfoListModel;
import com.galvalor.tong.Model.UploadInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;
import com.galvalor.tong.picker.JsonBean;
import com.galvalor.tong.picker.JsonFileReader;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;

/**
 * The screen depends on callbacks arriving in a fixed order: init, then initAfterSetContentView,
 * which builds the adapters, then any network or picker results. Each result appends to one of the
 * four lists and refreshes the adapter built over that list.
 */
public class AddByBassRecordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * There is one adapter per media grid. Each is built over its matching list and over the
     * shared idss list, so notifyDataSetChanged on an adapter is how list changes reach the
     * screen.
     */
    private MyGridViewAdapter jlAdapter, sgAdapter, jlqkAdapter, fxAdapter;
    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView tv_location, tv_date, tv_start_time, tv_end_time, tv_save, tv_submit, tv_jl_number, tv_sg_number, tv_jlqk_number,
            tv_fx_number, tv_cl_number, tv_bz_number;
    private EditText et_weather, et_name, et_jl_content, et_sg_content, et_jlqk_content, et_fx_content, et_cl_content, et_bz_content;
    private MyGridView mygrid_jl, mygrid_sg, mygrid_jlqk, mygrid_fx;
    /**
     * id is the record id from the launching intent, and null means a new record; projectId is
     * stamped onto every newly added media item and sent on save and submit.
     */
    private String id, projectId;
    /**
     * Comma-joined form of idss that is rebuilt on each save or submit; it stays null when idss is
     * empty.
     */
    private String ids;
    /**
     * The jl grid's items. Entries loaded from the server have type 2 and entries added on this
     * screen have type 1, and only type 1 entries go into the upload payload. The sg, jlqk and fx
     * lists below follow the same rule.
     */
    private ArrayList<GridViewImageModel> jlModel = new ArrayList<>();
    private ArrayList<GridViewImageModel> sgModel = new ArrayList<>();
    private ArrayList<GridViewImageModel> jlqkModel = new ArrayList<>();
    private ArrayList<GridViewImageModel> fxModel = new ArrayList<>();
    /**
     * Wrapper that Gson serializes on save and submit. The field is reused across clicks, so its
     * bean list is refilled each time rather than rebuilt.
     */
    private UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();
    /**
     * Payload items for new media; cleared at the start of every save or submit so repeated taps
     * do not send duplicates.
     */
    private ArrayList<UploadInfoModel> uploadInfoModels = new ArrayList<>();
    /**
     * The three parallel region lists filled by initJsonData. Index i here matches index i of
     * options2Items and options3Items, which the picker needs to stay in step.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set from the picker selection in showPickerView; the code here only writes them, and only
     * tv_location's text is sent on save.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Passed by reference to all four adapters, so they and the save or submit code see one shared
     * list; its entries are joined into ids when sending.
     */
    private ArrayList<String> idss = new ArrayList<>();
    //常量
    private static final int JL_PHOTO_REQUEST_GALLERY = 1;     //从相册中选择--旁站监理的部位或工序
    /**
     * Request codes come in blocks of four per grid, in the order album, video library, camera
     * photo and recorded video: 1–4 jl, 5–8 sg, 9–12 jlqk, 13–16 fx. onActivityResult switches on
     * them to pick the target list and file type, so every code must stay distinct.
     */
    private static final int JL_PHOTO_REQUEST_VIDEO = 2;       //视频库--旁站监理的部位或工序
    private static final int JL_PHOTO_REQUEST_CAMERA = 3;       //点击相机拍照--旁站监理的部位或工序
    private static final int JL_PHOTO_REQUEST_CAMERA_VIDEO = 4; //点击照相机录视频--旁站监理的部位或工序
    private static final int SG_PHOTO_REQUEST_GALLERY = 5;      //从相册中选择--施工情况
    private static final int SG_PHOTO_REQUEST_VIDEO = 6;        //视频库--施工情况
    private static final int SG_PHOTO_REQUEST_CAMERA = 7;       //点击相机拍照--施工情况
    private static final int SG_PHOTO_REQUEST_CAMERA_VIDEO = 8; //点击照相机录视频--施工情况
    private static final int JLQK_PHOTO_REQUEST_GALLERY = 9;      //从相册中选择--监理情况
    private static final int JLQK_PHOTO_REQUEST_VIDEO = 10;        //视频库--监理情况
    private static final int JLQK_PHOTO_REQUEST_CAMERA = 11;       //点击相机拍照--监理情况
    private static final int JLQK_PHOTO_REQUEST_CAMERA_VIDEO = 12; //点击照相机录视频--监理情况
    private static final int FX_PHOTO_REQUEST_GALLERY = 13;      //从相册中选择--发现情况
    private static final int FX_PHOTO_REQUEST_VIDEO = 14;        //视频库--发现情况
    private static final int FX_PHOTO_REQUEST_CAMERA = 15;       //点击相机拍照--发现情况
    private static final int FX_PHOTO_REQUEST_CAMERA_VIDEO = 16; //点击照相机录视频--发现情况
    private FileInputStream is = null;
    /**
     * Non-cancelable dialog shown while a camera photo or recorded video uploads, and dismissed by
     * the upload callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Time chosen in the time-picker popup; hour and minutes track the picker and second is filled
     * from the clock when the user confirms.
     */
    private int hour,minutes,second;



    /**
     * Binds views, reads the intent extras and loads the region data; when an id is present it
     * starts fetching the existing record. Adapters do not exist yet at this point and are created
     * in initAfterSetContentView.
     */
    @Override
    protected void init() {
        super.init();
        mContext=AddByBassRecordsActivity.this;
        titleBuilder = new TitleBuilder(this);
        tv_location = findViewById(R.id.tv_location);
        tv_date = findViewById(R.id.tv_date);
        et_weather = findViewById(R.id.et_weather);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_save = findViewById(R.id.tv_save);
        tv_submit = findViewById(R.id.tv_submit);
        tv_jl_number = findViewById(R.id.tv_jl_number);
        tv_sg_number = findViewById(R.id.tv_sg_number);
        tv_jlqk_number = findViewById(R.id.tv_jlqk_number);
        tv_fx_number = findViewById(R.id.tv_fx_number);
        tv_cl_number = findViewById(R.id.tv_cl_number);
        tv_bz_number = findViewById(R.id.tv_bz_number);
        et_name = findViewById(R.id.et_name);
        et_jl_content = findViewById(R.id.et_jl_content);
        et_sg_content = findViewById(R.id.et_sg_content);
        et_jlqk_content = findViewById(R.id.et_jlqk_content);
        et_fx_content = findViewById(R.id.et_fx_content);
        et_cl_content = findViewById(R.id.et_cl_content);
        et_bz_content = findViewById(R.id.et_bz_content);
        mygrid_jl = findViewById(R.id.mygrid_jl);
        mygrid_sg = findViewById(R.id.mygrid_sg);
        mygrid_jlqk = findViewById(R.id.mygrid_jlqk);
        mygrid_fx = findViewById(R.id.mygrid_fx);
        // The id decides between add and edit: only a null id skips the fetch below, while the
        // title later uses TextUtils.isEmpty.
        id = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        DLog.i("id", "--->" + id);
        // Region lists must be filled before the location picker is first opened, because
        // showPickerView indexes straight into them.
        initJsonData();
        if (id!=null){
            // The response handler calls notifyDataSetChanged on all four adapters, which are only
            // assigned in initAfterSetContentView, so this response must arrive after that method
            // runs.
            getSupervisionRecordInfo();
        }
        // Created after the fetch starts; the fetch never uses it, only the upload paths in
        // onActivityResult do.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
    }

    /**
     * Wires the title bar, click listeners, character counters, adapters and grid click behaviour.
     * It relies on init having already bound the views and created titleBuilder.
     */
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // An empty or null id shows the add title, and any other id shows the edit title.
        titleBuilder.setTitleText(TextUtils.isEmpty(id) ? "添加旁站记录" : "编辑旁站记录")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back arrow does not finish directly; baocun asks for confirmation
                        // first.
                        baocun();
                    }
                });
        // Weather and location are prefilled from stored config values. When an existing record
        // loads, its response overwrites both fields.
        et_weather.setText(ConfigUtils.getString(mContext, "weather"));
        // All these views share the activity's onClick, which switches on the view id.
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_location.setText(ConfigUtils.getString(mContext, "location"));
        tv_date.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Each watcher only rewrites a counter label after every edit. For example, 37 typed
        // characters give "37/1000" here, while the last four fields show "/500".
        et_jl_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_jl_number.setText(editable.length() + "/1000");
            }
        });
        et_sg_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_sg_number.setText(editable.length() + "/1000");
            }
        });
        et_jlqk_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_jlqk_number.setText(editable.length() + "/500");
            }
        });
        et_fx_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_fx_number.setText(editable.length() + "/500");
            }
        });
        et_cl_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_cl_number.setText(editable.length() + "/500");
            }
        });
        et_bz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_bz_number.setText(editable.length() + "/500");
            }
        });
        // All four adapters share the same idss instance, so anything one adapter records there is
        // sent along with media from every grid.
        jlAdapter=new MyGridViewAdapter(AddByBassRecordsActivity.this,jlModel,idss);
        mygrid_jl.setAdapter(jlAdapter);
        sgAdapter=new MyGridViewAdapter(AddByBassRecordsActivity.this,sgModel,idss);
        mygrid_sg.setAdapter(sgAdapter);
        jlqkAdapter=new MyGridViewAdapter(AddByBassRecordsActivity.this,jlqkModel,idss);
        mygrid_jlqk.setAdapter(jlqkAdapter);
        fxAdapter=new MyGridViewAdapter(AddByBassRecordsActivity.this,fxModel,idss);
        mygrid_fx.setAdapter(fxAdapter);
        // A position equal to jlModel.size() is treated as the trailing add cell. Any lower
        // position opens the existing item, either as a video or in the image viewer.
        mygrid_jl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (jlModel!=null){
                    // The limit check uses size() > 7, so with 8 items a tap on the add cell only
                    // shows the toast, while with 7 items it opens the source chooser for grid
                    // code 1.
                    if (position==jlModel.size()) {
                        if (jlModel.size() > 7) {
                            ToastUtil.show("上传图片视频上限8张");
                        } else {
                            showpopwindowkf1(1);
                        }
                    }else {
                        // A null or empty thumbnail marks the item as a video, and it is played
                        // from the base URL plus its stored file path. Album-video and recorder
                        // uploads never set a thumbnail, so they land here.
                        if (jlModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jlModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if (jlModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jlModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            // Items that have a thumbnail open the image viewer with the whole
                            // list and the tapped position, so the viewer can page through the
                            // grid.
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jlModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }else {
                    // The same add-or-open rule applies to the sg grid, which passes grid code 2
                    // to the chooser.
                    showpopwindowkf1(1);
                }
            }
        });
        mygrid_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sgModel!=null){
                    if (position==sgModel.size()) {
                        if (sgModel.size() > 7) {
                            ToastUtil.show("上传照片上限8张");
                        } else {
                            showpopwindowkf1(2);
                        }
                    }else {
                        if (sgModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + sgModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if (sgModel.get(position).getThumbnailUrl().length() == 0) {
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
                }else {
                    showpopwindowkf1(2);
                }
            }
        });
        // The same add-or-open rule applies to the jlqk grid, which passes grid code 3.
        mygrid_jlqk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (jlqkModel!=null){
                    if (position==jlqkModel.size()) {
                        if (jlqkModel.size() > 7) {
                            ToastUtil.show("上传照片上限8张");
                        } else {
                            showpopwindowkf1(3);
                        }
                    }else {
                        if (jlqkModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jlqkModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if (jlqkModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jlqkModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jlqkModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }else {
                    showpopwindowkf1(3);
                }
            }
        });
        // The same add-or-open rule applies to the fx grid, which passes grid code 4.
        mygrid_fx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fxModel!=null){
                    if (position==fxModel.size()) {
                        if (fxModel.size() > 7) {
                            ToastUtil.show("上传照片上限8张");
                        } else {
                            showpopwindowkf1(4);
                        }
                    }else {
                        if (fxModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + fxModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if (fxModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + fxModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(fxModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }else {
                    showpopwindowkf1(4);
                }
            }
        });
    }

    //获取旁站记录信息
    private void getSupervisionRecordInfo(){
        DLog.i("IDS", "--->" + id);
        // Requests the record with the stored user id and token, the fixed argument "2", the
        // record id and a null final argument.
        new GetSupervisionRecordInfoHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),"2",id,null) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(String json) {
                super.onSucess(json);
                // The JSON is parsed into the model and each text field is filled from it. A
                // missing data object would throw here, because getData() is dereferenced with no
                // check.
                GetSupervisionRecordInfo1Model model = new Gson().fromJson(json, GetSupervisionRecordInfo1Model.class);
                // Values are unescaped with StringEscapeUtils before display, so for example
                // "&amp;" shows as "&".
                et_name.setText(StringEscapeUtils.unescapeHtml(model.getData().getSupervisor()));
                tv_location.setText(StringEscapeUtils.unescapeHtml(model.getData().getConstructionAddr()));
                // Server date and time values are formatted through DataUtils before they are
                // shown, so the text sent back on save is the formatted form.
                tv_date.setText(DataUtils.timedate(model.getData().getStationDate()));
                tv_start_time.setText(DataUtils.timeshijian(model.getData().getStartTime()));
                tv_end_time.setText(DataUtils.timeshijian(model.getData().getEndTime()));
                et_weather.setText(StringEscapeUtils.unescapeHtml(model.getData().getWeatherCondition()));
                et_jl_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getWorkProcedure()));
                et_sg_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getConstructionSituation()));
                et_jlqk_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getSupervisorSituation()));
                et_fx_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getFindSituation()));
                et_cl_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getHandleSituation()));
                et_bz_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getRemark()));
                // Each station file is routed by its numeric fileType, where 1 goes to jl, 2 to
                // sg, 3 to jlqk and 4 to fx. A file with any other type is dropped.
                for (int i=0;i<model.getData().getStationFileList().size();i++){
                    if (model.getData().getStationFileList().get(i).getFileType()==1){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(FileUtils.getFileName(model.getData().getStationFileList().get(i).getProjectFileUrl()));
                        fileModel.setFileType("1");
                        // Type 2 marks the item as already on the server. Save and submit skip it
                        // when building the upload list, but it still counts toward the 8-item
                        // limit and the non-empty checks.
                        fileModel.setType(2);
                        // The server id is kept as a string, for example 42 becomes "42".
                        fileModel.setId(""+model.getData().getStationFileList().get(i).getId());
                        fileModel.setThumbnailUrl(model.getData().getStationFileList().get(i).getThumbnailUrl());
                        fileModel.setProjectFileUrl(model.getData().getStationFileList().get(i).getProjectFileUrl());
                        jlModel.add(fileModel);
                    }
                    if (model.getData().getStationFileList().get(i).getFileType()==2){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(FileUtils.getFileName(model.getData().getStationFileList().get(i).getProjectFileUrl()));
                        fileModel.setFileType("2");
                        fileModel.setType(2);
                        fileModel.setId(""+model.getData().getStationFileList().get(i).getId());
                        fileModel.setThumbnailUrl(model.getData().getStationFileList().get(i).getThumbnailUrl());
                        fileModel.setProjectFileUrl(model.getData().getStationFileList().get(i).getProjectFileUrl());
                        sgModel.add(fileModel);
                    }
                    if (model.getData().getStationFileList().get(i).getFileType()==3){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(FileUtils.getFileName(model.getData().getStationFileList().get(i).getProjectFileUrl()));
                        fileModel.setFileType("3");
                        fileModel.setType(2);
                        fileModel.setId(""+model.getData().getStationFileList().get(i).getId());
                        fileModel.setThumbnailUrl(model.getData().getStationFileList().get(i).getThumbnailUrl());
                        fileModel.setProjectFileUrl(model.getData().getStationFileList().get(i).getProjectFileUrl());
                        jlqkModel.add(fileModel);
                    }
                    if (model.getData().getStationFileList().get(i).getFileType()==4){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(FileUtils.getFileName(model.getData().getStationFileList().get(i).getProjectFileUrl()));
                        fileModel.setFileType("4");
                        fileModel.setType(2);
                        fileModel.setId(""+model.getData().getStationFileList().get(i).getId());
                        fileModel.setThumbnailUrl(model.getData().getStationFileList().get(i).getThumbnailUrl());
                        fileModel.setProjectFileUrl(model.getData().getStationFileList().get(i).getProjectFileUrl());
                        fxModel.add(fileModel);
                    }
                }
                // Each list was appended in place, so these refreshes make the grids show the
                // loaded files.
                jlAdapter.notifyDataSetChanged();
                sgAdapter.notifyDataSetChanged();
                jlqkAdapter.notifyDataSetChanged();
                fxAdapter.notifyDataSetChanged();
            }

            // Failure only runs the base behaviour, and the form stays empty apart from the
            // prefilled weather and location.
            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Dispatches the clicks for date, times, location, save and submit. Save and submit each open
     * a confirmation dialog, and all of their work runs inside its confirm callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_date:
                // Date selection is handled entirely by TimeUtils, which writes the result into
                // tv_date.
                TimeUtils.setDayIntoView(mContext,tv_date);
                break;
            case R.id.tv_end_time:
                // Start and end time share one popup, which writes into whichever TextView it is
                // given.
                showpopwindowtimepicker(tv_end_time);
                break;
            case R.id.tv_location:
                // Opens the three-level region picker, which writes its result into tv_location.
                showPickerView();
                break;
            case R.id.tv_save://保存
                // The save flow runs on confirmation: build ids and the new-media payload,
                // validate, then post with mode "1".
                new DialogNotify.Builder(AddByBassRecordsActivity.this).content("确定保存当前操作吗？").btnCancleName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        // ids is reset on every attempt so a previous join does not leak in.
                        ids=null;
                        if (idss.size()>0) {
                            for (int i = 0; i < idss.size(); i++) {
                                // The loop builds "a,b," from idss; for example ["5","9"] gives
                                // "5,9," and the substring below trims it to "5,9".
                                ids = (ids == null ? "" : ids) + idss.get(i) + ",";
                            }
                            ids=ids.substring(0,ids.length()-1);
                        }
                        // The list is cleared before refilling; without this, a second tap after a
                        // failed validation would send every new item twice.
                        uploadInfoModels.clear();
                        for (int i = 0; i < jlModel.size(); i++) {
                            // Only items added on this screen (type 1) are sent. Server-loaded
                            // items (type 2) are left out because they are already stored.
                            if (jlModel.get(i).getType()==1) {
                                UploadInfoModel model = new UploadInfoModel();
                                model.setProjectId(jlModel.get(i).getProjectId());
                                model.setFileName(jlModel.get(i).getFileName());
                                // The thumbnail is copied only when present, so it is left unset
                                // for videos.
                                if (jlModel.get(i).getThumbnailUrl() !=null) {
                                    model.setThumbnailUrl(jlModel.get(i).getThumbnailUrl());
                                }
                                model.setSuffixName(jlModel.get(i).getSuffixName());
                                model.setProjectFileUrl(jlModel.get(i).getProjectFileUrl());
                                // fileType carries the grid the item belongs to, "1" to "4", which
                                // is how the server routes it back into the right grid on the next
                                // load.
                                model.setFileType(jlModel.get(i).getFileType());
                                model.setProjectFileSize(jlModel.get(i).getProjectFileSize());
                                uploadInfoModels.add(model);
                            }
                        }
                        for (int i=0;i<sgModel.size();i++) {
                            if (sgModel.get(i).getType()==1) {
                                UploadInfoModel model = new UploadInfoModel();
                                model.setProjectId(sgModel.get(i).getProjectId());
                                model.setFileName(sgModel.get(i).getFileName());
                                if (sgModel.get(i).getThumbnailUrl() !=null) {
                                    model.setThumbnailUrl(sgModel.get(i).getThumbnailUrl());
                                }
                                model.setSuffixName(sgModel.get(i).getSuffixName());
                                model.setProjectFileUrl(sgModel.get(i).getProjectFileUrl());
                                model.setFileType(sgModel.get(i).getFileType());
                                model.setProjectFileSize(sgModel.get(i).getProjectFileSize());
                                uploadInfoModels.add(model);
                            }
                        }
                        for (int i = 0; i < jlqkModel.size(); i++) {
                            if (jlqkModel.get(i).getType()==1) {
                                UploadInfoModel model = new UploadInfoModel();
                                model.setProjectId(jlqkModel.get(i).getProjectId());
                                model.setFileName(jlqkModel.get(i).getFileName());
                                if (jlqkModel.get(i).getThumbnailUrl() !=null) {
                                    model.setThumbnailUrl(jlqkModel.get(i).getThumbnailUrl());
                                }
                                model.setSuffixName(jlqkModel.get(i).getSuffixName());
                                model.setProjectFileUrl(jlqkModel.get(i).getProjectFileUrl());
                                model.setFileType(jlqkModel.get(i).getFileType());
                                model.setProjectFileSize(jlqkModel.get(i).getProjectFileSize());
                                uploadInfoModels.add(model);
                            }
                        }
                        uploadInfoListModel.setBean(uploadInfoModels);
                        for (int i = 0; i < fxModel.size(); i++) {
                            if (fxModel.get(i).getType()==1) {
                                UploadInfoModel model = new UploadInfoModel();
                                model.setProjectId(fxModel.get(i).getProjectId());
                                model.setFileName(fxModel.get(i).getFileName());
                                if (fxModel.get(i).getThumbnailUrl() !=null) {
                                    model.setThumbnailUrl(fxModel.get(i).getThumbnailUrl());
                                }
                                model.setSuffixName(fxModel.get(i).getSuffixName());
                                model.setProjectFileUrl(fxModel.get(i).getProjectFileUrl());
                                model.setFileType(fxModel.get(i).getFileType());
                                model.setProjectFileSize(fxModel.get(i).getProjectFileSize());
                                uploadInfoModels.add(model);
                            }
                        }
                        uploadInfoListModel.setBean(uploadInfoModels);
                        // The server gets only the bean array, cut out of the serialized wrapper.
                        // It takes everything from the first '[' up to the last ']' and adds the
                        // ']' back, so {"bean":[{...},{...}]} becomes [{...},{...}]. With no new
                        // files it yields "[" + "]" = "[]". This works only while the first '['
                        // belongs to the bean array; a ']' inside a serialized value is kept.
                        String json = new Gson().toJson(uploadInfoListModel, UploadInfoListModel.class);
                        String json1= json.substring(json.indexOf("["));
                        String json2=json1.substring(0,json1.lastIndexOf("]"));
                        DLog.i("sss", "--->" + json2+"]");
                        // Every text field and date must be non-empty, and each of the four grids
                        // must hold at least one item, loaded or new. The payload above is built
                        // even when this check fails.
                        if (et_name.getText().toString().length()>0&&tv_location.getText().toString().length()>0
                        &&tv_start_time.getText().toString().length()>0&&tv_end_time.getText().toString().length()>0
                        &&et_weather.getText().toString().length()>0&&et_jl_content.getText().toString().length()>0
                        &&et_sg_content.getText().toString().length()>0&&et_jlqk_content.getText().toString().length()>0
                        &&et_fx_content.getText().toString().length()>0&&et_cl_content.getText().toString().length()>0
                        &&tv_date.getText().toString().length()>0&&et_bz_content.getText().toString().length()>0
                        &&jlModel.size()>0&&fxModel.size()>0
                        &&jlqkModel.size()>0&&sgModel.size()>0){
                            // Saves with mode "1", sending every field as displayed plus ids and
                            // the bean array.
                            new GetStationLogSaveHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),
                                    "1",id,projectId,et_name.getText().toString(),tv_location.getText().toString(),tv_start_time.getText()
                                    .toString(),tv_end_time.getText().toString(),et_weather.getText().toString(),et_jl_content.getText()
                                    .toString(),et_sg_content.getText().toString(),et_jlqk_content.getText().toString(),et_fx_content
                                    .getText().toString(),et_cl_content.getText().toString(),tv_date.getText().toString(),et_bz_content
                                    .getText().toString(),ids,json2+"]") {
                                @Override
                                public void onlogout() {
                                    super.onlogout();
                                    logout();
                                }

                                @Override
                                public void onSucess() {
                                    super.onSucess();
                                    // The screen closes only on success; failure and logout leave
                                    // it open or defer to logout().
                                    finish();
                                }

                                @Override
                                public void onFail() {
                                    super.onFail();
                                }
                            }.execute();
                        }else {
                            // When the combined check fails, these checks run in form order and
                            // toast only the first empty field, then return. For example, a blank
                            // name and a blank date show only the name message.
                            if (et_name.getText().toString().length()==0){
                                ToastUtil.show("现场监理员不可为空，请填写");
                                return;
                            }
                            if (tv_location.getText().toString().length()==0){
                                ToastUtil.show("旁站地点不可为空，请选择");
                                return;
                            }
                            if (tv_start_time.getText().toString().length()==0){
                                ToastUtil.show("旁站开始时间不可为空，请选择");
                                return;
                            }
                            if (tv_end_time.getText().toString().length()==0){
                                ToastUtil.show("旁站结束时间不可为空，请选择");
                                return;
                            }
                            if (et_weather.getText().toString().length()==0){
                                ToastUtil.show("天气情况不可为空，请选择");
                                return;
                            }
                            if (et_jl_content.getText().toString().length()==0){
                                ToastUtil.show("旁站监理的部位或工序不可为空，请填写");
                                return;
                            }
                            if (et_sg_content.getText().toString().length()==0){
                                ToastUtil.show("施工情况不可为空，请填写");
                                return;
                            }
                            if (et_jlqk_content.getText().toString().length()==0){
                                ToastUtil.show("监理情况不可为空，请填写");
                                return;
                            }
                            if (et_fx_content.getText().toString().length()==0){
                                ToastUtil.show("发现情况不可为空，请填写");
                                return;
                            }
                            if (et_cl_content.getText().toString().length()==0){
                                ToastUtil.show("处理意见不可为空，请填写");
                                return;
                            }
                            if (tv_date.getText().toString().length()==0){
                                ToastUtil.show("旁站日期不可为空，请选择");
                                return;
                            }
                            if (et_bz_content.getText().toString().length()==0){
                                ToastUtil.show("旁备注不可为空，请填写");
                                return;
                            }
                            // The media checks come last and are ordered jl, fx, jlqk, sg, which
                            // differs from the grid order on screen.
                            if (jlModel.size()==0){
                                ToastUtil.show("请上传旁站监理的部位或工序图片或视频");
                                return;
                            }
                            if (fxModel.size()==0){
                                ToastUtil.show("请上传发现情况图片或视频");
                                return;
                            }
                            if (jlqkModel.size()==0){
                                ToastUtil.show("请上传监理情况图片或视频");
                                return;
                            }
                            if (sgModel.size()==0){
                                ToastUtil.show("请上传施工情况图片或视频");
                                return;
                            }
                        }
                    }
                }).build().show();
                break;
            case R.id.tv_start_time:
                showpopwindowtimepicker(tv_start_time);
                break;
            case R.id.tv_submit://提交
                // Submit repeats the save flow with mode "2".
                new DialogNotify.Builder(AddByBassRecordsActivity.this).content("确定提交当前操作吗？").btnCancleName("取消").btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // ids is reset and rejoined as in save, so ["5","9"] again becomes
                                // "5,9".
                                ids=null;
                                if (idss.size()>0) {
                                    for (int i = 0; i < idss.size(); i++) {
                                        ids = (ids == null ? "" : ids) + idss.get(i) + ",";
                                    }
                                    ids=ids.substring(0,ids.length()-1);
                                }
                                // Cleared for the same reason as in save: a repeated tap must not
                                // duplicate items.
                                uploadInfoModels.clear();
                                for (int i = 0; i < jlModel.size(); i++) {
                                    if (jlModel.get(i).getType()==1) {
                                        UploadInfoModel model = new UploadInfoModel();
                                        model.setProjectId(jlModel.get(i).getProjectId());
                                        model.setFileName(jlModel.get(i).getFileName());
                                        if (jlModel.get(i).getThumbnailUrl() !=null) {
                                            model.setThumbnailUrl(jlModel.get(i).getThumbnailUrl());
                                        }
                                        model.setSuffixName(jlModel.get(i).getSuffixName());
                                        model.setProjectFileUrl(jlModel.get(i).getProjectFileUrl());
                                        model.setFileType(jlModel.get(i).getFileType());
                                        model.setProjectFileSize(jlModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(model);
                                    }
                                }
                                for (int i=0;i<sgModel.size();i++) {
                                    if (sgModel.get(i).getType() == 1) {
                                        UploadInfoModel model = new UploadInfoModel();
                                        model.setProjectId(sgModel.get(i).getProjectId());
                                        model.setFileName(sgModel.get(i).getFileName());
                                        if (sgModel.get(i).getThumbnailUrl() !=null) {
                                            model.setThumbnailUrl(sgModel.get(i).getThumbnailUrl());
                                        }
                                        model.setSuffixName(sgModel.get(i).getSuffixName());
                                        model.setProjectFileUrl(sgModel.get(i).getProjectFileUrl());
                                        model.setFileType(sgModel.get(i).getFileType());
                                        model.setProjectFileSize(sgModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(model);
                                    }
                                }
                                for (int i = 0; i < jlqkModel.size(); i++) {
                                    if (jlqkModel.get(i).getType() == 1) {
                                        UploadInfoModel model = new UploadInfoModel();
                                        model.setProjectId(jlqkModel.get(i).getProjectId());
                                        model.setFileName(jlqkModel.get(i).getFileName());
                                        if (jlqkModel.get(i).getThumbnailUrl() !=null) {
                                            model.setThumbnailUrl(jlqkModel.get(i).getThumbnailUrl());
                                        }
                                        model.setSuffixName(jlqkModel.get(i).getSuffixName());
                                        model.setProjectFileUrl(jlqkModel.get(i).getProjectFileUrl());
                                        model.setFileType(jlqkModel.get(i).getFileType());
                                        model.setProjectFileSize(jlqkModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(model);
                                    }
                                }
                                uploadInfoListModel.setBean(uploadInfoModels);
                                for (int i = 0; i < fxModel.size(); i++) {
                                    if (fxModel.get(i).getType()==1) {
                                        UploadInfoModel model = new UploadInfoModel();
                                        model.setProjectId(fxModel.get(i).getProjectId());
                                        model.setFileName(fxModel.get(i).getFileName());
                                        // Unlike save, submit always sets the fx thumbnail, using
                                        // "" when it is null, so fx videos serialize with an empty
                                        // thumbnail field.
                                        if (fxModel.get(i).getThumbnailUrl() ==null) {
                                            model.setThumbnailUrl("");
                                        }else{
                                            model.setThumbnailUrl(fxModel.get(i).getThumbnailUrl());
                                        }
                                        model.setSuffixName(fxModel.get(i).getSuffixName());
                                        model.setProjectFileUrl(fxModel.get(i).getProjectFileUrl());
                                        model.setFileType(fxModel.get(i).getFileType());
                                        model.setProjectFileSize(fxModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(model);
                                    }
                                }
                                uploadInfoListModel.setBean(uploadInfoModels);
                                // This is the same bean-array extraction as in save, with the same
                                // limit on '['.
                                String json = new Gson().toJson(uploadInfoListModel, UploadInfoListModel.class);
                                String json1= json.substring(json.indexOf("["));
                                String json2=json1.substring(0,json1.lastIndexOf("]"));
                                // The same all-fields and all-grids check as in save.
                                if (et_name.getText().toString().length()>0&&tv_location.getText().toString().length()>0
                                        &&tv_start_time.getText().toString().length()>0&&tv_end_time.getText().toString().length()>0
                                        &&et_weather.getText().toString().length()>0&&et_jl_content.getText().toString().length()>0
                                        &&et_sg_content.getText().toString().length()>0&&et_jlqk_content.getText().toString().length()>0
                                        &&et_fx_content.getText().toString().length()>0&&et_cl_content.getText().toString().length()>0
                                        &&tv_date.getText().toString().length()>0&&et_bz_content.getText().toString().length()>0
                                        &&jlModel.size()>0&&fxModel.size()>0
                                        &&jlqkModel.size()>0&&sgModel.size()>0){
                                    // Mode "2" is the only argument that differs from the save
                                    // request.
                                    new GetStationLogSaveHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),
                                            "2",id,projectId,et_name.getText().toString(),tv_location.getText().toString(),tv_start_time.getText()
                                            .toString(),tv_end_time.getText().toString(),et_weather.getText().toString(),et_jl_content.getText()
                                            .toString(),et_sg_content.getText().toString(),et_jlqk_content.getText().toString(),et_fx_content
                                            .getText().toString(),et_cl_content.getText().toString(),tv_date.getText().toString(),et_bz_content
                                            .getText().toString(),ids,json2+"]") {
                                        @Override
                                        public void onSucess() {
                                            super.onSucess();
                                            // Success closes the screen, the same as save.
                                            finish();
                                        }

                                        @Override
                                        public void onlogout() {
                                            super.onlogout();
                                            logout();
                                        }

                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }
                                    }.execute();
                                }else {
                                    // The same first-empty-field toasts as in save.
                                    if (et_name.getText().toString().length()==0){
                                        ToastUtil.show("现场监理员不可为空，请填写");
                                        return;
                                    }
                                    if (tv_location.getText().toString().length()==0){
                                        ToastUtil.show("旁站地点不可为空，请选择");
                                        return;
                                    }
                                    if (tv_start_time.getText().toString().length()==0){
                                        ToastUtil.show("旁站开始时间不可为空，请选择");
                                        return;
                                    }
                                    if (tv_end_time.getText().toString().length()==0){
                                        ToastUtil.show("旁站结束时间不可为空，请选择");
                                        return;
                                    }
                                    if (et_weather.getText().toString().length()==0){
                                        ToastUtil.show("天气情况不可为空，请选择");
                                        return;
                                    }
                                    if (et_jl_content.getText().toString().length()==0){
                                        ToastUtil.show("旁站监理的部位或工序不可为空，请填写");
                                        return;
                                    }
                                    if (et_sg_content.getText().toString().length()==0){
                                        ToastUtil.show("施工情况不可为空，请填写");
                                        return;
                                    }
                                    if (et_jlqk_content.getText().toString().length()==0){
                                        ToastUtil.show("监理情况不可为空，请填写");
                                        return;
                                    }
                                    if (et_fx_content.getText().toString().length()==0){
                                        ToastUtil.show("发现情况不可为空，请填写");
                                        return;
                                    }
                                    if (et_cl_content.getText().toString().length()==0){
                                        ToastUtil.show("处理意见不可为空，请填写");
                                        return;
                                    }
                                    if (tv_date.getText().toString().length()==0){
                                        ToastUtil.show("旁站日期不可为空，请选择");
                                        return;
                                    }
                                    if (et_bz_content.getText().toString().length()==0){
                                        ToastUtil.show("旁备注不可为空，请填写");
                                        return;
                                    }
                                    if (jlModel.size()==0){
                                        ToastUtil.show("请上传旁站监理的部位或工序图片或视频");
                                        return;
                                    }
                                    if (fxModel.size()==0){
                                        ToastUtil.show("请上传发现情况图片或视频");
                                        return;
                                    }
                                    if (jlqkModel.size()==0){
                                        ToastUtil.show("请上传监理情况图片或视频");
                                        return;
                                    }
                                    if (sgModel.size()==0){
                                        ToastUtil.show("请上传施工情况图片或视频");
                                        return;
                                    }
                                }
                            }
                        }).build().show();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the bottom source chooser for one grid. Code 1 to 4 selects jl, sg, jlqk or fx, and
     * every option maps the code to that grid's request code.
     */
    private void showpopwindowkf1(int Code){
        View popupView = LayoutInflater.from(AddByBassRecordsActivity.this).inflate(R.layout.item_pop_album, null, false);
        final TextView tv_album= (TextView) popupView.findViewById(R.id.tv_album);
        TextView tv_camera= (TextView) popupView.findViewById(R.id.tv_camera);
        TextView tv_shipinku= (TextView) popupView.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video=popupView.findViewById(R.id.tv_camera_video);
        // The final true makes the popup focusable, so it takes touches and back presses until it
        // is dismissed.
        final PopupWindow popupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        // The popup is anchored to root_layout at the bottom of the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 0.7 alpha, and the dismiss listener below restores 1.
        darkenBackgroud(0.7f);//设置屏幕透明度
        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both camera options need the CAMERA permission. Without it they request the
                // permission with code 1 and show a toast instead of opening anything, so the user
                // has to tap again after granting.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddByBassRecordsActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                }else if (Code==1){
                    OpenCameraVideo(JL_PHOTO_REQUEST_CAMERA_VIDEO);
                }else if (Code==2){
                    OpenCameraVideo(SG_PHOTO_REQUEST_CAMERA_VIDEO);
                }else if (Code==3){
                    OpenCameraVideo(JLQK_PHOTO_REQUEST_CAMERA_VIDEO);
                }else if (Code==4){
                    OpenCameraVideo(FX_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                // This option dismisses the popup whether or not the permission was granted.
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        // The video library is opened with the grid's current item count, which VideoActivity
        // receives as "flag".
        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Code==1){
                    OpenVideoActivity(JL_PHOTO_REQUEST_VIDEO,jlModel.size());
                }else if (Code==2){
                    OpenVideoActivity(SG_PHOTO_REQUEST_VIDEO,sgModel.size());
                }else if (Code==3){
                    OpenVideoActivity(JLQK_PHOTO_REQUEST_VIDEO,jlqkModel.size());
                }else if (Code==4){
                    OpenVideoActivity(FX_PHOTO_REQUEST_VIDEO,fxModel.size());
                }
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        // The album is opened with the grid's current item count as "flag", the same way as the
        // video library.
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Code==1){
                    OpenGallery(JL_PHOTO_REQUEST_GALLERY,jlModel.size());
                }else if (Code==2){
                    OpenGallery(SG_PHOTO_REQUEST_GALLERY,sgModel.size());
                }else if (Code==3){
                    OpenGallery(JLQK_PHOTO_REQUEST_GALLERY,jlqkModel.size());
                }else if (Code==4){
                    OpenGallery(FX_PHOTO_REQUEST_GALLERY,fxModel.size());
                }
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        // The photo camera writes into a file whose path is kept in mFilePath for
        // onActivityResult.
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddByBassRecordsActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                }else {
                    if (Code == 1) {
                        OpenCamera(JL_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 2) {
                        OpenCamera(SG_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 3) {
                        OpenCamera(JLQK_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 4) {
                        OpenCamera(FX_PHOTO_REQUEST_CAMERA);
                    }
                    // The popup is dismissed only when the camera actually opened, so after a
                    // permission request it stays on screen.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Every dismissal, from a choice, the back key or focus loss, restores full window
        // brightness.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * 设置屏幕背景透明度
     */
    private void darkenBackgroud(Float bgAlpha) {
        // Sets the whole activity window's alpha, where 1 is normal and lower values dim it. The
        // popups use 0.7 and 0.3.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Starts the album picker. "flag" carries the current item count and "type" is fixed at 1, and
     * the result comes back with resultCode 1 and a "result" JSON extra.
     */
    public  void OpenGallery(int requestCode, int size){
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", size);
        intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Starts the video library with the current count as "flag". Its result has the same
     * resultCode 1 and "result" JSON form as the album.
     */
    public void OpenVideoActivity(int requestCode,int size) {
        Intent Intent1 = new Intent(mContext, VideoActivity.class);
        Intent1.putExtra("flag",size );
        startActivityForResult(Intent1, requestCode);
    }
    /**
     * Asks the system camera to write a full-size image to external storage as
     * "<currentTimeMillis>.jpg". The path is stored before launching because the camera result
     * carries no path, and onActivityResult uploads from mFilePath.
     */
    public void OpenCamera(int requestCode){
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String localTempImgDir = Environment.getExternalStorageDirectory().getPath();
        String localTempImageFileName = System.currentTimeMillis() + ".jpg";
        mFilePath = localTempImgDir + "/" + localTempImageFileName;
        File localFile = new File(mFilePath);
        Uri localImageUri = Uri.fromFile(localFile);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, localImageUri);
        startActivityForResult(camera, requestCode);
    }
    /**
     * Starts the in-app recorder. Its result is read as a serialized "videoModel" extra, or
     * failing that as a content URI.
     */
    public void OpenCameraVideo(int requestCode){
        Intent Intent1 = new Intent(AddByBassRecordsActivity.this, CameraRecordActivity.class);
        startActivityForResult(Intent1,requestCode);
    }

    /**
     * Routes each returning picker, camera or recorder to its grid using the request code. Album
     * and library results are parsed and appended directly, while photos and recordings are
     * uploaded first and appended in the upload callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case JL_PHOTO_REQUEST_GALLERY:
                // The album screen reports success with resultCode 1 rather than RESULT_OK, so any
                // other code, including cancel, adds nothing.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    // The result JSON holds a bean list of files that are already uploaded. Each
                    // becomes a new type 1 item with file type "1" and the current projectId.
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("1");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setThumbnailUrl(model.getBean().get(i).getThumbnailUrl());
                        fileModel.setProjectId(projectId);
                        jlModel.add(fileModel);
                    }
                    jlAdapter.notifyDataSetChanged();
                }
                break;
            // Library videos are built the same way but without a thumbnail, so tapping one in the
            // grid plays it as a video.
            case JL_PHOTO_REQUEST_VIDEO:
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("1");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setProjectId(projectId);
                        jlModel.add(fileModel);
                    }
                    jlAdapter.notifyDataSetChanged();
                }
                break;
            case JL_PHOTO_REQUEST_CAMERA:
                // The photo case checks RESULT_OK, because the result comes from the system
                // camera, which returns standard codes.
                if (resultCode==RESULT_OK){
                    // The dialog blocks input until the upload callback dismisses it, which keeps
                    // the user from queuing a second capture mid-upload.
                    if (!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                    // Uploads the file the camera wrote at mFilePath. The grid only changes if the
                    // upload succeeds.
                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),mFilePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            // The upload response becomes a type 1 jl item. Its thumbnail comes
                            // from the server, so it opens in the image viewer.
                            GridViewImageModel fileModel=new GridViewImageModel();
                            fileModel.setFileName(model.getData().getFileName());
                            fileModel.setFileType("1");
                            fileModel.setType(1);
                            fileModel.setProjectFileSize(model.getData().getFileSize());
                            fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            fileModel.setSuffixName(model.getData().getSuffixName());
                            fileModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                            fileModel.setProjectId(projectId);
                            jlModel.add(fileModel);
                            jlAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            // A failed upload only hides the dialog, and the captured file is not
                            // added to the grid.
                            super.onFail();
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }.execute();
                }
                break;
            case JL_PHOTO_REQUEST_CAMERA_VIDEO:
                // resultCode is not checked here. The recorder's serialized model is used as-is
                // except for fileType, so its type value is whatever the recorder set.
                if (data!=null&&data.hasExtra("videoModel")){
                    GridViewImageModel  model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType("1");
                    jlModel.add(model);
                    jlAdapter.notifyDataSetChanged();
                    // dismiss is called unconditionally on this path, even though nothing here
                    // showed the dialog.
                    loadingDialog.dismiss();
                }else {
                    // Fallback when there is no videoModel: data must exist and its string form
                    // must be longer than 15 characters before its URI is resolved.
                    if (data!=null&&data.toString().length()>15) {
                        data.getExtras();
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        // The content URI is turned into a file path by querying the DATA column
                        // of the first row. A null cursor or an empty result would fail here.
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        // 读取返回内容对应的文件路径
                        String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                        cursor.close();
                        DLog.i("DATA", "--->" + path);
                        // The resolved file is uploaded, and on success a type 1 jl item is
                        // appended without a thumbnail, so it plays as a video.
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess(UploadImageModel model) {
                                super.onSucess(model);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel fileModel = new GridViewImageModel();
                                fileModel.setFileName(model.getData().getFileName());
                                fileModel.setFileType("1");
                                fileModel.setType(1);
                                fileModel.setProjectFileSize(model.getData().getFileSize());
                                fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                                fileModel.setSuffixName(model.getData().getSuffixName());
                                fileModel.setProjectId(projectId);
                                jlModel.add(fileModel);
                                jlAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }.execute();
                    }
                }
                break;
            case SG_PHOTO_REQUEST_GALLERY:
                // The sg album result is handled the same as jl but tagged with file type "2" and
                // appended to sgModel.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("2");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setThumbnailUrl(model.getBean().get(i).getThumbnailUrl());
                        fileModel.setProjectId(projectId);
                        sgModel.add(fileModel);
                    }
                    sgAdapter.notifyDataSetChanged();
                }
                break;
            case SG_PHOTO_REQUEST_VIDEO:
                // The sg library videos are handled the same way: file type "2" and no thumbnail.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("2");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setProjectId(projectId);
                        sgModel.add(fileModel);
                    }
                    sgAdapter.notifyDataSetChanged();
                }
                break;
            case SG_PHOTO_REQUEST_CAMERA:
                // An sg camera photo is uploaded from mFilePath and added with file type "2" on
                // success.
                if (resultCode==RESULT_OK){
                    if (!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),mFilePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel fileModel=new GridViewImageModel();
                            fileModel.setFileName(model.getData().getFileName());
                            fileModel.setFileType("2");
                            fileModel.setType(1);
                            fileModel.setProjectFileSize(model.getData().getFileSize());
                            fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            fileModel.setSuffixName(model.getData().getSuffixName());
                            fileModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                            fileModel.setProjectId(projectId);
                            sgModel.add(fileModel);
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
            case SG_PHOTO_REQUEST_CAMERA_VIDEO:
                // An sg recording is taken from videoModel or the fallback URI and tagged with
                // file type "2".
                if (data!=null&&data.hasExtra("videoModel")){
                    GridViewImageModel  model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType("2");
                    sgModel.add(model);
                    sgAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }else {
                    if (data!=null&&data.toString().length()>15) {
                        data.getExtras();
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        // 读取返回内容对应的文件路径
                        String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                        cursor.close();
                        DLog.i("DATA", "--->" + path);
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess(UploadImageModel model) {
                                super.onSucess(model);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel fileModel = new GridViewImageModel();
                                fileModel.setFileName(model.getData().getFileName());
                                fileModel.setFileType("2");
                                fileModel.setType(1);
                                fileModel.setProjectFileSize(model.getData().getFileSize());
                                fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                                fileModel.setSuffixName(model.getData().getSuffixName());
                                fileModel.setProjectId(projectId);
                                sgModel.add(fileModel);
                                sgAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }.execute();
                    }
                }
                break;
            case JLQK_PHOTO_REQUEST_GALLERY:
                // The jlqk album result is tagged with file type "3" and appended to jlqkModel.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("3");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setThumbnailUrl(model.getBean().get(i).getThumbnailUrl());
                        fileModel.setProjectId(projectId);
                        jlqkModel.add(fileModel);
                    }
                    jlqkAdapter.notifyDataSetChanged();
                }
                break;
            case JLQK_PHOTO_REQUEST_VIDEO:
                // The jlqk library videos get file type "3" and no thumbnail.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("3");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setProjectId(projectId);
                        jlqkModel.add(fileModel);
                    }
                    jlqkAdapter.notifyDataSetChanged();
                }
                break;
            case JLQK_PHOTO_REQUEST_CAMERA:
                // A jlqk camera photo is uploaded from mFilePath and added with file type "3".
                if (resultCode==RESULT_OK) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel fileModel = new GridViewImageModel();
                            fileModel.setFileName(model.getData().getFileName());
                            fileModel.setFileType("3");
                            fileModel.setType(1);
                            fileModel.setProjectFileSize(model.getData().getFileSize());
                            fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            fileModel.setSuffixName(model.getData().getSuffixName());
                            fileModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                            fileModel.setProjectId(projectId);
                            jlqkModel.add(fileModel);
                            jlqkAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }.execute();
                }
                break;
            case JLQK_PHOTO_REQUEST_CAMERA_VIDEO:
                // A jlqk recording is taken from videoModel or the fallback URI and tagged with
                // file type "3".
                if (data!=null&&data.hasExtra("videoModel")){
                    GridViewImageModel  model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType("3");
                    jlqkModel.add(model);
                    jlqkAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }else {
                    if (data!=null&&data.toString().length()>15) {
                        data.getExtras();
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        // 读取返回内容对应的文件路径
                        String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                        cursor.close();
                        DLog.i("DATA", "--->" + path);
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess(UploadImageModel model) {
                                super.onSucess(model);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel fileModel = new GridViewImageModel();
                                fileModel.setFileName(model.getData().getFileName());
                                fileModel.setFileType("3");
                                fileModel.setType(1);
                                fileModel.setProjectFileSize(model.getData().getFileSize());
                                fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                                fileModel.setSuffixName(model.getData().getSuffixName());
                                fileModel.setProjectId(projectId);
                                jlqkModel.add(fileModel);
                                jlqkAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }.execute();
                    }
                }
                break;
            case FX_PHOTO_REQUEST_GALLERY:
                // The fx album result is tagged with file type "4" and appended to fxModel.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("4");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setThumbnailUrl(model.getBean().get(i).getThumbnailUrl());
                        fileModel.setProjectId(projectId);
                        fxModel.add(fileModel);
                    }
                    fxAdapter.notifyDataSetChanged();
                }
                break;
            case FX_PHOTO_REQUEST_VIDEO:
                // The fx library videos get file type "4" and no thumbnail.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel model=new Gson().fromJson(result, ResultModel.class);
                    for (int i=0;i<model.getBean().size();i++){
                        GridViewImageModel fileModel=new GridViewImageModel();
                        fileModel.setFileName(model.getBean().get(i).getFileName());
                        fileModel.setFileType("4");
                        fileModel.setType(1);
                        fileModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        fileModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        fileModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        fileModel.setProjectId(projectId);
                        fxModel.add(fileModel);
                    }
                    fxAdapter.notifyDataSetChanged();
                }
                break;
            case FX_PHOTO_REQUEST_CAMERA:
                // An fx camera photo is uploaded from mFilePath and added with file type "4".
                if (resultCode==RESULT_OK){
                    if (!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),mFilePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel fileModel=new GridViewImageModel();
                            fileModel.setFileName(model.getData().getFileName());
                            fileModel.setFileType("4");
                            fileModel.setType(1);
                            fileModel.setProjectFileSize(model.getData().getFileSize());
                            fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            fileModel.setSuffixName(model.getData().getSuffixName());
                            fileModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                            fileModel.setProjectId(projectId);
                            fxModel.add(fileModel);
                            fxAdapter.notifyDataSetChanged();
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
            case FX_PHOTO_REQUEST_CAMERA_VIDEO:
                // An fx recording is taken from videoModel or the fallback URI and tagged with
                // file type "4".
                if (data!=null&&data.hasExtra("videoModel")){
                    GridViewImageModel  model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    model.setFileType("4");
                    fxModel.add(model);
                    fxAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }else {
                    if (data!=null&&data.toString().length()>15) {
                        data.getExtras();
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        // 读取返回内容对应的文件路径
                        String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                        cursor.close();
                        DLog.i("DATA", "--->" + path);
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess(UploadImageModel model) {
                                super.onSucess(model);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel fileModel = new GridViewImageModel();
                                fileModel.setFileName(model.getData().getFileName());
                                fileModel.setFileType("4");
                                fileModel.setType(1);
                                fileModel.setProjectFileSize(model.getData().getFileSize());
                                fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                                fileModel.setSuffixName(model.getData().getSuffixName());
                                fileModel.setProjectId(projectId);
                                fxModel.add(fileModel);
                                fxAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }.execute();
                    }
                }
                break;
            default:break;
        }
    }


    /**
     * Returns the text after the last '/', so "dir/sub/a.jpg" gives "a.jpg". A path with no '/'
     * gives null, and a trailing '/' gives "".
     */
    public String getFileName(String pathandname){
        int start=pathandname.lastIndexOf("/");
        if (start!=-1){
            return pathandname.substring(start+1);
        }else{
            return null;
        }
    }

    /**
     * 时间选择弹窗
     */
    private void showpopwindowtimepicker(final TextView tv) {
        // Shows a bottom popup with a 24-hour time picker, and on confirm writes "HH:MM:SS" into
        // the given TextView. hour, minutes and second are shared fields, so only one picker
        // should be open at a time.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_timepicker, null, false);
        TimePicker timepicker=popupView.findViewById(R.id.timepicker);
        timepicker.setIs24HourView(true);
        // The fields are seeded from the picker's initial time, so confirming without moving the
        // picker still writes that time.
        hour=timepicker.getCurrentHour();
        minutes=timepicker.getCurrentMinute();
        second=0;
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                // Every wheel change updates hour and minutes, which the confirm handler reads
                // later.
                hour=i;
                minutes=i1;
            }
        });
        TextView tv_sure = (TextView) popupView.findViewById(R.id.sure);
        TextView tv_cancle= (TextView) popupView.findViewById(R.id.cancle);
        final PopupWindow popupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // The window is dimmed more deeply than the source chooser, to 0.3 alpha, and restored on
        // dismiss.
        darkenBackgroud(0.3f);//设置屏幕透明度
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
                Date date = new Date();
                // Seconds are not chosen by the user but taken from the clock at the moment of
                // confirmation, and padded to two digits, so 7 becomes "07".
                second=date.getSeconds();
                String second_string;
                if(((second+"").length()==1)){
                    second_string="0"+second;
                }else{
                    second_string=second+"";
                }
                // Hour and minutes are zero-padded separately. For example, hour 9, minutes 5 and
                // second "03" give "09:05:03", and hour 14, minutes 5 give "14:05:03".
                if (hour>9&&minutes>9){
                    tv.setText(hour+":"+minutes+":"+second_string);
                }else if (hour<=9&&minutes<=9){
                    tv.setText("0"+hour+":0"+minutes+":"+second_string);
                }else if (hour<=9&&minutes>9){
                    tv.setText("0"+hour+":"+minutes+":"+second_string);
                }else {
                    tv.setText(hour+":0"+minutes+":"+second_string);
                }
            }
        });
        // Logs the starting hour when the popup opens, not the confirmed one.
        Log.i("hour",""+hour);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    private void uploadImage(String mFilePath){
        // Uploads the given path and handles only logout. A successful result is not added to any
        // grid, and a failure shows nothing beyond the base behaviour.
        new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),mFilePath) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(UploadImageModel model) {
                super.onSucess(model);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * 选择地区之后的逻辑
     */
    private void showPickerView() {
        // Opens the three-level region picker over the lists built by initJsonData. On selection
        // it joins the three names into tv_location.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                // The picker returns one index per level, and city and area are looked up through
                // the province index. For example, options 2, 0, 1 read options2Items[2][0] and
                // options3Items[2][0][1].
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);
                // The names are joined with no separator. A city with no area data contributes the
                // "" filler, so the text is just province plus city.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                tv_location.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        // The three lists must be index-aligned, with one city list and one area list per province
        // and one area list per city, or the picker can index past the end.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void setListener() {
        // Replaces the activity-wide click listener on tv_location with one that opens the picker
        // directly.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    /**
     * Reads the bundled region JSON and splits it into three parallel lists: provinces, then city
     * names per province, then area names per city.
     */
    private void initJsonData() {//解析数据
        String JsonData = JsonFileReader.getJson(this, "province_data.json");//读取省市区json数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        //添加省份数据
        options1Items = jsonBean;
        // Each province adds exactly one entry to options2Items and one to options3Items, which
        // keeps the three lists aligned by index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() != null && jsonBean.get(i).getCityList().get(c).getArea().size() != 0) {
                    for (int i1 = 0; i1 < jsonBean.get(i).getCityList().get(c).getArea().size(); i1++) {
                        City_AreaList.add(jsonBean.get(i).getCityList().get(c).getArea().get(i1));
                    }
                } else {
                    // A city with a null or empty area list gets a single "" entry, so the third
                    // picker column always has a row to select.
                    City_AreaList.add("");
                }
                // Area lists are appended in the same order as CityList, so area list c belongs to
                // city c.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses a JSON array of province objects one element at a time with Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // following toString call then throws into the catch.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // Any failure is printed and the method returns whatever was parsed so far, so bad
            // data yields a shorter or empty list instead of an exception.
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Back-arrow handler: asks whether to leave without saving, and finishes only on confirm.
     */
    private void baocun(){
        new DialogNotify.Builder(AddByBassRecordsActivity.this).content("未保存记录，是否退出？").btnCancleName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .build().show();
    }

    /**
     * Supplies the layout resource that the base activity uses for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_by_bass_records;
    }
}
