/*
 * Screen for editing an existing acceptance record. It loads the record named by the intent's id,
 * fills five text fields and two file grids (sgModel and gcModel), lets the user add photos or
 * videos to either grid from an album screen or the camera, and submits the edited fields together
 * with the newly added files. Files that came from the server are marked type 2 and files added
 * here are marked type 1, and only type 1 entries are serialized on submit. Request codes carry
 * each picker result back to its grid through onActivityResult. A three-level province, city and
 * area picker is built from a JSON file during init.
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
import android.text.Editable;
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
import com.galvalor.tong.Adapter.MyGridView3Adapter;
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
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.picker.JsonBean;
import com.galvalor.tong.picker.JsonFileReader;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;

/**
 * Implements OnClickListener so that the submit button reaches the shared onClick switch below.
 */
public class EdittheRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes 1 to 4 send results into sgModel and sgAdapter, and codes 5 to 8 do the same for
     * gcModel. onActivityResult switches on the code alone, so all eight values must stay
     * distinct.
     */
    private static final int SG_PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    private static final int SG_PHOTO_REQUEST_VIDEO =2;
    private static final int SG_PHOTO_REQUEST_CAMERA = 3;// 照相
    private static final int SG_PHOTO_REQUEST_CAMERA_VIDEO = 4;// 拍视频
    private static final int GC_PHOTO_REQUEST_GALLERY = 5;//从相册中选择
    private static final int GC_PHOTO_REQUEST_VIDEO =6;
    private static final int GC_PHOTO_REQUEST_CAMERA = 7;// 照相
    private static final int GC_PHOTO_REQUEST_CAMERA_VIDEO = 8;// 拍视频


    private TitleBuilder titleBuilder;
    private Context mContext;
    /**
     * id names the record to load and is sent back on save. sgid and projectId are passed through
     * to the save request, and projectId is also stamped on every file added on this screen.
     */
    private String id,sgid,projectId;
    private EditText et_project_name;//工程名称
    private EditText et_danwei;//单位
    private EditText et_number;//数量
    private EditText et_gz_content;//工作内容
    private TextView tv_gz_number;//字数
    private EditText tv_location;//工程地点
    private TextView tv_submit;//提交
    private MyGridView mygrid_sg;//签证单图片上传
    private MyGridView mygrid_gc;//现场照片上传

    /**
     * A grid's list size separates file cells from the add cell: a clicked position equal to the
     * size is the cell after the last file.
     */
    private MyGridView3Adapter sgAdapter;
    /**
     * Holds entries of type 2 loaded from the server plus entries of type 1 added here. Only type
     * 1 entries are sent on submit.
     */
    private ArrayList<GridViewImageModel> sgModel =new ArrayList<>();
    private MyGridView3Adapter gcAdapter;
    private ArrayList<GridViewImageModel> gcModel =new ArrayList<>();
    /**
     * Reused across submits. Its list is replaced with uploadInfoModels just before each
     * serialization.
     */
    private UploadInfoListModel1 uploadInfoListModel = new UploadInfoListModel1();

    /**
     * Cleared and rebuilt on every submit tap, so repeated taps never send a file twice.
     */
    private ArrayList<UploadInfoModel1>uploadInfoModels =new ArrayList<>();
    /**
     * Comma-joined form of ids, built on submit. It is null when ids is empty.
     */
    private String idss;
    /**
     * The same list object is handed to both adapters. Submit joins whatever it holds into idss.
     */
    private ArrayList<String>ids =new ArrayList<>();
    /**
     * Made non-cancelable in init. It is shown while camera captures upload and dismissed in both
     * upload callbacks.
     */
    private LoadingDialog loadingDialog;
    private FileInputStream is = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editthe_record;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        // Read once from the launching intent. A missing extra leaves the field null, and that
        // null is passed on to the load and save requests.
        id = getIntent().getStringExtra("id");
        sgid = getIntent().getStringExtra("sgid");
        projectId = getIntent().getStringExtra("projectId");

        DLog.i("idsssss","--->"+idss);

        et_project_name =(EditText)findViewById(R.id.et_project_name);
        et_danwei =(EditText)findViewById(R.id.et_danwei);
        et_number =(EditText)findViewById(R.id.et_number);
        et_gz_content =(EditText)findViewById(R.id.et_gz_content);
        tv_location =(EditText)findViewById(R.id.tv_location);
        tv_gz_number =(TextView) findViewById(R.id.tv_gz_number);
        tv_submit =(TextView)findViewById(R.id.tv_submit);
        mygrid_sg =(MyGridView) findViewById(R.id.mygrid_sg);
        mygrid_gc =(MyGridView) findViewById(R.id.mygrid_gc);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);

        // Fills the three picker option lists once, so showPickerView has data whenever it opens.
        initJsonData();

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left icon only finishes the activity. No result is set, so the caller receives no
        // trackId.
        titleBuilder.setTitleText("编辑验收记录")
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

        tv_submit.setOnClickListener(this);

        // Writes the count as length/200 after every edit, for example "37/200". The count also
        // refreshes when the loaded text is set into the field, because setText fires this
        // watcher. This watcher reports the length and does not trim the text.
        et_gz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_gz_number.setText(editable.length()+"/200");
            }
        });

        // Rejects each keystroke that would make the quantity invalid, by removing the character
        // just before the cursor.
        et_number.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    editStart = et_number.getSelectionStart();
                    editEnd = et_number.getSelectionEnd();
                    // Allows up to 10 integer digits and up to 3 decimals. For example "12.345"
                    // passes, and typing a further 6 makes "12.3456", which fails.
                    boolean flag = isOnlyPointNumber(s.toString(),3,10);
                    if (!flag) {
                        // Removes the range from editStart minus 1 up to editEnd, which is the
                        // character just typed when the selection is collapsed. If the field
                        // becomes empty, the empty string fails the pattern and the delete starts
                        // below zero. The catch swallows that exception, so the field can stay
                        // empty.
                        s.delete(editStart - 1, editEnd);
                        // Setting the text fires this watcher again. The text now passes, so that
                        // second run changes nothing. The cursor is then moved to the end.
                        et_number.setText(s);
                        et_number.setSelection(s.length());
                    }
                }catch (Exception e){
                }
            }
        });

        // Each adapter takes its own file list but the same ids list.
        sgAdapter = new MyGridView3Adapter(this,sgModel,ids);
        mygrid_sg.setAdapter(sgAdapter);
        gcAdapter = new MyGridView3Adapter(this,gcModel,ids);
        mygrid_gc.setAdapter(gcAdapter);

        // First click handler for the sg grid, which allows adding while fewer than nine files are
        // present. The load callback replaces it with a handler capped at four.
        mygrid_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(sgModel!=null){
                if (i==sgModel.size()){
                    // With 9 or more files the toast shows. With 8 or fewer the popup opens in sg
                    // mode.
                    if (sgModel.size()>8){
                        ToastUtil.show("上传图片视频上限8张");
                    }else {
                        showpopwindowkf1(1);
                      }
                }
                    else {
                    // A null or empty thumbnail marks the entry as a video, which is played from
                    // the base URL joined with its file path. Any other entry opens the image
                    // viewer on the whole list at the clicked position.
                    if (sgModel.get(i).getThumbnailUrl()==null){

                        Intent intent = new Intent(mContext,PlayVideoActivity.class);
                        intent.putExtra("url", UrlCollection.getBaseUrl1()+sgModel.get(i).getProjectFileUrl());
                        startActivity(intent);

                    }else {
                        if (sgModel.get(i).getThumbnailUrl().length()==0){
                            Intent intent = new Intent(mContext,PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+sgModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(sgModel));
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }

                    }
                }
                }else {
                    // This branch runs only when sgModel is null. The field is initialized where
                    // it is declared.
                    showpopwindowkf1(1);
                }
            }
        });
        // Mirrors the sg handler for gcModel, with popup mode 2.
        mygrid_gc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(gcModel!=null){
                if (i==gcModel.size()){
                    if (gcModel.size()>8){
                        ToastUtil.show("上传照片上限8张");
                    }else {
                        showpopwindowkf1(2);
                   }
                }
                    else {
                    if (gcModel.get(i).getThumbnailUrl()==null){
                        Intent intent = new Intent(mContext,PlayVideoActivity.class);
                        intent.putExtra("url", UrlCollection.getBaseUrl1()+gcModel.get(i).getProjectFileUrl());
                        startActivity(intent);
                    }else {
                        if (gcModel.get(i).getThumbnailUrl().length()==0){
                            Intent intent = new Intent(mContext,PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1()+gcModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(gcModel));
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }

                    }

                }
                }else {
                    showpopwindowkf1(2);
                }

            }
        });

        // Runs after both adapters exist, because the response callback fills their lists and
        // calls notifyDataSetChanged.
        getHiddenProjectVisaInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_location:
                showPickerView();

                break;
            case R.id.tv_submit:

                // Reset on every tap so that a shorter ids list never leaves behind a stale joined
                // string.
                idss=null;
                if (ids.size()>0) {
                    idss = "";
                    for (int i = 0; i < ids.size(); i++) {

                        idss +=ids.get(i)+",";
                    }
                    // Drops the trailing comma. For example, ids ["7","9"] builds "7,9," and this
                    // yields "7,9".
                    idss = idss.substring(0,idss.length()-1);
                }

                // All five text fields must be non-empty and both grids must hold at least one
                // file, whether loaded or new. Otherwise the else branch reports the first gap it
                // finds.
                if(et_danwei.getText().toString().length()>0&&et_project_name.getText().toString().length()>0&&et_number.getText().toString().length()>0
                        &&tv_location.getText().toString().length()>0&&et_gz_content.getText().toString().length()>0&&gcModel.size()>0&&sgModel.size()>0){

                    uploadInfoModels.clear();
                    for (int i = 0; i <sgModel.size() ; i++) {


                        // Only type 1 entries, the files added on this screen, go into the upload
                        // list. Files loaded from the server are type 2 and are skipped.
                        if (sgModel.get(i).getType()==1){
                            UploadInfoModel1 uploadInfoModel = new UploadInfoModel1();
                            uploadInfoModel.setProjectId(sgModel.get(i).getProjectId());
                            uploadInfoModel.setFileName(sgModel.get(i).getFileName());
                            // The thumbnail is copied only when present, so a video entry leaves
                            // it unset.
                            if(sgModel.get(i).getThumbnailUrl()!=null){
                                uploadInfoModel.setThumbnailUrl(sgModel.get(i).getThumbnailUrl());
                            }
                            uploadInfoModel.setSuffixName(sgModel.get(i).getSuffixName());
                            uploadInfoModel.setProjectFileUrl(sgModel.get(i).getProjectFileUrl());
                            // The category comes from the entry's file type string. New sg files
                            // carry "2" and new gc files carry "1", which match the categories
                            // used to split the loaded files.
                            uploadInfoModel.setFileCategory(sgModel.get(i).getFileType());
                            uploadInfoModel.setProjectFileSize(sgModel.get(i).getProjectFileSize());

                            uploadInfoModels.add(uploadInfoModel);
                        }

                    }

                    // gc entries are appended after sg entries, so the serialized list keeps sg
                    // files first.
                    for (int j = 0; j <gcModel.size() ; j++) {
                        if (gcModel.get(j).getType()==1){
                            UploadInfoModel1 uploadInfoModel = new UploadInfoModel1();
                            uploadInfoModel.setProjectId(gcModel.get(j).getProjectId());
                            uploadInfoModel.setFileName(gcModel.get(j).getFileName());
                            if(gcModel.get(j).getThumbnailUrl()!=null){
                                uploadInfoModel.setThumbnailUrl(gcModel.get(j).getThumbnailUrl());
                            }
                            uploadInfoModel.setSuffixName(gcModel.get(j).getSuffixName());
                            uploadInfoModel.setProjectFileUrl(gcModel.get(j).getProjectFileUrl());
                            uploadInfoModel.setFileCategory(gcModel.get(j).getFileType());
                            uploadInfoModel.setProjectFileSize(gcModel.get(j).getProjectFileSize());

                            uploadInfoModels.add(uploadInfoModel);
                        }


                    }

                    uploadInfoListModel.setBean(uploadInfoModels);
                    String json = new Gson().toJson(uploadInfoListModel, UploadInfoListModel1.class);

                    // Gson writes the wrapper as an object holding the list, e.g.
                    // {"...":[{...},{...}]}. This keeps everything from the first "[" up to, but
                    // not including, the last "]". The request below adds the "]" back, giving
                    // [{...},{...}]. A "]" inside a value is kept. With no new files the list
                    // serializes as [], and the result is still [].
                    String str1 =json.substring(json.indexOf("["));
                    String str2 =str1.substring(0,str1.lastIndexOf("]"));

                    // Sends the user id and token from ConfigUtils, the five field texts,
                    // projectId, the record id, the joined ids (or null) and the JSON array of new
                    // files.
                    new GetProjectVisaInfoInsertHttp(mContext,ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext,"token"),sgid,et_project_name.getText().toString(),
                            et_danwei.getText().toString(),et_number.getText().toString(),tv_location.getText().toString()
                            ,et_gz_content.getText().toString(),projectId,id,idss,str2+"]") {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(String bean) {
                            super.onSucess(bean);
                            Intent intent = new Intent();

                            if (bean!=null){
                                intent.putExtra("trackId",bean);
                            }
                            setResult(1,intent);
                            finish();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    }.execute();

                }else{
                    // The checks run in a fixed order and only the first empty item is reported.
                    // The sg list is checked before the gc list here.
                    if (et_danwei.getText().toString().length()==0){
                        ToastUtil.show("单位不可为空，请填写");
                    }else if (et_project_name.getText().toString().length()==0){
                        ToastUtil.show("工程名称不可为空，请填写");
                    }else if (et_number.getText().toString().length()==0){
                        ToastUtil.show("数量不可为空，请填写");
                    }else if (tv_location.getText().toString().length()==0){
                        ToastUtil.show("工程地点不可为空，请填写");
                    }else if (et_gz_content.getText().toString().length()==0){
                        ToastUtil.show("工程描述不可为空，请填写");
                    }else if (sgModel.size()==0) {
                        ToastUtil.show("请上传隐蔽工程签证单图片");
                    }else if (gcModel.size() ==0){
                        ToastUtil.show("请上传现场照片");
                    }
                }

                break;
        }
    }

    /**
     * Loads the record by id, copies its fields into the form, splits its files between the two
     * grids, and then replaces both grid click handlers.
     */
    private void getHiddenProjectVisaInfo(){
        new GetHiddenProjectVisaInfoHttp(mContext,ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext,"token"),id) {
            @Override
            public void onSucess(GetHiddenProjectVisaInfoModel responseBean) {
                super.onSucess(responseBean);

                // Server text is HTML-unescaped before display. For example "&amp;" becomes "&".
                et_project_name.setText(StringEscapeUtils.unescapeHtml(responseBean.getData().getItemName()));
                et_danwei.setText(StringEscapeUtils.unescapeHtml(responseBean.getData().getUnit()));
                // The quantity is converted to text by concatenation, so the number watcher checks
                // it as it is set.
                et_number.setText(""+responseBean.getData().getNum());
                et_gz_content.setText(StringEscapeUtils.unescapeHtml(responseBean.getData().getConstructDescr()));
                tv_location.setText((StringEscapeUtils.unescapeHtml(responseBean.getData().getAddr())));
                tv_gz_number.setText(et_gz_content.getText().length()+"/200");

                // Category 1 files go to gcModel with file type "1", and category 2 files go to
                // sgModel with file type "2". Both are marked type 2 so that submit does not send
                // them again. Any other category is ignored.
                for (int i = 0; i <responseBean.getData().getProjectVisaFileList().size() ; i++) {

                if (responseBean.getData().getProjectVisaFileList().get(i).getFileCategory()==1){

                    GridViewImageModel gridViewImageModel = new GridViewImageModel();
                    gridViewImageModel.setFileName(FileUtils.getFileName(responseBean.getData().getProjectVisaFileList().get(i).getProjectFileUrl()));
                    gridViewImageModel.setFileType("1");
                    gridViewImageModel.setType(2);
                    gridViewImageModel.setThumbnailUrl(responseBean.getData().getProjectVisaFileList().get(i).getThumbnailUrl());
                    gridViewImageModel.setProjectFileUrl(responseBean.getData().getProjectVisaFileList().get(i).getProjectFileUrl());

                    gcModel.add(gridViewImageModel);
                }

                    if (responseBean.getData().getProjectVisaFileList().get(i).getFileCategory()==2){

                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(FileUtils.getFileName(responseBean.getData().getProjectVisaFileList().get(i).getProjectFileUrl()));
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(2);
                        gridViewImageModel.setThumbnailUrl(responseBean.getData().getProjectVisaFileList().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectFileUrl(responseBean.getData().getProjectVisaFileList().get(i).getProjectFileUrl());

                        sgModel.add(gridViewImageModel);
                    }
                }

                // Both lists were changed in place, so each adapter must be told to redraw.
                sgAdapter.notifyDataSetChanged();
                gcAdapter.notifyDataSetChanged();

                // Replaces the sg handler set in initAfterSetContentView. From now on the add cell
                // opens the popup only while the list holds 3 or fewer files.
                mygrid_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if(sgModel!=null){
                            if (i==sgModel.size()) {
                                // With 4 files the limit toast shows. With 3 the popup still
                                // opens, and a multi-file album result can push the count past 4.
                                if (sgModel.size() > 3) {
                                    ToastUtil.show("上传图片上限4张");
                                } else {
                                    showpopwindowkf1(1);
                                }
                            } else {
                                if (sgModel.get(i).getThumbnailUrl()==null){

                                    Intent intent = new Intent(mContext,PlayVideoActivity.class);
                                    intent.putExtra("url", UrlCollection.getBaseUrl1()+sgModel.get(i).getProjectFileUrl());
                                    startActivity(intent);

                                }else {
                                    if (sgModel.get(i).getThumbnailUrl().length()==0){
                                        Intent intent = new Intent(mContext,PlayVideoActivity.class);
                                        intent.putExtra("url", UrlCollection.getBaseUrl1()+sgModel.get(i).getProjectFileUrl());
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                        intent.putExtra("urls", BigImageViewActivity.getArrayList(sgModel));
                                        intent.putExtra("position", i);
                                        startActivity(intent);
                                    }

                                }
                            }
                        }
                    }
                });

                // Same replacement for the gc grid, with the same cap of four.
                mygrid_gc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if(gcModel!=null){
                            if (i==gcModel.size()) {
                                if (gcModel.size() > 3) {
                                    ToastUtil.show("上传照片上限4张");
                                } else {
                                    showpopwindowkf1(2);
                                }
                            } else {
                                if (gcModel.get(i).getThumbnailUrl()==null){
                                    Intent intent = new Intent(mContext,PlayVideoActivity.class);
                                    intent.putExtra("url", UrlCollection.getBaseUrl1()+gcModel.get(i).getProjectFileUrl());
                                    startActivity(intent);
                                }else {
                                    if (gcModel.get(i).getThumbnailUrl().length()==0){

                                        Intent intent = new Intent(mContext,PlayVideoActivity.class);
                                        intent.putExtra("url", UrlCollection.getBaseUrl1()+gcModel.get(i).getProjectFileUrl());
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                        intent.putExtra("urls", BigImageViewActivity.getArrayList(gcModel));
                                        intent.putExtra("position", i);
                                        startActivity(intent);
                                    }

                                }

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





    /**
     * Code 1 routes the album and camera choices to the sg request codes and code 2 routes them to
     * the gc codes. Any other value shows the popup with both choices doing nothing.
     */
    private void showpopwindowkf1(final int Code) {

        //创建布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop_album1, null, false);
        TextView tv_album = (TextView) contentView.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) contentView.findViewById(R.id.tv_camera);
        //创建PopupWindow实例
        final PopupWindow popupWindow1 = new PopupWindow(contentView, -1, -2, true);


        // Anchored to root_layout, which must exist in the activity's layout or findViewById
        // returns null.
        popupWindow1.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);//在窗体底部弹出

        //使整个窗体半透明

        darkenBackgroud(0.7f);

        // Passes the grid's current file count to the album screen as flag, so that screen
        // receives how many files are already present.
        tv_album.setOnClickListener(v -> {

            if (Code==1){
                OpenGallery(SG_PHOTO_REQUEST_GALLERY,sgModel.size());
            }else if(Code==2){
                OpenGallery(GC_PHOTO_REQUEST_GALLERY,gcModel.size());
            }

            if (popupWindow1 != null) {
                popupWindow1.dismiss();
            }
        });

        // Without camera permission, this requests it with code 1 and leaves the popup open. The
        // user must tap the camera option again once permission is granted.
        tv_camera.setOnClickListener(v -> {


            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请相机权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        1);//自定义的code
                Toast.makeText(mContext,"需要写入权限",Toast.LENGTH_SHORT).show();
            }else {

                if (Code==1){
                    OpenCamera(SG_PHOTO_REQUEST_CAMERA);
                }else if(Code==2){
                    OpenCamera(GC_PHOTO_REQUEST_CAMERA);
                }

                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }



        });
        // Every dismissal, whether from a choice or an outside touch, restores full window
        // opacity.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }


    //弹窗时调暗窗体背景
    private void darkenBackgroud(Float bgcolor) {
        // Sets the alpha of the whole window. 0.7 dims the screen behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }


    /**
     * 调用图库
     */
    public void OpenGallery(int requestCode ,int flag) {
        // Started for a result. The album screen is expected to return result code 1 with a
        // "result" JSON extra, which onActivityResult parses.
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("type", 2);
        startActivityForResult(intent, requestCode);
      }

    /**
     * 调用视频
     */
    public void OpenVideoActivity(int requestCode) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 调用相机
     */
    public void OpenCamera(int requestCode) {
        // Starts the system camera, asking it to write the full image to a new file instead of
        // returning a thumbnail.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp names the file at the external storage root. mFilePath keeps the
        // path so that the camera result cases can upload that same file.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(mFilePath)));

        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * 调用摄像
     */
    public void OpenCameraVideo(int requestCode) {
        // Starts the in-app recorder for a result. The camera video cases read the recorded path
        // from the returned Intent's data Uri.
        Intent cameraIntent = new Intent(this, CameraRecordActivity.class);

        startActivityForResult(cameraIntent, requestCode);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SG_PHOTO_REQUEST_GALLERY:// 上传图片

                String str1 = null;
                // Any other result code, such as a cancel, leaves the list unchanged.
                if (resultCode == 1) {
                    // 获取到的图片列表


                    str1= data.getStringExtra("result");
                    DLog.i("stbean","--->"+str1);

                    // The album result already carries server file URLs, so each returned item is
                    // turned into a grid entry without uploading anything here.
                    ResultModel bean = new Gson().fromJson(str1, ResultModel.class);

                    for (int i = 0; i <bean.getBean().size(); i++) {

                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(bean.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(bean.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(projectId);

                        sgModel.add(gridViewImageModel);
                    }

                    sgAdapter.notifyDataSetChanged();


                }
                break;
            case SG_PHOTO_REQUEST_CAMERA:// 打开相机
                // On a cancel the captured file is not uploaded. On success the file at mFilePath
                // is uploaded first and added to the grid only once the server returns its URL.
                if (resultCode == RESULT_OK) {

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
                        public void onSucess(UploadImageModel bean) {
                            super.onSucess(bean);
                            // The dialog is dismissed before the entry is built, so it closes even
                            // if the returned data is incomplete.
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }

                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(bean.getData().getFileName());
                            gridViewImageModel.setFileType("2");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(bean.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(bean.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(bean.getData().getSuffixName());
                            gridViewImageModel.setThumbnailUrl(bean.getData().getThumbnailUrl());
                            gridViewImageModel.setProjectId(projectId);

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
            // These entries get no thumbnail, so a click on them takes the video branch of the
            // grid handler.
            case SG_PHOTO_REQUEST_VIDEO:
                if (resultCode==1){

                    String str4= data.getStringExtra("result");
                    DLog.i("stbean","--->"+str4);

                    ResultModel bean = new Gson().fromJson(str4, ResultModel.class);
                    for (int i = 0; i <bean.getBean().size(); i++) {

                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(bean.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("2");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(projectId);
                        sgModel.add(gridViewImageModel);
                    }
                    sgAdapter.notifyDataSetChanged();


                }

                break;

            // The loading dialog is shown before the result data is checked, and it is dismissed
            // only by the upload callbacks.
            case SG_PHOTO_REQUEST_CAMERA_VIDEO:// 打开视频

                if (!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                if (data != null && data.toString().length() > 15) {
                    data.getExtras();
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};

                    // Resolves the returned content Uri to a file path through the MediaStore DATA
                    // column, reading the first row of the cursor.
                    Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);

                    cursor.moveToFirst();

                    int column_index = cursor.getColumnIndex(proj[0]);
                    String path = cursor.getString(column_index);
                    cursor.close();

                    DLog.i("DATA", "--->" + path);

                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),path) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel bean) {
                            super.onSucess(bean);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }

                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(bean.getData().getFileName());
                            gridViewImageModel.setFileType("2");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(bean.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(bean.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(bean.getData().getSuffixName());
                            gridViewImageModel.setProjectId(projectId);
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
            // Same as the sg album case, except that entries carry file type "1" and go to
            // gcModel.
            case GC_PHOTO_REQUEST_GALLERY:// 上传图片

                String str3 = null;
                if (resultCode == 1) {
                    // 获取到的图片列表



                    str3= data.getStringExtra("result");
                    DLog.i("stbean","--->"+str3);

                    ResultModel bean = new Gson().fromJson(str3, ResultModel.class);
                    for (int i = 0; i <bean.getBean().size(); i++) {

                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(bean.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        gridViewImageModel.setThumbnailUrl(bean.getBean().get(i).getThumbnailUrl());
                        gridViewImageModel.setProjectId(projectId);
                        gcModel.add(gridViewImageModel);
                    }
                    gcAdapter.notifyDataSetChanged();

                }
                break;
            // Same as the sg video case, for gcModel with file type "1". These entries have no
            // thumbnail either.
            case GC_PHOTO_REQUEST_VIDEO:
                if (resultCode==1){

                    String str5 = data.getStringExtra("result");
                    DLog.i("stbean","--->"+str5);
                    ResultModel bean = new Gson().fromJson(str5, ResultModel.class);
                    for (int i = 0; i <bean.getBean().size(); i++) {

                        GridViewImageModel gridViewImageModel = new GridViewImageModel();
                        gridViewImageModel.setFileName(bean.getBean().get(i).getFileName());
                        gridViewImageModel.setFileType("1");
                        gridViewImageModel.setType(1);
                        gridViewImageModel.setProjectFileSize(bean.getBean().get(i).getFileSize());
                        gridViewImageModel.setProjectFileUrl(bean.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel.setSuffixName(bean.getBean().get(i).getSuffixName());
                        gridViewImageModel.setProjectId(projectId);
                        gcModel.add(gridViewImageModel);
                    }
                    gcAdapter.notifyDataSetChanged();
                }
                break;

            // Uploads the shared mFilePath like the sg camera case, but appends the entry to
            // gcModel with file type "1".
            case GC_PHOTO_REQUEST_CAMERA:// 打开相机
                if (resultCode == RESULT_OK) {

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
                        public void onSucess(UploadImageModel bean) {
                            super.onSucess(bean);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }

                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(bean.getData().getFileName());
                            gridViewImageModel.setFileType("1");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(bean.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(bean.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(bean.getData().getSuffixName());
                            gridViewImageModel.setThumbnailUrl(bean.getData().getThumbnailUrl());
                            gridViewImageModel.setProjectId(projectId);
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
            // gc counterpart of the recorder case. The resolved path is uploaded and then appended
            // to gcModel without a thumbnail.
            case GC_PHOTO_REQUEST_CAMERA_VIDEO:// 打开视频
                if (!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                if (data != null && data.toString().length() > 15) {
                    data.getExtras();
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);

                    cursor.moveToFirst();

                    int column_index = cursor.getColumnIndex(proj[0]);

                    String path = cursor.getString(column_index);

                    cursor.close();

                    DLog.i("DATA", "--->" + path);
                    new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),path) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel bean) {
                            super.onSucess(bean);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }

                            GridViewImageModel gridViewImageModel = new GridViewImageModel();
                            gridViewImageModel.setFileName(bean.getData().getFileName());
                            gridViewImageModel.setFileType("1");
                            gridViewImageModel.setType(1);
                            gridViewImageModel.setProjectFileSize(bean.getData().getFileSize());
                            gridViewImageModel.setProjectFileUrl(bean.getData().getProjectFileUrl());
                            gridViewImageModel.setSuffixName(bean.getData().getSuffixName());
                            gridViewImageModel.setProjectId(projectId);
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
     * Returns the text after the last slash, or null when there is no slash. For example
     * "a/b/c.jpg" gives "c.jpg", and a path ending in "/" gives "".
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
     * Posts the file at the given path. Both callbacks only call their super methods, so the
     * result is not added to either grid.
     */
    private void uploadImage(String path){
        new UploadImageHttp(mContext,ConfigUtils.getString(mContext, "userId"),ConfigUtils.getString(mContext,"token"),path) {

            @Override
            public void onSucess(UploadImageModel bean) {
                super.onSucess(bean);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }




    /**
     * Parallel lists built in initJsonData. For any province index i and city index c,
     * options2Items.get(i).get(c) is the city name and options3Items.get(i).get(c) is that city's
     * area list.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    //显示省市县选择器
    private void showPickerView() {
        // The picker reports three indices into the parallel lists, and the selected names are
        // written into tv_location.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                // The city and area lists are indexed first by the province index, then by the
                // city index, exactly as initJsonData built them.
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);
                // The names are joined with no separator. For example a province "A", city "B" and
                // a placeholder area "" yield "AB".
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);

                tv_location.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();
        // Hands over all three levels together, so the wheels for the second and third levels
        // follow the current first-level choice.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * Overwritten on every picker selection along with the location text.
     */
    private String province, city, county;

    /**
     * Attaches a click listener to tv_location that opens the province picker.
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
     * Reads the JSON text through JsonFileReader, parses it into provinces, and builds the city
     * and area levels in the same order, so the indices line up across all three lists.
     */
    private void initJsonData() {//解析数据

        String JsonData = JsonFileReader.getJson(this, "province_data.json");//读取json文件数据
        DLog.i("json","--->"+JsonData);
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Appends exactly one city list and one area list per province, keeping options2Items and
        // options3Items the same length as options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串，使三级列表长度一致
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // For example, a province with cities X (areas p, q) and Y (no areas) yields city
                // list [X, Y] and area lists [[p, q], [""]].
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
     * Converts each array element to a JsonBean with Gson. Any exception, such as unparsable text
     * or a non-object element, is printed and the entries parsed so far are returned, possibly
     * none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // toString call on it then throws into the catch.
                JsonBean entity = gson.fromJson(array.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Tests whether number is a plain decimal with 1 to digit integer digits and an optional
     * fractional part. The allowed fraction length depends on pow.
     */
    public static boolean isOnlyPointNumber(String number, int pow, int digit) {
        Pattern pattern;
        Matcher match;
        // pow values of 1 and 2 both allow up to 2 decimals. Any other pow allows up to pow
        // decimals, so pow 3 accepts "5.123" but not "5.1234".
        if (pow == 1 || pow == 2) {

            //小数点后最多2位的数字
            pattern = Pattern.compile("^\\d{1," + digit + "}|\\d{1," + digit + "}\\.\\d{0,2}$");
        } else {
            //小数点后最多pow位的数字
            pattern = Pattern.compile("^\\d{1," + digit + "}|\\d{1," + digit + "}\\.\\d{0," + pow + "}$");
        }
        // matches() requires the whole string to fit one of the two alternatives. Digits alone
        // pass, and digits followed by a point pass even with no decimals, as in "12.". The empty
        // string and a lone "." fail because at least one integer digit is required.
        match = pattern.matcher(number);
        if (match.matches() == false) {
            return false;
        } else {
            return true;
        }
    }
}
