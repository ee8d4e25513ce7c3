/*
 * Collects one record made of text fields plus two media grids, and posts it with
 * GetProjectVisaInfoInsertHttp. Media reach a grid through a bottom popup that starts a gallery
 * activity or the camera. onActivityResult routes each result by request code to sgModel or
 * gcModel, and uploads camera captures with UploadImageHttp before adding them. On submit, both
 * grid lists are flattened into UploadInfoModel1 items, serialized with Gson and cut down to a
 * JSON array string. Province, city and area lists are built once from an asset file during init
 * and feed the location picker.
 */
package com.galvalor.tong.Activity.OverEngineering;

import android.Manifest;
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
import com.galvalor.tong.Adapter.MyGridView3Adapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetProjectVisaInfoInsertHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.UploadInfoListModel1;
import com.galvalor.tong.Model.UploadInfoModel1;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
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

import org.json.JSONArray;

/**
 * Implements View.OnClickListener so the submit button is handled by the switch in onClick.
 */
public class AddTheRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs are read as strings at submit time, and each must be non-empty before the
     * request is sent.
     */
    private EditText et_project_name;
    private EditText et_danwei;
    private EditText et_number;
    private EditText et_gz_content;
    /**
     * Shows the work-content length as n/200 and is updated by a text watcher.
     */
    private TextView tv_gz_number;
    /**
     * This is an EditText. It is prefilled from stored config, can be typed into, and is
     * overwritten by the picker selection.
     */
    private EditText tv_location;
    private TextView tv_submit;
    private Context mContext;
    private TitleBuilder titleBuilder;
    /**
     * Backing list of the sg grid. The adapter renders this list, so every add is followed by
     * notifyDataSetChanged. Its size also limits adds to four and is passed to the gallery as
     * flag.
     */
    private ArrayList<GridViewImageModel> sgModel = new ArrayList<GridViewImageModel>();
    /**
     * Backing list of the gc grid, with the same rules as sgModel.
     */
    private ArrayList<GridViewImageModel> gcModel = new ArrayList<GridViewImageModel>();
    private MyGridView3Adapter sgAdapter;
    private MyGridView3Adapter gcAdapter;
    /**
     * Serves only as a wrapper for Gson. Its list is replaced by uploadInfoModels on each submit,
     * serialized, then unwrapped again by string cutting.
     */
    private UploadInfoListModel1 uploadInfoListModel = new UploadInfoListModel1();//传字符串时使用
    /**
     * Rebuilt from both grids on every submit.
     */
    private ArrayList<UploadInfoModel1> uploadInfoModels = new ArrayList<UploadInfoModel1>();
    /**
     * Taken from the launching intent. It is null if the extra is absent, and it is passed
     * unchanged to the request.
     */
    private String trackId;
    /**
     * Stamped onto each new grid entry and also sent as its own request argument.
     */
    private String projectId;
    /**
     * The same instance is handed to both adapters, and its contents are joined into ids at
     * submit.
     */
    private ArrayList<String> idss = new ArrayList<String>();
    private MyGridView mygrid_sg;
    private MyGridView mygrid_gc;
    /**
     * Codes 1 to 4 route results to the sg grid and 5 to 8 to the gc grid. The values must stay
     * distinct because onActivityResult switches on the request code alone.
     */
    private static final int SG_PHOTO_REQUEST_GALLERY = 1;//从相册中选择
    private static final int SG_PHOTO_REQUEST_VIDEO = 2;//从相册中获取视频
    private static final int SG_PHOTO_REQUEST_CAMERA = 3;//拍照获取相机
    private static final int SG_PHOTO_REQUEST_CAMERA_VIDEO = 4;//拍摄视频
    private static final int GC_PHOTO_REQUEST_GALLERY = 5;//从相册中选择
    private static final int GC_PHOTO_REQUEST_VIDEO = 6;//从相册中获取视频
    private static final int GC_PHOTO_REQUEST_CAMERA = 7;//拍照获取相机
    private static final int GC_PHOTO_REQUEST_CAMERA_VIDEO = 8;//拍摄视频
    /**
     * Holds the comma-joined idss, rebuilt on each submit. It stays null when idss is empty.
     */
    private String ids = null;
    /**
     * These three lists run in parallel: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the areas of city c.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//县
    /**
     * Made non-cancelable in init, so the back key can't close it. Only the upload callbacks
     * dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the last picker selection, set in onOptionsSelect.
     */
    private String province;
    private String city;
    private String county;
    private FileInputStream is=null;

    @Override
    protected int getLayoutId() {

        // The layout must contain root_layout, which the media popup anchors to.
        return R.layout.activity_add_the_record;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        // getStringExtra returns null when the caller didn't put the extra, and a null here is
        // sent along as is.
        trackId = getIntent().getStringExtra("trackId");
        projectId = getIntent().getStringExtra("projectId");
        DLog.i("trackID","--->"+trackId);
        et_project_name = (EditText) findViewById(R.id.et_project_name);
        et_danwei = (EditText) findViewById(R.id.et_danwei);
        et_number = (EditText) findViewById(R.id.et_number);
        et_gz_content = (EditText) findViewById(R.id.et_gz_content);
        tv_location = (EditText) findViewById(R.id.tv_location);
        tv_gz_number = (TextView) findViewById(R.id.tv_gz_number);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        mygrid_sg = (MyGridView) findViewById(R.id.mygrid_sg);
        mygrid_gc = (MyGridView) findViewById(R.id.mygrid_gc);
        loadingDialog = new LoadingDialog(this);
        // Back can't close the dialog while an upload runs; the success or failure callback
        // dismisses it.
        loadingDialog.setCancelable(false);
        // Loads the picker lists here, so they are filled before the location picker can be
        // opened.
        initJsonData();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The back arrow on the title bar asks for confirmation through baocun instead of leaving
        // directly.
        titleBuilder.setTitleText("添加验收记录").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baocun();
            }
        });
        tv_submit.setOnClickListener(this);
        // Prefills the location with the value stored under the "location" key, and the user can
        // still edit it.
        tv_location.setText(ConfigUtils.getString(mContext,"location"));
        /**
         * 工作内容的监听
         */
        et_gz_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the length over 200; for example, 37 characters gives "37/200". The
                // watcher only counts and does not trim the text.
                tv_gz_number.setText(editable.length() + "/200");
            }
        });
        /**
         * 数量的监听
         */
        et_number.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Undoes the last keystroke when the new text breaks the isOnlyPointNumber format:
                // at most ten integer digits and three decimals. Typing "6" after "12.345" gives
                // "12.3456" with the cursor at 7, so characters 6 to 7 are deleted and "12.345" is
                // restored with the cursor at the end.
                try {
                    selectionStart = et_number.getSelectionStart();
                    selectionEnd = et_number.getSelectionEnd();

                    boolean matches = isOnlyPointNumber(editable.toString(), 3, 10);
                    if (!matches){
                        // Clearing the field also fails the pattern, because at least one digit is
                        // needed. The delete then gets start -1, and the resulting exception ends
                        // in the empty catch, so the field stays empty.
                        editable.delete(selectionStart - 1, selectionEnd);
                        // setText runs this watcher once more, now on the restored text.
                        et_number.setText(editable);
                        et_number.setSelection(editable.length());
                    }
                } catch (Exception e) {

                }
            }
        });
        // Both adapters share the same idss list, so ids from either grid end up in one list.
        sgAdapter = new MyGridView3Adapter(this, sgModel,idss);
        mygrid_sg.setAdapter(sgAdapter);
        gcAdapter = new MyGridView3Adapter(this, gcModel,idss);
        mygrid_gc.setAdapter(gcAdapter);

        // Index size is one past the last entry and acts as the add cell. It opens the media popup
        // unless four entries already exist (size > 3). Any other index opens an entry: one with a
        // null or empty thumbnail URL plays as video from the base URL plus its file path, and any
        // other opens the image viewer.
        mygrid_sg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (sgModel != null) {
                    if (i == sgModel.size()) {
                        if (sgModel.size() > 3) {
                            ToastUtil.show("上传图片上限4张");
                        } else {
                            showpopwindowkf1(1);
                        }
                    } else {
                        if (sgModel.get(i).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + sgModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        } else if (sgModel.get(i).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + sgModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            // The viewer gets the whole sg list plus the clicked index, not the
                            // single entry.
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(sgModel));
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }
                    }
                } else {
                    showpopwindowkf1(1);
                }
            }
        });

        // Same handling as the sg grid, but for gcModel, and the popup opens with code 2.
        mygrid_gc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (gcModel != null) {
                    if (i == gcModel.size()) {
                        if (gcModel.size() > 3) {
                            ToastUtil.show("上传照片上限4张");
                        } else {
                            showpopwindowkf1(2);
                        }
                    } else {
                        if (gcModel.get(i).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + gcModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        } else if (gcModel.get(i).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + gcModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(gcModel));
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }
                    }
                } else {
                    showpopwindowkf1(2);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Reset so a previous submit's value is not reused. For example, idss ["a","b"]
                // builds "a,b," and the trailing comma is cut to give "a,b". An empty idss leaves
                // ids null.
                ids = null;
                if (idss.size() > 0) {
                    for (int i = 0; i < idss.size(); i++) {
                        ids = (ids == null ? "" : ids) + idss.get(i) + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                }
                // Cleared first, so a second tap does not append the same files again.
                uploadInfoModels.clear();
                for (int j = 0; j < sgModel.size(); j++) {
                    // Only entries with type 1 are sent, and every entry this activity adds in
                    // onActivityResult sets type 1.
                    if (sgModel.get(j).getType() == 1) {
                        UploadInfoModel1 model = new UploadInfoModel1();
                        model.setProjectId(sgModel.get(j).getProjectId());
                        model.setFileName(sgModel.get(j).getFileName());
                        // The thumbnail is copied only when present, so video entries added
                        // without a thumbnail go out without one.
                        if (sgModel.get(j).getThumbnailUrl() != null) {
                            model.setThumbnailUrl(sgModel.get(j).getThumbnailUrl());
                        }
                        model.setSuffixName(sgModel.get(j).getSuffixName());
                        model.setProjectFileUrl(sgModel.get(j).getProjectFileUrl());
                        // The category comes from the grid the entry was added to: "2" for the sg
                        // grid and "1" for the gc grid.
                        model.setFileCategory(sgModel.get(j).getFileType());
                        model.setProjectFileSize(sgModel.get(j).getProjectFileSize());
                        uploadInfoModels.add(model);
                    }
                }
                // Same mapping for the gc grid. Its entries follow the sg ones in the sent list.
                for (int k = 0; k < gcModel.size(); k++) {
                    if (gcModel.get(k).getType() == 1) {
                        UploadInfoModel1 model = new UploadInfoModel1();
                        model.setProjectId(gcModel.get(k).getProjectId());
                        model.setFileName(gcModel.get(k).getFileName());
                        if (gcModel.get(k).getThumbnailUrl() != null) {
                            model.setThumbnailUrl(gcModel.get(k).getThumbnailUrl());
                        }
                        model.setSuffixName(gcModel.get(k).getSuffixName());
                        model.setProjectFileUrl(gcModel.get(k).getProjectFileUrl());
                        model.setFileCategory(gcModel.get(k).getFileType());
                        model.setProjectFileSize(gcModel.get(k).getProjectFileSize());
                        uploadInfoModels.add(model);
                    }
                }
                uploadInfoListModel.setBean(uploadInfoModels);
                Gson gson = new Gson();
                // Serializes the whole wrapper; the cuts below keep only the list part as text.
                String s = gson.toJson(uploadInfoListModel, UploadInfoListModel1.class);
                int i = s.indexOf("[");
                // Keeps the text from the first "[" onward and drops everything before it.
                String substring = s.substring(i);
                // The cut stops at the last "]", which drops the object's closing brace. The
                // bracket is added back when the request is built, so the value sent is [A,B].
                // A "]" inside a serialized field is kept. An empty list gives "[]}" here, then
                // "[", and finally "[]".
                int i1 = substring.lastIndexOf("]");
                String substring1 = substring.substring(0, i1);

                DLog.i("SSS","--->"+gcModel.size()+"  "+sgModel.size());
                // Every text field and both grids must be non-empty. Emptiness is checked by
                // length only, so a field holding only spaces passes. When something is missing,
                // only the first gap in the order of the else-if chain below is reported.
                if (et_danwei.getText().toString().length()>0
                        &&et_project_name.getText().toString().length()>0
                        &&et_number.getText().toString().length()>0
                        &&tv_location.getText().toString().length()>0
                        &&et_gz_content.getText().toString().length()>0
                        &&sgModel.size()>0
                        &&gcModel.size()>0){
                    // Sends the stored userId and token with the form values, ids and the media
                    // array string. The argument after projectId is passed as null.
                    new GetProjectVisaInfoInsertHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"), trackId,
                            et_project_name.getText().toString(), et_danwei.getText().toString(), et_number.getText().toString(),
                            tv_location.getText().toString(), et_gz_content.getText().toString(), projectId,
                            null, ids, substring1+"]") {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(String trackId) {
                            super.onSucess(trackId);
                            Intent intent = new Intent();
                            if (trackId != null) {
                                intent.putExtra("trackId", trackId);
                            }
                            AddTheRecordActivity.this.setResult(1, intent);
                            finish();
                        }

                        @Override

                        public void onFail() {
                            super.onFail();
                        }
                    }.execute();
                }else if(et_danwei.getText().toString().length()==0){
                    ToastUtil.show("单位不可为空，请填写");
                }else if(et_project_name.getText().toString().length()==0){
                    ToastUtil.show("工程名称不可为空，请填写");
                }else if(et_number.getText().toString().length()==0){
                    ToastUtil.show("数量不可为空，请填写");
                }else if(tv_location.getText().toString().length()==0){
                    ToastUtil.show("工程地点不可为空，请填写");
                }else if(et_gz_content.getText().toString().length()==0){
                    ToastUtil.show("工程描述不可为空，请填写");
                }else if(sgModel.size()==0){
                    ToastUtil.show("请上传隐蔽工程签证单图片");
                }else if(gcModel.size()==0){
                    ToastUtil.show("请上传现场照片");
                }
                break;
            // Opens the location picker when a click from a view with this id reaches this
            // listener.
            case R.id.tv_location:
                showPickerView();

                break;
        }
    }


    //显示选择图片/视频
    private void showpopwindowkf1(final int Code) {
        // Code picks the target grid: 1 for sg and 2 for gc. The popup is focusable, shown at the
        // bottom of root_layout, and dims the window to 0.7 alpha until its dismiss listener
        // restores 1.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop_album1, null, false);
        TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);

        final PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);

        darkenBackgroud(0.7f);
        /**
         * 相册
         */
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Passes the grid's current count as flag; for example, it passes 2 when two
                // entries already exist.
                if (Code == 1) {
                    OpenGallery(SG_PHOTO_REQUEST_GALLERY, sgModel.size());
                } else if (Code == 2) {
                    OpenGallery(GC_PHOTO_REQUEST_GALLERY, gcModel.size());
                }
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        /**
         * 相机
         */
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission, the request is made with code 1 and the popup stays
                // open. The camera opens only on a later tap, once permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //申请CAMERA权限
                    ActivityCompat.requestPermissions(AddTheRecordActivity.this, new String[]{Manifest.permission.CAMERA},
                            1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();


                } else {
                    if (Code == 1) {
                        OpenCamera(SG_PHOTO_REQUEST_CAMERA);
                    } else if (Code == 2) {
                        OpenCamera(GC_PHOTO_REQUEST_CAMERA);
                    }
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                }
            }
        });

        // Restores full opacity however the popup is dismissed.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole window: 1 is normal and lower values fade it. Each popup sets
     * 0.7 when shown and 1 when dismissed.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Starts PhotoAlbumActivity for a result under requestCode, with type 2 and the grid's count
     * as flag. onActivityResult expects result code 1 and a JSON string in the "result" extra.
     */
    public void OpenGallery(int requestCode, int flag) {
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("type", 2);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same contract as OpenGallery, but starts VideoActivity and sends no type extra.
     */
    public void OpenVideoActivity(int requestCode, int flag) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", flag);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the target path in mFilePath before launching. The camera result cases upload from
     * that field, so it must still hold this path when the capture returns. The name is the
     * current time in milliseconds plus ".jpg", in the external storage root.
     */
    public void OpenCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(intent, requestCode);
    }

    /**
     * Starts CameraRecordActivity for a result. The camera-video result cases read the recorded
     * file's content URI from data.
     */
    public void OpenCameraVideo(int requestCode) {
        Intent intent = new Intent(this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes by request code. Gallery and video cases expect result code 1 and a JSON "result"
        // extra. Camera cases expect RESULT_OK and upload mFilePath first. Camera-video cases
        // resolve a content URI to a file path and upload it. Each new entry gets fileType "2" for
        // sg or "1" for gc, type 1 and the current projectId.
        switch (requestCode) {
            case SG_PHOTO_REQUEST_GALLERY:
                if (resultCode == 1) {
                    String result1 = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result1);
                    // Each item in the parsed bean list becomes one grid entry, with its
                    // thumbnail, so clicking it opens the image viewer.
                    ResultModel resultModel = new Gson().fromJson(result1, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setFileType("2");
                        model.setType(1);
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        model.setProjectId(projectId);
                        sgModel.add(model);
                        DLog.i("sss1", "--->sg" + sgModel.size());
                    }
                    sgAdapter.notifyDataSetChanged();
                }


                break;
            case SG_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String result1 = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result1);
                    // No thumbnail is set in this case, so these entries play as video when
                    // clicked.
                    ResultModel resultModel = new Gson().fromJson(result1, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setFileType("2");
                        model.setType(1);
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setProjectId(projectId);
                        sgModel.add(model);
                    }
                    sgAdapter.notifyDataSetChanged();
                }
                break;
            case SG_PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Shown before the upload starts; both callbacks below dismiss it.
                    if (!loadingDialog.isShowing()){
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
                        public void onSucess(UploadImageModel model1) {
                            super.onSucess(model1);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            // The entry is built from the data the upload returns, not from the
                            // local file, and it appears only after the server responds.
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(model1.getData().getFileName());
                            model.setFileType("2");
                            model.setType(1);
                            model.setProjectFileSize(model1.getData().getFileSize());
                            model.setProjectFileUrl(model1.getData().getProjectFileUrl());
                            model.setSuffixName(model1.getData().getSuffixName());
                            model.setThumbnailUrl(model1.getData().getThumbnailUrl());
                            model.setProjectId(projectId);
                            sgModel.add(model);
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
                if (!loadingDialog.isShowing()){
                    loadingDialog.show();
                }

                // Reads the file path from the DATA column of the returned URI and uploads that
                // file. No entry is added unless the upload succeeds, and no thumbnail is set, so
                // the entry plays as video.
                if (data!=null && data.toString().length()>15){
                    Bundle extras = data.getExtras();
                    Uri fileUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = mContext.getContentResolver().query(fileUri,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String DATA = cursor.getString(columnIndex);
                    cursor.close();
                    DLog.i("DATA", "--->" + DATA);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"), DATA) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model1) {
                            super.onSucess(model1);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(model1.getData().getFileName());
                            model.setFileType("2");
                            model.setType(1);
                            model.setProjectFileSize(model1.getData().getFileSize());
                            model.setProjectFileUrl(model1.getData().getProjectFileUrl());
                            model.setSuffixName(model1.getData().getSuffixName());
                            model.setProjectId(projectId);
                            sgModel.add(model);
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
            case GC_PHOTO_REQUEST_GALLERY:
                // Same as the sg gallery case, but entries go to gcModel with fileType "1".
                if (resultCode == 1) {
                    String result1 = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result1);
                    ResultModel resultModel = new Gson().fromJson(result1, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setFileType("1");
                        model.setType(1);
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        model.setProjectId(projectId);
                        gcModel.add(model);
                    }
                    gcAdapter.notifyDataSetChanged();
                }
                break;
            case GC_PHOTO_REQUEST_VIDEO:
                if (resultCode == 1) {
                    String result1 = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + result1);
                    ResultModel resultModel = new Gson().fromJson(result1, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setFileType("1");
                        model.setType(1);
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        model.setProjectId(projectId);
                        gcModel.add(model);
                    }
                    gcAdapter.notifyDataSetChanged();
                }
                break;
            case GC_PHOTO_REQUEST_CAMERA:
                // Same upload flow as the sg camera case, but the result goes to gcModel with
                // fileType "1".
                if (resultCode == RESULT_OK) {
                    if (!loadingDialog.isShowing()){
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
                        public void onSucess(UploadImageModel model1) {
                            super.onSucess(model1);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(model1.getData().getFileName());
                            model.setFileType("1");
                            model.setType(1);
                            model.setProjectFileSize(model1.getData().getFileSize());
                            model.setProjectFileUrl(model1.getData().getProjectFileUrl());
                            model.setSuffixName(model1.getData().getSuffixName());
                            model.setThumbnailUrl(model1.getData().getThumbnailUrl());
                            model.setProjectId(projectId);
                            gcModel.add(model);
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
            case GC_PHOTO_REQUEST_CAMERA_VIDEO:
                if (loadingDialog.isShowing()){
                    loadingDialog.show();
                }
                // Same lookup and upload as the sg camera-video case, with the result added to
                // gcModel.
                if (data!=null && data.toString().length()>15){
                    Bundle extras = data.getExtras();
                    Uri fileUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = mContext.getContentResolver().query(fileUri,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String DATA = cursor.getString(columnIndex);
                    cursor.close();
                    DLog.i("DATA", "--->" + DATA);
                    new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"), DATA) {
                        @Override
                        public void onlogout() {
                            super.onlogout();
                            logout();
                        }

                        @Override
                        public void onSucess(UploadImageModel model1) {
                            super.onSucess(model1);
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel model = new GridViewImageModel();
                            model.setFileName(model1.getData().getFileName());
                            model.setFileType("1");
                            model.setType(1);
                            model.setProjectFileSize(model1.getData().getFileSize());
                            model.setProjectFileUrl(model1.getData().getProjectFileUrl());
                            model.setSuffixName(model1.getData().getSuffixName());
                            model.setProjectId(projectId);
                            gcModel.add(model);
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
     * Returns the text after the last "/". For example, "/a/b/c.jpg" gives "c.jpg", "c.jpg" with
     * no slash gives null, and "/a/" gives an empty string.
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
     * Uploads the file at path name. The success callback keeps nothing, so no grid changes.
     */
    private void uploadImage(String name) {
        new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"),
                ConfigUtils.getString(mContext, "token"), name) {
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

    private void showPickerView() {// 弹出选择器

        // The three indexes pick from the parallel lists. The shown text joins province, city and
        // area with no separator, so "P", "C" and "D" give "PCD". For a city without area data the
        // third item is "", so only province and city appear.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                county = options3Items.get(options1).get(options2).get(options3);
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
        // These are the lists filled by initJsonData during init.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Wires a click on tv_location to the location picker.
     */
    private void setListener() {
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });
    }

    private void initJsonData() {//解析数据

        // Reads province_data.json from assets as one string.
        String JsonData = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据
        DLog.i("json", "--->" + JsonData);

        // If the text can't be parsed, an empty or partial list comes back, and the picker lists
        // are built only from what was parsed.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // For each province i, options2Items gets its city names and options3Items gets one area
        // list per city. This keeps the indexes aligned for the picker.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city without areas gets a single "", so the third picker column always has
                    // an item to index.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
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

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Gson converts each element separately from its JSON text. Any exception stops the
            // loop, and the entries parsed so far are returned. An element that isn't an object
            // gives null from optJSONObject, so the toString call throws at that point.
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
     * Confirming the dialog finishes the activity without calling setResult, so the form's
     * contents are dropped.
     */
    private void baocun() {
        new DialogNotify.Builder(this)
                .content("未保存记录，是否退出？")
                .btnCancleName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        AddTheRecordActivity.this.finish();
                    }
                }).build().show();
    }

    /**
     * Checks for at most integerLength digits, optionally followed by a point and up to
     * decimalLength digits. A decimalLength of 1 or 2 both allow two decimals. matches() needs the
     * whole string to fit one alternative, so the anchors don't change the result. With (3, 10):
     * "12", "12." and "12.345" pass, while "12.3456", ".5" and "" fail.
     */
    public static boolean isOnlyPointNumber(String wordStr, int decimalLength, int integerLength) {
        String regex = "";
        Pattern pattern;
        if (decimalLength == 1 || decimalLength == 2) {
            regex = "^\\d{1," + integerLength + "}|\\d{1," + integerLength + "}\\.\\d{0,2}$";
            pattern = Pattern.compile(regex);
        } else {
            regex = "^\\d{1," + integerLength + "}|\\d{1," + integerLength + "}\\.\\d{0," + decimalLength + "}$";
            pattern = Pattern.compile(regex);
        }
        Matcher matcher = pattern.matcher(wordStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

}
