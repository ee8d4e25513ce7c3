/*
 * Drives the push, video call and update flows. push() hands a payload to PushManager, finds the
 * service start that follows and runs PushIntentService by hand with that intent; tests then read
 * the posted notifications or the activities started. The video tests seed videoRoom and message
 * records in the server store, and check that joining marks the room and that hanging up removes
 * it. The update tests seed an appVersion record, then check the popup, the download and the
 * install. The first also sets up the package manager shadows and checks that a file signed
 * otherwise is deleted. Each update test deletes its version record in finally, so the record does
 * not stay in the store for later tests.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.PuttedForward.PuttedForwardLogsActivity;
import com.galvalor.tong.Activity.personal.MessageDetailActivity;
import com.galvalor.tong.Activity.personal.MessageListActivity;
import com.galvalor.tong.Activity.trtc.TRTCVideoRoomActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Service.PushIntentService;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Push notifications, video calls, automatic update. */
@RunWith(RobolectricTestRunner.class)
public class PushVideoUpdateJobsTest extends JobTest {

    /**
     * Shared by every unique() call, so two names made within the same millisecond still differ.
     */
    private static int counter;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String unique(String prefix) {
        // Example: unique("R") yields R, then the current millis, a dash and the count.
        return prefix + System.currentTimeMillis() + "-" + (++counter);
    }

