/*
 * Shows the details of one rectification item, passed in as a serialized Substance, and lets the
 * user write feedback text and attach up to eight photos or videos before handing the result back.
 * A bottom popup opens four sources: album picker, video library, system camera and in-app
 * recorder. onActivityResult turns each returned file into a GridViewImageModel, uploading camera
 * captures first, and appends it to jyModel, which the grid adapter renders. Confirming the form
 * does not upload the report: it stores the text and the id-less attachments as JSON under a
 * per-item key via ConfigUtils, then finishes with RESULT_OK. The same key is read back on open,
 * so a stored draft refills the form, while a CommonHttp request fills the auditor list.
 */
package com.galvalor.tong.Activity.report;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.Adapter.AuditListAdapter;
import com.galvalor.tong.Adapter.FileAdapter;
import com.galvalor.tong.Adapter.MyGridViewAdapter;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.CommonHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.AddCheckEchoModel;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.ResultModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Model.WriteReportModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.DialogNotify;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.MyGridView;
import com.galvalor.tong.Utils.StringUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.Utils.androidutils.TimeUtils;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses mContext, mActivity, userId, token, mFilePath and logout() without declaring them, so they
 * come from BaseActivity.
 */
public class AddReportActivity extends BaseActivity {

    /**
     * Grid of attachments; the click handler treats the position just past the last item as the
     * "add" tile.
     */
    private MyGridView my_files;
    private MyGridViewAdapter jyAdapter;
    /**
     * Single attachment list shared by the grid adapter, the click handler, the submit step and
     * onActivityResult; adapters hold this same reference, so appending and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private ArrayList<GridViewImageModel> jyModel = new ArrayList<>();
    /**
     * Passed as the third adapter argument when the grid adapter is rebuilt in initAuditDetail.
     */
    private ArrayList<String> idss = new ArrayList<String>();
    /**
     * These request codes are the only cases onActivityResult switches on; the source popup picks
     * one per button.
     */
    private static final int JY_PHOTO_REQUEST_GALLERY = 1; //本地相册
    private static final int JY_PHOTO_REQUEST_VIDEO = 2; //视频库
    private static final int JY_PHOTO_REQUEST_CAMERA = 3; //拍照
    private static final int JY_PHOTO_REQUEST_CAMERA_VIDEO = 4; //拍摄新
    private LoadingDialog loadingDialog;
    /**
     * Must be non-null: initReportDetail, initAuditDetail and every upload callback dereference it
     * without a check.
     */
    private AddCheckEchoModel.Substance currentSubstance;
    private String formId;

    /**
     * Launches with startActivity, not startActivityForResult, so the id and result set on submit
     * only reach a caller that starts this activity for a result itself.
     */
    public static void startActivity(Context context, AddCheckEchoModel.Substance substance) {
        Intent intent = new Intent(context, AddReportActivity.class);
        intent.putExtra("substance", substance);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_write_report;
    }

    @Override
    protected void init() {
        // Precondition: the "substance" extra must be present, otherwise the later init steps fail
        // on the null item.
        currentSubstance = (AddCheckEchoModel.Substance) getIntent().getSerializableExtra("substance");
        formId = getIntent().getStringExtra("formId");
    }

    @Override
    protected void initAfterSetContentView() {
        // Title bar with a back icon on the left; tapping it finishes without saving anything.
        new TitleBuilder(this).setTitleText("整改反馈").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created before any source can be opened, because the camera upload paths in
        // onActivityResult show and dismiss this dialog.
        loadingDialog = new LoadingDialog(AddReportActivity.this);
        // Both steps read currentSubstance and look up views, so they run only after the content
        // view exists.
        initReportDetail();
        initAuditDetail();
    }

