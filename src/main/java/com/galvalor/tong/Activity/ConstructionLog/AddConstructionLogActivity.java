/*
 * Drives a form for creating or editing a construction log, made of text inputs, a three-level
 * address picker and three media grids named jy, jc and qt. When a constructLogId extra is
 * present, the saved log is fetched, its text is filled into the inputs and each of its files is
 * sorted into a grid by file type. Media arrives through startActivityForResult with one of twelve
 * request codes, and onActivityResult uses that code to choose the target grid, uploading camera
 * photos and some recordings before adding them. Save and submit both turn only the items added in
 * this session into a JSON array, require every input and grid to be non-empty, and send one
 * request that differs only in a mode value, closing the screen on success. Leaving through the
 * title back button or the back key first asks for confirmation.
 */
package com.galvalor.tong.Activity.ConstructionLog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.galvalor.tong.Http.GetConstructLogInfoHttp;
import com.galvalor.tong.Http.GetConstructLogSaveHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GetConstructLogInfoModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.UploadInfoListModel;
import com.galvalor.tong.Model.UploadInfoModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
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
 * Relies on two base-class hooks in order: init caches the intent extras, views, title builder and
 * loading dialog, and initAfterSetContentView then attaches listeners to those same objects, so a
 * view lookup moved out of init would leave the later wiring with a null reference. The three
 * GridViewImageModel lists are the single record of what each grid shows and of what save or
 * submit send.
 */
