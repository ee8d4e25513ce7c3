/*
 * A standalone entry screen for entering a video room. On creation it requests any missing camera,
 * microphone and storage permissions. On each resume it initializes the push SDK and registers
 * PushIntentService. Its button joins fixed room 1234 as user "android", using a signature
 * generated locally by GenerateTestUserSig rather than one fetched from the server. It then saves
 * the user and room to preferences and starts TRTCVideoRoomActivity.
 */
package com.galvalor.tong.Activity.trtc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.galvalor.tong.Activity.trtc.debug.GenerateTestUserSig;
import com.galvalor.tong.R;
import com.galvalor.tong.Service.PushIntentService;

import java.util.ArrayList;
import java.util.List;

public class TRTCMainActivity extends AppCompatActivity {

    /**
     * Identifies this screen's permission request in the permission result callback.
     */
    private static final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * Stays empty in this class, so custom_capture is always false and file_path is always "".
     */
    private String mVideoFile = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtcmain);

        // The returned flag is ignored, so the enter button is enabled whether or not permissions
        // were granted.
        checkPermission();


        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Room 1234 and user id "android" are fixed values.
                startJoinRoomInternal(1234, "android");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Initialization and registration run on every resume and use the application context.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean checkPermission() {
        // Below Android M, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // All missing permissions are requested in one dialog. The false return only reports
            // that a request is pending.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    private void startJoinRoomInternal(int roomId, String userId) {
        Intent intent = new Intent(this, TRTCVideoRoomActivity.class);
        // The signature is generated on the device for this user id, whereas GetVideoHttp receives
        // it from the server.
        String userSig = GenerateTestUserSig.genTestUserSig(userId);
        // placeholder for the TRTC SDK app id
        intent.putExtra("sdk_app_id", 0);
        intent.putExtra("user_sig", userSig);
        // room_id is put as an int here, while GetVideoHttp puts it as a String.
        intent.putExtra("room_id",roomId);
        intent.putExtra("user_id", userId);

        // save userData
        saveUserInfo(String.valueOf(roomId), userId);

        intent.putExtra("app_scene", 0);

        // True only when mVideoFile is non-empty.
        intent.putExtra("custom_capture", !TextUtils.isEmpty(mVideoFile));
        intent.putExtra("file_path", mVideoFile);
        // receive remote video and audio automatically
        intent.putExtra("auto_received_video", true);
        intent.putExtra("auto_received_audio", true);
        // Started from this Activity, so no FLAG_ACTIVITY_NEW_TASK is needed.
        startActivity(intent);
    }

    /**
     * Writes the same "per_data" keys as GetVideoHttp, so whichever path ran last decides the
     * stored user and room.
     */
    private void saveUserInfo(String roomid, String userid) {
        try {
            SharedPreferences preferences = getSharedPreferences("per_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userId", userid);
            editor.putString("roomId", roomid);
            editor.commit();
        } catch (Exception e) {
        }
    }

}