    /**
     * Sets up the auditor list, the attachment grid and the submit button, restores any stored
     * draft into the form, then requests the auditor data.
     */
    private void initAuditDetail() {
        //审核人列表
        List list = new ArrayList<>();
        RecyclerView list_audit = (RecyclerView) findViewById(R.id.list_audit);
        list_audit.setLayoutManager(new LinearLayoutManager(this));
        AuditListAdapter auditListAdapter = new AuditListAdapter(mActivity, list);

        final EditText edt_content = (EditText) findViewById(R.id.edt_content);
        my_files = (MyGridView) findViewById(R.id.list_image_add);

        final ArrayList<String> jytp = new ArrayList<String>();
        // This first adapter is replaced below by one built on idss, so it is only in place until
        // the draft check runs.
        jyAdapter = new MyGridViewAdapter(mContext, jyModel, jytp);
        my_files.setAdapter(jyAdapter);

        my_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (jyModel != null) {
                    // Index equal to the list size is the add tile; with 3 items, positions 0 to 2
                    // open a file and position 3 opens the source popup.
                    if (i == jyModel.size()) {
                        // More than 7 means eight files already exist, so with 8 items a tap on
                        // the add tile only shows the limit toast.
                        if (jyModel.size() > 7) {
                            ToastUtil.show("上传图片视频上限8张");
                        } else {
                            showpopwindowkf1(1);
                        }
                    } else {
                        DLog.i("type", "--->" + jyModel.get(i).getFileType());
                        // A null or empty thumbnail is the sign of a video; items from the video
                        // library and from the recorder's upload path get no thumbnail in
                        // onActivityResult, so they open in the player.
                        if (jyModel.get(i).getThumbnailUrl() == null) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        } else if (jyModel.get(i).getThumbnailUrl().length() == 0) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("url", UrlCollection.getBaseUrl1() + jyModel.get(i).getProjectFileUrl());
                            startActivity(intent);
                        } else {
                            // Otherwise opens the image viewer over the whole list, starting at
                            // the tapped item.
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            intent.putExtra("urls", BigImageViewActivity.getArrayList(jyModel));
                            intent.putExtra("position", i);
                            startActivity(intent);
                        }
                    }
                } else {
                    showpopwindowkf1(1);
                }
            }
        });
        TextView text_ok = (TextView) findViewById(R.id.text_ok);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation happens inside the confirm callback, so the user confirms first and
                // only then learns about missing text or files.
                new DialogNotify
                        .Builder(mContext)
                        .content("确定提交当前操作内容吗？")                       // 提示信息
                        .btnConfirmName("确定")         // 确认按钮显示文字
                        .btnCancleName("取消")             // 取消按钮显示文字
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                String content = edt_content.getText().toString();
                                // Text is checked before attachments, so an empty text wins even
                                // when no file is attached either.
                                if (!TextUtils.isEmpty(content)) {
                                    if (jyModel == null || jyModel.size() <= 0) {
                                        ToastUtil.show(" 请上传整改完成的照片或视频！");
                                    } else {
                                        WriteReportModel writeReportModel = new WriteReportModel();
                                        writeReportModel.setEdit(content);
                                        // Keeps only items whose id is empty or null; with three
                                        // items where one has id "12", two are written to the
                                        // draft.
                                        ArrayList<GridViewImageModel> realList = new ArrayList<>();
                                        for (int i = 0; i < jyModel.size(); i++) {
                                            if (TextUtils.isEmpty(jyModel.get(i).getId())) {
                                                realList.add(jyModel.get(i));
                                            }
                                        }
                                        writeReportModel.setList(realList);
                                        Gson gson = new Gson();
                                        String json = gson.toJson(writeReportModel);
                                        // Key is "substanceId-" plus the item id, e.g.
                                        // "substanceId-57"; writing again overwrites the earlier
                                        // draft for that item.
                                        ConfigUtils.setString(mContext, "substanceId-" + currentSubstance.getId(), json);
                                        Intent intent = new Intent();
                                        intent.putExtra("id", currentSubstance.getId());
                                        // The caller gets the item id and the fixed result "4"
                                        // through the RESULT_OK intent.
                                        intent.putExtra("result","4");
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                } else {
                                    ToastUtil.show("请填写整改情况");
                                }
                            }
                        }).build().show();

            }
        });
        // Despite its name this holds the stored draft JSON for the item, or an empty value when
        // none was saved.
        String substanceId = ConfigUtils.getString(mContext, "substanceId-" + currentSubstance.getId());
        if (!TextUtils.isEmpty(substanceId)) {
            Gson gson = new Gson();
            WriteReportModel writeReportModel = gson.fromJson(substanceId, WriteReportModel.class);
            // jyModel is still empty at this point, so the restored files become the whole list.
            jyModel.addAll(writeReportModel.getList());
            edt_content.setText(writeReportModel.getEdit());
            // Both branches end with the idss-based adapter, so the grid looks the same whether or
            // not a draft was found.
            jyAdapter = new MyGridViewAdapter(this, jyModel, idss);
            my_files.setAdapter(jyAdapter);
            edt_content.setText(writeReportModel.getEdit());
        } else {
            jyAdapter = new MyGridViewAdapter(this, jyModel, idss);
            my_files.setAdapter(jyAdapter);
        }
        // Sends the item id as a string, the literal "2", and the session userId and token; the
        // result arrives in oncheck.
        new CommonHttp(String.valueOf(currentSubstance.getId()), "2", userId, token) {
            @Override
            public void oncheck(CheckModel checkModel) {
                super.oncheck(checkModel);
                // Code 0 means success, 401 logs the user out, and any other code is shown as a
                // toast through onFail.
                if (checkModel.getCode() == 0) {
                    list.clear();
                    list.addAll(checkModel.getData());
                    if (checkModel.getData().size() > 0) {
                        // Puts the first entry's user in front, e.g. data [d1, d2] becomes
                        // [d1.user, d1, d2] in the adapter list.
                        list.add(0, checkModel.getData().get(0).getUser());
                    }
                    // The adapter is attached only on success, so the auditor list stays empty
                    // after a failed request.
                    list_audit.setAdapter(auditListAdapter);
                } else {
                    if (checkModel.getCode() == 401) {
                        AddReportActivity.this.logout();
                    } else {
                        onFail(checkModel.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtil.show(message);
            }
        }.execute();
    }

    /**
     * 整改详情
     */
    private void initReportDetail() {
        ((TextView) findViewById(R.id.tv_desc)).setText(StringUtils.getText("描述：", TextUtils.isEmpty(currentSubstance.getDescr()) ? "暂无" : currentSubstance.getDescr()));
        ((TextView) findViewById(R.id.tv_features)).setText(StringUtils.getText("特征：", TextUtils.isEmpty(currentSubstance.getFeatures()) ? "暂无" : currentSubstance.getFeatures()));
        ((TextView) findViewById(R.id.tv_basis)).setText(StringUtils.getText("依据：", TextUtils.isEmpty(currentSubstance.getProblemBasis()) ? "暂无" : currentSubstance.getProblemBasis()));
        ((TextView) findViewById(R.id.tv_sub_project)).setText(StringUtils.getText("子项目：", TextUtils.isEmpty(currentSubstance.getSubprojectName()) ? "暂无" : currentSubstance.getSubprojectName()));

        ((TextView) findViewById(R.id.tv_person)).setText(StringUtils.getText("检查人：", currentSubstance.getTrueName()));
        ((TextView) findViewById(R.id.tv_check_content)).setText(StringUtils.getText("检查情况：", TextUtils.isEmpty(currentSubstance.getCheckContent()) ? "暂无" : currentSubstance.getCheckContent()));

        // Builds the responsible-unit text: one line per unit with its on-site person, then the
        // joint-liability unit if set.
        TextView tvUnit = ((TextView) findViewById(R.id.tv_unit));
        String unitInfo = "";
        // The null check is part of the loop condition, so a null unit list simply produces no
        // lines.
        for (int i = 0; currentSubstance.getUnits() != null && i < currentSubstance.getUnits().size(); i++) {
            AddCheckEchoModel.Unit unit = currentSubstance.getUnits().get(i);
            unitInfo += unit.getUnitName() + "(现场负责人：" + unit.getUser() + ")\n";
        }
        if (!TextUtils.isEmpty(currentSubstance.getUnitName())) {
            // Example: units A (user X) and B (user Y) plus unit name C give three lines: A with
            // X, B with Y, then C marked as jointly liable.
            unitInfo += currentSubstance.getUnitName() + "(连带责任单位)\n";
        }
        // With no units and no unit name, the label is followed by an empty string.
        tvUnit.setText(StringUtils.getText("责任单位：", unitInfo));
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        long endTime = currentSubstance.getRectificationEnd();
        // A deadline of 0 leaves tv_time with whatever text the layout gives it.
        if (endTime != 0) {
            // Shows the number of days and the deadline formatted as yyyy-MM-dd HH:mm:ss.
            tvTime.setText(StringUtils.getText("整改时间：", currentSubstance.getRectificationDays()+"天，截止时间：" + TimeUtils.millis2String(endTime, "yyyy-MM-dd HH:mm:ss") + "。如于截止时间后被驳回则直接视为未完成。"));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_image);
        /**********************************隐患图片处理******************************************/
        List<AddReportModel.DataBean.violation.FilesBean> data = currentSubstance.getFiles();
        // Shows the item's existing hazard files in a four-column grid, separate from the editable
        // attachment grid.
        FileAdapter hyFileAdater = new FileAdapter(this, data);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(hyFileAdater);
    }

    /**
     * Opens the source chooser at the bottom of the screen; each button launches one source with
     * its own request code and closes the popup.
     */
    private void showpopwindowkf1(int i) {
        View inflate = LayoutInflater.from(AddReportActivity.this).inflate(R.layout.item_pop_album, null, false);
        TextView tv_album = (TextView) inflate.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) inflate.findViewById(R.id.tv_camera);
        TextView tv_shipinku = (TextView) inflate.findViewById(R.id.tv_shipinku);
        TextView tv_camera_video = (TextView) inflate.findViewById(R.id.tv_camera_video);
        // Full width and content height, created focusable.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // Dims the window to 70% alpha; the dismiss listener set at the end restores full opacity.
        darkenBackgroud(0.7f);
        tv_camera_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission this only requests it and shows a toast; the
                // recorder opens on a later tap once the permission is granted.
                if (ContextCompat.checkSelfPermission(AddReportActivity.this.mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddReportActivity.this, new String[]{
                            Manifest.permission.CAMERA}, 1);
                    Toast.makeText(AddReportActivity.this.mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    OpenCameraVideo(JY_PHOTO_REQUEST_CAMERA_VIDEO);
                }
                // Closes the popup whether or not the recorder was launched.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current file count so the picker knows how many files are already
                // attached.
                OpenVideoActivity(JY_PHOTO_REQUEST_VIDEO, jyModel.size());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGallery(JY_PHOTO_REQUEST_GALLERY, jyModel.size());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission check as the recorder, but the popup is dismissed only when the
                // camera actually opens, so it stays visible after a permission request.
                if (ContextCompat.checkSelfPermission(AddReportActivity.this.mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddReportActivity.this, new String[]{
                            Manifest.permission.CAMERA}, 1);
                    Toast.makeText(AddReportActivity.this.mContext, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    OpenCamera(JY_PHOTO_REQUEST_CAMERA);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Restores window opacity however the popup closes, whether from a button or otherwise.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * Writes the photo to a timestamped path in external storage root, e.g. "<root>/<millis>.jpg".
     */
    public void OpenCamera(int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // mFilePath is read again in onActivityResult to upload this file, so it must stay
        // unchanged until the camera returns.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(mFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, code);
    }


    /**
     * Opens the in-app video library, passing the current file count as "flag".
     */
    public void OpenVideoActivity(int code, int flag) {
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("flag", flag);
        startActivityForResult(intent, code);
    }

    /**
     * Same as the video library but opens the photo album, with "type" set to 1.
     */
    public void OpenGallery(int code, int flag) {
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("type", 1);
        startActivityForResult(intent, code);
    }

    /**
     * Sets the whole window's alpha: values below 1 dim the screen, and 1 restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the in-app recorder; its result is handled under JY_PHOTO_REQUEST_CAMERA_VIDEO.
     */
    public void OpenCameraVideo(int code) {
        Intent intent = new Intent(this, CameraRecordActivity.class);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case JY_PHOTO_REQUEST_GALLERY:
                // Gallery and video library report success with result code 1, not RESULT_OK (-1).
                // Only the camera is checked against RESULT_OK.
                if (resultCode == 1) {
                    // The picker returns its selection as a JSON string in the "result" extra,
                    // parsed into a ResultModel.
                    String stbean = intent.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    // A null model or bean list adds nothing, but the grid is still refreshed
                    // below.
                    if (resultModel != null && resultModel.getBean() != null) {
                        for (int i = 0; i < resultModel.getBean().size(); i++) {
                            GridViewImageModel gridViewImageModel1 = new GridViewImageModel();
                            gridViewImageModel1.setFileName(resultModel.getBean().get(i).getFileName());
                            // Every source marks its entries with file type "1" and type 1; the
                            // grid tells images from videos by thumbnail only.
                            gridViewImageModel1.setFileType("1");
                            gridViewImageModel1.setType(1);
                            gridViewImageModel1.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                            gridViewImageModel1.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                            gridViewImageModel1.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                            gridViewImageModel1.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                            // Each entry is tagged with the current item id as its project id.
                            gridViewImageModel1.setProjectId(String.valueOf(currentSubstance.getId()));
                            DLog.i("111", "--->" + resultModel.getBean().get(i).getThumbnailUrl());
                            jyModel.add(gridViewImageModel1);
                        }
                    }
                    jyAdapter.notifyDataSetChanged();

                }
                break;
            case JY_PHOTO_REQUEST_VIDEO:
                // Same mapping as the gallery, but without the null checks and without a
                // thumbnail, so these entries open in the video player.
                if (resultCode == 1) {
                    String stbean = intent.getStringExtra("result");
                    DLog.i("stbean", "--->" + stbean);
                    Gson gson = new Gson();
                    ResultModel resultModel = gson.fromJson(stbean, ResultModel.class);
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        GridViewImageModel gridViewImageModel1 = new GridViewImageModel();
                        gridViewImageModel1.setFileName(resultModel.getBean().get(i).getFileName());
                        gridViewImageModel1.setFileType("1");
                        gridViewImageModel1.setType(1);
                        gridViewImageModel1.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        gridViewImageModel1.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        gridViewImageModel1.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        gridViewImageModel1.setProjectId(String.valueOf(currentSubstance.getId()));
                        jyModel.add(gridViewImageModel1);
                    }
                    jyAdapter.notifyDataSetChanged();

                }
                break;
            case JY_PHOTO_REQUEST_CAMERA:
                switch (resultCode) {
                    // Only RESULT_OK uploads; a cancelled or other result leaves the list
                    // unchanged.
                    case RESULT_OK:
                        // The loading dialog stays up until the upload reports success or failure.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        // Uploads the file at mFilePath, reading userId and token from ConfigUtils
                        // rather than the inherited fields.
                        UploadImageHttp uploadImageHttp = new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), mFilePath) {
                            @Override
                            public void onSucess(UploadImageModel uploadImageModel) {
                                super.onSucess(uploadImageModel);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // Built from the server's response, including its thumbnail, so
                                // the photo opens in the image viewer.
                                GridViewImageModel gridViewImageModel = new GridViewImageModel();
                                gridViewImageModel.setFileName(uploadImageModel.getData().getFileName());
                                gridViewImageModel.setFileType("1");
                                gridViewImageModel.setType(1);
                                gridViewImageModel.setProjectFileSize(uploadImageModel.getData().getFileSize());
                                gridViewImageModel.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                                gridViewImageModel.setSuffixName(uploadImageModel.getData().getSuffixName());
                                gridViewImageModel.setThumbnailUrl(uploadImageModel.getData().getThumbnailUrl());
                                gridViewImageModel.setProjectId(String.valueOf(currentSubstance.getId()));
                                jyModel.add(gridViewImageModel);
                                jyAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onlogout() {
                                super.onlogout();
                                // A logout signal from the upload ends the session through the
                                // activity's logout().
                                AddReportActivity.this.logout();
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
                        break;
                    case RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;
            case JY_PHOTO_REQUEST_CAMERA_VIDEO:
                // The recorder can return a ready GridViewImageModel, which is added as-is apart
                // from forcing file type "1".
                if (intent != null && intent.hasExtra("videoModel")) {
                    GridViewImageModel gridViewImageModel = (GridViewImageModel) intent.getSerializableExtra("videoModel");
                    gridViewImageModel.setFileType("1");
                    jyModel.add(gridViewImageModel);
                    jyAdapter.notifyDataSetChanged();
                    // Dismissed here even though this path never shows the dialog.
                    loadingDialog.dismiss();
                } else if (intent != null && intent.toString().length() > 15) {
                    intent.getExtras();
                    loadingDialog.show();
                    Uri uri = intent.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Looks up the file path in the MediaStore DATA column of the returned URI and
                    // reads the first row.
                    Cursor actualimagecursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                    int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    actualimagecursor.moveToFirst();
                    String img_path = actualimagecursor.getString(actual_image_column_index);
                    actualimagecursor.close();
                    DLog.i("DATA", "--->" + img_path);
                    UploadImageHttp uploadImageHttp1 = new UploadImageHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), img_path) {
                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Unlike the photo upload, no thumbnail is set, so this entry opens in
                            // the video player.
                            GridViewImageModel gridViewImageModel1 = new GridViewImageModel();
                            gridViewImageModel1.setFileName(uploadImageModel.getData().getFileName());
                            gridViewImageModel1.setFileType("1");
                            gridViewImageModel1.setType(1);
                            gridViewImageModel1.setProjectFileSize(uploadImageModel.getData().getFileSize());
                            gridViewImageModel1.setProjectFileUrl(uploadImageModel.getData().getProjectFileUrl());
                            gridViewImageModel1.setSuffixName(uploadImageModel.getData().getSuffixName());
                            gridViewImageModel1.setProjectId(String.valueOf(currentSubstance.getId()));
                            jyModel.add(gridViewImageModel1);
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
                            AddReportActivity.this.logout();
                        }
                    };
                    uploadImageHttp1.execute();
                }
                break;
        }
    }
}