public class AddConstructionLogActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    //选择照片及照相的请求码
    private static final int JY_PHOTO_REQUEST_GALLERY = 1;
    /**
     * Request codes come in three blocks of four, one block per grid: 1 to 4 route results into
     * jyModel, 5 to 8 into jcModel and 9 to 12 into qtModel. Inside a block the order is gallery,
     * video library, camera photo, recording. onActivityResult switches on these values, so each
     * of the twelve must stay unique.
     */
    private static final int JY_PHOTO_REQUEST_VIDEO = 2;//视频库
    private static final int JY_PHOTO_REQUEST_CAMERA = 3;//拍照
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 4;//录像
    /**
     * The jc block repeats the jy layout shifted by four, for example JC_PHOTO_REQUEST_CAMERA is 3
     * + 4 = 7.
     */
    private static final int JC_PHOTO_REQUEST_GALLERY = 5;
    private static final int JC_PHOTO_REQUEST_VIDEO = 6;//视频库
    private static final int JC_PHOTO_REQUEST_CAMERA = 7;//拍照
    private static final int JC_PHOTO_REQUEST_CAMERA_VIDEO = 8;//录像
    /**
     * The qt block is shifted by eight from the jy block, so its recording code is 4 + 8 = 12.
     */
    private static final int QT_PHOTO_REQUEST_GALLERY = 9;
    private static final int QT_PHOTO_REQUEST_VIDEO = 10;//视频库
    private static final int QT_PHOTO_REQUEST_CAMERA = 11;//拍照
    private static final int QT_PHOTO_REQUEST_CAMERA_VIDEO = 12;//录像
    /**
     * Holds this activity as a Context for the dialogs, preference reads and requests created
     * inside anonymous listeners, where this would refer to the listener.
     */
    private Context mContext;
    /**
     * Null for a new log; any non-null value makes initAfterSetContentView fetch the saved log,
     * and the value is passed unchanged to the save request in both modes.
     */
    private String constructLogId;
    /**
     * Copied onto every item built in onActivityResult and sent with the save request; this class
     * does not use it to load anything.
     */
    private String projectId;
    private EditText et_name,et_people_number,et_weather,et_gz_content,et_jc_content,et_jy_content,et_qi_content;
    private TextView tv_location,tv_save,tv_submit;
    /**
     * Each counter shows the live length of its matching content field out of 1000.
     */
    private TextView tv_gz_number,tv_jy_number,tv_jc_number,tv_qt_number;
    private MyGridView mygrid_jc,mygrid_jy,mygrid_qt;
    /**
     * Backs the jy grid. Items loaded from the server carry type 2, while items built from
     * gallery, library and upload results carry type 1; only type 1 items are serialized on save
     * or submit.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();
    /**
     * One adapter per grid, each built in initAfterSetContentView around its list; every path here
     * that adds to a list calls notifyDataSetChanged on the matching adapter afterwards.
     */
    private MyGridViewAdapter jyAdapter;
    private MyGridViewAdapter jcAdapter;
    private MyGridViewAdapter qtAdapter;
    private ArrayList<GridViewImageModel> jcModel = new ArrayList<>();
    private ArrayList<GridViewImageModel> qtModel = new ArrayList<>();
    /**
     * uploadInfoModels is cleared and refilled on every save or submit, then handed to
     * uploadInfoListModel so Gson can serialize it inside a wrapper object.
     */
    private UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();
    private ArrayList<UploadInfoModel> uploadInfoModels = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Snapshots of the inputs taken just before validation; they are reassigned on each save or
     * submit, so between calls they only reflect the last attempt.
     */
    private String st_name,st_people_number,st_weather,st_gz_content,st_jc_content,st_jy_content,st_qi_conent;
    private String st_location;
    /**
     * Parallel picker data filled by initJsonData: options1Items holds provinces,
     * options2Items.get(p) the city names of province p, and options3Items.get(p).get(c) the area
     * names of city c in province p. The three must keep matching indexes or the picker callback
     * reads past an inner list.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set from the last confirmed picker choice.
     */
    private String province, city, county;
    /**
     * Handed to all three adapters as the same list instance; this class only reads it, joining
     * its entries into ids when saving or submitting.
     */
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * Comma-joined form of idss, rebuilt on each save or submit; null when idss is empty.
     */
    private String ids;
    private FileInputStream is = null;
    @Override
    protected int getLayoutId() {
        // Supplies the layout the base class inflates; its root_layout view anchors the media
        // popup shown by showpopwindowkf1.
        return R.layout.activity_add_construction_log;
    }

    /**
     * Runs before initAfterSetContentView uses any of these fields. It reads the two intent extras
     * and binds every view by id; no listener is attached and nothing is loaded yet.
     */
    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        // Either extra may be absent; constructLogId decides between add and edit mode, and
        // projectId is only carried into new items and the save request.
        constructLogId = getIntent().getStringExtra("constructLogId");
        projectId = getIntent().getStringExtra("projectId");
        DLog.i("constructLogId","--->" + constructLogId);
        et_name = (EditText) findViewById(R.id.et_name);
        et_people_number = (EditText) findViewById(R.id.et_people_number);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_location = (TextView) findViewById(R.id.tv_location);
        et_weather = (EditText) findViewById(R.id.et_weather);
        tv_gz_number = (TextView) findViewById(R.id.tv_gz_number);
        tv_jy_number = (TextView) findViewById(R.id.tv_jy_number);
        tv_jc_number = (TextView) findViewById(R.id.tv_jc_number);
        tv_qt_number = (TextView) findViewById(R.id.tv_qt_number);
        et_gz_content = (EditText) findViewById(R.id.et_gz_content);
        et_jc_content = (EditText) findViewById(R.id.et_jc_content);
        et_jy_content = (EditText) findViewById(R.id.et_jy_content);
        et_qi_content = (EditText) findViewById(R.id.et_qi_content);
        mygrid_jc = (MyGridView) findViewById(R.id.mygrid_jc);
        mygrid_jy = (MyGridView) findViewById(R.id.mygrid_jy);
        mygrid_qt = (MyGridView) findViewById(R.id.mygrid_qt);
        loadingDialog = new LoadingDialog(this);
        // Not cancellable, so once shown for an upload it stays on screen until one of the upload
        // callbacks dismisses it.
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // An empty or null constructLogId selects the add title, anything else the edit title. The
        // left button opens the leave confirmation instead of closing at once, matching the
        // back-key handling in dispatchKeyEvent.
        titleBuilder.setTitleText(TextUtils.isEmpty(constructLogId)?"添加施工日志":"编辑施工日志")
                .setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baocun();
                    }
                });

        //地址
        tv_location.setOnClickListener(this);
        // Location and weather are prefilled from stored preferences; in edit mode the server
        // values overwrite them when the fetch completes.
        tv_location.setText( ConfigUtils.getString(mContext, "location"));
        et_weather.setText(ConfigUtils.getString(mContext,"weather"));
        et_gz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after every edit, for example 25 characters shows 25/1000. The other
                // three watchers below do the same for their own field and counter.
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
                tv_jy_number.setText(s.length()+"/1000");
            }
        });

        et_jc_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_jc_number.setText(s.length()+"/1000");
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
                tv_qt_number.setText(s.length()+"/1000");
            }
        });

        // Edit mode: the fetch callback fills the lists and notifies the adapters created a few
        // lines below, so those adapters must exist by the time the callback runs.
        if(constructLogId!=null){
            DLog.i("sssssss","--->");
            getConstructLogInfo();
        }
        tv_save.setOnClickListener(this);
        // Save and submit are both handled by onClick, which asks for confirmation before running
        // toSave or toSubmit.
        tv_submit.setOnClickListener(this);

        // All three adapters receive the same idss list, so whatever any of them places there is
        // sent together as ids.
        jyAdapter = new MyGridViewAdapter(this, jyModel,idss);
        mygrid_jy.setAdapter(jyAdapter);
        jcAdapter = new MyGridViewAdapter(this, jcModel,idss);
        mygrid_jc.setAdapter(jcAdapter);
        qtAdapter = new MyGridViewAdapter(this, qtModel,idss);
        mygrid_qt.setAdapter(qtAdapter);

        mygrid_jy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the trailing add cell. With 7 items the
                // popup opens for section 1; with 8 or more the limit toast is shown instead.
                if (jyModel != null) { // 判断是否是空的
                    if (position == jyModel.size()) { // 判断点击的是否 + (用户加号)
                        if (jyModel.size() > 7) {
                            ToastUtil.show("上传图片视频上限8张");
                        } else {
                            showpopwindowkf1(1);
                        }
                    } else {
                        DLog.i("type", "--->" + jyModel.get(position).getFileType());
                        // A null or empty thumbnail marks a video, which opens the player with the
                        // base URL joined to the item's file URL; otherwise the image viewer gets
                        // the whole list plus the tapped index.
                        if (jyModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else if (jyModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                } else {
                    showpopwindowkf1(1);
                }
            }
        });

        // Same logic as the jy grid, but the add cell opens the popup with section code 2 so
        // results land in jcModel.
        mygrid_jc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (jcModel != null) { // 判断是否是空的
                    if (position == jcModel.size()) { // 判断点击的是否 + (用户加号)
                        if (jcModel.size() > 7) {
                            ToastUtil.show("上传照片上限8张");
                        } else {
                            showpopwindowkf1(2);
                        }
                    } else {
                        if (jcModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jcModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else if (jcModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jcModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jcModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                } else {
                    showpopwindowkf1(2);
                }
            }
        });

        // Same logic again with section code 3, targeting qtModel.
        mygrid_qt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (qtModel != null) { // 判断是否是空的
                    if (position == qtModel.size()) { // 判断点击的是否 + (用户加号)
                        if (qtModel.size() > 7) {
                            ToastUtil.show("上传照片上限8张");
                        } else {
                            showpopwindowkf1(3);
                        }
                    } else {
                        if (qtModel.get(position).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + qtModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else if (qtModel.get(position).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + qtModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(qtModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                } else {
                    showpopwindowkf1(3);
                }
            }
        });
        // Builds the address picker data once per screen; the picker itself is only shown when
        // tv_location is tapped.
        initJsonData();
    }
    /**
     * 获取施工日志
     */
    private void getConstructLogInfo(){
        // Fetches the saved log with the userId and token from preferences. On success the text
        // fields are filled and each listed file is sorted into a grid; a logout response ends the
        // session through logout().
        new GetConstructLogInfoHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),constructLogId) {
            @Override
            public void onSucess(final GetConstructLogInfoModel getConstructLogInfoModel) {
                super.onSucess(getConstructLogInfoModel);
                // Values are HTML-unescaped before display, so an escaped entity such as &amp;
                // shows as &.
                et_name.setText(StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getSecurityOfficer()));
                et_people_number.setText("");
                tv_location.setText(StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getConstructionAddr()));
                et_weather.setText(StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getWeatherCondition()));
                et_gz_content.setText(StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getWorkContent()));
                et_jy_content.setText(StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getInspectContent()));
                et_jc_content.setText(StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getCheckContent()));
                et_qi_content.setText(StringEscapeUtils.unescapeHtml(getConstructLogInfoModel.getData().getOtherContent()));
                // Overwrites the blank set a few lines above; the attendance number becomes text
                // by concatenation, e.g. 12 becomes "12".
                et_people_number.setText(""+ getConstructLogInfoModel.getData().getAttendance());
                // Routes files by type: 1 goes to jyModel, 2 to jcModel, 3 to qtModel, and any
                // other type is skipped. The three branches build the item the same way apart from
                // the file type and the target list.
                for (int i = 0; i < getConstructLogInfoModel.getData().getConstructFileList().size(); i++) {
                    if(getConstructLogInfoModel.getData().getConstructFileList().get(i).getFileType()==1){
                        GridViewImageModel model = new GridViewImageModel();
                        // The display name is derived from the file URL, while the id, thumbnail
                        // and URL are copied straight from the server record.
                        model.setFileName(FileUtils.getFileName(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl()));
                        model.setFileType("1");
                        // Type 2 marks these items as already stored, so toSave and toSubmit do
                        // not send them again.
                        model.setType(2);
                        model.setId(""+getConstructLogInfoModel.getData().getConstructFileList().get(i).getId());
                        model.setThumbnailUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getThumbnailUrl());
                        model.setProjectFileUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl());
                        jyModel.add(model);
                    }
                    if(getConstructLogInfoModel.getData().getConstructFileList().get(i).getFileType()==2){
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(FileUtils.getFileName(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl()));
                        model.setFileType("2");
                        model.setType(2);
                        model.setId(""+getConstructLogInfoModel.getData().getConstructFileList().get(i).getId());
                        model.setThumbnailUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getThumbnailUrl());
                        model.setProjectFileUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl());
                        jcModel.add(model);
                    }
                    if(getConstructLogInfoModel.getData().getConstructFileList().get(i).getFileType()==3){
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(FileUtils.getFileName(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl()));
                        model.setFileType("3");
                        model.setType(2);
                        model.setId(""+getConstructLogInfoModel.getData().getConstructFileList().get(i).getId());
                        model.setThumbnailUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getThumbnailUrl());
                        model.setProjectFileUrl(getConstructLogInfoModel.getData().getConstructFileList().get(i).getProjectFileUrl());
                        qtModel.add(model);
                    }
                }
                // The sizes are joined as text, not summed: lists of 2, 3 and 1 log as 231.
                DLog.i("size", "--->" + jyModel.size()+jcModel.size()+qtModel.size());
                // Needed because the lists were filled after the adapters were built.
                jyAdapter.notifyDataSetChanged();
                jcAdapter.notifyDataSetChanged();
                qtAdapter.notifyDataSetChanged();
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
    }

    /**
     * 提交保存
     */
    private void toSave(){
        // Joins idss with commas and drops the trailing one: ["12", "15"] becomes "12,15," and
        // then "12,15". An empty idss leaves ids null, which is what the request receives.
        ids = null;
        if(idss.size()>0){
            ids = "";
            for (int i = 0; i < idss.size(); i++) {
                ids = ids + idss.get(i)+",";
            }
            ids =  ids.substring(0, ids.length()-1);
        }
        // More than eight items in any grid stops the save with that grid's toast before anything
        // is serialized.
        if(jyModel.size()>8){
            ToastUtil.show("请上传检验内容图片或视频");
            return;
        }
        if(jcModel.size()>8){
            ToastUtil.show("请上传检查内容图片或视频");
            return;
        }
        if(qtModel.size()>8){
            ToastUtil.show("请上传检其他内容图片或视频");
            return;
        }
        // The shared list is cleared first so records from an earlier attempt are not sent twice.
        uploadInfoModels.clear();
        for (int i = 0; i < jyModel.size(); i++) {
            // Only type 1 items, the ones added in this session, become upload records; loaded
            // items are skipped. The jc and qt loops below do the same, so the array holds jy,
            // then jc, then qt items in grid order.
            if(jyModel.get(i).getType()==1){
                UploadInfoModel model = new UploadInfoModel();
                model.setProjectId(jyModel.get(i).getProjectId());
                model.setFileName(jyModel.get(i).getFileName());
                if(jyModel.get(i).getThumbnailUrl()!=null){
                    model.setThumbnailUrl(jyModel.get(i).getThumbnailUrl());
                }
                model.setSuffixName(jyModel.get(i).getSuffixName());
                model.setProjectFileUrl(jyModel.get(i).getProjectFileUrl());
                model.setFileType(jyModel.get(i).getFileType());
                model.setProjectFileSize(jyModel.get(i).getProjectFileSize());
                uploadInfoModels.add(model);
            }
        }
        for (int i = 0; i < jcModel.size(); i++) {
            if(jcModel.get(i).getType()==1){
                UploadInfoModel model = new UploadInfoModel();
                model.setProjectId(jcModel.get(i).getProjectId());
                model.setFileName(jcModel.get(i).getFileName());
                if(jcModel.get(i).getThumbnailUrl()!=null){
                    model.setThumbnailUrl(jcModel.get(i).getThumbnailUrl());
                }
                model.setSuffixName(jcModel.get(i).getSuffixName());
                model.setProjectFileUrl(jcModel.get(i).getProjectFileUrl());
                model.setFileType(jcModel.get(i).getFileType());
                model.setProjectFileSize(jcModel.get(i).getProjectFileSize());
                uploadInfoModels.add(model);
            }
        }
        for (int i = 0; i < qtModel.size(); i++) {
            if(qtModel.get(i).getType()==1){
                UploadInfoModel model = new UploadInfoModel();
                model.setProjectId(qtModel.get(i).getProjectId());
                model.setFileName(qtModel.get(i).getFileName());
                if(qtModel.get(i).getThumbnailUrl()!=null){
                    model.setThumbnailUrl(qtModel.get(i).getThumbnailUrl());
                }
                model.setSuffixName(qtModel.get(i).getSuffixName());
                model.setProjectFileUrl(qtModel.get(i).getProjectFileUrl());
                model.setFileType(qtModel.get(i).getFileType());
                model.setProjectFileSize(qtModel.get(i).getProjectFileSize());
                uploadInfoModels.add(model);
            }
        }
        // setBean hands over the freshly filled list; when no new items exist it is empty and the
        // server receives [].
        uploadInfoListModel.setBean(uploadInfoModels);
        Gson gson = new Gson();
        // Serializes the wrapper with its declared class, ready for the array cut below.
        String temp = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
        // Gson writes the wrapper as an object, for example {"bean":[{...},{...}]}. Cutting from
        // the first "[" gives [{...},{...}]}, and cutting before the last "]" gives [{...},{...};
        // the call below puts the "]" back, so the server gets just the array. With an empty list,
        // {"bean":[]} becomes "[" and then "[]". A "]" inside a serialized field value is kept,
        // because the cut stops at the last one.
        String substring = temp.substring(temp.indexOf("["));
        String substring1 = substring.substring(0, substring.lastIndexOf("]"));
        // Snapshot of every input, taken after serialization; each must be non-empty for the
        // request to go out.
        st_gz_content = et_gz_content.getText().toString();
        st_jc_content = et_jc_content.getText().toString();
        st_jy_content = et_jy_content.getText().toString();
        st_qi_conent = et_qi_content.getText().toString();
        st_name = et_name.getText().toString();
        st_people_number = et_people_number.getText().toString();
        st_weather = et_weather.getText().toString();
        st_location = tv_location.getText().toString();
        // Every text input, the location and all three grids must be non-empty. A grid counts as
        // filled even when all its items came from the server, since the size check includes them.
        if(st_gz_content.length()>0
                &&st_jc_content.length()>0
                &&st_jy_content.length()>0
                &&st_qi_conent.length()>0
                &&st_name.length()>0
                &&st_people_number.length()>0
                &&st_weather.length()>0
                &&st_location.length()>0
                &&jyModel.size()>0
                &&jcModel.size()>0
                &&qtModel.size()>0){
            // Mode "1" marks a save, while toSubmit sends "2"; the remaining arguments are the
            // same in both. The appended "]" closes the array cut above.
            new GetConstructLogSaveHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),"1",constructLogId,projectId,st_name,st_people_number,st_location,st_weather,
                    st_gz_content,st_jy_content,st_jc_content,st_qi_conent,ids,substring1+"]") {
                @Override
                public void onSucess() {
                    super.onSucess();
                    // Closing only on success keeps the form and its lists intact after a failed
                    // request.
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
            // The checks run in a fixed order and stop at the first empty value, so one toast
            // appears per attempt, e.g. an empty name hides a missing weather entry.
            if(st_name.length()==0){
                ToastUtil.show("现场安全员名称不可为空,请填写");
                return;
            }
            if(st_people_number.length()==0){
                ToastUtil.show("出勤人数不可为空，请填写");
                return;
            }
            if(st_gz_content.length()==0){
                ToastUtil.show("工作内容不可为空，请填写");
                return;
            }
            if(st_weather.length()==0){
                ToastUtil.show("天气情况不可为空，请填写");
                return;
            }
            if(st_jy_content.length()==0){
                ToastUtil.show("检验内容不可为空，请填写");
                return;
            }
            if(st_jc_content.length()==0){
                ToastUtil.show("检查内容不可为空，请填写");
                return;
            }
            if(st_qi_conent.length()==0){
                ToastUtil.show("其他内容不可为空，请填写");
                return;
            }
            if(jyModel.size()==0){
                ToastUtil.show("请上传检验内容图片或视频");
                return;
            }
            if(jcModel.size()==0){
                ToastUtil.show("请上传检查内容图片或视频");
                return;
            }
            if(qtModel.size()==0){
                ToastUtil.show("请上传检其他内容图片或视频");
                return;
            }
        }
    }

    /**
     * 保存提交
     */
    private void toSubmit(){
        // Builds ids exactly as toSave does. Unlike toSave, this method has no upper-limit check
        // on the grids before serializing.
        ids = null;
        if(idss.size()>0){
            ids = "";
            for (int i = 0; i < idss.size(); i++) {
                ids = ids + idss.get(i)+",";
            }
            ids =  ids.substring(0, ids.length()-1);
        }

        // Same record building as toSave: the shared list is cleared, then only type 1 items are
        // added, jy first, then jc, then qt.
        uploadInfoModels.clear();
        for (int i = 0; i < jyModel.size(); i++) {
            if(jyModel.get(i).getType()==1){
                UploadInfoModel model = new UploadInfoModel();
                model.setProjectId(jyModel.get(i).getProjectId());
                model.setFileName(jyModel.get(i).getFileName());
                if(jyModel.get(i).getThumbnailUrl()!=null){
                    model.setThumbnailUrl(jyModel.get(i).getThumbnailUrl());
                }
                model.setSuffixName(jyModel.get(i).getSuffixName());
                model.setProjectFileUrl(jyModel.get(i).getProjectFileUrl());
                model.setFileType(jyModel.get(i).getFileType());
                model.setProjectFileSize(jyModel.get(i).getProjectFileSize());
                uploadInfoModels.add(model);
            }
        }
        for (int i = 0; i < jcModel.size(); i++) {
            if(jcModel.get(i).getType()==1){
                UploadInfoModel model = new UploadInfoModel();
                model.setProjectId(jcModel.get(i).getProjectId());
                model.setFileName(jcModel.get(i).getFileName());
                if(jcModel.get(i).getThumbnailUrl()!=null){
                    model.setThumbnailUrl(jcModel.get(i).getThumbnailUrl());
                }
                model.setSuffixName(jcModel.get(i).getSuffixName());
                model.setProjectFileUrl(jcModel.get(i).getProjectFileUrl());
                model.setFileType(jcModel.get(i).getFileType());
                model.setProjectFileSize(jcModel.get(i).getProjectFileSize());
                uploadInfoModels.add(model);
            }
        }
        for (int i = 0; i < qtModel.size(); i++) {
            if(qtModel.get(i).getType()==1){
                UploadInfoModel model = new UploadInfoModel();
                model.setProjectId(qtModel.get(i).getProjectId());
                model.setFileName(qtModel.get(i).getFileName());
                if(qtModel.get(i).getThumbnailUrl()!=null){
                    model.setThumbnailUrl(qtModel.get(i).getThumbnailUrl());
                }
                model.setSuffixName(qtModel.get(i).getSuffixName());
                model.setProjectFileUrl(qtModel.get(i).getProjectFileUrl());
                model.setFileType(qtModel.get(i).getFileType());
                model.setProjectFileSize(qtModel.get(i).getProjectFileSize());
                uploadInfoModels.add(model);
            }
        }

        uploadInfoListModel.setBean(uploadInfoModels);
        Gson gson = new Gson();
        String temp = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);

        // Same array cut as in toSave: take the text from the first "[" up to the last "]", and
        // the request re-appends "]". A "]" inside any field value is kept.
        String substring = temp.substring(temp.indexOf("["));
        String substring1 = substring.substring(0, substring.lastIndexOf("]"));
        st_gz_content = et_gz_content.getText().toString();
        st_jc_content = et_jc_content.getText().toString();
        st_jy_content = et_jy_content.getText().toString();
        st_qi_conent = et_qi_content.getText().toString();
        st_name = et_name.getText().toString();
        st_people_number = et_people_number.getText().toString();
        st_weather = et_weather.getText().toString();
        st_location = tv_location.getText().toString();
        // Logs the eight inputs run together with no separators.
        DLog.i("111","--->"+st_gz_content+st_jc_content+st_jy_content+st_qi_conent+st_name+st_people_number+st_weather+st_location);
        if(st_gz_content.length()>0
                &&st_jc_content.length()>0
                &&st_jy_content.length()>0
                &&st_qi_conent.length()>0
                &&st_name.length()>0
                &&st_people_number.length()>0
                &&st_weather.length()>0
                &&st_location.length()>0
                &&jyModel.size()>0
                &&jcModel.size()>0
                &&qtModel.size()>0){
            // Mode "2" marks a submit; everything else matches the save request.
            new GetConstructLogSaveHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),"2",constructLogId,projectId,st_name,st_people_number,st_location,st_weather,
                    st_gz_content,st_jy_content,st_jc_content,st_qi_conent,ids,substring1+"]") {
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
        }else {
            // Same first-empty-wins order as in toSave.
            if(st_name.length()==0){
                ToastUtil.show("现场安全员名称不可为空,请填写");
                return;
            }
            if(st_people_number.length()==0){
                ToastUtil.show("出勤人数不可为空,请填写");
                return;
            }
            if(st_gz_content.length()==0){
                ToastUtil.show("工作内容不可为空,请填写");
                return;
            }
            if(st_weather.length()==0){
                ToastUtil.show("天气情况不可为空，请填写");
                return;
            }
            if(st_jy_content.length()==0){
                ToastUtil.show("检验内容不可为空,请填写");
                return;
            }
            if(st_jc_content.length()==0){
                ToastUtil.show("检查内容不可为空,请填写");
                return;
            }
            if(st_qi_conent.length()==0){
                ToastUtil.show("其他内容不可为空,请填写");
                return;
            }
            if(jyModel.size()==0){
                ToastUtil.show("请上传检验内容图片或视频");
                return;
            }
            if(jcModel.size()==0){
                ToastUtil.show("请上传检查内容图片或视频");
                return;
            }
            if(qtModel.size()==0){
                ToastUtil.show("请上传检其他内容图片或视频");
                return;
            }
        }
    }

    /**
     * Shows a bottom sheet for choosing the media source. code selects the grid, 1 for jy, 2 for
     * jc and 3 for qt, and each option maps it to that grid's request code; the library and
     * gallery options also pass on the grid's current size.
     */
    private void showpopwindowkf1(final int code) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView t1 =(TextView) view.findViewById(R.id.tv_album);//相册
        TextView t2 =(TextView) view.findViewById(R.id.tv_camera);//相机
        TextView t3 =(TextView) view.findViewById(R.id.tv_shipinku);//视频库
        TextView t4 =(TextView) view.findViewById(R.id.tv_camera_video);//录像
        // The final true makes the popup focusable, so it takes key input while shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 70% opacity while the popup is open; the dismiss listener at
        // the end restores full opacity.
        darkenBackgroud(0.7f);
        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission request code 1 is not handled anywhere in this class.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    // 检查到未授予相机权限，进行请求
                    ActivityCompat.requestPermissions(AddConstructionLogActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                }else if(code==1){
                    // With the permission granted, the recorder opens with the recording code of
                    // the grid that asked.
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);//录像
                }else if(code==2){
                    OpenCameraVideo(JC_PHOTO_REQUEST_CAMERA_VIDEO);//录像
                }else if(code==3){
                    OpenCameraVideo(QT_PHOTO_REQUEST_CAMERA_VIDEO);//录像
                }
                // The recording option closes the popup whether or not the permission was granted,
                // unlike the photo option below.
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });

        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid's current size goes along so the library screen knows how many items
                // are already there.
                if(code==1){
                    OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO,jyModel.size());
                }else if(code==2){
                    OpenVideoActivity(JC_PHOTO_REQUEST_VIDEO,jcModel.size());
                }else if(code==3){
                    OpenVideoActivity(QT_PHOTO_REQUEST_VIDEO,qtModel.size());
                }
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });

        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the library option, opening the album screen with the grid's
                // gallery code.
                if(code==1){
                    OpenGallery(JY_PHOTO_REQUEST_GALLERY,jyModel.size());
                }else if(code==2){
                    OpenGallery(JC_PHOTO_REQUEST_GALLERY,jcModel.size());
                }else if(code==3){
                    OpenGallery(QT_PHOTO_REQUEST_GALLERY,qtModel.size());
                }
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only when permission is already granted. Otherwise the popup
                // stays open so the user can tap again after granting it.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    // 检查到未授予相机权限，进行请求
                    ActivityCompat.requestPermissions(AddConstructionLogActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                }else{
                    // Camera photos go through OpenCamera, which records the target file path that
                    // onActivityResult later uploads.
                    if(code==1){
                        OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    }else if(code==2){
                        OpenCamera(JC_PHOTO_REQUEST_CAMERA);
                    }else if(code==3){
                        OpenCamera(QT_PHOTO_REQUEST_CAMERA);
                    }
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            }
        });
        //设置PopupWindow的关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, whichever option or outside tap caused it, so the
                // dimming never outlives the popup.
                darkenBackgroud(1f);
            }
        });
    }
    /**
     * 保存提示
     */
    private void baocun(){
        // Asks before leaving; only the confirm button finishes the activity, and cancel keeps the
        // form and its lists.
        new DialogNotify.Builder(AddConstructionLogActivity.this)
                .content("未保存施工日志，是否退出？")
                .btnCancleName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .build().show();
    }
    // 设置屏幕透明度
    private void darkenBackgroud(Float bgcolor){
        // Changes the alpha of the whole activity window, so 0.7f dims everything behind the popup
        // and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * 图片
     * @param requestCode
     */
    public void OpenGallery(int requestCode,int size){
        // Opens the album screen; flag carries how many items the grid already holds and type is
        // fixed at 1. onActivityResult expects result code 1 and a JSON string under the result
        // extra from it.
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
            intent.putExtra("flag", size);
            intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }
    /**
     * 视频库
     * @param requestCode
     */
    public void OpenVideoActivity(int requestCode,int size){
        // Opens the video library with the same flag; its result is read the same way as the
        // album's, with result code 1 and a result extra.
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", size);
        startActivityForResult(intent, requestCode);
    }
    /**
     * 调用照相机
     * @param requestCode
     */
    public void OpenCamera(int requestCode){ // 拍照上传
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes to a new file in external storage named by the current millisecond count,
        // and mFilePath keeps that path for the upload in onActivityResult. Starting another
        // capture before the result arrives replaces mFilePath.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()+".jpg";
        Uri uri = Uri.fromFile(new File(mFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }
    /**
     * 调用照相机录像
     * @param requestCode
     */
    public void OpenCameraVideo(int requestCode){ //录像上传
        // Launches the in-app recorder; onActivityResult accepts either a serialized videoModel
        // extra from it or an intent carrying a media URI.
        Intent intent = new Intent(AddConstructionLogActivity.this,CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        // Location taps open the address picker; save and submit each ask for confirmation first
        // and only then run toSave or toSubmit.
        switch (v.getId()) {
            case R.id.tv_location://地址
                showPickerView();
                break;
            case R.id.tv_save://保存
                new DialogNotify.Builder(AddConstructionLogActivity.this)
                        .content("确定保存当前操作内容？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                toSave();
                            }
                        })
                        .build().show();
                break;
            case R.id.tv_submit://提交
                new DialogNotify.Builder(AddConstructionLogActivity.this)
                        .content("确定提交当前操作内容？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                toSubmit();
                            }
                        })
                        .build().show();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each result by request code into the grid that asked for it. Gallery and library
        // results use result code 1 and carry JSON; camera photos need RESULT_OK and are uploaded
        // from mFilePath; recordings arrive as a ready model or as a media URI that is resolved
        // and uploaded.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case JY_PHOTO_REQUEST_GALLERY:
                // Gallery and library screens report success with result code 1, not RESULT_OK.
                if(resultCode==1){
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    Gson gson = new Gson();
                    // The JSON string is parsed into ResultModel; this case skips the loop when
                    // the parse result or its bean list is null.
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    if(resultModel!=null&&resultModel.getBean()!=null){
                        for (int i = 0; i < resultModel.getBean().size(); i++) {
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                            gridViewImageModel.setFileType("1");
                            // Type 1 marks the item as new, so the next save or submit includes
                            // it; the thumbnail URL from the album lets the grid treat it as an
                            // image.
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                            gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                            gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                            gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                            gridViewImageModel.setProjectId(projectId);
                            DLog.i("111","--->"+resultModel.getBean().get(i).getThumbnailUrl());
                            jyModel.add(gridViewImageModel);
                        }
                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_VIDEO://视频库
                if(resultCode==1){
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    // Library items get no thumbnail URL here, which is what makes a tap on them
                    // open the video player.
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(projectId);
                        jyModel.add(gridViewImageModel);
                    }
                    jyAdapter.notifyDataSetChanged();
                }
                break;
            case JY_PHOTO_REQUEST_CAMERA://拍照
                // Only a confirmed capture is uploaded; a cancelled camera leaves the list
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if(!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                    // Uploads the file the camera wrote. The dialog is shown before the request
                    // and closed on both success and failure, and the item is only added once the
                    // server has returned its URLs.
                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),mFilePath) {
                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                            gridViewImageModel.setFileType("1");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            gridViewImageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                            gridViewImageModel.setProjectId(projectId);
                            jyModel.add(gridViewImageModel);
                            jyAdapter.notifyDataSetChanged();
                        }
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    }.execute();
                }
                break;
            case JY_PHOTO_REQUEST_CAMERA_VIDEO://录像
                // A recording result is handled whenever an intent came back; the result code is
                // not checked.
                if (data != null) {
                    if(data.hasExtra("videoModel")){
                        // A videoModel from the recorder is used as is, with only its file type
                        // reset to this grid's value; the return ends onActivityResult right away.
                        GridViewImageModel model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                        model.setFileType("1");
                        jyModel.add(model);
                        jyAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                        return;
                    }
                    // Otherwise the intent's data URI is resolved through the media store to a
                    // file path, which is then uploaded like a camera photo but without a
                    // thumbnail.
                    if(data.toString().length()>15) {
                        Bundle bundle = data.getExtras();
                        loadingDialog.show();
                        // 通过媒体库查询返回文件的路径
                        Uri uri = data.getData();
                        // DATA holds the file path of the media store row behind the URI.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        ContentResolver contentResolver = mContext.getContentResolver();
                        Cursor cursor = contentResolver.query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        String path = cursor.getString(column_index);
                        cursor.close();
                        DLog.i("DATA", "--->" + path);
                        // The upload mirrors the camera case; the dialog shown above is closed on
                        // both success and failure.
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {

                            @Override
                            public void onSucess(UploadImageModel uploadImageModel) {
                                super.onSucess(uploadImageModel);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                                gridViewImageModel.setFileType("1");
                                gridViewImageModel.setType(1);
                                gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                                gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                                gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                                gridViewImageModel.setProjectId(projectId);
                                jyModel.add(gridViewImageModel);
                                jyAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }
                        }.execute();
                    }
                }
                break;
            // Same as the jy gallery case, but items are tagged file type 2 and go to jcModel.
            case JC_PHOTO_REQUEST_GALLERY:
                if(resultCode==1){
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(projectId);
                        jcModel.add(gridViewImageModel);
                    }
                    jcAdapter.notifyDataSetChanged();
                }
                break;
            case JC_PHOTO_REQUEST_VIDEO://视频库
                if(resultCode==1){
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(projectId);
                        jcModel.add(gridViewImageModel);
                    }
                    jcAdapter.notifyDataSetChanged();
                }
                break;
            case JC_PHOTO_REQUEST_CAMERA://拍照
                // Breaking early on a non-OK result has the same effect as the nested check in the
                // jy camera case.
                if (resultCode != Activity.RESULT_OK) break;
                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                // Same upload as the jy camera case, tagged file type 2 and added to jcModel.
                new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),mFilePath) {
                    @Override
                    public void onSucess(UploadImageModel uploadImageModel) {
                        super.onSucess(uploadImageModel);
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                        gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                        gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                        gridViewImageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                        gridViewImageModel.setProjectId(projectId);
                        jcModel.add(gridViewImageModel);
                        jcAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                }.execute();
                break;
            // Same two recording paths as for jy, tagged file type 2 and added to jcModel.
            case JC_PHOTO_REQUEST_CAMERA_VIDEO://录像
                if (data != null) {
                    if(data.hasExtra("videoModel")){
                        GridViewImageModel model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                        model.setFileType("2");
                        jcModel.add(model);
                        jcAdapter.notifyDataSetChanged();
                        return;
                    }
                    if(data.toString().length()>15) {
                        Bundle bundle = data.getExtras();
                        // 通过媒体库查询返回文件的路径
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        ContentResolver contentResolver = mContext.getContentResolver();
                        Cursor cursor = contentResolver.query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        String path = cursor.getString(column_index);
                        cursor.close();
                        DLog.i("DATA", "--->" + path);
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {

                            @Override
                            public void onSucess(UploadImageModel uploadImageModel) {
                                super.onSucess(uploadImageModel);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                                gridViewImageModel.setFileType("2");
                                gridViewImageModel.setType(1);
                                gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                                gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                                gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                                gridViewImageModel.setProjectId(projectId);
                                jcModel.add(gridViewImageModel);
                                jcAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }
                        }.execute();
                    }
                }
                break;
            // The qt cases mirror the jy ones with file type 3 and qtModel.
            case QT_PHOTO_REQUEST_GALLERY:
                if(resultCode==1){
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("3");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(projectId);
                        qtModel.add(gridViewImageModel);
                    }
                    qtAdapter.notifyDataSetChanged();
                }
                break;
            case QT_PHOTO_REQUEST_VIDEO://视频库
                if(resultCode==1){
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean","--->"+stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("3");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(projectId);
                        qtModel.add(gridViewImageModel);
                    }
                    qtAdapter.notifyDataSetChanged();
                }
                break;
            case QT_PHOTO_REQUEST_CAMERA://拍照
                if (resultCode != Activity.RESULT_OK) break;
                if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                // Same upload again, tagged file type 3 and added to qtModel.
                new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext, "token"),mFilePath) {
                    @Override
                    public void onSucess(UploadImageModel uploadImageModel) {
                        super.onSucess(uploadImageModel);
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                        gridViewImageModel.setFileType("3");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                        gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                        gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                        gridViewImageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                        gridViewImageModel.setProjectId(projectId);
                        qtModel.add(gridViewImageModel);
                        qtAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onlogout() {
                        super.onlogout();
                        logout();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                }.execute();
                break;
            // Same two recording paths, tagged file type 3 and added to qtModel.
            case QT_PHOTO_REQUEST_CAMERA_VIDEO://录像
                if (data != null) {
                    if(data.hasExtra("videoModel")){
                        GridViewImageModel model = (GridViewImageModel) data.getSerializableExtra("videoModel");
                        model.setFileType("3");
                        qtModel.add(model);
                        qtAdapter.notifyDataSetChanged();
                        return;
                    }
                    if(data.toString().length()>15) {
                        Bundle bundle = data.getExtras();
                        loadingDialog.show();
                        // 通过媒体库查询返回文件的路径
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        ContentResolver contentResolver = mContext.getContentResolver();
                        Cursor cursor = contentResolver.query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        String path = cursor.getString(column_index);
                        cursor.close();
                        DLog.i("DATA", "--->" + path);
                        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), path) {

                            @Override
                            public void onSucess(UploadImageModel uploadImageModel) {
                                super.onSucess(uploadImageModel);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                                gridViewImageModel.setFileType("3");
                                gridViewImageModel.setType(1);
                                gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                                gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                                gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                                gridViewImageModel.setProjectId(projectId);
                                qtModel.add(gridViewImageModel);
                                qtAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }
                        }.execute();
                    }
                }

                break;
        }
    }


    //通过返回的路径获取文件名
    public String getFileName(String pathandname){
        // Returns the text after the last slash, e.g. a/b/c.jpg gives c.jpg; a path with no slash
        // gives null, and one ending in a slash gives an empty string. The end test always passes
        // since a length is never negative, so the result depends on start alone.
        int start=pathandname.lastIndexOf("/");
        int end=pathandname.length();
        if(start!=-1 && end!=-1){
            //不包含分割点
            return pathandname.substring(start+1);
        }else{
            return null;
        }
    }

    /**
     * 地址选择器
     */
    private void showPickerView() {// 弹出选择器
        // Builds a three-level picker over the parallel province, city and area lists. On confirm
        // the chosen names are joined with no separator, so names A, B and C show as ABC in
        // tv_location.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);

                // The three parts are also kept separately in province, city and county.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);
                tv_location.setText(tx);

            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        // The lists must already be filled by initJsonData; their shared indexing is what lets the
        // second and third wheels follow the first.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Attaches the picker to the location text as a direct click listener, the same action that
     * onClick's tv_location case performs.
     */
    private void setListener(){
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });
    }

    /**
     * Reads province_data.json from assets and reshapes it into the three parallel picker lists:
     * one entry per province in options2Items and options3Items, and one inner list per city at
     * the third level.
     */
    private void initJsonData() {//解析数据

        String Json = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据

        DLog.i("json", "--->" + Json);
        ArrayList<JsonBean> jsonBean = parseData(Json);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Each pass appends exactly one entry to options2Items and one to options3Items, keeping
        // both aligned with options1Items by province index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加一个空项，保持三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // So a city with no areas yields [null] as its third-level list rather than an
                    // empty list.
                    City_AreaList.add(null);
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // Added once per city, in the same order as CityList, so
                // options3Items.get(p).get(c) matches options2Items.get(p).get(c).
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
     * Converts JSON array text into JsonBean objects, one per element, mapping each with Gson. Any
     * exception is printed and then ignored, so the caller gets the beans parsed before the
     * failure, or an empty list if the text is not a JSON array at all.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for a non-object element, and calling toString on
                // that null throws, which ends the loop through the catch below.
                JsonBean entity = gson.fromJson(array.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        // Intercepts only the release of a fresh back press: it shows the leave dialog and does
        // not pass that event to super, so the default back handling on release does not close the
        // screen. Presses and repeats still reach super.
        if(keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getRepeatCount()==0){
            DLog.i("111","--->");
            baocun();
            return false;
        }
        return super.dispatchKeyEvent(keyevent);
    }
}
