/*
 * Collects a user profile and submits it with the phone, user id and token read from the launching
 * Intent. The profile is a head photo, a real name, an optional ID number, and a unit attribute
 * together with either a chosen construction unit or a typed work unit. The photo comes from the
 * gallery or the camera and is uploaded at once through GetMessageHttp.uploadhead. On success the
 * returned file description is kept in bean and isshowhead becomes 1, which the submit button
 * requires before it sends anything. A construction unit is picked in SearchBuildListActivity
 * under request code 1 and kept in unitListBean for the submit.
 */
package com.galvalor.tong.Activity.Login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetMessageHttp;
import com.galvalor.tong.Model.Build_UnitModel;
import com.galvalor.tong.Model.LoginModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.io.File;

public class MymessageActivity extends BaseActivity {

    /**
     * Request code for the gallery pick. The camera uses 3 and the unit search uses 1, so
     * onActivityResult can tell the three results apart.
     */
    private int RC_CHOOSE_PHOTO=2;
    /**
     * Also passed as the permission request code when camera permission is missing.
     */
    private int RC_TAKE_PHOTO=3;
    /**
     * Absolute path of the file the camera is asked to write to. takePhoto sets it, and the
     * capture result uploads from it.
     */
    private String mTempPhotoPath = null;
    /**
     * URI handed to the camera for that same file: a FileProvider content URI on API 24 and up, a
     * file URI below.
     */
    private Uri imageUri = null;

