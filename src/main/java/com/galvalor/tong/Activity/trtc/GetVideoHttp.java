/*
 * Fetches a video user signature from the server and opens TRTCVideoRoomActivity with it. execute
 * posts the stored userid and token. On code 0 with non-null data, it keeps the signature in
 * userSig and calls startJoinRoomInternal. That method packs the signature, room, user and profile
 * extras into an intent, saves user and room to shared preferences, and starts the activity. Only
 * the full constructor fills the fields that execute and startJoinRoomInternal read. With the
 * one-argument constructor, those fields stay null and inituserid stays 0.
 */
package com.galvalor.tong.Activity.trtc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Http.MyHttp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoHttp implements MyHttp {

    /**
     * Used both to start the room activity and to open shared preferences. It may be a Service,
     * not an Activity (see the flag below).
     */
    private Context context;
    private String roomid;
    private String token;
    private String userid;
    private String username;
    private int inituserid;
    private String headerUrl;
    /**
     * Set only from a successful response, and read afterwards by startJoinRoomInternal.
     */
    private String userSig;

    public GetVideoHttp(Context context) {
        this.context = context;
    }


    public GetVideoHttp(Context context, String userid,String token,String roomid,String username,String headerUrl,int inituserid) {
        this.context=context;
        this.userid=userid;
        this.token=token;
        this.roomid=roomid;
        this.username=username;
        this.headerUrl=headerUrl;
        this.inituserid=inituserid;
    }

    @Override
    public void execute() {
        Log.e("MainActivity","GetVideoHttp execute is start");
        // The request runs asynchronously, and its outcome reaches only the StringCallback below.
        OkHttpUtils.post()
                .url(UrlCollection.getvideo())
                .addParams("userId",userid)
                .addParams("token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are only logged: onFail is not called and no room is opened.
                        Log.e("MainActivity","GetVideoHttp execute is onError");
                        Log.e("error",""+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("MainActivity","GetVideoHttp execute is onResponse");
                        Gson gson = new Gson();
                        // code starts at 0, so if reading "code" from the JSON throws, the success
                        // branch is still tried with the Gson parse.
                        int code=0;
                        String message=null;
                        Log.d("response",""+response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code== 0){
                                VideoBean videoBean=gson.fromJson(response,VideoBean.class);
                                // The room is opened only when the response carries signature
                                // data.
                                if (videoBean.getData()!=null){
                                    userSig=videoBean.getData();
                                    startJoinRoomInternal(roomid,userid);
                                }
                            }else if (code== 401){
                                // onlogout has an empty body here, so a 401 reply has no visible
                                // effect.
                                onlogout();
                            }
                        }
                    }
                });
    }

    @Override
    public void onlogout() {

    }

    @Override
    public void onFail() {

    }
    public void startJoinRoomInternal(String  roomId, String userId) {
        Log.e("MainActivity","GetVideoHttp startJoinRoomInternal is start");
        Intent intent = new Intent(context, TRTCVideoRoomActivity.class);
        // placeholder for the TRTC SDK app id
        intent.putExtra("sdk_app_id", 0);
        // userSig comes from the field filled by execute. Calling this method directly without a
        // prior successful execute passes null.
        intent.putExtra("user_sig", userSig);
        intent.putExtra("room_id",roomId);
        intent.putExtra("user_id", userId);
        intent.putExtra("username", username);
        intent.putExtra("headerurl", headerUrl);
        // inituserid travels as an int extra, unlike the other ids, which are Strings.
        intent.putExtra("inituserid", inituserid);

        // save userData
        saveUserInfo(String.valueOf(roomId), userId);

        intent.putExtra("app_scene", 0);

        intent.putExtra("custom_capture", false);
        // Camera capture is used: custom capture is off and no video file is given.
        intent.putExtra("file_path", "");
        // receive remote video and audio automatically
        intent.putExtra("auto_received_video", true);
        intent.putExtra("auto_received_audio", true);
        // the push service starts it too, and a service is not an Activity context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Writes userId and roomId to the "per_data" preferences with a synchronous commit. Any
     * exception is swallowed, so a failed save does not stop the room from opening.
     */
    private void saveUserInfo(String roomid, String userid) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("per_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userId", userid);
            editor.putString("roomId", roomid);
            editor.commit();
        } catch (Exception e) {
        }
    }
}
