/*
 * Edits the signed-in user's profile: it loads their certificate info from the server, fills the
 * form, and submits the edited fields with an avatar file record. The loaded profile (beans), the
 * avatar record (bean), the chosen unit (unitListBean), the unit attribute (type) and the avatar
 * flag (isshowhead) are shared between the load callback, the pickers, the upload callbacks and
 * the submit handler. Tapping the avatar opens an album/camera popup, and onActivityResult uploads
 * the picked image and replaces bean. Submit does nothing until the load has succeeded, and it
 * needs an avatar either from the server or from an upload.
 */
package com.galvalor.tong.Activity.personal;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.Login.CircleImageView;
import com.galvalor.tong.Activity.Login.MyMessage;
import com.galvalor.tong.Activity.Login.SearchBuildListActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.GetMessageHttp;
import com.galvalor.tong.Http.GetUserCertificateInfoHttp;
import com.galvalor.tong.Model.Build_UnitModel;
import com.galvalor.tong.Model.GetUserCertificateInfoModel;
import com.galvalor.tong.Model.LoginModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DataUtils;
import com.galvalor.tong.Utils.FileUtils;
import com.galvalor.tong.Utils.GlideUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;
import com.galvalor.tong.eventbus.EventBusManager;

import java.io.File;

/**
 * 编辑个人信息
 */
public class EditpersonallActivity extends BaseActivity {

