/*
 * Launch screen that shows a full-screen layout for two seconds and then hands off to
 * LoginActivity. onCreate copies the tag, roomid, username, headerUrl and userid extras from the
 * intent that started it into fields. The delayed runnable puts them unchanged onto the login
 * intent, so a caller can pass these values through the splash to the login screen.
 */
package com.galvalor.tong.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.R;

public class SplashActivity extends Activity {
    private Context mContext;
    private String tag;
    private String roomid;
    private String username;
    private String headerUrl;
    private int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mContext = this;

        tag = getIntent().getStringExtra("tag");
        roomid = getIntent().getStringExtra("roomid");
        username = getIntent().getStringExtra("username");
        headerUrl = getIntent().getStringExtra("headerUrl");
        // A missing userid arrives as 0, and a missing string extra is null and is sent on as
        // null.
        userid = getIntent().getIntExtra("userid", 0);
        Log.e("MainActivity", "SplashActivity onCreate " + roomid + "  " + tag);

        // The Handler is created on the main thread, so run executes on the UI thread 2000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("roomid", roomid);
                intent.putExtra("username", username);
                intent.putExtra("headerUrl", headerUrl);
                intent.putExtra("userid", userid);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        }, 2000);
    }
}
