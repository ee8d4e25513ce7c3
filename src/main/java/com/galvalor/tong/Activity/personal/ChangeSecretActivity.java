/*
 * Lets a signed-in user change their password. init binds the three password fields and the submit
 * button, and initAfterSetContentView sets the title bar and routes the button to onClick. onClick
 * checks the input, then sends the old, new and confirmed passwords with the stored userId and
 * token through GetUpdatePasswordHttp. On success the stored userId and token are cleared and the
 * login screen is opened.
 */
package com.galvalor.tong.Activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Http.GetUpdatePasswordHttp;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

/**
 * The activity is itself the submit button's click listener; onClick switches on the view id.
 */
public class ChangeSecretActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private EditText et_old_secret, et_new_secret, et_sure_secret;
    private Button btn_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_secret;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        et_old_secret = (EditText) findViewById(R.id.et_oldsecret);
        et_new_secret = (EditText) findViewById(R.id.et_newsecret);
        et_sure_secret = (EditText) findViewById(R.id.et_suresecret);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Title "修改密码" (change password); setrIV(-1) is passed for the right icon, and the back
        // icon finishes the activity.
        titleBuilder.setTitleText("修改密码")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       finish();
                    }
                });
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Each field must be 6 to 20 characters long: a 5-character entry fails the > 5
                // test and a 21-character entry fails the < 21 test. Fields are checked in the
                // order old, new, confirm, and any failure shows the same "请填充完整数据" (please fill
                // in all data) toast.
                if (et_old_secret.getText().toString().length() > 5&&et_old_secret.getText().toString().length()<21) {
                    if (et_new_secret.getText().toString().length() > 5&&et_new_secret.getText().toString().length()<21) {
                        if (et_sure_secret.getText().toString().length() > 5&&et_sure_secret.getText().toString().length()<21) {
                            // Reached only after all three lengths pass; if the new and confirm
                            // fields differ, "请检查数据是否一致" (check the data matches) is shown and
                            // nothing is sent.
                            if (et_new_secret.getText().toString().equals(et_sure_secret.getText().toString())) {
//                                修改密码
                                GetUpdatePasswordHttp updatePasswordHttp=new GetUpdatePasswordHttp(mContext, et_old_secret.getText().toString(),
                                        et_new_secret.getText().toString(), et_sure_secret.getText().toString(),
                                        ConfigUtils.getString(mContext,"userId"), ConfigUtils.getString(mContext,"token")) {
                                    @Override
                                    public void onlogout() {
                                        // After the base handler runs, the inherited logout() is
                                        // called.
                                        super.onlogout();
                                        logout();
                                    }

                                    @Override
                                    public void onSucess() {
                                        super.onSucess();
                                        // Setting userId and token to null drops the stored
                                        // session before LoginActivity opens, so the user signs in
                                        // again with the new password.
                                        ConfigUtils.setString(mContext,"userId",null);
                                        ConfigUtils.setString(mContext,"token",null);
                                        startActivity(LoginActivity.class);
                                    }

                                    @Override
                                    public void onFail() {
                                        // A failure only runs the base handler; the fields keep
                                        // their text, so the user can submit again.
                                        super.onFail();

                                    }
                                };
                                // execute() is called once per valid submit, so each tap that
                                // passes the checks sends a new request.
                                updatePasswordHttp.execute();

                            } else {
//                              请检查数据是否一致
                              ToastUtil.show("请检查数据是否一致");
                            }
                        } else {
                            ToastUtil.show("请填充完整数据");
                        }
                    } else {
                        ToastUtil.show("请填充完整数据");
                    }
                } else {
                    ToastUtil.show("请填充完整数据");
                }
                break;
        }
    }
}