    /** The push cloud hands a payload over; the system starts the registered service with it. */
    private static void push(String json) {
        // The SDK must accept the payload.
        assertTrue(PushManager.getInstance().deliverMessage(app(), json.getBytes(StandardCharsets.UTF_8)));
        Intent intent;
        // Drops earlier service starts until PushIntentService's own is reached. The loop expects
        // that start to be queued.
        do {
            intent = shadowOf(app()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(PushIntentService.class.getName()));
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, just as the system
        // would.
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The next activity started of the given class (others started meanwhile are skipped). */
    private static Intent started(Class<? extends Activity> type) {
        // Each poll discards queued starts of other classes, and starts with no component, until
        // the wanted class is at the head. The wanted start is then taken off the queue and
        // returned.
        AppRun.waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(app()).peekNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return true;
                }
                shadowOf(app()).getNextStartedActivity();
            }
            return false;
        });
        return shadowOf(app()).getNextStartedActivity();
    }

    private static JsonObject room(String roomId) {
        // The caller is user 2, the same user id that the video payloads and notices carry.
        return AppRun.server.store().insert("videoRoom", obj("roomId", roomId, "userId", 2));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Takes key and value pairs. Numbers stay numeric and anything else is stored via
        // String.valueOf, so obj("roomId", "R1", "userId", 2) gives {"roomId":"R1","userId":2}. An
        // odd count fails on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) {
                o.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else {
                o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        return o;
    }

    // 66
    @Test
    public void pushMessageOpensItsDetailAndACasePushOpensTheCaseList() {
        AppRun.home("13800000001");
        JsonObject user = AppRun.server.store().first("user", "userName", "13800000001");
        // Logging in sends the push client id to the server's user record.
        assertEquals(PushManager.getInstance().getClientid(app()), user.get("clientId").getAsString());

        // The count is taken first, so later waits need only see growth.
        int before = notifications().size();
        String content = unique("明日上午九点质量检查 ");
        push("{\"pushIdentif\":\"pushMsg\",\"content\":\"" + content + "\"}");
        AppRun.waitUntil(() -> notifications().size() > before);
        Activity detail = AppRun.start(MessageDetailActivity.class, started(MessageDetailActivity.class));
        // The detail's WebView is loaded with the pushed content as data.
        assertEquals(content, shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data);

        push("{\"pushIdentif\":\"pushCase\",\"content\":\"有新的投案\"}");
        AppRun.waitUntil(() -> notifications().size() > before + 1);
        Notification n = null;
        // Finds the case push by its content text. If several match, the last one is kept.
        for (Notification each : notifications()) {
            if ("有新的投案".contentEquals(shadowOf(each).getContentText())) {
                n = each;
            }
        }
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's tap intent must target the case log list, which is then opened to
        // check that it starts.
        assertEquals(PuttedForwardLogsActivity.class.getName(), open.getComponent().getClassName());
        AppRun.start(PuttedForwardLogsActivity.class, open);
    }

    // 66: tapping a pushed message's notification opens its detail
    @Test
    public void aPushedMessagesNotificationOpensItsDetail() {
        AppRun.home("13800000001");
        String content = unique("下午三点复查 ");
        push("{\"pushIdentif\":\"pushMsg\",\"content\":\"" + content + "\"}");
        // Matching on the unique content keeps notifications from other pushes out of the search.
        AppRun.waitUntil(() -> notifications().stream().anyMatch(n -> content.contentEquals(shadowOf(n).getContentText())));
        Notification n = notifications().stream().filter(each -> content.contentEquals(shadowOf(each).getContentText())).findFirst().get();
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertNotNull(open.getComponent());
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppRun.start(MessageDetailActivity.class, open);
        assertEquals(content, shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data);
    }

    // 67
    @Test
    public void videoPushOpensTheRoomAndHangingUpEndsTheCall() {
        AppRun.home("13800000001");
        String roomId = unique("R");
        room(roomId);
        push("{\"roomId\":\"" + roomId + "\",\"userName\":\"李审核\",\"headUrl\":\"\",\"userId\":2,"
                + "\"content\":\"李审核邀请您视频通话\"}");
        Intent joined = started(TRTCVideoRoomActivity.class);
        // Joining needs a non-empty user_sig extra.
        assertFalse(joined.getStringExtra("user_sig").isEmpty());
        Activity call = AppRun.start(TRTCVideoRoomActivity.class, joined);
        assertEquals("房间号：" + roomId, ((TextView) call.findViewById(R.id.tv_room)).getText().toString());
        assertEquals("用户：李审核", ((TextView) call.findViewById(R.id.tv_user)).getText().toString());
        // The server marks the room once the app reports having joined, and the mark must be 1.
        AppRun.waitUntil(() -> AppRun.server.store().first("videoRoom", "roomId", roomId).has("inRoom"));
        assertEquals(1, AppRun.server.store().first("videoRoom", "roomId", roomId).get("inRoom").getAsInt());

        AppRun.click(call, "挂断");
        AppRun.waitUntil(call::isFinishing);
        // Hanging up finishes the call screen and deletes the room record.
        assertNull(AppRun.server.store().first("videoRoom", "roomId", roomId));
    }

    // 68
    @Test
    public void videoNoticeJoinsALiveRoomAndAnEndedOneSaysSo() {
        String live = unique("R");
        room(live);
        String ended = unique("R");
        // One notice points to a room that is never stored, so it counts as ended. The live room's
        // notice is inserted later and so lists first.
        AppRun.server.store().insert("message", obj("userId", 1, "titl", "视频通话", "content", "李审核邀请您视频通话",
                "menuIden", "video_notice", "parameter",
                "{\"roomId\":\"" + ended + "\",\"fromName\":\"李审核\",\"headUrl\":\"\",\"userId\":2}"));
        AppRun.server.store().insert("message", obj("userId", 1, "titl", "视频通话", "content", "李审核邀请您视频通话",
                "menuIden", "video_notice", "parameter",
                "{\"roomId\":\"" + live + "\",\"fromName\":\"李审核\",\"headUrl\":\"\",\"userId\":2}"));
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.cl_message).performClick();
        MessageListActivity list = AppRun.next(home);
        ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                list.findViewById(R.id.mListView)).getRefreshableView();
        // Positions 1 and 2 are tapped, so more than two entries must be loaded.
        AppRun.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        // the newest message first: the live room
        shadowOf(lv).performItemClick(1);
        Intent joined = started(TRTCVideoRoomActivity.class);
        assertFalse(joined.getStringExtra("user_sig").isEmpty());
        Activity call = AppRun.start(TRTCVideoRoomActivity.class, joined);
        assertEquals("房间号：" + live, ((TextView) call.findViewById(R.id.tv_room)).getText().toString());
        assertEquals("用户：李审核", ((TextView) call.findViewById(R.id.tv_user)).getText().toString());

        shadowOf(lv).performItemClick(2);
        AppRun.waitUntil(() -> ShadowToast.showedToast("视频通话已结束"));
        // started() has already taken the live room's start, so the queue must stay empty after
        // the ended room's toast.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }
    // 69
    @Test
    public void aNewerVersionIsDownloadedAndInstalledOnlyWhenSignedLikeTheApp() throws Exception {
        // 3000 zero bytes are placed under the server's files directory, so the downloaded size
        // can be compared.
        String rel = "app/" + unique("tgt") + ".apk";
        Path served = AppRun.server.dataDir().resolve("files").resolve(rel);
        Files.createDirectories(served.getParent());
        Files.write(served, new byte[3000]);
        // The three version parts 2, 3 and 4 are expected to show as V2.3.4.
        JsonObject version = AppRun.server.store().insert("appVersion", obj("versionOne", 2, "versionTwo", 3,
                "versionThree", 4, "appType", 1, "content", "修复了若干问题", "recognit", "9999", "url", rel));
        try {
            // The download is written to external storage, which must read as mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            PackageManager pm = app().getPackageManager();
            ShadowPackageManager spm = shadowOf(pm);
            Signature ours = new Signature("0a0b0c");
            // Gives the installed app a known signature to compare the download against.
            spm.getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[]{ours};
            // An installer activity that answers ACTION_VIEW for the apk MIME type over content
            // URIs, so the install intent has a target.
            ComponentName installer = new ComponentName("com.android.packageinstaller", "Installer");
            spm.addActivityIfNotPresent(installer);
            IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
            apk.addDataType("application/vnd.android.package-archive");
            apk.addDataScheme("content");
            spm.addIntentFilterForActivity(installer, apk);
            // Archive info registered for the download path, with the same package and signature,
            // so the file passes the signature check.
            File download = new File(Environment.getExternalStorageDirectory() + "/download", "tgt.apk");
            PackageInfo archive = new PackageInfo();
            archive.packageName = app().getPackageName();
            archive.signatures = new Signature[]{ours};
            spm.setPackageArchiveInfo(download.getAbsolutePath(), archive);

            MainActivity home = AppRun.home("13800000001");
            AppRun.waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null
                    && shadowOf(app()).getLatestPopupWindow().isShowing());
            View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
            assertEquals("V2.3.4", ((TextView) popup.findViewById(R.id.tv_version_name)).getText().toString());
            assertEquals("修复了若干问题", ((TextView) popup.findViewById(R.id.tv_dec)).getText().toString());

            popup.findViewById(R.id.tv_now).performClick();
            Intent install = installerStarted(home);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file holds the full 3000 bytes served.
            assertEquals(3000, download.length());

            // a file signed otherwise is dropped and nothing is installed
            archive.signatures = new Signature[]{new Signature("0d0e0f")};
            popup.findViewById(R.id.tv_now).performClick();
            // The wrongly signed file is deleted. The starts left afterwards must include no
            // install (ACTION_VIEW).
            AppRun.waitUntil(() -> !download.exists());
            Intent next;
            while ((next = shadowOf(home).getNextStartedActivity()) != null) {
                assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
            }
        } finally {
            // Removes this version whether or not the test passed.
            AppRun.server.store().delete("appVersion", v -> v.get("id").equals(version.get("id")));
        }
    }

    // 69: a download that fails says so and offers the buttons again
    @Test
    public void aFailedUpdateDownloadSaysSoAndOffersTheButtonsAgain() {
        JsonObject version = AppRun.server.store().insert("appVersion", obj("versionOne", 2, "versionTwo", 3,
                "versionThree", 5, "appType", 1, "content", "修复了若干问题", "recognit", "9999",
                "url", "app/" + unique("gone") + ".apk"));
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            AppRun.home("13800000001");
            AppRun.waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null
                    && shadowOf(app()).getLatestPopupWindow().isShowing());
            View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
            popup.findViewById(R.id.tv_now).performClick();
            AppRun.waitUntil(() -> ShadowToast.showedToast("下载失败，请重试"));
            // After the failure the buttons row is visible again and the progress row is gone.
            assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_middle).getVisibility());
            assertEquals(View.GONE, popup.findViewById(R.id.ll_progress).getVisibility());
        } finally {
            AppRun.server.store().delete("appVersion", v -> v.get("id").equals(version.get("id")));
        }
    }

    /**
     * Works like started() but on home's queue, matching on the ACTION_VIEW action instead of a
     * class. Other starts are dropped on the way.
     */
    private static Intent installerStarted(Activity home) {
        AppRun.waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(home).peekNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    return true;
                }
                shadowOf(home).getNextStartedActivity();
            }
            return false;
        });
        return shadowOf(home).getNextStartedActivity();
    }
}
