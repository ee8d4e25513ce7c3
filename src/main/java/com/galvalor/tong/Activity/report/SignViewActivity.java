/*
 * Captures a handwritten signature for the unit named in the extras and submits it. The confirm
 * button opens Sign_Dialog, which calls back into click. Type 2 saves the drawing to sign.png on
 * external storage and uploads it with UploadImageHttp. The returned file data is then wrapped as
 * FileModel JSON and sent with ids and unitId through SignHttp. On success the app returns to
 * MainActivity with a "sign" extra.
 */
package com.galvalor.tong.Activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Http.SignHttp;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Listener.Listener;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.FileModel;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.Sign_Dialog;
import com.galvalor.tong.Utils.SignatureView;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.io.IOException;

public class SignViewActivity extends BaseActivity implements Listener {
    private TitleBuilder titleBuilder;
    /**
     * Taken from the "ids" extra and passed unchanged to SignHttp. unitName below is only
     * displayed, while unitId is sent with the signature.
     */
    private String ids;
    private TextView tv_content;
    private SignatureView signatureView;
    private TextView okay;
    private String unitName, unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("签字确认").setlTV("")
                .setlIV(R.mipmap.back).setrTV("")
                .setrIV(R.mipmap.icon_sign_clear)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(view -> signatureView.clear());
        unitName = getIntent().getStringExtra("unitName");
        unitId = getIntent().getStringExtra("unitId");
        ids = getIntent().getStringExtra("ids");
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(unitName);
        signatureView = (SignatureView) findViewById(R.id.signview);
        okay = (TextView) findViewById(R.id.okay);
        //确认按钮的点击事件
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sign_Dialog sign_dialog = new Sign_Dialog(SignViewActivity.this);
                sign_dialog.setListener(SignViewActivity.this);
                sign_dialog.show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signview;
    }

    @Override
    public void click(int type) {
        if (type == 2) {
            // An untouched canvas is never saved or uploaded, and no message is shown in that
            // case.
            if (signatureView.getTouched()) {
                try {
                    //保存签名
                    signatureView.save(android.os.Environment.getExternalStorageDirectory() + "/sign.png", true, 10);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show("签名保存失败");
                    return;
                }
                //开始上传
                if (!TextUtils.isEmpty(signatureView.getSavePath())) {
                    UploadImageHttp uploadImageHttp = new UploadImageHttp(this, userId, token, signatureView.getSavePath()) {
                        @Override
                        public void onSucess(UploadImageModel uploadImageModel) {
                            super.onSucess(uploadImageModel);
                            UploadImageModel.Bean bean = uploadImageModel.getData();
                            // The upload response fields (name, URL, size, suffix and thumbnail)
                            // become the JSON file description that SignHttp sends with the
                            // signature.
                            FileModel fileModel = new FileModel(
                                    bean.getFileName(),bean.getProjectFileUrl(),
                                    bean.getFileSize(), bean.getSuffixName(),bean.getThumbnailUrl());
                            String s = new Gson().toJson(fileModel);
                            new SignHttp(userId, token, ids, unitId,s) {
                                @Override
                                public void onsign(SignModel signModel) {
                                    super.onsign(signModel);
                                    // Code 401 logs out. Code 0 returns to MainActivity as a new
                                    // task root. Any other code goes to onFail, which toasts the
                                    // server message.
                                    if (signModel.getCode() == 401) {
                                        logout();
                                        return;
                                    } else if (signModel.getCode() == 0) {
                                        Intent intent = new Intent(SignViewActivity.this, MainActivity.class);
                                        intent.putExtra("sign", "sign");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        startActivity(intent);
                                        finish();
                                    }else {
                                        onFail(signModel.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(String err) {
                                    super.onFail(err);
                                    ToastUtil.show(err);
                                }
                            }.execute();
                        }
                    };
                    uploadImageHttp.execute();
                }else {
                    ToastUtil.show("请先签名");
                }
            }
        }
    }
}
