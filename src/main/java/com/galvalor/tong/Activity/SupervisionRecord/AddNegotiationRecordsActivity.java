/*
 * Shows a form for creating or editing a negotiation record: a location, a date, three text fields
 * with length counters, and a grid of photos and videos. init reads the record id and project id
 * from the intent and builds the region picker lists. initAfterSetContentView then wires the
 * listeners and loads any existing record, which fills the fields and seeds qtModel with server
 * files. Files that are picked, shot or recorded are appended to qtModel through onActivityResult;
 * camera shots are uploaded before they are added. Save and submit serialize only the newly added
 * files plus the id list shared with the grid adapter, send them with the form, and finish on
 * success.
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
import com.galvalor.tong.Adapter.AddNegotiationAdapter;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetSupervisionRecordInfoHttp;
import com.galvalor.tong.Http.GetTalkLogSaveHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GetSupervisionRecordInfoModel;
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
import com.galvalor.tong.Utils.WrapContentListView;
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
* Description 添加洽商记录
* */

public class AddNegotiationRecordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supplies the layout for the base class; init and initAfterSetContentView look up their views
     * in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_negotiation_records;
    }
    private TitleBuilder titleBuilder;
    private AddNegotiationAdapter mAdapter;
    private TextView tv_location,tv_date,tv_qt_number,tv_cl_number,tv_js_number,tv_save,tv_submit;
    private EditText et_qt_content,et_jl_content,et_js_content;
    private MyGridView mygrid_qt;
    private Context mContext;
    private WrapContentListView mListView;
    /**
     * Request codes that onActivityResult switches on; each source in the chooser popup starts its
     * activity with one of these four.
     */
    private static final int QT_PHOTO_REQUEST_GALLERY = 1;
    private static final int QT_PHOTO_REQUEST_VIDEO = 2;
    private static final int QT_PHOTO_REQUEST_CAMERA = 3;
    private static final int QT_PHOTO_REQUEST_CAMERA_VIDEO = 4;//摄像头录制视屏
    /**
     * Record id from the intent. When it is empty the title reads as a new record; either way it
     * is passed unchanged to the load and save calls.
     */
    private String id;
    /**
     * Project id from the intent, sent when loading and submitting and stamped on every file added
     * through onActivityResult.
     */
    private String projectId;
    /**
     * Files shown in the grid. Entries of type 2 come from the loaded record and carry a server
     * id. Entries of type 1 were added in this session, and only they are serialized on save or
     * submit.
     */
    private ArrayList<GridViewImageModel> qtModel = new ArrayList<>();
    /**
     * Grid adapter over qtModel and idss; it is rebuilt once the record has loaded.
     */
    private MyGridViewAdapter qtAdapter;
    /**
     * Shown while a camera photo or fallback video uploads; it cannot be cancelled by the user, so
     * only the upload callbacks or the recorded-video branch close it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Comma-joined copy of idss, rebuilt from scratch on every save or submit confirmation.
     */
    private String ids;
    /**
     * Wrapper that Gson serializes; its bean list is replaced with uploadInfoModels on each
     * confirmation.
     */
    private UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();
    private ArrayList<UploadInfoModel> uploadInfoModels = new ArrayList<>();
    private GetSupervisionRecordInfoModel bean;
    /**
     * Parallel picker lists: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();//地点选择
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * These three are set from the picker selection together with the location text.
     */
    private String province;//省
    private String city;//市
    private String county;//县
    /**
     * Id list shared by reference with MyGridViewAdapter; save and submit join whatever it holds
     * at that moment into ids.
     */
    private ArrayList<String> idss = new ArrayList<>();
    private FileInputStream is = null;

    /**
     * Reads the intent extras and binds the views. initJsonData runs here, so the picker lists are
     * built before the location field can be tapped.
     */
    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        id = getIntent().getStringExtra("id");
        projectId = getIntent().getStringExtra("projectId");
        tv_location = findViewById(R.id.tv_location);
        tv_date = findViewById(R.id.tv_date);
        et_qt_content = findViewById(R.id.et_qt_content);
        et_jl_content = findViewById(R.id.et_jl_content);
        et_js_content = findViewById(R.id.et_js_content);
        mListView = findViewById(R.id.mListView);
        tv_qt_number = findViewById(R.id.tv_qt_number);
        tv_cl_number = findViewById(R.id.tv_cl_number);
        tv_js_number = findViewById(R.id.tv_js_number);
        tv_save = findViewById(R.id.tv_save);
        tv_submit = findViewById(R.id.tv_submit);
        mygrid_qt = findViewById(R.id.mygrid_qt);
        // With cancelable false, the back key does not close the dialog during an upload.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        initJsonData();//地点选择

    }


    /**
     * Runs after the layout is set. It titles the screen by whether id is empty, routes the title
     * back arrow to the exit confirmation, attaches the listeners, and starts the record load
     * last, so qtAdapter already exists when the response arrives.
     */
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText(TextUtils.isEmpty(id)?"添加洽商记录":"编辑洽商记录")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baocun();
            }
        });

        tv_location.setOnClickListener(this);
        // Prefills the location from the stored setting; a loaded record with slVo overwrites it.
        tv_location.setText(ConfigUtils.getString(mContext, "location"));//地点赋值
        tv_date.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        //洽商事由编辑框监听
        et_qt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, so 37 characters read 37/200. The watcher
                // only displays the count and does not cut the text.
                tv_qt_number.setText(s.length() + "/" + 200 );
            }
        });
        //监理单位意见编辑框监听
        et_jl_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same length/200 counter for the supervisor opinion field.
                tv_cl_number.setText(s.length() + "/" + 200 );
            }
        });
        //建设单位意见编辑框监听
        et_js_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same length/200 counter for the construction unit opinion field.
                tv_js_number.setText(s.length() + "/" + 200 );
            }
        });


        //现场照片
        qtAdapter = new MyGridViewAdapter(AddNegotiationRecordsActivity.this, qtModel,idss);
        // The adapter receives the same qtModel and idss objects, so additions to qtModel show
        // after notifyDataSetChanged.
        mygrid_qt.setAdapter(qtAdapter);
        mygrid_qt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // A position equal to qtModel.size() is the cell after the last file and opens the
                // source chooser; lower positions open the file that was tapped.
                if (qtModel != null) {
                    if (position == qtModel.size()) {
                        // With 8 files the size is 8, which is greater than 7, so a ninth file is
                        // refused with a toast; with 7 files the chooser still opens.
                        if (qtModel.size() > 7)
                            ToastUtil.show("上传照片上限8张");
                        else
                            showpopwindowkf1(1);
                    } else {
                        // A null or empty thumbnail marks a video. Entries added from the video
                        // library or by the fallback upload get no thumbnail in onActivityResult,
                        // so they play in PlayVideoActivity, with the base URL put in front of the
                        // stored relative path.
                        if (qtModel.get(position).getThumbnailUrl()==null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+qtModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        } else if ((qtModel.get(position).getThumbnailUrl().length()==0)){
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+qtModel.get(position).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            // Images open in the full viewer with the whole list and the tapped
                            // index, so it starts on that file.
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(qtModel));
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }else{
                    showpopwindowkf1(1);
                }
            }
        });
        getSupervisionRecordInfo();
    }


    //查询洽商详细信息
    private void getSupervisionRecordInfo() {
        // Fetches the record for id and projectId with the stored user id and token. On success,
        // the raw JSON goes to the list adapter and, when slVo is present, into the form fields
        // and the grid.
        GetSupervisionRecordInfoHttp getSupervisionRecordInfoHttp = new GetSupervisionRecordInfoHttp(mContext,
                ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"),
                "1",
                id,
                projectId) {
            @Override
            public void onlogout() {
                super.onlogout();
                // A logout response from the server is passed to the base activity's logout.
                logout();
            }

            @Override
            public void onSucess(String name) {
                super.onSucess(name);
                GetSupervisionRecordInfoModel model = new Gson().fromJson(name, GetSupervisionRecordInfoModel.class);
                // The list adapter is given the whole response string rather than the parsed
                // model.
                mAdapter = new AddNegotiationAdapter(mContext, name);
                mListView.setAdapter(mAdapter);
                // Without slVo the form keeps its prefilled location and empty fields and the grid
                // stays empty.
                if (model.getData().getSlVo() != null) {
                    // Server text is HTML-escaped, so each field is unescaped before display; for
                    // example &lt;b&gt; appears as <b>.
                    tv_location.setText(StringEscapeUtils.unescapeHtml(model.getData().getSlVo().getTalkAddr()));
                    // The server date value is turned into display text by DataUtils.timedate
                    // before it fills tv_date.
                    tv_date.setText(DataUtils.timedate(model.getData().getSlVo().getTalkDate()));
                    et_qt_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getSlVo().getTalkContent()));
                    et_jl_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getSlVo().getSupervisorContent()));
                    et_js_content.setText(StringEscapeUtils.unescapeHtml(model.getData().getSlVo().getBuildContent()));
                    // The counters use the length of the server text before HTML unescaping. For
                    // example, "&amp;" counts 5 here but shows as one character. The count is
                    // corrected the next time the user edits the field and afterTextChanged
                    // recounts.
                    tv_qt_number.setText(model.getData().getSlVo().getTalkContent().length() + "/" + 200);
                    tv_cl_number.setText(model.getData().getSlVo().getSupervisorContent().length() + "/" + 200);
                    tv_js_number.setText(model.getData().getSlVo().getBuildContent().length() + "/" + 200);


                    //初始化ListView下的GridView 洽商照片
                    for (int i = 0; i < model.getData().getSlVo().getTalkFileList().size(); i++) {
                        // Only files with fileType 1 enter the grid; any other file type in the
                        // list is skipped.
                        if (model.getData().getSlVo().getTalkFileList().get(i).getFileType()==1){
                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(FileUtils.getFileName(model.getData().getSlVo().getTalkFileList().get(i).getProjectFileUrl()));
                            gridViewImageModel.setFileType("1");
                            // Type 2 marks a file already held by the server, so save and submit
                            // leave it out; its server id is stored on the entry.
                            gridViewImageModel.setType(2);
                            gridViewImageModel.setId(model.getData().getSlVo().getTalkFileList().get(i).getId()+"");
                            gridViewImageModel.setThumbnailUrl(model.getData().getSlVo().getTalkFileList().get(i).getThumbnailUrl());
                            gridViewImageModel.setProjectFileUrl(model.getData().getSlVo().getTalkFileList().get(i).getProjectFileUrl());
                            qtModel.add(gridViewImageModel);
                        }
                    }
                    // Puts a fresh adapter over the now-filled qtModel so the grid shows the
                    // loaded files.
                    if (qtAdapter != null) {
                        qtAdapter = new MyGridViewAdapter(AddNegotiationRecordsActivity.this, qtModel,idss);
                        mygrid_qt.setAdapter(qtAdapter);
                    } else {
                        qtAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        getSupervisionRecordInfoHttp.execute();
    }


    @Override
    public void onClick(View v) {
        // Handles taps on the location, the date, save and submit. Save and submit act only after
        // the user confirms in a dialog.
        switch (v.getId()){
            case R.id.tv_location:
                showPickerView();
                break;
            case R.id.tv_date:
                // Opens the day picker, which writes the chosen date straight into tv_date.
                TimeUtils.setDayIntoView(mContext,tv_date);
                break;
            case R.id.tv_save:
                DialogNotify.Builder builders = new DialogNotify.Builder(this)
                        .content("确定保存当前操作吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // The upload list is rebuilt from scratch on each confirmation, so
                                // repeated saves do not duplicate entries.
                                uploadInfoModels.clear();
                                for (int i = 0; i < qtModel.size(); i++) {
                                    // Only type 1 entries, added in this session, are copied;
                                    // loaded server files of type 2 are left out.
                                    if (qtModel.get(i).getType()==1) {
                                        DLog.i("projectId","--->"+qtModel.get(i).getProjectId());
                                        UploadInfoModel uploadInfoModel = new UploadInfoModel();
                                        uploadInfoModel.setProjectId(qtModel.get(i).getProjectId());
                                        uploadInfoModel.setFileName(qtModel.get(i).getFileName());
                                        // The thumbnail is copied only when present, so video
                                        // entries keep none.
                                        if (qtModel.get(i).getThumbnailUrl()!=null){
                                            uploadInfoModel.setThumbnailUrl(qtModel.get(i).getThumbnailUrl());
                                        }
                                        uploadInfoModel.setSuffixName(qtModel.get(i).getSuffixName());
                                        uploadInfoModel.setProjectFileUrl(qtModel.get(i).getProjectFileUrl());
                                        uploadInfoModel.setFileType(qtModel.get(i).getFileType());
                                        uploadInfoModel.setProjectFileSize(qtModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(uploadInfoModel);
                                    }
                                }
                                uploadInfoListModel.setBean(uploadInfoModels);
                                // Joins the ids with a trailing comma: ["5","9"] becomes 5,9, and
                                // an empty list becomes an empty string.
                                ids = "";
                                for (int i = 0; i < idss.size(); i++) {
                                    ids += idss.get(i)+",";
                                }
                                Gson gson = new Gson();
                                String s = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
                                // The file list is cut out of the wrapper object Gson writes, from
                                // its first '[' up to its last ']'. For example,
                                // {"bean":[{"fileName":"a.jpg"}]} gives [{"fileName":"a.jpg"}, and
                                // the caller appends the closing ']'. A ']' inside a field value
                                // is kept.
                                String s1 = s.substring(s.indexOf("["));
                                String fileJson = s1.substring(0, s1.lastIndexOf("]")); //分层次之后的fileJson
                                DLog.i("fileJson","--->"+fileJson+"]");
                                // All five fields must be non-empty; whitespace alone counts as
                                // filled in.
                                if (tv_location.getText().toString().length()>0 && tv_date.getText().toString().length()>0 && et_qt_content.getText().toString().length()>0 && et_jl_content.getText().toString().length()>0 && et_js_content.getText().toString().length()>0){
                                    // Action "1" saves the record. This call takes the project id
                                    // from stored settings, while submit sends the one from the
                                    // intent.
                                    GetTalkLogSaveHttp getTalkLogSaveHttp = new GetTalkLogSaveHttp(mContext,
                                            ConfigUtils.getString(mContext, "userId"),
                                            ConfigUtils.getString(mContext,"token"),
                                            "1",
                                            id,
                                            ConfigUtils.getString(mContext, "projectId"),
                                            tv_location.getText().toString()  ,
                                            tv_date.getText().toString(),
                                            et_qt_content.getText().toString(),
                                            et_jl_content.getText().toString(),
                                            et_js_content.getText().toString(),
                                            ids,
                                            fileJson+"]") {
                                        @Override
                                        public void onlogout() {
                                            super.onlogout();
                                            logout();
                                        }

                                        @Override
                                        public void onSucess() {
                                            // Success closes the form. On failure only the base
                                            // callback runs and the form stays open with its
                                            // contents.
                                            super.onSucess();
                                            finish();

                                        }

                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }
                                    };
                                    getTalkLogSaveHttp.execute();
                                } else {
                                    // Each empty field gets its own toast, so several toasts can
                                    // queue one after another.
                                    if(tv_location.getText().toString().length()==0){
                                        ToastUtil.show("检查地点不可为空，请选择");
                                    }
                                    if(tv_date.getText().toString().length()==0){
                                        ToastUtil.show("检查地点不可为空，请选择");
                                    }
                                    if(et_qt_content.getText().toString().length()==0){
                                        ToastUtil.show("洽谈事由不可为空，请填写");
                                    }
                                    if(et_jl_content.getText().toString().length()==0){
                                        ToastUtil.show("监理单位意见不可为空，请填写");
                                    }
                                    if(et_js_content.getText().toString().length()==0){
                                        ToastUtil.show("建设单位意见不可为空，请填写");
                                    }
                                }
                            }
                        });
                builders.build().show();
                break;
            case R.id.tv_submit:
                // Same flow as save, except that the action code is "2" and the project id comes
                // from the intent.
                DialogNotify.Builder builder = new DialogNotify.Builder(this)
                        .content("确定提交当前操作吗？")
                        .btnCancleName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // Cleared and refilled with this session's type 1 files, exactly
                                // as on save.
                                uploadInfoModels.clear();
                                for (int i = 0; i < qtModel.size(); i++) {
                                    if (qtModel.get(i).getType() == 1) {//添加图片类，未走接口，类型设为1
                                        UploadInfoModel uploadInfoModel = new UploadInfoModel();
                                        uploadInfoModel.setProjectId(qtModel.get(i).getProjectId());
                                        uploadInfoModel.setFileName(qtModel.get(i).getFileName());
                                        if (qtModel.get(i).getThumbnailUrl()!=null){
                                            uploadInfoModel.setThumbnailUrl(qtModel.get(i).getThumbnailUrl());
                                        }
                                        uploadInfoModel.setSuffixName(qtModel.get(i).getSuffixName());
                                        uploadInfoModel.setProjectFileUrl(qtModel.get(i).getProjectFileUrl());
                                        uploadInfoModel.setFileType(qtModel.get(i).getFileType());
                                        uploadInfoModel.setProjectFileSize(qtModel.get(i).getProjectFileSize());
                                        uploadInfoModels.add(uploadInfoModel);
                                    }
                                }
                                uploadInfoListModel.setBean(uploadInfoModels);
                                ids = "";
                                for (int i = 0; i < idss.size(); i++) {
                                    ids += idss.get(i)+",";
                                }
                                Gson gson = new Gson();
                                String s = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
                                // This is the same extraction as on save: it takes from the first
                                // '[' to the last ']' and then appends ']'. An empty list becomes
                                // "[]", and any ']' inside a field value is kept.
                                String s1 = s.substring(s.indexOf("["));
                                String fileJson = s1.substring(0, s1.lastIndexOf("]")); //分层次之后的fileJson
                                // Same five-field check as save; any empty field blocks the
                                // request.
                                if (tv_location.getText().toString().length()>0 && tv_date.getText().toString().length()>0 && et_qt_content.getText().toString().length()>0 && et_jl_content.getText().toString().length()>0 && et_js_content.getText().toString().length()>0){
                                    GetTalkLogSaveHttp getTalkLogSaveHttp = new GetTalkLogSaveHttp(mContext,
                                            ConfigUtils.getString(mContext, "userId"),
                                            ConfigUtils.getString(mContext,"token"),
                                            "2",//2表示提交
                                            id,
                                            projectId,
                                            tv_location.getText().toString()  ,
                                            tv_date.getText().toString(),
                                            et_qt_content.getText().toString(),
                                            et_jl_content.getText().toString(),
                                            et_js_content.getText().toString(),
                                            ids,
                                            fileJson+"]") {
                                        @Override
                                        public void onlogout() {
                                            super.onlogout();
                                            logout();
                                        }

                                        @Override
                                        public void onSucess() {
                                            super.onSucess();
                                            // A successful submit closes the form; a failure
                                            // leaves it open.
                                            finish();

                                        }

                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }
                                    };
                                    getTalkLogSaveHttp.execute();

                                } else {
                                    if(tv_location.getText().toString().length()==0){
                                        ToastUtil.show("检查地点不可为空，请选择");
                                    }
                                    if(tv_date.getText().toString().length()==0){
                                        ToastUtil.show("检查地点不可为空，请选择");
                                    }
                                    if(et_qt_content.getText().toString().length()==0){
                                        ToastUtil.show("洽谈事由不可为空，请填写");
                                    }
                                    if(et_jl_content.getText().toString().length()==0){
                                        ToastUtil.show("监理单位意见不可为空，请填写");
                                    }
                                    if(et_js_content.getText().toString().length()==0){
                                        ToastUtil.show("建设单位意见不可为空，请填写");
                                    }

                                }
                            }
                        });
                builder.build().show();
                break;
            default:
                break;
        }
    }

    /**
     * 弹框选择相册、拍照、视频库或录制视频
     *
     * @param Code
     */
    private void showpopwindowkf1(int Code) {
        // Inflates the source chooser and shows it at the bottom of root_layout, dimming the
        // window to 70% while it is open. Code selects the target grid: only 1 starts a source,
        // and any other value just closes the popup.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_album, null, false);
        TextView album = (TextView) view.findViewById(R.id.tv_album);
        TextView camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView videoLibrary = (TextView) view.findViewById(R.id.tv_shipinku);
        TextView cameraVideo = (TextView) view.findViewById(R.id.tv_camera_video);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        cameraVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission it requests it with request code 1 and shows a toast,
                // so the user has to tap again after granting. The popup closes either way.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddNegotiationRecordsActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else if (Code == 1) {
                    OpenCameraVideo(QT_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        videoLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Code == 1) {
                    // Passes the current file count as flag to the video picker.
                    OpenVideoActivity(QT_PHOTO_REQUEST_VIDEO,qtModel.size());
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Code == 1) {
                    // Opens the album with the current file count as flag.
                    OpenGallery(QT_PHOTO_REQUEST_GALLERY,qtModel.size());//打开相册
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike recording, a missing permission leaves the popup open here, so the user
                // can tap again once permission is granted.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddNegotiationRecordsActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    if (Code == 1) {
                        OpenCamera(QT_PHOTO_REQUEST_CAMERA);
                    }

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Restores full opacity whenever the popup closes, whatever closed it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * Sets the window alpha: 0.7 dims the screen behind the popup and 1 restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * 打开相册
     */
    public void OpenGallery(int requestCode,int flag) {

        // flag carries the grid's file count and type is fixed at 1. The result comes back to
        // onActivityResult under requestCode, with result code 1 on success.
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("type",1);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 打开自定义视频页面
     * * @param requestCode
     */
    public void OpenVideoActivity(int requestCode,int flag) {
        // Starts the video picker with the file count as flag; its result is handled like the
        // album result.
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag",flag);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机拍照。
     *
     * @param requestCode
     */
    public void OpenCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动系统相机
        // The path is kept in mFilePath so the camera result branch can upload the same file. The
        // name is the current time in milliseconds, for example 1234.jpg under the external
        // storage root.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";//创建文件路径
        // Passes a file URI as the capture output, so the system camera writes the photo there
        // rather than returning it in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));//指定拍照后的存储路径
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开录制小视频
     *
     * @param requestCode
     */
    public void OpenCameraVideo(int requestCode) {
        // The recorder's result is read from its videoModel extra in onActivityResult.
        Intent intent = new Intent(this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns each source's result into grid entries and refreshes the grid. Album and video
        // library results arrive as JSON file lists; camera photos and fallback videos are
        // uploaded before their entry is added.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case QT_PHOTO_REQUEST_GALLERY://相册上传图片
                // The album activity reports success with result code 1, not RESULT_OK, so any
                // other code adds nothing.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    // The result JSON's bean list gives each file's name, size, URL, suffix and
                    // thumbnail; each becomes one type 1 entry.
                    ResultModel resultModel = new Gson().fromJson(result, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel qtImageModel = new GridViewImageModel();
                        qtImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        qtImageModel.setFileType("1");
                        qtImageModel.setType(1);
                        qtImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        qtImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        qtImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        qtImageModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        // New entries carry the intent's project id, which ends up in the file
                        // JSON on save or submit.
                        qtImageModel.setProjectId(projectId);
                        qtModel.add(qtImageModel);
                    }
                    qtAdapter.notifyDataSetChanged();

                }
                break;
            case QT_PHOTO_REQUEST_VIDEO://视屏库上传视频--
                // Same as the album branch, but no thumbnail is copied, so these entries open as
                // videos in the grid.
                if (resultCode==1){
                    String result = data.getStringExtra("result");
                    DLog.i("stbean","--->"+result);
                    ResultModel resultModel = new Gson().fromJson(result, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel qtImageModel = new GridViewImageModel();
                        qtImageModel.setFileName(resultModel.getBean().get(i).getFileName());
                        qtImageModel.setFileType("1");
                        qtImageModel.setType(1);
                        qtImageModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        qtImageModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        qtImageModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        qtImageModel.setProjectId(projectId);

                        qtModel.add(qtImageModel);
                    }
                    qtAdapter.notifyDataSetChanged();
                }
                break;
            case QT_PHOTO_REQUEST_CAMERA://直接拍照上传图片
                // -1 is Activity.RESULT_OK; a cancelled capture leaves the grid unchanged.
                if(resultCode==-1){
                    if (!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                    // Uploads the file OpenCamera pointed the camera at. The grid entry is added
                    // only after the server returns its URL, and the dialog closes on either
                    // outcome.
                    UploadImageHttp uImageHttp = new UploadImageHttp(mContext,
                            ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext,"token"),
                            mFilePath) {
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
                            GridViewImageModel qtImageModel = new GridViewImageModel();
                            qtImageModel.setFileName(uploadImageModel.getData().getFileName());
                            qtImageModel.setFileType("1");
                            qtImageModel.setType(1);
                            qtImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            qtImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            qtImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                            qtImageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                            qtImageModel.setProjectId(projectId);
                            qtModel.add(qtImageModel);
                            qtAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {
                            // On failure the dialog closes and no entry is added.
                            super.onFail();
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    };
                    uImageHttp.execute();
                }
                break;
            case QT_PHOTO_REQUEST_CAMERA_VIDEO://录制视屏上传
                // When the recorder returns a videoModel it is added directly with fileType forced
                // to 1; its type stays as the recorder set it.
                if(data!=null && data.hasExtra("videoModel")){//正确得到视屏数据
                    GridViewImageModel  result = (GridViewImageModel) data.getSerializableExtra("videoModel");
                    result.setFileType("1");
                    qtModel.add(result);
                    qtAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();

                } else {//未正确得到视屏数据

                    // Otherwise any Intent whose string form is longer than 15 characters is
                    // treated as carrying a content URI to resolve and upload.
                    if (data != null && data.toString().length() > 15) {
                        data.getExtras();
                        loadingDialog.show();

                        // Resolves the URI to a file path from the MediaStore DATA column of the
                        // first row.
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = mContext.getContentResolver().query(uri, proj,
                                null, null, null);
                        actualimagecursor.moveToFirst();
                        String filePath = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));
                        actualimagecursor.close();
                        DLog.i("DATA", "--->" + filePath);

                        //上传视频
                        UploadImageHttp uImageHttp = new UploadImageHttp(mContext,
                                ConfigUtils.getString(mContext, "userId"),
                                ConfigUtils.getString(mContext,"token"),
                                filePath) {
                            @Override
                            public void onlogout() {
                                super.onlogout();
                                logout();
                            }

                            @Override
                            public void onSucess(UploadImageModel uploadImageModel) {
                                // Builds the entry like a camera photo, but without a thumbnail,
                                // so it plays as a video when tapped.
                                super.onSucess(uploadImageModel);
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }

                                GridViewImageModel qtImageModel = new GridViewImageModel();
                                qtImageModel.setFileName(uploadImageModel.getData().getFileName());
                                qtImageModel.setFileType("1");
                                qtImageModel.setType(1);
                                qtImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                                qtImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                                qtImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                                qtImageModel.setProjectId(projectId);
                                qtModel.add(qtImageModel);
                                qtAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                            }
                        };
                        uImageHttp.execute();

                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns the text after the last slash: /a/b/c.mp4 gives c.mp4, a trailing slash gives an
     * empty string, and a path without any slash gives null.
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
     * Uploads the file at path with the stored credentials. Only the base callbacks run on success
     * or failure, and a logout response triggers logout.
     */
    private void uploadImage(String path) {
        UploadImageHttp uImageHttp = new UploadImageHttp(mContext,
                ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext,"token"),
                path) {
            @Override
            public void onSucess(UploadImageModel uploadImageModel) {
                super.onSucess(uploadImageModel);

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


        };
        uImageHttp.execute();
    }

    //显示地址
    private void showPickerView() {// 弹出选择器

        // options1, option2 and options3 index the parallel lists built by initJsonData, which
        // line up by province and city position.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2);
                county = options3Items.get(options1).get(option2).get(options3);
                // Joins the three names with no separator, so X, Y and Z show as XYZ; a city whose
                // area list is [""] shows only the province and city.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                tv_location.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        // Hands the three lists to the picker as a linked three-level selection.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Sets a listener on tv_location that opens the picker, replacing the activity-wide listener
     * set in initAfterSetContentView.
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
     * Reads province_data.json from assets and flattens it into the three parallel picker lists,
     * adding one entry per province at each level so the indexes stay aligned.
     */
    private void initJsonData() {//解析数据

        String JsonData = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市


                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表


                //如果无地区数据，添加空字符串，保持三级选项长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city without areas gets a single empty string, so
                    // options3Items.get(p).get(c).get(0) exists when the picker reads it.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // Area lists are added in city order, matching the positions of the names in
                // CityList.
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
     * Parses a JSON array of province objects one element at a time with Gson. The first exception
     * stops parsing and is printed, and the provinces read before it are returned, so bad or
     * missing data gives a shorter or empty list.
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

    /**
     * Back-arrow handler: asks whether to leave and, on confirm, finishes without saving; cancel
     * keeps the form open.
     */
    private void baocun() {
        DialogNotify.Builder builder = new DialogNotify.Builder(this)
                .content("未保存记录，是否退出？")
                .btnCancleName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
        builder.build().show();
    }
}
