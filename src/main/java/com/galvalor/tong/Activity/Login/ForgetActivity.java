/*
 * Resets a forgotten password in two steps. First it requests an SMS code for an 11-character
 * phone number, then it submits that code, the number and both new-password entries. init looks up
 * the views and initAfterSetContentView wires the header and buttons, so init must run first or
 * the fields are still null. isSending and countDownTimer together lock the code button for sixty
 * seconds, and either the countdown ending or a failed send unlocks it. A successful reset opens
 * LoginActivity and closes this screen.
 */
package com.galvalor.tong.Activity.Login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Http.GetForgetThePasswordHttp;
import com.galvalor.tong.Http.GetSMSCheckOutPasswordHttp;
import com.galvalor.tong.Model.GetSMSCheckOutPasswordModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.TitleBuilder;
import com.galvalor.tong.Utils.ToastUtil;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;//自定义头部

    private EditText et_phonenumber,//手机号
            et_verfication,//验证码
            et_newsecret,//新密码
            et_suresecret;//确认新密码

    /**
     * Never assigned here; onClick reads the EditText contents directly each time.
     */
    private String st_phonenumber,
            st_verfication,
            st_newsecret,
            st_suresecret;

    private Button btn_verfication,//获取验证码
            btn_submit;//提交
    private Context mContext;

    /**
     * Kept in a field so onDestroy and the send-failure callback can cancel the countdown before
     * it changes the button again.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the moment a code is requested until the countdown finishes or the request fails.
     * While it is true, further taps on the code button do nothing.
     */
    private boolean isSending=false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from running after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
        mContext=this;

        titleBuilder = new TitleBuilder(this);
        et_phonenumber=(EditText)findViewById(R.id.et_phonenumber);
        et_verfication=(EditText)findViewById(R.id.et_verfication);
        et_newsecret=(EditText)findViewById(R.id.et_newsecret);
        et_suresecret=(EditText)findViewById(R.id.et_suresecret);
        btn_verfication=(Button)findViewById(R.id.btn_verfication);
        btn_submit=(Button)findViewById(R.id.btn_submit);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        titleBuilder.setTitleText("忘记密码").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit.setOnClickListener(this);
        btn_verfication.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_verfication:
                // Only the length is checked. Any 11-character entry passes, while a 10-character
                // entry shows the prompt toast instead.
                if (et_phonenumber.getText().toString().length()==11){
                    if (!isSending) {
                        isSending = true;
                        // The countdown starts before the request is sent, so the button stays
                        // locked while the request is in flight.
                        setTextViewCountDownTimer();
                        new GetSMSCheckOutPasswordHttp(this, et_phonenumber.getText().toString()) {
                            @Override
                            public void onSucess(GetSMSCheckOutPasswordModel getSMSCheckOutPasswordModel) {
                                super.onSucess(getSMSCheckOutPasswordModel);

                            }

                            @Override
                            public void onFail() {
                                super.onFail();
                                // On failure the countdown stops and the button is restored at
                                // once rather than after the full sixty seconds. isSending is
                                // cleared so the user can request another code.
                                if (countDownTimer!=null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                if(btn_verfication != null) {
                                    btn_verfication.setBackgroundResource(R.drawable.yanzhen_bg);
                                    btn_verfication.setText("重新发送验证码");
                                    isSending = false;
                                }
                            }
                        }.execute();
                    }
                }else{
                    ToastUtil.show("请输入手机号");
                }
                break;
            case R.id.btn_submit:
                // All four fields must be non-empty and the phone must be exactly 11 characters.
                // Whether the two new-password entries match is not checked here.
                if ((et_verfication.getText().toString().length()>0)&&
                        (et_phonenumber.getText().toString().length()==11)&&
                        (et_newsecret.getText().toString().length()>0)&&
                        (et_suresecret.getText().toString().length()>0)){
                    new GetForgetThePasswordHttp(mContext, et_verfication.getText().toString(),
                            et_phonenumber.getText().toString(),
                            et_newsecret.getText().toString(),
                            et_suresecret.getText().toString()){

                        @Override
                        public void onFail() {
                            super.onFail();

                        }

                        @Override
                        public void onSucess() {
                            super.onSucess();
                            // After a successful reset the login screen opens and this activity
                            // finishes.
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }.execute();
                }else{
                    ToastUtil.show("请全部输入完成再次提交");
                }

                break;

        }
    }

    private void setTextViewCountDownTimer() {//验证码倒计时
        // Runs for 60000 ms and ticks every 1000 ms. millisUntilFinished / 1000 gives the seconds
        // shown, so 59999 ms displays as 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(btn_verfication != null) {
                    btn_verfication.setBackgroundResource(R.drawable.yanzhen_unbg);
                    btn_verfication.setText(millisUntilFinished / 1000 + "秒后可重新发送");
                }
            }

            @Override
            public void onFinish() {
                if(btn_verfication != null) {
                    btn_verfication.setBackgroundResource(R.drawable.yanzhen_bg);
                    btn_verfication.setText("重新发送验证码");
                    isSending = false;
                }
            }
        };
        countDownTimer.start();
    }
}
