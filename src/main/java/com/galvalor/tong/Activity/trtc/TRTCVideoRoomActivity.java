package com.galvalor.tong.Activity.trtc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galvalor.tong.Http.VideoHttp;
import com.galvalor.tong.Model.LoginModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.ToastUtil;

/**
 * Video call room. The real-time video service is not available here, so the screen only shows
 * the room and the user it was opened with. Opening it tells the server the user is in the room
 * (VideoHttp.enterroom); hanging up ends the call there (VideoHttp.exitroom) and closes it.
 */
public class TRTCVideoRoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtc_video_room);
        // room_id arrives as a String from a message and as an int from the test screen.
        Bundle extras = getIntent().getExtras();
        Object roomId = extras == null ? null : extras.get("room_id");
        String userId = getIntent().getStringExtra("user_id");
        String username = getIntent().getStringExtra("username");

        ((TextView) findViewById(R.id.tv_room)).setText("房间号：" + (roomId == null ? "" : String.valueOf(roomId)));
        ((TextView) findViewById(R.id.tv_user)).setText("用户：" + (username != null ? username : userId != null ? userId : ""));
        String room = roomId == null ? "" : String.valueOf(roomId);
        String myId = ConfigUtils.getString(this, "userId");
        String token = ConfigUtils.getString(this, "token");
        new VideoHttp() {
            @Override
            public void onFail(String error) {
                ToastUtil.show(error);
            }
        }.enterroom(this, myId, room, token);
        findViewById(R.id.tv_hangup).setOnClickListener(v -> new VideoHttp() {
            @Override
            public void onexit(LoginModel loginModel) {
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtil.show(error);
                finish();
            }
        }.exitroom(this, myId, room, token));
    }
}