    private ImageView img_head;
    private EditText edit_name;
    private EditText edit_cartnum;
    private TextView text_belong;
    private EditText edit_workname;
    private TextView text_nature;
    private Button btn_submit;
    private TextView text_title;
    private TitleBuilder titleBuilder;
    private ImageView text_left;
    private String phone;
    /**
     * Construction unit returned by the search screen. It stays null until one is picked, and then
     * the submit sends an empty admin string.
     */
    private Build_UnitModel.DataBean.UnitListBean unitListBean;
    /**
     * Server description of the uploaded head photo. Its name, suffix, URLs and size are copied
     * into the submit request.
     */
    private UploadImageModel.Bean bean;
    /**
     * 0 until a head photo upload succeeds, then 1. The submit stops with a toast while it is 0.
     */
    private int isshowhead = 0;
    /**
     * Unit attribute: 0 before a choice, 1 for service provider, 2 for construction unit. It is
     * sent as its decimal string.
     */
    private int type = 0;
    private String userid;
    private String token;
    private ConstraintLayout layout_build;
    private ConstraintLayout layout_work;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initview();
    }

    /**
     * Reads phone, userid and token from the Intent, binds the views and wires every click
     * handler. No network call is made here.
     */
    private void initview() {
        titleBuilder = new TitleBuilder(this);
        phone = getIntent().getStringExtra("phone");
        img_head= (ImageView) findViewById(R.id.mymessage_head);
        edit_name= (EditText) findViewById(R.id.et_name);
        edit_cartnum= (EditText) findViewById(R.id.et_cardnum);
        text_belong= (TextView) findViewById(R.id.et_belong);
        edit_workname= (EditText) findViewById(R.id.et_workname);
        text_nature= (TextView) findViewById(R.id.et_nature);
        btn_submit= (Button) findViewById(R.id.btn_submit);
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the user cannot dismiss the spinner while a request is running.
        loadingDialog.setCancelable(false);

        layout_build = (ConstraintLayout) findViewById(R.id.layout_build);

        userid = getIntent().getStringExtra("userid");
        token = getIntent().getStringExtra("token");

        layout_work = (ConstraintLayout) findViewById(R.id.mymessage_work);


        // The left icon closes the screen without setting a result.
        titleBuilder.setTitleText("个人信息").setlTV("").setlIV(0).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the unit search. The pick comes back through onActivityResult under request code
        // 1.
        text_belong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MymessageActivity.this, SearchBuildListActivity.class);

                startActivityForResult(intent,1);
            }
        });

        // Shows a bottom sheet with the two unit attributes. The choice decides which input
        // section is visible and which field the submit validates.
        text_nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(MymessageActivity.this).inflate(R.layout.pop_nature, null, false);
                TextView tv_service= (TextView) contentView.findViewById(R.id.tv_server);
                TextView tv_build= (TextView) contentView.findViewById(R.id.tv_carrier);

                // The fourth argument makes the popup focusable, so a tap outside or the back key
                // dismisses it and fires the listener that restores the window.
                final PopupWindow popupWindow = new PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);

                // Dims the whole activity window to 70 percent opacity while the popup is shown.
                darkenBackgroud(0.7f);

                tv_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void   onClick(View v) {
                        popupWindow.dismiss();
                        // Service provider shows the work-unit text box and hides the
                        // construction-unit row.
                        type=1;
                        text_nature.setText("服务商");
                        layout_build.setVisibility(View.GONE);
                        layout_work.setVisibility(View.VISIBLE);
                    }
                });
                tv_build.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Construction unit shows that row and goes straight to the search so a
                        // unit gets picked.
                        type=2;
                        text_nature.setText("建设单位");
                        layout_build.setVisibility(View.VISIBLE);
                        layout_work.setVisibility(View.GONE);
                        Intent intent = new Intent(MymessageActivity.this, SearchBuildListActivity.class);

                        startActivityForResult(intent,1);
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Puts alpha back to 1 and clears the dim flag, undoing darkenBackgroud.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });
            }
        });

        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopwindowkf1();
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mind the mapping: trim_belong holds the typed work unit, trim_nature the chosen
                // construction unit's label, and trim_unittype the attribute label.
                String trim_name = edit_name.getText().toString();
                String trim_cardnum = edit_cartnum.getText().toString();
                String trim_belong = edit_workname.getText().toString();
                String trim_nature = text_belong.getText().toString();
                String trim_unittype = text_nature.getText().toString();
                // Checks run in this order: photo, name, ID number, the unit required by the
                // attribute, then the attribute label. The first failure shows a toast and nothing
                // is sent.
                if (isshowhead==1){
                    if (!TextUtils.isEmpty(trim_name)){
                        // An empty ID number skips format checking and is submitted as an empty
                        // string. A non-empty one must pass DataUtils.validatecard.
                        if (!TextUtils.isEmpty(trim_cardnum)){
                            if (trim_cardnum.length()>0){
                                if (!DataUtils.validatecard(trim_cardnum)){
                                    ToastUtil.show("身份证号格式不正确");
                                    return;
                                }
                            }else {
                                trim_cardnum="";
                            }
                        }
                        // Type 2 needs a picked construction unit and type 1 needs a typed work
                        // unit. With type 0 neither is checked here, and only the attribute-label
                        // test below applies.
                        if (type==2){
                            if (TextUtils.isEmpty(trim_nature)){
                                ToastUtil.show("请选择建设单位");
                                return;
                            }
                        }else if (type==1){
                            if (TextUtils.isEmpty(trim_belong)){
                                ToastUtil.show("请输入工作单位");
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(trim_unittype)){
                            GetMessageHttp getMessageHttp = new GetMessageHttp() {
                                @Override
                                public void onFail(String data) {
                                    super.onFail(data);

                                    ToastUtil.show(data);
                                    loadingDialog.dismiss();

                                }

                                @Override
                                public void onmessage(LoginModel messageModel) {
                                    super.onmessage(messageModel);

                                    // Code 0 hands the phone back with result code 2 and closes
                                    // the screen. 401 calls logout, and any other code shows the
                                    // server's message.
                                    if (messageModel.getCode()==0){
                                        Intent intent = new Intent();
                                        intent.putExtra("phone", phone);
                                        setResult(2, intent);
                                        finish();
                                    }
                                    else if (messageModel.getCode()==401){
                                        logout();
                                    }
                                    else {
                                        ToastUtil.show(messageModel.getMessage());
                                    }
                                }
                            };
                            // Combines the form values with the photo metadata from bean. Bean is
                            // stored in the same step that sets isshowhead to 1, so it holds the
                            // latest successful upload.
                            getMessageHttp.confirmmessage(new MyMessage()
                                    .setFiletype("1")
                                    .setFileName(bean.getFileName())
                                    .setFileTypeName("头像")
                                    .setSuffixName(bean.getSuffixName())
                                    .setThumbnailUrl(bean.getThumbnailUrl())
                                    .setProjectFileUrl(bean.getProjectFileUrl())
                                    .setProjectfilesize(bean.getFileSize())
                                    .setTrueName(trim_name)
                                    .setIdNumber(trim_cardnum)
                                    .setAdminStr(unitListBean!=null?(unitListBean.getId()+""):"")
                                    .setWorkUnit(trim_belong)
                                    .setUnitAttribute(type+"")
                                    .setUserName(phone)
                                    .setUserId(userid)
                                    .setToken(token));
                        }else {
                            ToastUtil.show("请选择单位属性");
                        }

                    }
                    else {
                        ToastUtil.show("请输入姓名");
                    }
                }else {
                    ToastUtil.show("请先选择照片");
                }


            }
        });
    }


    /**
     * Bottom sheet offering the album or the camera for the head photo. Both paths end in
     * onActivityResult, where the image is uploaded.
     */
    private void showpopwindowkf1() {

        View contentView = LayoutInflater.from(MymessageActivity.this).inflate(R.layout.item_pop_album1, null, false);
        TextView tv_album= (TextView) contentView.findViewById(R.id.tv_album);
        TextView tv_camera= (TextView) contentView.findViewById(R.id.tv_camera);

        final PopupWindow popupWindow = new PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);

        darkenBackgroud(0.7f);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission this only requests camera and storage access and
                // leaves the popup open. The user taps the camera entry again once access is
                // granted.
                if (ContextCompat.checkSelfPermission(MymessageActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(MymessageActivity.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},RC_TAKE_PHOTO);

                }else {
                    takePhoto();
                    if (popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed after the picker is launched. Its dismiss listener then
                // restores the window alpha.
                choosePhoto();
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Opens an image-only gallery picker. The chosen item's URI arrives in the result data.
     */
    void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_CHOOSE_PHOTO);

    }

    void takePhoto() {
        // 启动相机程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Photos go into a photoTest folder under FileUtils.getSavePath, created on first use.
        File photoDir = new File(FileUtils.getSavePath(this) + File.separator + "photoTest/"
                + File.separator);

        if (!photoDir.exists()) {
            photoDir.mkdirs();// 创建照片的存储目录
        }
        // Named by the current millisecond count, as in "<millis>.jpeg", so each capture gets a
        // new file.
        File photo = new File(photoDir, System.currentTimeMillis() + ".jpeg");
        mTempPhotoPath = photo.getAbsolutePath();
        // From API 24, handing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used. The authority string must match the provider declared
        // in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(MymessageActivity.this, "com.galvalor.tong.fileprovider", photo);
        }else {
            imageUri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, RC_TAKE_PHOTO);
    }

    /**
     * Sets the window's alpha, where 0.7 dims and 1 restores. The popups' dismiss listeners
     * restore it and also clear FLAG_DIM_BEHIND.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the unit search: expects result code 2 and a serializable "UnitListBean"
        // extra. The unit's name is shown in the belong field.
        if (requestCode == 1 && resultCode == 2) {

            unitListBean = (Build_UnitModel.DataBean.UnitListBean)data.getSerializableExtra("UnitListBean");
            text_belong.setText(unitListBean.getUnitName());

        }else if (requestCode==RC_CHOOSE_PHOTO){
            // Any non-null data starts an upload. The URI is turned into a file path by
            // FileUtils.getFilePathByUri first.
            if (data!=null){
                loadingDialog.show();
                String filePathByUri = FileUtils.getFilePathByUri(this, data.getData());
                GetMessageHttp getMessageHttp = new GetMessageHttp() {
                    @Override
                    public void onFail(String data) {
                        super.onFail(data);

                        loadingDialog.dismiss();

                        ToastUtil.show(data);
                    }

                    @Override
                    public void onuploadhead(UploadImageModel messageModel) {
                        super.onuploadhead(messageModel);

                        // The spinner closes before the code check, so it disappears on every
                        // response, not only on success.
                        loadingDialog.dismiss();
                        final UploadImageModel.Bean bean = messageModel.getData();
                        if (messageModel.getCode()==0){

                            // only mark the photo as chosen once the uploaded file is known
                            isshowhead=1;
                            MymessageActivity.this.bean = bean;
                            // The server returns a relative URL. It is prefixed with
                            // UrlCollection.getBaseUrl1 for both the log line and the Glide
                            // preview.
                            Log.d("picpath",UrlCollection.getBaseUrl1()+bean.getProjectFileUrl());
                            GlideUtils.loadImage(img_head,UrlCollection.getBaseUrl1()+bean.getProjectFileUrl());

                        }
                        else if (messageModel.getCode()==401){
                            logout();
                        }
                        else {
                            ToastUtil.show(messageModel.getMessage());
                        }
                    }
                };
                // The response arrives in the callbacks above, not as a return value.
                getMessageHttp.uploadhead(filePathByUri);

            }

        }else if (requestCode==RC_TAKE_PHOTO && resultCode==RESULT_OK){
            // Runs only when the camera reports a capture and uploads whatever is at mTempPhotoPath.
            loadingDialog.show();
            GetMessageHttp getMessageHttp = new GetMessageHttp() {
                @Override
                public void onFail(String data) {
                    super.onFail(data);

                    loadingDialog.dismiss();

                    ToastUtil.show(data);
                }

                @Override
                public void onuploadhead(UploadImageModel messageModel) {
                    super.onuploadhead(messageModel);

                    loadingDialog.dismiss();
                    UploadImageModel.Bean  bean = messageModel.getData();
                    if (messageModel.getCode()==0){
                        // On code 0 with no data, nothing changes and no message is shown.
                        if (bean!=null){
                            // only mark the photo as chosen once the uploaded file is known
                            isshowhead=1;
                            MymessageActivity.this.bean = bean;
                            Log.d("picpath",UrlCollection.getBaseUrl1()+bean.getProjectFileUrl());
                            GlideUtils.loadImage(img_head,UrlCollection.getBaseUrl1()+bean.getProjectFileUrl());

                        }

                    }
                    else if (messageModel.getCode()==401){
                        logout();
                    }
                    else {
                        ToastUtil.show(messageModel.getMessage());
                    }
                }
            };
            // Uploads the file the camera wrote to the path chosen in takePhoto.
            getMessageHttp.uploadhead(mTempPhotoPath);

        }
    }


    /**
     * The layout inflated by onCreate before initview binds its views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymessage;
    }

}
