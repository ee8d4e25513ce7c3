/*
 * Lets the user write an appeal against each problem of a check and attach photos or videos to it,
 * then submits every appeal in one request. init reads the unit id and the check items from the
 * intent, and initList turns the items into a three-level tree that the RecyclerView adapter
 * shows. An AddCheckEvent received on the main thread either opens the picker popup or previews an
 * existing file. The popup starts the camera, the album, the video library or the video recorder.
 * onActivityResult adds each returned or uploaded file to jyModel and stepFileBean and refreshes
 * the adapter. submit flattens the tree into AppealBean objects and posts them as JSON.
 */
package com.galvalor.tong.Activity.check;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.HttpUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAppealActivity extends BaseActivity {

    /**
     * Never assigned in this class, so the adapter always receives false for this flag.
     */
    private boolean isAction;
    /**
     * Tree of check items built by initList; its third-level entries hold the problem id, appeal
     * text and file list that submit reads.
     */
    List<LevelOne> levelOneList;
    CheckDetailListAdapter checkDetailListAdapter;
    private String unitId;
    private List<AddCheckEchoModel.Unit> unitList;
    /**
     * The file list carried by the latest AddCheckEvent, held by reference and not copied, so
     * results from onActivityResult are added to that same list object.
     */
    private List<AddReportModel.DataBean.violation.FilesBean> stepFileBean;
    /**
     * Display models rebuilt on each event; its size is passed to the album and video pickers as
     * the current file count.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();
    /**
     * The four request codes tell onActivityResult which picker or recorder is returning.
     */
    private static final int PHOTO_REQUEST_GALLERY = 1111;
    private static final int PHOTO_REQUEST_VIDEO = 2222;
    private static final int PHOTO_REQUEST_CAMERA = 3333;
    private static final int PHOTO_REQUEST_CAMERA_VIDEO = 4444;
    private List<AddCheckEchoModel.Substance> substances;     //检查项
    private LoadingDialog loadingDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void init() {
        // initList depends on substances, so init must have run before initAfterSetContentView.
        unitId = getIntent().getStringExtra("unitId");
        substances = (List<AddCheckEchoModel.Substance>) getIntent().getSerializableExtra("substances");
    }

    @Override
    protected void initAfterSetContentView() {
        // The dialog is created before any upload can start, because the camera and video-upload
        // branches of onActivityResult show and dismiss it without a null check.
        loadingDialog = new LoadingDialog(this);
        initTitle();
        initList();
        initAudit();

    }

    private void initAudit() {
        ((TextView) findViewById(R.id.tv_audit)).setOnClickListener(v -> submit());
    }

    /**
     * Makes one AppealBean for every third-level entry, including entries with no text or files.
     * For example, two groups of one problem each, one with three problems and the other with
     * none, give four beans.
     */
    private void submit() {
        List<AppealBean> list = new ArrayList<>();
        for (int i = 0; i < levelOneList.size(); i++) {
            LevelOne levelOne = levelOneList.get(i);
            for (int j = 0; j < levelOne.list.size(); j++) {
                LevelTwo levelTwo = levelOne.list.get(j);
                for (int k = 0; k < levelTwo.list.size(); k++) {
                    LevelThree levelThree = levelTwo.list.get(k);
                    AppealBean appealBean = new AppealBean();
                    appealBean.setProblemId(levelThree.id);
                    appealBean.setContent(levelThree.appealContent);
                    appealBean.setFiles(levelThree.appeals);
                    list.add(appealBean);
                }
            }
        }
        // The whole list is sent as a single JSON string in the "appeals" form field, next to the
        // userId and token inherited from the base class.
        String s = new Gson().toJson(list);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("appeals", s);
        map.put("projectUnitId", unitId);
        HttpUtils.post(mActivity, UrlCollection.appealAdd(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                // A 401 code ends the session. A 0 code goes back to MainActivity. Any other code
                // leaves the user on this screen with no message.
                if (response.getCode() == 401) {
                    logout();
                } else if (response.getCode() == 0) {
                    // The "sign" extra and these flags send the user to the main screen, and
                    // finish() then removes this screen.
                    Intent intent = new Intent(AddAppealActivity.this, MainActivity.class);
                    intent.putExtra("sign", "sign");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                    finish();
                }
            }

            // A failed request does nothing, so the user can tap submit again.
            @Override
            public void onFail() {

            }
        });
    }

    private void initList() {
        RecyclerView rvList = findViewById(R.id.rv_list);
        levelOneList = new ArrayList<>();
        // Fills levelOneList from substances; the third argument is null here.
        CheckDetailFragment.modelListToListData(substances, levelOneList, null);
        // The same levelOneList instance is handed to the adapter, so the appeal text and files
        // the adapter stores on it are what submit later reads.
        checkDetailListAdapter = new CheckDetailListAdapter(
                this,
                levelOneList,
                isAction,
                false,
                true,
                false,
                false
        );
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(checkDetailListAdapter);
    }

    private void initTitle() {
        new TitleBuilder(this).setTitleText("申诉操作")
                .setlIV(R.mipmap.back)
                .setLeftOnClickListener(v -> finish());
    }

    /**
     * Runs on the main thread because it changes views, shows toasts and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(final AddCheckEvent event) {
        // Events made with the file-list constructor never set code, so code keeps its default of
        // 0 and passes this test.
        if (event.code == 0) {
            stepFileBean = event.filesBeans;
            jyModel.clear();
            // A position equal to the file count means the slot after the last file, the add slot,
            // was chosen rather than an existing file.
            if (event.position == stepFileBean.size()) {
                // Adds empty placeholder models only so that jyModel.size() matches the number of
                // files the pickers are told about.
                for (int i = 0; i < stepFileBean.size(); i++) {
                    GridViewImageModel model = new GridViewImageModel();
                    jyModel.add(model);
                }
                // Allows at most eight files. For example, 7 files still open the popup, but 8
                // files only show the limit toast.
                if (stepFileBean.size() > 7) {
                    ToastUtil.show("上传图片视频上限8张");
                } else {
                    showpopwindowkf1();
                }
            } else {
                // Otherwise the position points at an existing file, so jyModel is rebuilt with
                // real data and indexed by that position.
                if (stepFileBean.size() > 0) {
                    for (AddReportModel.DataBean.violation.FilesBean bean : stepFileBean) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(bean.getFileName());
                        model.setSuffixName(bean.getSuffixName());
                        model.setProjectFileUrl(bean.getFileUrl());
                        model.setThumbnailUrl(bean.getThumbnailUrl());
                        model.setProjectFileSize(bean.getFileSize() + "");
                        jyModel.add(model);
                    }
                }
                // A null or empty thumbnail marks the entry as a video, which is played from the
                // base URL joined with its file URL.
                if (jyModel.get(event.position).getThumbnailUrl() == null) {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(event.position).getProjectFileUrl());
                    startActivity(intent);
                } else if (jyModel.get(event.position).getThumbnailUrl().length() == 0) {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(event.position).getProjectFileUrl());
                    startActivity(intent);
                } else {
                    // Otherwise the image viewer gets every entry's URL along with the tapped
                    // position.
                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                    intent.putExtra("position", event.position);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 拍照、相册选择弹窗
     */
    private void showpopwindowkf1() {
        // Builds the picker sheet from four options, with null as the parent so it can be inflated
        // before being placed in a PopupWindow.
        View view = LayoutInflater.from(AddAppealActivity.this).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_shipinku = (TextView) view.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = (TextView) view.findViewById(R.id.tv_camera_video);
        // The last argument makes the popup focusable, so it takes touches until dismissed; it is
        // anchored to the bottom of root_layout.
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // Dims the window while the popup is open; the dismiss listener below brings it back to 1.
        darkenBackgroud(0.7f);
        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission this only asks for it with request code 1 and keeps
                // the popup open, so the user must tap the option again after granting.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddAppealActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    OpenCameraVideo(PHOTO_REQUEST_CAMERA_VIDEO);
                    if (pw != null) {
                        pw.dismiss();
                    }
                }
            }
        });
        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album and the video library get the current file count so that the picker
                // knows how many files already exist.
                OpenVideoActivity(PHOTO_REQUEST_VIDEO, jyModel.size());
                if (pw != null) {
                    pw.dismiss();
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGallery(PHOTO_REQUEST_GALLERY, jyModel.size());
                if (pw != null) {
                    pw.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddAppealActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Toast.makeText(mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    OpenCamera(PHOTO_REQUEST_CAMERA);
                    if (pw != null) {
                        pw.dismiss();
                    }
                }
            }
        });
        // Restores full opacity however the popup is closed, whether by an option or by tapping
        // outside it.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * 拍照
     */
    public void OpenCamera(int requestCode) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is kept in the inherited mFilePath because the camera result branch uploads the
        // file from this path; the timestamp gives each photo its own name.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(camera, requestCode);
    }

    /**
     * 打开视频库
     */
    public void OpenVideoActivity(int requestCode, int flag) {
        // "flag" carries the number of files already attached to the problem.
        Intent camera = new Intent(mContext, VideoActivity.class);
        camera.putExtra("flag", flag);
        startActivityForResult(camera, requestCode);
    }

    /**
     * 打开相册
     */
    public void OpenGallery(int requestCode, int flag) {
        Intent camera = new Intent(mContext, PhotoAlbumActivity.class);
        camera.putExtra("flag", flag);
        camera.putExtra("type", 1);
        startActivityForResult(camera, requestCode);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void darkenBackgroud(Float bgAlpha) {
        // Changing the alpha of the whole window is what dims the screen behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 视频录制
     */
    public void OpenCameraVideo(int requestCode) {
        // The recorder returns either a finished "videoModel" extra or data pointing at a media
        // item; onActivityResult handles both cases.
        Intent intent = new Intent(this, CameraRecordActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch adds the new file to both jyModel and stepFileBean. Each file size string
        // must parse as an int, or Integer.parseInt throws.
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                // The album and the video library report success with resultCode 1, not RESULT_OK.
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    // The picker returns its selection as a JSON string under "result", which Gson
                    // maps onto ResultModel.
                    ResultModel resultModel = new Gson().fromJson(stbean, ResultModel.class);
                    if (resultModel != null) {
                        if (resultModel.getBean() != null) {
                            for (int i = 0; i < resultModel.getBean().size(); i++) {
                                GridViewImageModel model = new GridViewImageModel();
                                model.setFileName(resultModel.getBean().get(i).getFileName());
                                model.setFileType("1");
                                model.setType(1);
                                model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                                model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                                model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                                model.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                                DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                                jyModel.add(model);
                                AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                                filesBean.setFileName(model.getFileName());
                                filesBean.setSuffixName(model.getSuffixName());
                                filesBean.setFileUrl(model.getProjectFileUrl());
                                filesBean.setThumbnailUrl(model.getThumbnailUrl());
                                // The file entry takes its data from the display model just built,
                                // so both lists describe the same file.
                                filesBean.setFileSize(Integer.parseInt(model.getProjectFileSize()));
                                stepFileBean.add(filesBean);
                            }
                        }
                    }
                    checkDetailListAdapter.notifyDataSetChanged();
                }
                break;
            case PHOTO_REQUEST_VIDEO:
                // Unlike the album branch, this one has no null checks on the parsed model, and it
                // leaves the thumbnail unset; onImageEvent opens an entry with a null or empty
                // thumbnail in the video player.
                if (resultCode == 1) {
                    String stbean = data.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    ResultModel resultModel = new Gson().fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(resultModel.getBean().get(i).getFileName());
                        model.setFileType("1");
                        model.setType(1);
                        model.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        model.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        model.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        jyModel.add(model);
                        AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                        filesBean.setFileName(model.getFileName());
                        filesBean.setSuffixName(model.getSuffixName());
                        filesBean.setFileUrl(model.getProjectFileUrl());
                        filesBean.setThumbnailUrl(model.getThumbnailUrl());
                        filesBean.setFileSize(Integer.parseInt(model.getProjectFileSize()));
                        stepFileBean.add(filesBean);
                    }
                    checkDetailListAdapter.notifyDataSetChanged();

                }
                break;
            case PHOTO_REQUEST_CAMERA:
                // Only the camera branch checks RESULT_OK, because the system camera writes the
                // photo to mFilePath and returns no data.
                if (resultCode == RESULT_OK) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // Uploads the photo in the background with the saved user id and token; the
                    // callbacks below close the loading dialog and add the server's file
                    // description.
                    UploadImageHttp uploadImageHttp = new UploadImageHttp(
                            mContext,
                            ConfigUtils.getString(mContext, "userId"),
                            ConfigUtils.getString(mContext, "token"),
                            mFilePath) {
                        @Override
                        public void onSucess(UploadImageModel model) {
                            super.onSucess(model);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            GridViewImageModel model1 = new GridViewImageModel();
                            model1.setFileName(model.getData().getFileName());
                            model1.setFileType("1");
                            model1.setType(1);
                            model1.setProjectFileSize(model.getData().getFileSize());
                            model1.setProjectFileUrl(model.getData().getProjectFileUrl());
                            model1.setSuffixName(model.getData().getSuffixName());
                            model1.setThumbnailUrl(model.getData().getThumbnailUrl());
                            jyModel.add(model1);
                            AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                            filesBean.setFileName(model1.getFileName());
                            filesBean.setSuffixName(model1.getSuffixName());
                            filesBean.setFileUrl(model1.getProjectFileUrl());
                            filesBean.setThumbnailUrl(model1.getThumbnailUrl());
                            filesBean.setFileSize(Integer.parseInt(model1.getProjectFileSize()));
                            stepFileBean.add(filesBean);
                            // The adapter is refreshed inside the success callback, after the
                            // upload has finished and the file has been added.
                            checkDetailListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onlogout() {
                            super.onlogout();
                            // A logout reported by the upload ends the session just as a 401 from
                            // submit does.
                            logout();
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    };
                    uploadImageHttp.execute();
                }
                break;
            case PHOTO_REQUEST_CAMERA_VIDEO:
                // This branch checks data instead of resultCode, so a recorder that closes with no
                // data adds nothing.
                if (data != null) {
                    boolean ishave = data.hasExtra("videoModel");
                    if (ishave) {
                        // A finished recording already carries its server model, so it is added
                        // directly without another upload.
                        GridViewImageModel bean = (GridViewImageModel) data.getSerializableExtra("videoModel");
                        bean.setFileType("1");
                        jyModel.add(bean);
                        AddReportModel.DataBean.violation.FilesBean filesBean = new AddReportModel.DataBean.violation.FilesBean();
                        filesBean.setFileName(bean.getFileName());
                        filesBean.setSuffixName(bean.getSuffixName());
                        filesBean.setFileUrl(bean.getProjectFileUrl());
                        filesBean.setThumbnailUrl(bean.getThumbnailUrl());
                        filesBean.setFileSize(Integer.parseInt(bean.getProjectFileSize()));
                        // The file type was just set to "1", so the entry's file type is always 1
                        // here.
                        filesBean.setFiletype(Integer.parseInt(bean.getFileType()));
                        stepFileBean.add(filesBean);
                        checkDetailListAdapter.notifyDataSetChanged();
                        // Returns early so that the media-item path below is not also tried.
                        loadingDialog.dismiss();
                        return;
                    }
                    String url = data.toString();
                    // data is treated as pointing at a media item only when its text form is
                    // longer than 15 characters.
                    if (url.length() > 15) {
                        Bundle bundle = data.getExtras();
                        loadingDialog.show();
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Looks up the file path of the returned content URI through the
                        // MediaStore DATA column and then uploads that file.
                        Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        DLog.i("DATA", "--->" + picturePath);
                        UploadImageHttp uploadImageHttp = new UploadImageHttp(
                                mContext,
                                ConfigUtils.getString(mContext, "userId"),
                                ConfigUtils.getString(mContext, "token"),
                                picturePath) {
                            @Override
                            public void onSucess(UploadImageModel model) {
                                super.onSucess(model);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                GridViewImageModel model1 = new GridViewImageModel();
                                model1.setFileName(model.getData().getFileName());
                                model1.setFileType("1");
                                model1.setType(1);
                                model1.setProjectFileSize(model.getData().getFileSize());
                                model1.setProjectFileUrl(model.getData().getProjectFileUrl());
                                model1.setSuffixName(model.getData().getSuffixName());
                                jyModel.add(model1);
                                AddReportModel.DataBean.violation.FilesBean addModelBean = new AddReportModel.DataBean.violation.FilesBean();
                                addModelBean.setFileName(model1.getFileName());
                                addModelBean.setSuffixName(model1.getSuffixName());
                                addModelBean.setFileUrl(model1.getProjectFileUrl());
                                addModelBean.setFileSize(Integer.parseInt(model1.getProjectFileSize()));
                                addModelBean.setThumbnailUrl(model1.getThumbnailUrl());
                                stepFileBean.add(addModelBean);
                                checkDetailListAdapter.notifyDataSetChanged();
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
                        };
                        uploadImageHttp.execute();
                    }
                }
                break;
        }
    }


    /**
     * One appeal entry in the submitted JSON; with Gson's default naming the keys are problemId,
     * content and files.
     */
    public static class AppealBean {
        private int problemId;

        private String content;
        private List<AddReportModel.DataBean.violation.FilesBean> files;

        public int getProblemId() {
            return problemId;
        }

        public void setProblemId(int problemId) {
            this.problemId = problemId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<AddReportModel.DataBean.violation.FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<AddReportModel.DataBean.violation.FilesBean> files) {
            this.files = files;
        }
    }
}
