/*
 * Creates or edits one inspection record: the screen loads the record (or only its category) from
 * the server, lets the user fill in text fields, pick a date and a province/city/area location,
 * and attach files to two grids. The grids are backed by gyzlModel and jyModel, which the click
 * handlers, onActivityResult and the save flow all read and change, and which share one idss list
 * with their adapters. Album, video-library, camera and recorder screens return through
 * onActivityResult, keyed by eight request codes that pick the target grid. Camera shots rely on
 * mFilePath being set by OpenCamera before the result arrives. Save and submit both validate the
 * form, turn newly added files into a JSON array, and send it with GetInspectLogSaveHttp, closing
 * the screen on success.
 */
package com.galvalor.tong.Activity.SupervisionRecord;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetInspectLogSaveHttp;
import com.galvalor.tong.Http.GetSupervisionRecordInfoHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GetSuperVisionRecordInfo9;
import com.galvalor.tong.Model.GetSupervisionRecordInfo2Model;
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

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;

/**
 * Handles the save, submit, date and location taps through one switch in onClick, while grid taps,
 * popup options and the title's back arrow use their own anonymous listeners.
 */
public class AddInspectionRecordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three *_number views show live character counts for the content fields, while tv_save
     * and tv_submit each start a confirm-then-send flow that differs only in the mode string sent.
     */
    private TextView tv_location, tv_date, tv_type, tv_gz_number, tv_jc_number, tv_jy_number, tv_save, tv_submit, tv_qi_number;
    private EditText et_name, et_gz_content, et_jy_content, et_qi_content;
    private TitleBuilder titleBuilder;
    private Context mContext;
    private FileInputStream is = null;
    /**
     * Files for the first grid, each with file type "1". Items read from the server get type 2 and
     * items added on this screen get type 1, so the save flow sends only the type 1 entries while
     * still counting all of them for validation.
     */
    private ArrayList<GridViewImageModel> gyzlModel = new ArrayList<>();
    /**
     * Files for the second grid, built the same way as gyzlModel but with file type "2"; the save
     * flow adds its new entries to the upload list before those of gyzlModel.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();
    /**
     * Codes 1 to 4 send results into gyzlModel and 5 to 8 into jyModel, one code per source
     * (album, video library, camera, recorder) per grid; onActivityResult switches on these
     * values, so each must stay unique.
     */
    private static final int GYZL_PHOTO_REQUEST_GALLERY = 1;// 相册
    private static final int GYZL_PHOTO_REQUEST_VIDEO = 2;// 视频库
    private static final int GYZL_PHOTO_REQUEST_CAMERA = 3;// 拍照
    private static final int GYZL_PHOTO_REQUEST_CAMERA_VIDEO = 4;// 录像
    private static final int JY_PHOTO_REQUEST_GALLERY = 5;// 相册
    private static final int JY_PHOTO_REQUEST_VIDEO = 6;// 视频库
    private static final int JY_PHOTO_REQUEST_CAMERA = 7;// 拍照
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 8;// 录像
    /**
     * Shown while a file uploads; init makes it non-cancelable, so only the upload callbacks and
     * the recorder's videoModel branch dismiss it.
     */
    private LoadingDialog loadingDialog;
    private MyGridViewAdapter gyzlAdapter;
    private MyGridViewAdapter jyAdapter;
    /**
     * Record id from the launching intent; null means a new record, which selects the title text
     * and the response model used in getSupervisionRecordInfo, and it is also passed to the save
     * request.
     */
    private String id;
    private MyGridView mygrid_gyzl, mygrid_jy;
    private String projectId;

    /**
     * Supplies the layout resource, which must contain every view id looked up in init, including
     * root_layout used to anchor the media popup.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_inspection_records;
    }
    /**
     * Reused on every save or submit: its bean list is replaced and the whole object is serialized
     * to cut out the file array.
     */
    private UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();
    /**
     * Cleared and rebuilt on each confirm, so tapping save twice sends the same files once, not
     * twice.
     */
    private ArrayList<UploadInfoModel> uploadInfoModels = new ArrayList<>();
    /**
     * Three parallel levels for the location picker built by initJsonData: options2Items.get(p)
     * holds the city names of province p and options3Items.get(p).get(c) the area names of city c
     * in that province, so all three must keep the same indexing.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Last picked location parts, written by the picker's select callback alongside the
     * concatenated text in tv_location.
     */
    private String province, city, county;
    /**
     * Handed to both grid adapters and read at save time, where its entries are joined with commas
     * into ids.
     */
    private ArrayList<String> idss=new ArrayList<>();
    /**
     * Comma-joined form of idss built at each confirm; it stays null when idss is empty and is
     * passed unchanged to the save request.
     */
    private String ids;
    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        // A missing "id" extra leaves id null, which puts the screen in add mode.
        id = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        DLog.i("idsss", "--->" + id);
        tv_location = findViewById(R.id.tv_location);
        tv_date = findViewById(R.id.tv_date);
        tv_type = findViewById(R.id.tv_type);
        tv_gz_number = findViewById(R.id.tv_gz_number);
        tv_jy_number = findViewById(R.id.tv_jy_number);
        tv_qi_number = findViewById(R.id.tv_qi_number);
        tv_save = findViewById(R.id.tv_save);
        tv_submit = findViewById(R.id.tv_submit);
        et_name = findViewById(R.id.et_name);
        et_gz_content = findViewById(R.id.et_gz_content);
        et_jy_content = findViewById(R.id.et_jy_content);
        et_qi_content = findViewById(R.id.et_qi_content);
        mygrid_gyzl = findViewById(R.id.mygrid_gyzl);
        mygrid_jy = findViewById(R.id.mygrid_jy);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // Parsing the area data here fills the picker lists before the user can tap the location
        // field.
        initJsonData();
    }
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The add title is used when id is null or empty, the edit title otherwise.
        titleBuilder.setTitleText(TextUtils.isEmpty(id) ? "添加巡检记录":"编辑巡检记录")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow does not close the screen directly; baocun asks for
                        // confirmation first.
                        baocun();
                    }
                });
        tv_submit.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        // Starts the location field with the value stored under "location"; in edit mode the
        // loaded record later overwrites it.
        tv_location.setText(ConfigUtils.getString(mContext, "location"));
        // The request starts before the adapters below are created, and its success handler calls
        // notifyDataSetChanged on them, so it depends on the callback running after this method
        // has returned.
        getSupervisionRecordInfo();
        et_gz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 1000, for example 12 characters gives
                // "12/1000"; the watcher only reports the count and does not shorten the text.
                tv_gz_number.setText(s.length() + "/1000");
            }
        });
        et_jy_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_jy_number.setText(s.length() + "/1000");
            }
        });
        et_qi_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter as the other two fields but against 500, so 40 characters shows
                // "40/500".
                tv_qi_number.setText(s.length() + "/500");
            }
        });

        // Both adapters get the same idss list, so it collects entries from either grid.
        jyAdapter = new MyGridViewAdapter(this,jyModel,idss);
        mygrid_jy.setAdapter(jyAdapter);
        gyzlAdapter = new MyGridViewAdapter(this, gyzlModel,idss);
        mygrid_gyzl.setAdapter(gyzlAdapter);
        mygrid_gyzl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gyzlModel != null) {
                    // A position equal to the list size is the cell after the last file, the add
                    // cell; with 7 files the picker popup opens, while with 8 the size is above 7
                    // and only the limit toast appears.
                    if (position == gyzlModel.size()) {
                        if(gyzlModel.size()>7){
                            ToastUtil.show("上传图片视频上限8张");
                        }else {
                            showpopwindowkf1(1);
                        }
                    } else {
                        // A null or empty thumbnail marks the item as a video, which is played
                        // from the base URL joined with its projectFileUrl; any other item opens
                        // the image viewer.
                        if(gyzlModel.get(position).getThumbnailUrl()==null){//跳转视频
                            Intent intent=new Intent(mContext,PlayVideoActivity.class);
                            intent.putExtra("url",UrlCollection.getBaseUrl1()+gyzlModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if(gyzlModel.get(position).getThumbnailUrl().length()==0){//跳转视频
                            Intent intent=new Intent(mContext,PlayVideoActivity.class);
                            intent.putExtra("url",UrlCollection.getBaseUrl1()+gyzlModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {//点击图片
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            // The viewer gets the list built from all of gyzlModel and the tapped
                            // position, so it can open at that image.
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(gyzlModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }else {
                    showpopwindowkf1(1);
                }
            }
        });
        mygrid_jy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (jyModel != null) {
                    // Same add-cell rule as the first grid: position equal to jyModel.size() opens
                    // the popup for grid 2, unless 8 or more files are already present.
                    if (position == jyModel.size()) {
                        if(jyModel.size()>7){
                            ToastUtil.show("上传照片上限8张");
                        }else {
                            showpopwindowkf1(2);
                        }
                    } else {
                        DLog.i("type","--->"+jyModel.get(position).getFileType());
                        // Same video test as the first grid: a null or empty thumbnail sends the
                        // item to the player.
                        if(jyModel.get(position).getThumbnailUrl()==null){//跳转视频
                            Intent intent=new Intent(mContext,PlayVideoActivity.class);
                            intent.putExtra("url",UrlCollection.getBaseUrl1()+jyModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else if(jyModel.get(position).getThumbnailUrl().length()==0){//跳转视频
                            Intent intent=new Intent(mContext,PlayVideoActivity.class);
                            intent.putExtra("url",UrlCollection.getBaseUrl1()+jyModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            //点击图片
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }else {
                    showpopwindowkf1(2);
                }
            }
        });
    }

    /**
     * Loads the record for id and projectId; on success it either fills the whole form and both
     * grids (edit mode) or only sets the category (add mode), and a logout signal sends the user
     * through logout().
     */
    private void getSupervisionRecordInfo() {
        new GetSupervisionRecordInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), "3", id, projectId) {
            @Override
            public void onlogout() {
                super.onlogout();
                logout();
            }

            @Override
            public void onSucess(String result) {
                super.onSucess(result);
                // The branch follows id rather than the response, so each mode parses a different
                // model class from the same result string.
                if (id != null) {
                    GetSupervisionRecordInfo2Model bean = new Gson().fromJson(result, GetSupervisionRecordInfo2Model.class);

                    // Server text is unescaped from HTML entities before display, so for example
                    // "&amp;" shows as "&".
                    et_name.setText(StringEscapeUtils.unescapeHtml(bean.getData().getObj().getSupervisor()));
                    tv_location.setText(StringEscapeUtils.unescapeHtml(bean.getData().getObj().getInspectAddr()));
                    // The date field is filled only when the record has a date, leaving it empty
                    // otherwise so validation will ask for one.
                    if (bean.getData().getObj().getInspectDate() != null) {
                        tv_date.setText(DataUtils.timedate(bean.getData().getObj().getInspectDate()));
                    }
                    tv_type.setText("" + bean.getData().getObj().getProjectCategory());
                    et_gz_content.setText(StringEscapeUtils.unescapeHtml(bean.getData().getObj().getWorkContent()));
                    et_jy_content.setText(StringEscapeUtils.unescapeHtml(bean.getData().getObj().getInspectContent()));
                    et_qi_content.setText(StringEscapeUtils.unescapeHtml(bean.getData().getObj().getCheckContent()));
                    // This category text replaces the projectCategory value written a few lines
                    // above, so the last one wins.
                    tv_type.setText(StringEscapeUtils.unescapeHtml(bean.getData().getCategory()));

                    // Server files with file type 1 go to gyzlModel and those with file type 2 to
                    // jyModel; any other file type is not shown. Each is given type 2, so the save
                    // flow will not send it again as a new upload.
                    for (int i = 0; i < bean.getData().getObj().getInspectFileList().size(); i++) {
                        if (bean.getData().getObj().getInspectFileList().get(i).getFileType() == 1) {
                            GridViewImageModel smodel = new GridViewImageModel();
                            smodel.setFileName(FileUtils.getFileName(bean.getData().getObj().getInspectFileList().get(i).getProjectFileUrl()));
                            smodel.setFileType("1");
                            smodel.setType(2);
                            smodel.setId(bean.getData().getObj().getInspectFileList().get(i).getId()+"");
                            smodel.setThumbnailUrl(bean.getData().getObj().getInspectFileList().get(i).getThumbnailUrl());
                            smodel.setProjectFileUrl(bean.getData().getObj().getInspectFileList().get(i).getProjectFileUrl());
                            gyzlModel.add(smodel);
                        }
                        if (bean.getData().getObj().getInspectFileList().get(i).getFileType() == 2) {
                            GridViewImageModel smodel = new GridViewImageModel();
                            smodel.setFileName(FileUtils.getFileName(bean.getData().getObj().getInspectFileList().get(i).getProjectFileUrl()));
                            smodel.setFileType("2");
                            smodel.setType(2);
                            smodel.setId(bean.getData().getObj().getInspectFileList().get(i).getId()+"");
                            smodel.setThumbnailUrl(bean.getData().getObj().getInspectFileList().get(i).getThumbnailUrl());
                            smodel.setProjectFileUrl(bean.getData().getObj().getInspectFileList().get(i).getProjectFileUrl());
                            jyModel.add(smodel);
                        }
                    }
                    // Both grids are refreshed once after the loop instead of after each added
                    // file.
                    gyzlAdapter.notifyDataSetChanged();
                    jyAdapter.notifyDataSetChanged();
                }else {
                    GetSuperVisionRecordInfo9 bean = new Gson().fromJson(result, GetSuperVisionRecordInfo9.class);
                    // In add mode only a response code of 0 sets the category; other codes leave
                    // the field as it was.
                    if(bean.getCode()==0){
                        tv_type.setText(bean.getData().getCategory());
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                new DialogNotify.Builder(this)
                        .content("确定保存当前操作吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // Joins idss with commas and removes the trailing one, for example
                                // ["12","15"] becomes "12,15," and then "12,15"; with an empty
                                // idss, ids stays null.
                                ids =null;
                                if(idss.size()>0){
                                    for (int i = 0; i < idss.size(); i++) {
                                        ids = (ids == null ? "" : ids) + idss.get(i) + ",";
                                    }
                                    ids=ids.substring(0,ids.length()-1);
                                }
                                // Clearing first keeps a repeated save from sending the same files
                                // twice.
                                uploadInfoModels.clear();
                                // Only type 1 entries, the files added on this screen, are copied;
                                // entries loaded from the server (type 2) stay out of the upload
                                // list.
                                for (int i = 0; i < jyModel.size(); i++) {
                                    if (jyModel.get(i).getType() == 1) {
                                        UploadInfoModel uploadInfoModel = new UploadInfoModel();
                                        uploadInfoModel.setProjectId(jyModel.get(i).getProjectId());
                                        uploadInfoModel.setFileName(jyModel.get(i).getFileName());
                                        // The thumbnail is copied only when present, so video
                                        // entries leave it unset in the upload model.
                                        if(jyModel.get(i).getThumbnailUrl()!=null){
                                            uploadInfoModel.setThumbnailUrl(jyModel.get(i).getThumbnailUrl());
                                        }
                                        uploadInfoModel.setSuffixName(jyModel.get(i).getSuffixName());
                                        uploadInfoModel.setProjectFileUrl(jyModel.get(i).getProjectFileUrl());
                                        uploadInfoModel.setFileType(jyModel.get(i).getFileType());
                                        uploadInfoModel.setProjectFileSize(jyModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(uploadInfoModel);
                                    }
                                }
                                for (int i = 0; i < gyzlModel.size(); i++) {
                                    if (gyzlModel.get(i).getType() == 1) {
                                        UploadInfoModel uploadInfoModel = new UploadInfoModel();
                                        uploadInfoModel.setProjectId(gyzlModel.get(i).getProjectId());
                                        uploadInfoModel.setFileName(gyzlModel.get(i).getFileName());
                                        if(gyzlModel.get(i).getThumbnailUrl()!=null){
                                            uploadInfoModel.setThumbnailUrl(gyzlModel.get(i).getThumbnailUrl());
                                        }
                                        uploadInfoModel.setSuffixName(gyzlModel.get(i).getSuffixName());
                                        uploadInfoModel.setProjectFileUrl(gyzlModel.get(i).getProjectFileUrl());
                                        uploadInfoModel.setFileType(gyzlModel.get(i).getFileType());
                                        uploadInfoModel.setProjectFileSize(gyzlModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(uploadInfoModel);
                                    }
                                }
                                uploadInfoListModel.setBean(uploadInfoModels);
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
                                // The upload list is cut out of the serialized uploadInfoListModel
                                // by text position: from the first "[" up to, but not including,
                                // the last "]", and the caller appends "]" again. For example
                                // {"bean":[{"fileName":"a.jpg"}]} becomes [{"fileName":"a.jpg"}],
                                // and an empty list gives "[" + "]" = "[]". This relies on the
                                // list being the first array in the JSON; a "]" inside a
                                // serialized value is kept.
                                String array = jsonString.substring(jsonString.indexOf("["));
                                String substring = array.substring(0, array.lastIndexOf("]"));
                                DLog.i("sss", "--->" + substring + "]");

                                // All seven text fields must be non-empty and each grid must hold
                                // at least one file of any type, loaded or new; otherwise nothing
                                // is sent.
                                if (et_name.getText().toString().length()>0&&tv_location.getText().toString().length()>0&&
                                        tv_type.getText().toString().length()>0&&et_gz_content.getText().toString().length()>0&&
                                        et_jy_content.getText().toString().length()>0&&et_qi_content.getText().toString().length()>0
                                        &&tv_date.getText().toString().length()>0&&gyzlModel.size()>0&&jyModel.size()>0) {
                                    // Mode "1" is sent here, and the submit branch sends "2" with
                                    // otherwise identical arguments, including ids and the cut-out
                                    // file array closed again with "]".
                                    new GetInspectLogSaveHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                            ConfigUtils.getString(mContext, "token"), "1", id,projectId, et_name.getText().toString(),
                                            tv_location.getText().toString(), tv_type.getText().toString(), et_gz_content.getText().toString(),
                                            et_jy_content.getText().toString(),et_qi_content.getText().toString(),tv_date.getText().toString(),ids,substring+"]"
                                    ) {
                                        @Override
                                        public void onSucess() {
                                            super.onSucess();
                                            // The screen closes only after the server accepts the
                                            // record.
                                            finish();
                                        }

                                        @Override
                                        public void onlogout() {
                                            super.onlogout();
                                            logout();
                                        }

                                        @Override
                                        public void onFail() {
                                            // On failure the screen stays open with all entered
                                            // data, so the user can try again.
                                            super.onFail();
                                        }
                                    }.execute();
                                } else {
                                    // Only the first missing item is reported, checked in the same
                                    // order as the condition above, so a form missing both name
                                    // and date shows the name message only.
                                    if(et_name.getText().toString().length()==0){
                                        ToastUtil.show("现场监理员不可为空，请填写");
                                    }else if(tv_location.getText().toString().length()==0){
                                        ToastUtil.show("巡检地点不可为空，请选择");
                                    }else if(tv_type.getText().toString().length()==0){
                                        ToastUtil.show("工程类别不可为空，请选择");
                                    }else if(et_gz_content.getText().toString().length()==0){
                                        ToastUtil.show("工艺质量不可为空，请填写");
                                    }else if(et_jy_content.getText().toString().length()==0){
                                        ToastUtil.show("安全生产不可为空，请填写");
                                    }else if(et_qi_content.getText().toString().length()==0){
                                        ToastUtil.show("处理意见不可为空，请填写");
                                    }else if(tv_date.getText().toString().length()==0){
                                        ToastUtil.show("检查日期不可为空，请选择");
                                    }else if(gyzlModel.size()==0){
                                        ToastUtil.show("请上传工艺质量图片或视频");
                                    }else if(jyModel.size()==0){
                                        ToastUtil.show("请上传安全生产图片或视频");
                                    }

                                }
                            }
                        }).build().show();
                break;
            case R.id.tv_submit:
                new DialogNotify.Builder(this)
                        .content("确定提交当前操作吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // Same steps as the save branch: rebuild ids, collect the new
                                // files from jyModel then gyzlModel, and validate before sending.
                                ids =null;
                                if(idss.size()>0){
                                    for (int i = 0; i < idss.size(); i++) {
                                        ids = (ids == null ? "" : ids) + idss.get(i) + ",";
                                    }
                                    ids=ids.substring(0,ids.length()-1);
                                }
                                uploadInfoModels.clear();
                                for (int i = 0; i < jyModel.size(); i++) {
                                    if (jyModel.get(i).getType() == 1) {
                                        UploadInfoModel uploadInfoModel = new UploadInfoModel();
                                        uploadInfoModel.setProjectId(jyModel.get(i).getProjectId());
                                        uploadInfoModel.setFileName(jyModel.get(i).getFileName());
                                        if(jyModel.get(i).getThumbnailUrl()!=null){
                                            uploadInfoModel.setThumbnailUrl(jyModel.get(i).getThumbnailUrl());
                                        }
                                        uploadInfoModel.setSuffixName(jyModel.get(i).getSuffixName());
                                        uploadInfoModel.setProjectFileUrl(jyModel.get(i).getProjectFileUrl());
                                        uploadInfoModel.setFileType(jyModel.get(i).getFileType());
                                        uploadInfoModel.setProjectFileSize(jyModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(uploadInfoModel);
                                    }
                                }
                                for (int i = 0; i < gyzlModel.size(); i++) {
                                    if (gyzlModel.get(i).getType() == 1) {
                                        UploadInfoModel uploadInfoModel = new UploadInfoModel();
                                        uploadInfoModel.setProjectId(gyzlModel.get(i).getProjectId());
                                        uploadInfoModel.setFileName(gyzlModel.get(i).getFileName());
                                        if(gyzlModel.get(i).getThumbnailUrl()!=null){
                                            uploadInfoModel.setThumbnailUrl(gyzlModel.get(i).getThumbnailUrl());
                                        }
                                        uploadInfoModel.setSuffixName(gyzlModel.get(i).getSuffixName());
                                        uploadInfoModel.setProjectFileUrl(gyzlModel.get(i).getProjectFileUrl());
                                        uploadInfoModel.setFileType(gyzlModel.get(i).getFileType());
                                        uploadInfoModel.setProjectFileSize(gyzlModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(uploadInfoModel);
                                    }
                                }
                                uploadInfoListModel.setBean(uploadInfoModels);
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
                                // Same cut as in the save branch: from the first "[" to just
                                // before the last "]", with "]" appended when the request is
                                // built. An empty upload list is sent as "[]".
                                String array = jsonString.substring(jsonString.indexOf("["));
                                String substring = array.substring(0, array.lastIndexOf("]"));

                                if (et_name.getText().toString().length()>0&&tv_location.getText().toString().length()>0&&
                                            tv_type.getText().toString().length()>0&&et_gz_content.getText().toString().length()>0&&
                                            et_jy_content.getText().toString().length()>0&&et_qi_content.getText().toString().length()>0
                                            &&tv_date.getText().toString().length()>0&&gyzlModel.size()>0&&jyModel.size()>0) {
                                    // Mode "2" is the only argument that differs from the save
                                    // request.
                                    new GetInspectLogSaveHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                                            ConfigUtils.getString(mContext, "token"), "2", id,projectId, et_name.getText().toString(),
                                            tv_location.getText().toString(), tv_type.getText().toString(), et_gz_content.getText().toString(),
                                            et_jy_content.getText().toString(),et_qi_content.getText().toString(),tv_date.getText().toString(),ids,substring+"]"
                                    ) {
                                        @Override
                                        public void onSucess() {
                                            super.onSucess();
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
                                } else {
                                    if(et_name.getText().toString().length()==0){
                                        ToastUtil.show("现场监理员不可为空，请填写");
                                    }else if(tv_location.getText().toString().length()==0){
                                        ToastUtil.show("巡检地点不可为空，请选择");
                                    }else if(tv_type.getText().toString().length()==0){
                                        ToastUtil.show("工程类别不可为空，请选择");
                                    }else if(et_gz_content.getText().toString().length()==0){
                                        ToastUtil.show("工艺质量不可为空，请填写");
                                    }else if(et_jy_content.getText().toString().length()==0){
                                        ToastUtil.show("安全生产不可为空，请填写");
                                    }else if(et_qi_content.getText().toString().length()==0){
                                        ToastUtil.show("处理意见不可为空，请填写");
                                    }else if(tv_date.getText().toString().length()==0){
                                        ToastUtil.show("检查日期不可为空，请选择");
                                    }else if(gyzlModel.size()==0){
                                        ToastUtil.show("请上传工艺质量图片或视频");
                                    }else if(jyModel.size()==0){
                                        ToastUtil.show("请上传安全生产图片或视频");
                                    }
                                }
                            }
                        }).build().show();
                break;
            case R.id.tv_date:
                // The date dialog writes its result straight into tv_date, which the save flow
                // then reads as text.
                TimeUtils.setDayIntoView(mContext, tv_date);
                break;
            case R.id.tv_location:
                // Opens the three-level location picker, whose selection replaces tv_location's
                // text.
                showPickerView();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GYZL_PHOTO_REQUEST_CAMERA: // 工艺质量拍照
                // The system camera reports RESULT_OK; the photo was written to mFilePath, which
                // OpenCamera set before launching it.
                if (resultCode == RESULT_OK) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"), mFilePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            // The dialog is closed before the new file is added, and onFail closes
                            // it too, so no outcome leaves it open.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel smodel = new GridViewImageModel();
                            smodel.setFileName(uploadImageModel.getData().getFileName());
                            smodel.setFileType("1");
                            // Type 1 marks the file as newly uploaded so the save flow includes it
                            // in the upload list.
                            smodel.setType(1);
                            smodel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            smodel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            smodel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            smodel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                            smodel.setProjectId(projectId);
                            gyzlModel.add(smodel);
                            gyzlAdapter.notifyDataSetChanged();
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
            case GYZL_PHOTO_REQUEST_GALLERY://工艺质量相册
                // The album screen reports success with result code 1 and returns a JSON "result"
                // extra of already-uploaded files, so entries are added without another upload.
                if (resultCode == 1) {
                    String result = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result);
                    ResultModel bean = new Gson().fromJson(result, ResultModel.class);
                    for (int i = 0; i < bean.getBean().size(); i++) {
                        GridViewImageModel smodel = new GridViewImageModel();
                        smodel.setFileName(bean.getBean().get(i).getFileName());
                        smodel.setFileType("1");
                        smodel.setType(1);
                        smodel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        smodel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        smodel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        smodel.setThumbnailUrl(bean.getBean().get(i).getThumbnailUrl());
                        smodel.setProjectId(projectId);
                        gyzlModel.add(smodel);
                    }
                    gyzlAdapter.notifyDataSetChanged();
                }
                break;
            case GYZL_PHOTO_REQUEST_VIDEO:// 工艺质量视频库
                // Same result code 1 and JSON extra as the album, but no thumbnail is set, which
                // is what makes the grid click handler treat these entries as videos.
                if (resultCode == 1) {
                    String result = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result);
                    ResultModel bean = new Gson().fromJson(result, ResultModel.class);
                    for (int i = 0; i < bean.getBean().size(); i++) {
                        GridViewImageModel smodel = new GridViewImageModel();
                        smodel.setFileName(bean.getBean().get(i).getFileName());
                        smodel.setFileType("1");
                        smodel.setType(1);
                        smodel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        smodel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        smodel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        smodel.setProjectId(projectId);
                        gyzlModel.add(smodel);
                    }
                    gyzlAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_CAMERA: // 安全生产拍照
                // Same as the first camera case, but the uploaded photo goes into jyModel with
                // file type "2".
                if (resultCode == RESULT_OK) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"), mFilePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel smodel = new GridViewImageModel();
                            smodel.setFileName(uploadImageModel.getData().getFileName());
                            smodel.setFileType("2");
                            smodel.setType(1);
                            smodel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            smodel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            smodel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            smodel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                            smodel.setProjectId(projectId);
                            jyModel.add(smodel);
                            jyAdapter.notifyDataSetChanged();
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
            case JY_PHOTO_REQUEST_GALLERY://安全生产相册
                // Album result for the second grid: same parsing as code 1, with file type "2" and
                // the entries added to jyModel.
                if (resultCode == 1) {
                    String result = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result);
                    ResultModel bean = new Gson().fromJson(result, ResultModel.class);
                    for (int i = 0; i < bean.getBean().size(); i++) {
                        GridViewImageModel smodel = new GridViewImageModel();
                        smodel.setFileName(bean.getBean().get(i).getFileName());
                        smodel.setFileType("2");
                        smodel.setType(1);
                        smodel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        smodel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        smodel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        smodel.setThumbnailUrl(bean.getBean().get(i).getThumbnailUrl());
                        smodel.setProjectId(projectId);
                        jyModel.add(smodel);
                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_VIDEO:// 安全生产视频库
                // Video-library result for the second grid: no thumbnail is set, so the entries
                // play as videos when tapped.
                if (resultCode == 1) {
                    String result = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result);
                    ResultModel bean = new Gson().fromJson(result, ResultModel.class);
                    for (int i = 0; i < bean.getBean().size(); i++) {
                        GridViewImageModel smodel = new GridViewImageModel();
                        smodel.setFileName(bean.getBean().get(i).getFileName());
                        smodel.setFileType("2");
                        smodel.setType(1);
                        smodel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        smodel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        smodel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        smodel.setProjectId(projectId);
                        jyModel.add(smodel);
                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case GYZL_PHOTO_REQUEST_CAMERA_VIDEO://视频录制
                // When the recorder returns a ready "videoModel", it is added as-is except for its
                // file type, which selects the first grid; its upload type comes from the
                // recorder's model.
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel serializableExtra = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    serializableExtra.setFileType("1");
                    gyzlModel.add(serializableExtra);
                    gyzlAdapter.notifyDataSetChanged();
                    // Dismissing here is harmless when the dialog was never shown, since no upload
                    // ran in this branch.
                    loadingDialog.dismiss();
                } else if (data != null && data.toString().length() > 15) {
                    data.getExtras();
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    //获取到所选文件的Uri
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                    Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    DLog.i("DATA", "--->" + picturePath);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"), picturePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel smodel = new GridViewImageModel();
                            smodel.setFileName(uploadImageModel.getData().getFileName());
                            smodel.setFileType("1");
                            smodel.setType(1);
                            smodel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            smodel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            smodel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            // No thumbnail is set for the uploaded recording, so a tap on it opens
                            // the video player.
                            smodel.setProjectId(projectId);
                            gyzlModel.add(smodel);
                            gyzlAdapter.notifyDataSetChanged();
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
            case JY_PHOTO_REQUEST_CAMERA_VIDEO://视频录制
                // Same two recorder paths as code 4, but the model or upload goes into jyModel
                // with file type "2".
                if (data != null && data.hasExtra("videoModel")) {
                    GridViewImageModel serializableExtra = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    serializableExtra.setFileType("2");
                    jyModel.add(serializableExtra);
                    jyAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                } else if (data != null && data.toString().length() > 15) {
                    data.getExtras();
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    //获取到所选文件的Uri
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                    Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    DLog.i("DATA", "--->" + picturePath);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"), picturePath) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel smodel = new GridViewImageModel();
                            smodel.setFileName(uploadImageModel.getData().getFileName());
                            smodel.setFileType("2");
                            smodel.setType(1);
                            smodel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            smodel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            smodel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            smodel.setProjectId(projectId);
                            jyModel.add(smodel);
                            jyAdapter.notifyDataSetChanged();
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
        }
    }


    /**
     * Returns the text after the last "/", for example "a/b/c.jpg" gives "c.jpg" and "dir/" gives
     * ""; a path with no "/" gives null.
     */
    public String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }
    }
    /**
     * Shows a bottom popup with four sources; type 1 maps each option to the request codes of the
     * first grid and type 2 to those of the second, and any other value opens nothing.
     */
    private void showpopwindowkf1(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = view.findViewById(R.id.tv_album);
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_shipinku=view.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = view.findViewById(R.id.tv_camera_video);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is anchored to the bottom of root_layout, and the window behind it is dimmed
        // until the dismiss listener restores it.
        window.showAtLocation((View) findViewById(R.id.root_layout),
                Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        tv_camera_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without camera permission it asks for it with request code 1 and does not open
                // the recorder; the popup is dismissed either way, so the user must reopen it
                // after granting.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            AddInspectionRecordsActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (type == 1) {
                    OpenCameraVideo(GYZL_PHOTO_REQUEST_CAMERA_VIDEO);
                } else if (type == 2) {
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                if (window != null) {
                    window.dismiss();
                }
            }
        });
        tv_shipinku.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The current file count is passed so the video library knows how many files
                    // the grid already holds.
                    OpenVideoActivity(GYZL_PHOTO_REQUEST_VIDEO,gyzlModel.size());
                } else if (type == 2) {
                    OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO,jyModel.size());
                }
                if (window != null) {
                    window.dismiss();
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 1) {
                    OpenGallery(GYZL_PHOTO_REQUEST_GALLERY, gyzlModel.size());
                } else if (type == 2) {
                    OpenGallery(JY_PHOTO_REQUEST_GALLERY, jyModel.size());
                }
                if (window != null) {
                    window.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Here the popup is dismissed only when permission is already granted, so after
                // the permission request it stays open for another tap.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            AddInspectionRecordsActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (type == 1) {
                        OpenCamera(GYZL_PHOTO_REQUEST_CAMERA);
                    } else if (type == 2) {
                        OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    }
                    if (window != null) {
                        window.dismiss();
                    }
                }
            }
        });
        // Restores full opacity however the popup closes, whether by an option or a tap outside.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the whole window's alpha, where 1f is fully opaque and 0.7f gives the dim used behind
     * the popup.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * flag is the grid's current file count.
     */
    public void OpenGallery(int requestCode, int flag) {
        // Extra "type" is 1 for every caller here, and the result comes back through
        // onActivityResult with result code 1.
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }

    public void OpenVideoActivity(int requestCode, int flag) {
        // Like OpenGallery but without a type extra; flag again carries the grid's current file
        // count.
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", flag);
        startActivityForResult(intent, requestCode);
    }

    public void OpenCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Builds a file name from the current time in milliseconds under the external storage
        // root, for example root + "/" + millis + ".jpg"; a second call before the result arrives
        // replaces mFilePath, so the later upload uses the newer path.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/"
                + System.currentTimeMillis() + ".jpg";
        File file = new File(mFilePath);
        // The camera app writes the photo to this file Uri instead of returning it in the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, requestCode);
    }

    /**
     * The recorder returns either a "videoModel" extra or a content Uri.
     */
    public void OpenCameraVideo(int requestCode) {
        // Starts the in-app recorder for the given grid's request code.
        Intent intent = new Intent(this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Builds and shows a three-column picker over the parallel province, city and area lists; it
     * cannot be closed by tapping outside.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The three indices select through the parallel lists, so
                        // options2Items.get(options1) and
                        // options3Items.get(options1).get(options2) must line up with
                        // options1Items.
                        province = options1Items.get(options1).getPickerViewText();
                        city = options2Items.get(options1).get(options2);
                        county = options3Items.get(options1).get(options2).get(options3);
                        // The location text joins the three names with no separator; a city that
                        // has no areas gives its "" placeholder, so for example province "A" and
                        // city "B" give "AB".
                        String tx = options1Items.get(options1).getPickerViewText()
                                + options2Items.get(options1).get(options2)
                                + options3Items.get(options1).get(options2).get(options3);
                        tv_location.setText(tx);
                    }
                }).setTitleText("").setDividerColor(Color.GRAY).setTextColorCenter(Color.GRAY)// 设置选中项文字颜色
                .setContentTextSize(16).setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Sets the same picker opening on tv_location that onClick already handles for that view.
     */
    private void setListener() {
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }
    /**
     * Reads province_data.json and builds the three picker levels in step, one city list and one
     * list of area lists per province.
     */
    private void initJsonData() {// 解析数据
        String JsonData = JsonFileReader.getJson(this, "province_data.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city with no or null areas gets one "" entry so the third column still has an
                // item at every city index; for example cities [c1, c2] with areas [x, y] and none
                // give [[x, y], [""]].
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            // Both lists gain exactly one entry per province, keeping index p the same province
            // across all three levels.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }
    /**
     * Parses a JSON array into beans by feeding each element to Gson; any exception is logged and
     * the beans parsed so far are returned, so bad input yields a shorter or empty list rather
     * than an error.
     */
    public ArrayList<JsonBean> parseData(String result) {// Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the call on
                // it then throws, which ends parsing at that element.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }
    /**
     * Asks before leaving; confirming closes the screen without saving, and cancel keeps the form
     * as it is.
     */
    private void baocun(){
        new DialogNotify.Builder(this)
                .content("未保存记录，是否退出？")
                .btnCancleName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).build().show();
    }
}
