/*
 * Runs the registration screen: it checks phone, verification code and password input, requests a
 * verification code, and submits the registration. Both buttons route through one click handler.
 * That handler reads all four fields and builds an anonymous GetRegisterHttp whose callbacks parse
 * a JSON reply with "code" and "message". A code request that returns code 0 starts a one-second
 * Timer countdown that locks the code button. A registration that returns code 0 passes the phone
 * number back as the result and closes the screen. onDestroy cancels the timer, and countDown
 * checks isDestroyed so it does not schedule on a cancelled timer.
 */
package com.galvalor.tong.Activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Http.GetRegisterHttp;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_title;
    private ImageView text_left;
    private EditText edit_phone;
    private EditText edit_phonecode;
    private EditText edit_password;
    private EditText edit_agpassword;
    private TitleBuilder titleBuilder;
    private LoadingDialog loadingDialog;
    private Button btn_register;
    private GetRegisterHttp getRegisterHttp;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();

    }

    private void initView() {
        titleBuilder =new TitleBuilder(this);
        edit_phone = findViewById(R.id.et_phone);
        edit_phonecode = findViewById(R.id.et_vercode);
        edit_password = findViewById(R.id.et_password);
        edit_agpassword = findViewById(R.id.et_repassword);
        btn_register = findViewById(R.id.btn_register);
        // text_getcode is declared lower down, next to the countdown fields. It has to be bound
        // here before countDown changes its text and clickability.
        text_getcode = findViewById(R.id.register_getcode);
        text_getcode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        loadingDialog = new LoadingDialog(mContext);
          // The back icon finishes without calling setResult, so the caller gets no phone number
          // on that path.
          titleBuilder.setTitleText("注册").
                  setlTV("").setlIV(R.mipmap.back).
                  setrTV("").setrIV(-1).
                  setLeftOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick( View v) {
                          finish();
                      }
                  });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick( View v) {
        // All four fields are read up front for both buttons, because the code request also passes
        // password, repeat password and code to GetRegisterHttp.
        String phone = edit_phone.getText().toString();
        String phonecode = edit_phonecode.getText().toString();
        String password = edit_password.getText().toString();
        String agpassword = edit_agpassword.getText().toString();
        switch (v.getId()){
            case R.id.btn_register:
                // The checks run in this order: phone present, phone length, code present,
                // password present, password length, repeat present, passwords equal. Only the
                // first failing check shows a toast, and the request is sent only when every check
                // passes.
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
                }
                else {
                    // Only the character count is tested, not the content. "1380013800" (10
                    // characters) is rejected and any 11-character string passes.
                    if(phone.length()!=11)
                    {
                        Toast.makeText(this, "手机号长度不正确", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        if(TextUtils.isEmpty(phonecode)){
                            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();

                        }
                        else{
                            if(TextUtils.isEmpty(password)){
                                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();

                            }
                            else{
                                // The range is inclusive: a 5-character password is rejected,
                                // while 6 and 20 characters are accepted.
                                if(password.length()<6 || password.length()>20)
                                {
                                    Toast.makeText(this, "密码长度不正确", Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    if(TextUtils.isEmpty(agpassword)){
                                        Toast.makeText(this, "请输入重复密码", Toast.LENGTH_SHORT).show();

                                    }
                                    else
                                    {
                                        if(!password.equals(agpassword)){
                                            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                                        }

                                        else {
                                            // The dialog stays up until a callback runs, and both
                                            // the success and failure paths dismiss it.
                                            loadingDialog.show();
                                            // The last constructor argument is 2 here and 1 in the
                                            // code request; it is the only argument that differs
                                            // in kind between the two calls.
                                            new GetRegisterHttp(this,phone,password,agpassword,phonecode,2) {
                                                @Override
                                                public void onsuccess(String s) {
                                                    super.onsuccess(s);
                                                    // If the reply is not valid JSON, code stays -1 and
                                                    // message stays null. The error branch then runs
                                                    // with a null message.
                                                    int code = -1;
                                                    String message = null;
                                                    try {
                                                        code = (int) new JSONObject(s).get("code");
                                                        message = (String) new JSONObject(s).get("message");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if(code==0){
                                                        Intent intent = new Intent();
                                                        intent.putExtra("phone",phone);
                                                        // Result code 2 carries the registered phone in the
                                                        // "phone" extra, so the caller can tell a completed
                                                        // registration from a back press.
                                                        setResult(2,intent);
                                                        loadingDialog.dismiss();
                                                        finish();
                                                    }
                                                    else{
                                                        loadingDialog.dismiss();
                                                        ToastUtil.show(message);
                                                    }
                                                }

                                                @Override
                                                public void onFail(String s) {
                                                    super.onFail(s);
                                                    // The failure text from the request is shown as-is
                                                    // before the dialog closes.
                                                    ToastUtil.show(s);
                                                    loadingDialog.dismiss();
                                                }
                                            }.execute();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                break;
            case R.id.register_getcode:
            {
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // This path trims the phone before counting, so " 13800138000 " passes here,
                    // but the same string would fail the untrimmed check on register.
                    if (phone.trim().length() != 11) {
                        Toast.makeText(this, "手机号长度不正确", Toast.LENGTH_SHORT).show();

                    } else {
                        // The password fields and code may still be empty at this point. Only the
                        // phone is validated before requesting a code.
                        new GetRegisterHttp(this, phone, password, agpassword, phonecode,1) {
                            @Override
                            public void onsuccess(String s) {
                                super.onsuccess(s);
                                int code =-1;
                                String message = null;
                                try {
                                 code = (int) new JSONObject(s).get("code");
                                 message = (String) new JSONObject(s).get("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The countdown starts only on code 0, but the server message is
                                // shown on both outcomes.
                                if (code ==0){
                                    countDown();
                                }
                                ToastUtil.show(message);
                            }

                            @Override
                            public void onFail(String s) {
                                super.onFail(s);

                            }
                        }.execute();
                    }
                }
            }
        }

    }
    /**
     * These fields are shared between countDown, the Timer thread and the UI runnable. timePhone
     * is the number of seconds left to display.
     */
    TimerTask taskPhone;
    Button text_getcode;
    int timePhone = 60;
    private Timer timerPhone = new Timer();


    // Locks the code button and shows a 60 second countdown before it can be used again
    void countDown() {
        // The timer is cancelled at destroy and can't schedule again.
        if (isDestroyed()) return;

        // run executes on the Timer's background thread. Its body is posted with runOnUiThread
        // because it changes a view.
        taskPhone = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Trace: the first tick shows 60(s) and drops the value to 59, and the tick at
                    // 1 shows 1(s) and drops it to 0. The next tick (the 61st, about 60 s after
                    // start) re-enables the button and restores its label. It also cancels the
                    // task; timePhone still decrements to -1, which is harmless because the value
                    // is reset to 60 on the next call.
                    if (timePhone <= 0) {
                        text_getcode.setClickable(true);
                        text_getcode.setText(getString(R.string.huoquyanzhengma));
                        taskPhone.cancel();
                        taskPhone = null;
                    }

                    else{
                        // The button is made unclickable on every tick, so a second code request
                        // cannot start while the countdown is running.
                        text_getcode.setClickable(false);
                        text_getcode.setText(getString(R.string.chongxinhuoqu)+timePhone+"(s)");
                    }
                    timePhone--;
                });
            }
        };


        // The value is reset before scheduling. Delay 0 shows the first label at once, and the
        // 1000 ms period gives one tick per second.
        timePhone = 60;
        timerPhone.schedule(taskPhone,0,1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from posting view updates to a
        // destroyed activity.
        timerPhone.cancel();
        super.onDestroy();
    }

}