    private CircleImageView circleImageView;
    private TitleBuilder titleBuilder;
    private EditText edit_name;
    private EditText edit_cardnum;
    private EditText edit_workname;
    private TextView text_nature;
    private TextView text_buildname;
    private Button btn_submit;
    private String token;
    private String userid;
    private ConstraintLayout layout_build;
    private ConstraintLayout layout_work;
    /**
     * Construction unit whose id is sent as AdminStr on submit; set from the
     * SearchBuildListActivity result, or built from the loaded unitId when nothing has been picked
     * yet.
     */
    private Build_UnitModel.DataBean.UnitListBean unitListBean;
    /**
     * Profile returned by GetUserCertificateInfoHttp; stays null until that request succeeds, and
     * submit returns early while it is null.
     */
    GetUserCertificateInfoModel    beans;
    /**
     * Request code for the album picker; request code 1 is used for the unit search, so the codes
     * must stay distinct.
     */
    private int   RC_CHOOSE_PHOTO=2;
    /**
     * Used both as the camera request code and as the request code for the camera/storage
     * permission request.
     */
    private int RC_TAKE_PHOTO=3;
    /**
     * Absolute path of the file the camera writes into; this path, not the returned Intent, is
     * what gets uploaded after RESULT_OK.
     */
    private String mTempPhotoPath = null;
    private Uri imageUri = null;
    /**
     * Avatar file metadata sent with submit; filled from the first server file entry on load, or
     * from a successful upload response.
     */
    private UploadImageModel.Bean bean;
    private int   isshowhead=0;   //  0 没有拍照或选照片  1已经选了照片
    /**
     * Chosen from the loaded unitAttribute or the nature popup; selects which unit field submit
     * requires and is sent as UnitAttribute.
     */
    private int    type=0;   // 1  服务商 2建设单位

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editperson;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("完善个人信息").setlTV("")
                .setlIV(R.mipmap.back).setrTV("")
                .setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        circleImageView = findViewById(R.id.editperson_head);
        edit_name = findViewById(R.id.editperson_name);
        edit_cardnum = findViewById(R.id.editperson_cardnum);
        text_nature = findViewById(R.id.editperson_nature);
        btn_submit = findViewById(R.id.btn_submit);
        // Both values default to null when not stored; they are sent with the submit request.
        userid = ConfigUtils.getString(mContext, "userId", null);
        token = ConfigUtils.getString(mContext, "token", null);
        text_buildname = findViewById(R.id.textperson_build);
        edit_workname = findViewById(R.id.editperson_workname);
        layout_build = findViewById(R.id.layout_build);
        layout_work = findViewById(R.id.work_layout);
        // The stored user id is passed twice, once for the requesting user and once for the user
        // whose info is fetched; results arrive asynchronously in the callbacks below.
        new GetUserCertificateInfoHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), ConfigUtils.getString(mContext, "userId")) {
            @Override
            public void onlogout() {
                super.onlogout();
                EditpersonallActivity.this.logout();
            }

            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(GetUserCertificateInfoModel beans) {
                // Stored so that submit and the nature popup can read the loaded values later.
                EditpersonallActivity.this.beans = beans;
                edit_name.setText(EditpersonallActivity.this.beans.getData().getTrueName());
                edit_cardnum.setText(EditpersonallActivity.this.beans.getData().getIdNumber());
                text_buildname.setText(EditpersonallActivity.this.beans.getData().getUnit().getUnitName());
                // An existing server file counts as the avatar, so isshowhead becomes 1 and the
                // user can submit without picking a new photo; the numeric file size is turned
                // into a string for the upload model.
                if (EditpersonallActivity.this.beans.getData().getUfList() != null && EditpersonallActivity.this.beans.getData().getUfList().size() > 0) {
                    isshowhead = 1;
                    bean = new UploadImageModel.Bean();
                    GetUserCertificateInfoModel.Bean.Bean1 bean1 = EditpersonallActivity.this.beans.getData().getUfList().get(0);
                    bean.setFileName(bean1.getFileName());
                    bean.setFileSize(bean1.getProjectFileSize()+"");
                    bean.setProjectFileUrl(bean1.getProjectFileUrl());
                    bean.setSuffixName(bean1.getSuffixName());
                    bean.setThumbnailUrl(bean1.getThumbnailUrl());
                    GlideUtils.loadImage(circleImageView, UrlCollection.getBaseUrl1() + bean1.getProjectFileUrl());
                }
                // Only "2" means construction unit (type 2, unit picker shown); any other value is
                // treated as service provider (type 1, work-unit field shown).
                if (EditpersonallActivity.this.beans.getData().getUnitAttribute().equals("2")) {
                    text_nature.setText("建设单位");
                    type=2;
                    layout_build.setVisibility(View.VISIBLE);
                    layout_work.setVisibility(View.GONE);
                    // A unit the user already picked through the search screen is kept; otherwise
                    // a bean carrying only the loaded unitId is built so AdminStr is still sent.
                    if(unitListBean==null){
                        unitListBean=new Build_UnitModel.DataBean.UnitListBean();
                        unitListBean.setId(EditpersonallActivity.this.beans.getData().getUnitId());
                        }

                    text_buildname.setText(EditpersonallActivity.this.beans.getData().getUnit().getUnitName());
                } else {
                    type=1;
                    text_nature.setText("服务商");
                    layout_build.setVisibility(View.GONE);
                    layout_work.setVisibility(View.VISIBLE);
                    edit_workname.setText(EditpersonallActivity.this.beans.getData().getWorkUnit());
                }

            }
        }.execute();
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopwindowkf1();
            }
        });
        // Opens the unit search with request code 1; the chosen unit comes back in
        // onActivityResult with result code 2.
        text_buildname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent    intent=new Intent(EditpersonallActivity.this,SearchBuildListActivity.class);
                startActivityForResult(intent,1);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        String name = edit_name.getText().toString();
                        String cardnum = edit_cardnum.getText().toString();
                        String workname = edit_workname.getText().toString();
                        String buildname = text_buildname.getText().toString();
                        String  nature=text_nature.getText().toString();
                        String headImgId="";
                        if (beans == null) {
                            return;
                        }
                        // Scans every file entry and keeps the id of the last one with fileType 1;
                        // for fileTypes [1, 2, 1] the id of the third entry wins, and headImgId
                        // stays "" when none match or the list is null.
                        for(int i=0;beans.getData().getUfList()!=null&&i<beans.getData().getUfList().size();i++){
                            if(beans.getData().getUfList().get(i).getFileType()==1){
                                headImgId=beans.getData().getUfList().get(i).getId()+"";
                            }
                        }
                        // Submission only proceeds when an avatar exists, from the loaded profile
                        // or from an upload; otherwise the user is asked to pick a photo first.
                        if(isshowhead==1){
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.show("请输入姓名");
                        } else {
                           // The ID number is optional: an empty value is sent as "", and a
                           // non-empty one must pass DataUtils.validatecard.
                           if(TextUtils.isEmpty(cardnum)){
                               cardnum="";
                               }else{
                               if(cardnum.length()>0&&!DataUtils.validatecard(cardnum)){
                                   ToastUtil.show("身份证号格式不正确");
                                   return;
                                   }
                               }
                            // The required field depends on type: 2 needs a unit name, 1 needs a
                            // work unit name, and type 0 checks neither.
                            if(type==2){
                                if(TextUtils.isEmpty(buildname)){
                                    ToastUtil.show("请选择建设单位");
                                    return;
                                   }
                             }else  if(type==1){
                               if(TextUtils.isEmpty(workname)){
                                   ToastUtil.show("请输入工作单位");
                                   return;
                                   }
                              }
                           if(TextUtils.isEmpty(nature)){
                               ToastUtil.show("请选择单位属性");
                               return;
                               }
                            // Code 0 posts event 5 on the event bus, shows the server message and
                            // closes the screen; 401 logs out; any other code only shows the
                            // message. AdminStr is "" when no unit was chosen.
                            new GetMessageHttp() {
                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    ToastUtil.show(msg);
                                }

                                @Override
                                public void onmessage(LoginModel model) {
                                    super.onmessage(model);
                                    if (model.getCode() == 0) {
                                        EventBusManager.post(5);
                                        ToastUtil.show(model.getMessage());
                                        EditpersonallActivity.this.finish();
                                    } else if(model.getCode() == 401){
                                        EditpersonallActivity.this.logout();
                                        }else {
                                        ToastUtil.show(model.getMessage());
                                    }
                                }
                                //fileType 1头像
                            }.commit(new MyMessage().setFiletype("1")
                                    .setFileName(bean.getFileName())
                                    .setFileTypeName("头像")
                                    .setSuffixName(bean.getSuffixName())
                                    .setThumbnailUrl(bean.getThumbnailUrl())
                                    .setProjectFileUrl(bean.getProjectFileUrl())
                                    .setProjectfilesize(bean.getFileSize())
                                    .setTrueName(name)
                                    .setIdNumber(cardnum)
                                    .setAdminStr(unitListBean!=null?unitListBean.getId()+"":"")
                                    .setWorkUnit(workname)
                                    .setUnitAttribute(type+"")
                                    .setUserName(ConfigUtils.getString(EditpersonallActivity.this, "phone"))
                                    .setUserId(userid)
                                    .setToken(token),String.valueOf(beans.getData().getId()),headImgId);
                        }
                    }else{
                            ToastUtil.show("请先选择照片");
                        }
                    }
        });
        // Nature picker: choosing service provider restores the loaded work unit, while choosing
        // construction unit restores the loaded unit name and opens the unit search right away.
        text_nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(EditpersonallActivity.this).inflate(R.layout.pop_nature, null, false);
                final TextView      tv_server = contentView.findViewById(R.id.tv_server);
                final TextView   tv_Carrier=contentView.findViewById(R.id.tv_carrier);
                // Created focusable, so it takes touches and closes on outside taps or back, which
                // fires the dismiss listener.
                final PopupWindow  popupWindow1 = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow1.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
                darkenBackgroud(0.7f);
                tv_server.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow1.dismiss();
                        text_nature.setText("服务商");
                        type=1;
                        layout_build.setVisibility(View.GONE);
                        layout_work.setVisibility(View.VISIBLE);
                        if (EditpersonallActivity.this.beans != null) {
                            edit_workname.setText(EditpersonallActivity.this.beans.getData().getWorkUnit());
                        }
                    }
                });
                tv_Carrier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow1.dismiss();
                        text_nature.setText("建设单位");
                        type=2;
                        layout_build.setVisibility(View.VISIBLE);
                        layout_work.setVisibility(View.GONE);
                        if (EditpersonallActivity.this.beans != null) {
                            text_buildname.setText(EditpersonallActivity.this.beans.getData().getUnit().getUnitName());
                        }
                        Intent    intent=new Intent(EditpersonallActivity.this,SearchBuildListActivity.class);
                        startActivityForResult(intent,1);
                    }
                });
                // Undoes darkenBackgroud by putting window alpha back to 1 and clearing the dim
                // flag; it runs on every dismissal, whether by an option or an outside tap.
                popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(attributes);
                    }
                });
            }
        });
    }


    /**
     * 更换图片
     */
    private void showpopwindowkf1() {

        // Album/camera choice popup, shown at the bottom of root_layout with the window dimmed the
        // same way as the nature popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_pop_album1, null, false);
        final TextView tv_album = contentView.findViewById(R.id.tv_album);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        final PopupWindow popupWindow1 = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the camera permission is checked, but camera and both storage permissions
                // are requested; in that branch the popup stays open and no photo is taken.
                if (ContextCompat.checkSelfPermission(EditpersonallActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditpersonallActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_TAKE_PHOTO);
                } else {
                    takePhoto();
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                }
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhoto();
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * 设置背景变暗
     *
     * @param bgAlpha 是变暗的程度（0-1）
     */
    private void darkenBackgroud(Float bgAlpha) {
        // Lowers the whole window's alpha (0.7 from both popups); the popups' dismiss listeners
        // reset it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //选择相册照片
    void choosePhoto() {
        // Result arrives as RC_CHOOSE_PHOTO with the picked image's content Uri in data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    /**
     * Creates a timestamp-named .jpeg under a photoTest folder in FileUtils.getSavePath, remembers
     * its path for the upload, and asks the camera to write the picture there.
     */
    void takePhoto() {
        //1.启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动自带相机
        File path = new File(FileUtils.getSavePath(this)+File.separator+"photoTest/"+File.separator);//创建自己的文件夹用于存取图片
        if (!path.exists()) {
            path.mkdirs();
        }

        File photo = new File(path, System.currentTimeMillis() + ".jpeg");// 				System.currentTimeMillis()随机命名
        mTempPhotoPath = photo.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断是否是android  7.0以上，因为这里新的uri获取方式共7.0
            //uri    content://包名.fileprovider/目录名/photo.jpeg
            imageUri = FileProvider.getUriForFile(this, "com.galvalor.tong.fileprovider", photo);//从文件中创建uri

        } else {
            //uri    file://....../photo.jpeg
            imageUri = Uri.fromFile(photo);//获取文件的Uri
        }
        // With EXTRA_OUTPUT the camera saves the full image to the file, and the returned Intent
        // may carry no data, which is why mTempPhotoPath is used afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//更改系统默认存储路径
        startActivityForResult(intent, RC_TAKE_PHOTO);
    }

    /**
     * Three cases: request code 1 with result code 2 is a picked unit, RC_CHOOSE_PHOTO is an album
     * pick, and RC_TAKE_PHOTO with RESULT_OK is a finished camera shot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==2){
            unitListBean= (Build_UnitModel.DataBean.UnitListBean) data.getSerializableExtra("UnitListBean");
            text_buildname.setText(unitListBean.getUnitName());
        }else {
            if (requestCode == RC_CHOOSE_PHOTO) {
                // The album branch does not check resultCode; a null data Intent is what stops it,
                // which is the usual result of a cancelled pick.
                if (data != null) {
                    // Turns the content Uri into a file path, because uploadhead takes a path.
                    String picPath = FileUtils.getFilePathByUri(this, data.getData());
                    //上传服务器,服务端返回的文件服务器地址的url进行显示
                    new GetMessageHttp() {
                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            ToastUtil.show(msg);
                        }

                        @Override
                        public void onuploadhead(UploadImageModel beans) {
                            super.onuploadhead(beans);
                            UploadImageModel.Bean    bean=beans.getData();
                            // On code 0 the uploaded file becomes the avatar record that submit
                            // will send and is shown from the base URL plus its file path; 401
                            // logs out.
                            if (beans.getCode() == 0) {
                                isshowhead=1;
                                EditpersonallActivity.this.bean=bean;
                                Log.d("picpath", UrlCollection.getBaseUrl1() + bean.getProjectFileUrl());
                                GlideUtils.loadImage(circleImageView, UrlCollection.getBaseUrl1() + bean.getProjectFileUrl());
                            } else if(beans.getCode() == 401){
                                    EditpersonallActivity.this.logout();
                            }else {
                                ToastUtil.show(beans.getMessage());
                            }

                        }
                    }.uploadhead(picPath);
                }
            } else if (requestCode == RC_TAKE_PHOTO && resultCode == RESULT_OK) {
                new GetMessageHttp() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onuploadhead(UploadImageModel beans) {
                        super.onuploadhead(beans);
                            UploadImageModel.Bean bean = beans.getData();
                        if (beans.getCode() == 0) {
                            // Here the avatar is replaced only when the response carries file
                            // data; a code-0 response without data leaves the previous avatar in
                            // place.
                            if(bean!=null){
                                isshowhead=1;
                                EditpersonallActivity.this.bean=bean;
                                Log.d("picpath", UrlCollection.getBaseUrl1() + bean.getProjectFileUrl());
                                GlideUtils.loadImage(circleImageView, UrlCollection.getBaseUrl1() + bean.getProjectFileUrl());
                            }
                        } else if(beans.getCode() == 401){
                            EditpersonallActivity.this.logout();
                          } else {
                            ToastUtil.show(beans.getMessage());
                          }
                    }
                }.uploadhead(mTempPhotoPath);
            }
        }

    }
}
