/*
 * Exercises the app's personal screens under Robolectric against the stub server's store: the
 * profile with certificates, completing the profile, the password change and its local checks, the
 * message list with its detail, delete and rectification link, and the about screen's update
 * check. Users come from newUser as copies of the store's user 1 under a fresh phone from
 * newPhone, so tests do not share accounts. The static counter count feeds both newPhone and the
 * photo file names. answered waits until OkHttp has no running or queued call and then idles the
 * main looper, so replies are handled before assertions; popup reads the latest PopupWindow seen
 * by the application's shadow.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Activity.Login.SearchBuildListActivity;
import com.galvalor.tong.Activity.QualityManagement.QualityRectificationNoticeActivity;
import com.galvalor.tong.Activity.Search.PersonalInfoActivity;
import com.galvalor.tong.Activity.personal.AboutMeActivity;
import com.galvalor.tong.Activity.personal.ChangeSecretActivity;
import com.galvalor.tong.Activity.personal.EditpersonallActivity;
import com.galvalor.tong.Activity.personal.MessageDetailActivity;
import com.galvalor.tong.Activity.personal.MessageListActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.UserMessage_Dialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** Profile, edit personal info, change password, messages, about and update check. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest extends JobTest {

    /**
     * One store shared by every test; tests add records and remove only the ones they must.
     */
    private static final Store store = AppRun.server.store();
    /**
     * Bumped by newPhone and photo, so numbers and file names differ within a run.
     */
    private static int count;

    /** The drawer's avatar opens the profile with the user's data and certificates. */
    @Test
    public void viewMyProfileAndCertificates() {
        JsonObject user = newUser("赵证书");
        // The certificate goes into the returned user's ufList; the profile assertions below
        // expect it to be shown.
        JsonObject cert = new JsonObject();
        cert.addProperty("id", store.nextId());
        cert.addProperty("fileType", 2);
        cert.addProperty("fileTypeName", "注册监理工程师");
        cert.addProperty("fileNo", "JL-2024-0017");
        user.getAsJsonArray("ufList").add(cert);
        MainActivity home = AppRun.home(user.get("userName").getAsString());
        home.findViewById(R.id.iv_left_head).performClick();
        PersonalInfoActivity info = AppRun.next(home);
        TextView name = info.findViewById(R.id.tv_name);
        // The name field fills only after the profile request answers.
        AppRun.waitUntil(() -> name.length() > 0);
        String texts = AppRun.texts(info);
        assertEquals("赵证书", name.getText().toString());
        assertTrue(texts, texts.contains("工作单位：宁安建设集团"));
        assertTrue(texts, texts.contains("技术职称：工程师"));
        assertTrue(texts, texts.contains("注册监理工程师"));
        assertTrue(texts, texts.contains("证书编号：JL-2024-0017"));
    }

    /**
     * A user registered in the app completes the profile from the drawer's avatar: a head photo from
     * the gallery, the nature and unit picked, name and ID number; stored and shown, and the next log-in's
     * profile check passes.
     */
    @Test
    public void editPersonalInfo() throws Exception {
        // A newly registered user, so the profile starts incomplete.
        Activity login = AppRun.launch();
        String phone = newPhone();
        AppRun.register(login, phone, "secret77");
        MainActivity home = (MainActivity) AppRun.logIn(login, phone, "secret77");
        home.findViewById(R.id.iv_left_head).performClick();
        PersonalInfoActivity info = AppRun.next(home);
        // The profile's reply is handled before the edit icon is checked.
        answered();
        View editIcon = info.findViewById(R.id.title_riv);
        assertEquals(View.VISIBLE, editIcon.getVisibility());
        editIcon.performClick();
        EditpersonallActivity edit = AppRun.next(info);
        answered();

        // Nothing is sent before a photo is chosen.
        edit.findViewById(R.id.btn_submit).performClick();
        // The submit is refused locally before any photo is chosen.
        assertTrue(ShadowToast.showedToast("请先选择照片"));

        edit.findViewById(R.id.editperson_head).performClick();
        // The head photo popup's album option starts a pick intent; getNext removes it from the
        // queue.
        popup().getContentView().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A generated PNG file stands as the gallery's answer.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        answered();

        edit.findViewById(R.id.editperson_nature).performClick();
        View natures = popup().getContentView();
        // The first option of the nature popup reads 服务商.
        assertEquals("服务商", ((TextView) natures.findViewById(R.id.tv_server)).getText().toString());
        // Choosing 建设单位 sets the field and opens the unit search screen.
        AppRun.click(natures, "建设单位");
        assertEquals("建设单位", ((TextView) edit.findViewById(R.id.editperson_nature)).getText().toString());
        SearchBuildListActivity units = AppRun.next(edit);
        ((TextView) units.findViewById(R.id.et_search)).setText("银川");
        units.findViewById(R.id.tv_search).performClick();
        AppRun.waitUntil(() -> AppRun.withText(units.getWindow().getDecorView(), "银川城投置业") != null);
        AppRun.click(units, "银川城投置业");
        assertTrue(units.isFinishing());
        // The unit screen's result intent is handed back with result code 2 against a new intent
        // for that screen.
        shadowOf(edit).receiveResult(new Intent(edit, SearchBuildListActivity.class), 2, shadowOf(units).getResultIntent());
        assertEquals("银川城投置业", ((TextView) edit.findViewById(R.id.textperson_build)).getText().toString());

        AppRun.type(edit, R.id.editperson_name, "钱已完善");
        AppRun.type(edit, R.id.editperson_cardnum, "640102199001011237");
        edit.findViewById(R.id.btn_submit).performClick();
        AppRun.waitUntil(edit::isFinishing);
        // The stored user is read back by phone to check what the submit sent.
        JsonObject stored = store.first("user", "userName", phone);
        assertEquals("钱已完善", stored.get("trueName").getAsString());
        // 建设单位 is stored as unitAttribute 2 and the chosen unit as unitId 13.
        assertEquals("2", stored.get("unitAttribute").getAsString());
        assertEquals("13", stored.get("unitId").getAsString());
        assertEquals("640102199001011237", stored.get("idNumber").getAsString());
        // The head photo is the first entry in ufList, with fileType 1 and a .png URL.
        JsonObject head = stored.getAsJsonArray("ufList").get(0).getAsJsonObject();
        assertEquals("1", head.get("fileType").getAsString());
        assertTrue(head.get("projectFileUrl").getAsString().endsWith(".png"));
        AppRun.waitUntil(() -> AppRun.texts(info).contains("钱已完善"));
        assertTrue(AppRun.texts(info).contains("工作单位：银川城投置业"));
        // The ID number is shown masked, keeping the first digit and the last four.
        assertTrue(AppRun.texts(info).contains("身份证号：6***************1237"));

        // The next start logs in with the stored session and checks the profile: no dialog asks for it.
        AppRun.next(AppRun.launch());
        answered();
        // No UserMessage_Dialog among the shown dialogs means the profile check passed.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UserMessage_Dialog));
    }

    /** A wrong old password is refused by the server; a right one changes it and returns to login. */
    @Test
    public void changeMyPassword() {
        JsonObject user = newUser("孙改密");
        String phone = user.get("userName").getAsString();
        MainActivity home = AppRun.home(phone);
        home.findViewById(R.id.cl_password).performClick();
        ChangeSecretActivity change = AppRun.next(home);
        // A wrong old password: the server answers with 原密码错误.
        fill(change, "999999", "changed9", "changed9");
        AppRun.waitUntil(() -> ShadowToast.showedToast("原密码错误"));
        // The session stays: the userId preference still holds the user's id and the screen stays
        // open.
        assertEquals(user.get("id").getAsString(), pref("userId"));
        assertFalse(change.isFinishing());

        fill(change, "123456", "changed9", "changed9");
        // A right old password clears the userId preference and leads to the login screen, where
        // the new password works.
        AppRun.waitUntil(() -> pref("userId") == null);
        Activity login = AppRun.next(change);
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppRun.logIn(login, phone, "changed9") instanceof MainActivity);
    }

    /** Change password: the screen's own checks (lengths, equal new passwords) stop the request. */
    @Test
    public void changePasswordRules() {
        JsonObject user = newUser("周规则");
        MainActivity home = AppRun.home(user.get("userName").getAsString());
        // The token is read before any attempt, to compare afterwards.
        String token = store.get("user", user.get("id")).get("token").getAsString();
        home.findViewById(R.id.cl_password).performClick();
        ChangeSecretActivity change = AppRun.next(home);
        // An empty old password and a five-letter new one both get 请填充完整数据.
        fill(change, "", "changed9", "changed9");
        assertEquals("请填充完整数据", ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "short", "short");
        assertEquals("请填充完整数据", ShadowToast.getTextOfLatestToast());
        // Equal lengths but different new passwords get 请检查数据是否一致.
        fill(change, "123456", "changed9", "changed8");
        assertEquals("请检查数据是否一致", ShadowToast.getTextOfLatestToast());
        // Any request is given time to finish before the token is compared.
        answered();
        // An unchanged token is taken as the sign that no change reached the server.
        assertEquals(token, store.get("user", user.get("id")).get("token").getAsString());
        assertFalse(change.isFinishing());
    }

    /** The list shows the user's messages; one opens its detail; a long press deletes one. */
    @Test
    public void readAndDeleteMessages() {
        JsonObject user = newUser("吴消息");
        Object uid = user.get("id");
        // HTML content, to check the detail shows it as given.
        message(uid, "会议通知", "<p>周五下午开会</p>", "notice", "");
        JsonObject old = message(uid, "旧消息", "已过期", "notice", "");
        MainActivity home = AppRun.home(user.get("userName").getAsString());
        home.findViewById(R.id.cl_message).performClick();
        MessageListActivity list = AppRun.next(home);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
        AppRun.waitUntil(() -> AppRun.texts(list).contains("会议通知"));
        assertTrue(AppRun.texts(list).contains("旧消息"));

        int at = position(list, rows, "会议通知");
        shadowOf(rows).performItemClick(at);
        MessageDetailActivity detail = AppRun.next(list);
        WebView web = detail.findViewById(R.id.mWebView);
        // The detail loads the message content as data into its WebView.
        assertEquals("<p>周五下午开会</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        int gone = position(list, rows, "旧消息");
        // The long-click listener is called directly with no row view, for the row's position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, gone, gone);
        popup().getContentView().findViewById(R.id.tv_yes).performClick();
        AppRun.waitUntil(() -> !AppRun.texts(list).contains("旧消息"));
        // After confirming, the message is gone from the store and the other one stays listed.
        assertNull(store.get("message", old.get("id")));
        assertTrue(AppRun.texts(list).contains("会议通知"));
    }

    /** A rectification message is checked at the server first, then opens its notice screen. */
    @Test
    public void aRectificationMessageOpensItsNotice() {
        JsonObject user = newUser("郑整改");
        Object uid = user.get("id");
        // auditResult 1 seeds a notice still to be handled, 3 one already handled.
        JsonObject open = qualityTest(1);
        JsonObject handled = qualityTest(3);
        // The message's parameter is a JSON string with the notice's qualityTestId.
        message(uid, "待整改", "请整改", "10044_to_do", "{\"qualityTestId\":" + open.get("id") + "}");
        message(uid, "已处理", "请整改", "10044_to_do", "{\"qualityTestId\":" + handled.get("id") + "}");
        MainActivity home = AppRun.home(user.get("userName").getAsString());
        home.findViewById(R.id.cl_message).performClick();
        MessageListActivity list = AppRun.next(home);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
        AppRun.waitUntil(() -> AppRun.texts(list).contains("待整改"));

        // The handled notice is checked at the server, answers with a toast and starts no screen.
        shadowOf(rows).performItemClick(position(list, rows, "已处理"));
        AppRun.waitUntil(() -> ShadowToast.showedToast("该任务已处理"));
        assertNull(shadowOf(list).getNextStartedActivity());

        shadowOf(rows).performItemClick(position(list, rows, "待整改"));
        // Peek waits for the start without taking it; getNext then takes the intent.
        AppRun.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent notice = shadowOf(list).getNextStartedActivity();
        assertEquals(QualityRectificationNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The notice intent carries flag 1 and the notice id as a string.
        assertEquals(1, notice.getIntExtra("flag", 0));
        assertEquals(open.get("id").getAsString(), notice.getStringExtra("id"));
        // The notice screen is started with that intent and loads the notice's project name.
        Activity screen = AppRun.start(QualityRectificationNoticeActivity.class, notice);
        AppRun.waitUntil(() -> AppRun.texts(screen).contains("工程名称：滨河小区3号楼"));
    }

    /** About, then the manual check: "latest" for the seeded version, the popup for a newer one. */
    @Test
    public void aboutAndUpdateCheck() {
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.cl_about).performClick();
        AboutMeActivity about = AppRun.next(home);
        // The about screen shows 1.0.0; the manual check finds the seeded version is the latest.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        about.findViewById(R.id.rl_middle).performClick();
        AppRun.waitUntil(() -> ShadowToast.showedToast("当前是最新版本"));

        // A newer version 2.1.0 for app type 1, to make the check offer an update.
        JsonObject newer = new JsonObject();
        newer.addProperty("versionOne", 2);
        newer.addProperty("versionTwo", 1);
        newer.addProperty("versionThree", 0);
        newer.addProperty("appType", 1);
        newer.addProperty("content", "修复了若干问题");
        newer.addProperty("recognit", "99");
        newer.addProperty("url", "file/tong.apk");
        store.insert("appVersion", newer);
        try {
            about.findViewById(R.id.rl_middle).performClick();
            AppRun.waitUntil(() -> popup() != null && popup().isShowing());
            View content = popup().getContentView();
            // The popup shows the version built from the three parts, V2.1.0, and the content.
            assertEquals("V2.1.0", ((TextView) content.findViewById(R.id.tv_version_name)).getText().toString());
            assertEquals("修复了若干问题", ((TextView) content.findViewById(R.id.tv_dec)).getText().toString());
        } finally {
            // The finally block removes the inserted version whether or not the asserts pass; the
            // predicate matches by reference to newer.
            store.delete("appVersion", v -> v == newer);
        }
    }

    private static PopupWindow popup() {
        // Popups are read from the application's shadow, since they are not dialogs.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Fills the old, new and repeated password, then presses submit; it does not wait for any
     * reply.
     */
    private static void fill(Activity change, String old, String now, String again) {
        ((TextView) change.findViewById(R.id.et_oldsecret)).setText(old);
        ((TextView) change.findViewById(R.id.et_newsecret)).setText(now);
        ((TextView) change.findViewById(R.id.et_suresecret)).setText(again);
        change.findViewById(R.id.btn_submit).performClick();
    }

    /** The list position (after the pull-to-refresh header) of the row whose title reads the text. */
    private static int position(Activity list, ListView rows, String title) {
        // Starts at 1 because position 0 is the pull-to-refresh header.
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            Object bean = rows.getAdapter().getItem(i);
            // Rows are matched by the bean's title, not by the text shown on screen.
            if (bean != null && title.equals(((com.galvalor.tong.Model.GetUserMessageJobModel.Bean) bean).getTitl())) {
                return i;
            }
        }
        // Fails with the screen's texts when no row matches.
        throw new AssertionError("no row " + title + " on\n" + AppRun.texts(list));
    }

    private static String pref(String key) {
        // Defaults to null, so an absent key reads as null, unlike the empty string read in the
        // offline test.
        return ConfigUtils.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    /** Waits until no request is under way, then lets the main looper run the answers. */
    private static void answered() {
        // OkHttp's dispatcher counts running and queued calls; both must reach zero.
        okhttp3.Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        AppRun.waitUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        // Replies are posted to the main looper, so it is idled after the calls finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File photo() throws Exception {
        // Files go in the cache directory as head0.png, head1.png and so on.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head" + count++ + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap is enough for a valid PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject message(Object userId, String titl, String content, String menuIden, String parameter) {
        JsonObject m = new JsonObject();
        // The user id is taken from the stored user, so it has the store's own type.
        m.add("userId", store.get("user", userId).get("id"));
        m.addProperty("titl", titl);
        m.addProperty("content", content);
        m.addProperty("menuIden", menuIden);
        m.addProperty("parameter", parameter);
        // Each message starts unread.
        m.addProperty("read", 0);
        return store.insert("message", m);
    }

    private static JsonObject qualityTest(int auditResult) {
        JsonObject q = new JsonObject();
        q.addProperty("auditResult", auditResult);
        // Project 31 is seeded as it stands; the notice screen shows its project name.
        q.addProperty("projectId", 31);
        q.addProperty("supervisor", "李审核");
        return store.insert("qualityTest", q);
    }

    private static String newPhone() {
        // 137 plus eight digits: with the clock ending in 12345678 and count 3, (…123456780 + 3)
        // mod 100000000 is 23456783, giving 13723456783.
        return String.format("137%08d", (System.currentTimeMillis() * 10 + count++) % 100000000L);
    }

    /** A user like the seeded 张工 (password 123456), under a new phone number, with no files. */
    private static JsonObject newUser(String trueName) {
        // A deep copy, so changing it leaves user 1 as it was.
        JsonObject u = store.get("user", 1).deepCopy();
        // Without id and token the store assigns a new id on insert.
        u.remove("id");
        u.remove("token");
        u.addProperty("userName", newPhone());
        u.addProperty("trueName", trueName);
        // An empty file list, so only files added by a test are shown.
        u.add("ufList", new JsonArray());
        return store.insert("user", u);
    }
}
