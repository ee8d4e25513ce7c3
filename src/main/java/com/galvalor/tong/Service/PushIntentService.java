/*
 * Receives messages from the push SDK and turns them into Android notifications, launched screens
 * and video-call setup. onCreate stores the service as mContext and fetches the
 * NotificationManager; onReceiveMessageData and notyfication both depend on these, so they assume
 * onCreate has already run. A transmitted payload is parsed as JSON. Objects with "pushIdentif"
 * lead to the case-log list, the message-detail screen or MainActivity. Other objects are treated
 * as video-call invitations and handled on the main thread. Each path posts a notification through
 * notyfication and calls wakeUpAndUnlock. The client id callback saves the id through ConfigUtils,
 * and the remaining callbacks only log or do nothing.
 */
package com.galvalor.tong.Service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galvalor.tong.Activity.PuttedForward.PuttedForwardLogsActivity;
import com.galvalor.tong.Activity.SplashActivity;
import com.galvalor.tong.Activity.personal.MessageDetailActivity;
import com.galvalor.tong.Activity.trtc.GetVideoHttp;
import com.galvalor.tong.Base.MyApplication;
import com.galvalor.tong.Base.Permission;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends GTIntentService {
    /**
     * Set to this service in onCreate and used as the Context for intents, permission checks, the
     * PendingIntent and GetVideoHttp.
     */
    private Context mContext;
    private static final String TAG = PushIntentService.class.getSimpleName();
    /**
     * Obtained in onCreate; notyfication uses it both to create the channel and to post, so it is
     * null until onCreate runs.
     */
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // A null payload drops the message: nothing is logged, shown or launched.
        byte[] payload = msg.getPayload();
        String data;

        if (payload != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            data = new String(payload);
            Log.i(TAG, "PUSH Receive：" + "content--->" + data);
            if (data.contains("\"")) {
                data = data.replaceAll("\\\"", "\"");
            }
            try {
                // A payload that is not a JSON object throws JSONException, which is caught at the
                // bottom, so nothing is shown.
                JSONObject object = new JSONObject(data);
                if (object.has("pushIdentif")) {
                    // Compared below with "pushCase" and "pushMsg"; any other value keeps the
                    // MainActivity intent built next.
                    String pushType = object.optString("pushIdentif");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    if (TextUtils.equals("pushCase", pushType)) {
                        //投案记录
                        //同时拥有投案记录权限和审批权限，进入投案记录列表
                        if (Permission.Tong_Putted_Orward(mContext) && Permission.Tong_Putted_Orward_Approval(mContext)) {
                            // Both permissions are needed; a user who has only one of them gets
                            // MainActivity on tap.
                            intent.setClass(mContext, PuttedForwardLogsActivity.class);
                        } else {
                            intent.setClass(mContext, MainActivity.class);
                        }
                    } else if (TextUtils.equals("pushMsg", pushType)) {
                        //通知
                        Intent intent_noti_detail = new Intent(context, MessageDetailActivity.class);
                        // getString throws JSONException when "content" is absent, which leaves
                        // this branch before the activity starts or any notification is posted.
                        intent_noti_detail.putExtra("content", object.getString("content"));
                        // 从服务启动界面需要新任务
                        intent_noti_detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The detail screen opens at once, and the notification below is also
                        // posted with the detail intent.
                        startActivity(intent_noti_detail);
                        // Reusing this intent means the notification's tap opens the detail screen
                        // with the same "content" extra.
                        intent = intent_noti_detail;
                    }
                    if (pushType == null) {
                        return;
                    }
                    // Any pushIdentif value other than the two above also notifies, with an intent
                    // that opens MainActivity.
                    notyfication(intent, "消息助手", object.optString("content"));
                    // Runs only after notyfication returns, so an exception while posting also
                    // skips the wake-up.
                    wakeUpAndUnlock();
                } else {
                    //视频推送
                    Intent intent = new Intent();
                    // The notification is posted by the Runnable after it fills in the intent's
                    // target and extras.
                    wakeUpAndUnlock();
                    // The Runnable is queued on the main looper, so the intent gets its target and
                    // extras, and the notification is posted, when the Runnable runs rather than
                    // inside this call.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("dddd", "dddd ");
                            // Without "roomId" the intent keeps no target or extras, but the
                            // notification at the end of run is still posted with it.
                            if (object.has("roomId")) {
                                // Defaults survive a missing field: the first absent key throws,
                                // and the later fields keep these values. For example, a payload
                                // with roomId and userName but no headUrl gives headerUrl "" and
                                // userId 0.
                                String roomId = "", userName = "", headerUrl = "";
                                int userId = 0;
                                try {
                                    roomId = object.getString("roomId");
                                    userName = object.getString("userName");
                                    headerUrl = object.getString("headUrl");
                                    userId = object.getInt("userId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // isrun looks for this package among the running tasks. If it is
                                // found, the tap goes to MainActivity; otherwise it goes to
                                // SplashActivity.
                                if (isrun(context, "com.galvalor.tong")) {
                                    //打开应用,进入到视频通话界面
                                    Log.i(TAG, roomId + "  " + userName + "  " + headerUrl + "  " + userId + "  video toMain");
                                    intent.setClass(mContext, MainActivity.class);
                                    intent.putExtra("tag", "video");
                                    intent.putExtra("roomid", roomId);
                                    intent.putExtra("username", userName);
                                    intent.putExtra("headerUrl", headerUrl);
                                    intent.putExtra("userid", userId);
                                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                                    // non-activity context such as this service.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    // Built from the "userId" and "token" saved through
                                    // ConfigUtils (null if never saved) plus the invitation
                                    // fields. Both overrides only call super, so the request
                                    // behaves exactly as GetVideoHttp defines.
                                    GetVideoHttp getVideoHttp = new GetVideoHttp(mContext,
                                            ConfigUtils.getString(mContext, "userId", null),
                                            ConfigUtils.getString(mContext, "token", null),
                                            roomId, userName, headerUrl, userId) {
                                        @Override
                                        public void onlogout() {
                                            super.onlogout();
                                        }

                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }
                                    };
                                    getVideoHttp.execute();
                                } else {
                                    //未打开应用,进入到启动页，在启动页，进入到视频通话界面
                                    Log.i(TAG, roomId + "  " + userName + "  " + headerUrl + "  " + userId + "  video toSplash");
                                    // Uses the callback's context rather than mContext. The extras
                                    // use the same keys as the running-app branch.
                                    intent.setClass(context, SplashActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("tag", "video");
                                    intent.putExtra("roomid", roomId);
                                    intent.putExtra("username", userName);
                                    intent.putExtra("headerUrl", headerUrl);
                                    intent.putExtra("userid", userId);

                                    GetVideoHttp getVideoHttp = new GetVideoHttp(mContext,
                                            ConfigUtils.getString(mContext, "userId", null),
                                            ConfigUtils.getString(mContext, "token", null),
                                            roomId, userName, headerUrl, userId) {
                                        @Override
                                        public void onlogout() {
                                            super.onlogout();
                                        }

                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }
                                    };
                                    getVideoHttp.execute();
                                }
                            }
                            // Runs for every invitation, with or without roomId; the text is
                            // "content", or an empty string when that key is missing.
                            notyfication(intent, "消息助手", object.optString("content"));
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Saved under the key "clientId" so other code can read it through ConfigUtils.
        ConfigUtils.setString(this, "clientId", clientid);
        Log.i(TAG, "clientId->" + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.i(TAG, "onReceiveOnlineState" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.i(TAG, "onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i(TAG, "onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i(TAG, "onNotificationMessageClicked");
    }

    /**
     * The pid is ignored.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i(TAG, "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.i(TAG, "onTrimMemory");
    }

    /**
     * PowerManager comes from MyApplication's context, while KeyguardManager comes from this
     * service.
     */
    public void wakeUpAndUnlock() {
        PowerManager pm = (PowerManager) MyApplication.getContext().getSystemService(Context.POWER_SERVICE);
        // A wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. Releasing it
        // at once leaves the screen on, subject to the normal screen timeout.
        if (!pm.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire();
            //点亮屏幕
            wl.release();
        }
        // 屏幕解锁
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Only a keyguard with no PIN, pattern or password is disabled; a secure lock screen stays
        // in place.
        if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
            KeyguardManager.KeyguardLock mKeyguardLock = keyguardManager.newKeyguardLock("unLock");
            mKeyguardLock.disableKeyguard();
        }
    }

    /**
     * The PendingIntent uses request code 0 and flags 0 on every call. An existing PendingIntent
     * whose intent matches by filterEquals is therefore reused, keeping the extras it was first
     * created with.
     */
    @SuppressLint("WrongConstant")
    private void notyfication(Intent intent, String title, String content) {
        Log.i(TAG, "show start notification");
        /************默认点击跳转页配置*************/
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.icon);
        builder.setTicker("显示第二个通知");
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setPriority(Notification.PRIORITY_MAX);
        // Channels exist from Android O onward. Creating "tong.galvalor" again on later calls
        // keeps the existing channel, so every post shares it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("tong.galvalor", "messages", NotificationManager.IMPORTANCE_HIGH);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
            Log.i(TAG, "----channel id is ----" + channel.getId());
        }

        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        builder.setContentIntent(mPendingIntent);

        Notification notification = builder.build();
        // The id is drawn from 0 to 99, so successive notifications usually stack. Two posts that
        // draw the same id replace each other.
        Random random = new Random();
        // The assignment overwrites any flags that build set, leaving only FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        //执行通知
        notificationManager.notify(random.nextInt(100), notification);
    }

    /*
    检查应用是否在运行
     */
    private boolean isrun(Context mContext, String packageName) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        // At most 100 tasks are returned. The loop stops at the first task whose top or base
        // activity belongs to packageName; an empty list yields false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName)
                    || info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                Log.i(TAG, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        return isAppRunning;
    }
}
