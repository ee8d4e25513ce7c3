/*
 * Exercises the account screens under Robolectric by driving the app through AppRun against the
 * server whose records the static store exposes. The tests cover start with a stored session,
 * password log-in, registration, password reset, the agreement link, logout from the drawer and
 * after a refused session, the stored-account drop-down, client-side checks and the
 * incomplete-profile dialog. Session state is read back from the app's preferences through pref,
 * and server state from the store's user and smsCode records. Tests that change an account create
 * one with newUser or newPhone, so the seeded users 1 and 2 keep password 123456 for the other
 * tests.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.ForgetActivity;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Activity.Login.SecretActivity;
import com.galvalor.tong.Activity.register.RegisterActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DropEditText;
import com.galvalor.tong.Utils.LogoutDialog;
import com.galvalor.tong.Utils.UserAgree_Dialog;
import com.galvalor.tong.Utils.UserMessage_Dialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Store;

/** Start and auto-login, log in, register, forgotten password, agreement, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTest {

    /**
     * Records are JsonObjects looked up by table name and then by id, or by a field's value; the
     * tests read users and SMS codes from here.
     */
    private static final Store store = AppRun.server.store();
    /**
     * Mixed into newPhone so that two numbers made within the same millisecond still differ.
     */
    private static int count;

    /** The first log-in of an account shows the agreement; a stored userId then skips the form. */
    @Test
    public void startWithAStoredUserSkipsTheLoginForm() {
        // Reaching home as seeded user 1 shows the agreement dialog on the account's first log-in
        // and leaves userId "1" in the preferences.
        AppRun.home("13800000001");
        assertTrue(shown(UserAgree_Dialog.class) != null);
        assertEquals("1", pref("userId"));

        // With a userId stored, the login activity finishes at once and starts MainActivity; the
        // left name is filled after a request, hence the wait.
        Activity login = AppRun.launch();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.isFinishing());
        MainActivity again = AppRun.next(login);
        TextView name = again.findViewById(R.id.tv_left_name);
        AppRun.waitUntil(() -> name.length() > 0);
        assertEquals("张工", name.getText().toString());
    }

    /** A wrong password shows the server's message and stays; the right one stores the session. */
    @Test
    public void logInWithPhoneAndPassword() {
        Activity login = AppRun.launch();
        // Permissions must be granted first, or the click stops at the permission toast, as
        // logInRules shows.
        AppRun.grantPermissions();
        type(login, "13800000002", "wrong-pw");
        // The refusal comes back from the server asynchronously, so the test waits for its toast
        // before checking that nothing was stored.
        AppRun.waitUntil(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(pref("userId"));

        Activity home = AppRun.logIn(login, "13800000002", "123456");
        assertTrue(home instanceof MainActivity);
        JsonObject user = store.get("user", 2);
        assertEquals("2", pref("userId"));
        // The preferences must hold the same token the server wrote on user 2's record at this
        // log-in.
        assertEquals(user.get("token").getAsString(), pref("token"));
        assertEquals("李审核", pref("trueName"));
        // Checked with contains, because the stored account value may hold more than this one
        // phone.
        assertTrue(pref("account").contains("13800000002"));
    }

    /** A code from the server, then the registration; the phone comes back to the login form. */
    @Test
    public void registerAnAccount() {
        Activity login = AppRun.launch();
        String phone = newPhone();
        // A fresh number, so the registration cannot collide with an existing userName.
        RegisterActivity register = AppRun.register(login, phone, "secret77");
        assertEquals(2, shadowOf(register).getResultCode());
        // Robolectric does not pass the result from one activity to another, so the register
        // screen's result code 2 and intent are handed to the login screen by hand; it then fills
        // the account field with the phone.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), 2, shadowOf(register).getResultIntent());
        assertEquals(phone, ((TextView) login.findViewById(R.id.et_account)).getText().toString());
        assertTrue(store.first("user", "userName", phone) != null);
    }

    /**
     * Returns the showing LogoutDialog raised by the given activity, or null. The dialog's context
     * is a wrapper, so its base context is compared; other screens may raise their own logout
     * dialogs at the same time.
     */
    private static Dialog logoutDialogOf(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LogoutDialog && dialog.isShowing()
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return dialog;
            }
        }
        return null;
    }

    /** A code, a new password; then the old password is refused and the new one logs in. */
    @Test
    public void resetAForgottenPassword() {
        // A fresh account, so the password change leaves the seeded users alone.
        String phone = newUser("王忘记").get("userName").getAsString();
        Activity login = AppRun.launch();
        login.findViewById(R.id.iv_forget).performClick();
        ForgetActivity forget = AppRun.next(login);
        AppRun.type(forget, R.id.et_phonenumber, phone);
        forget.findViewById(R.id.btn_verfication).performClick();
        // The server records the sent code under smsCode keyed by tel; once the request has
        // landed, the test reads the code from there as a user would read the SMS.
        AppRun.waitUntil(() -> store.first("smsCode", "tel", phone) != null);
        AppRun.type(forget, R.id.et_verfication, store.first("smsCode", "tel", phone).get("code").getAsString());
        AppRun.type(forget, R.id.et_newsecret, "newpass88");
        AppRun.type(forget, R.id.et_suresecret, "newpass88");
        forget.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the reset screen; the activity it starts is the login form.
        AppRun.waitUntil(forget::isFinishing);

        Activity again = AppRun.next(forget);
        assertTrue(again instanceof LoginActivity);
        AppRun.grantPermissions();
        // The old password must now be refused, and the screen must stay open.
        type(again, phone, "123456");
        AppRun.waitUntil(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(again.isFinishing());
        assertTrue(AppRun.logIn(again, phone, "newpass88") instanceof MainActivity);
    }

    /** The agreement dialog's link opens the agreement page in a WebView. */
    @Test
    public void readTheUserAgreement() {
        MainActivity home = AppRun.home("13800000001");
        Dialog agree = shown(UserAgree_Dialog.class);
        TextView content = agree.findViewById(R.id.useragree_content);
        Spanned text = (Spanned) content.getText();
        // Robolectric does not route a tap to a span, so the first ClickableSpan in the agreement
        // text gets its onClick called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        SecretActivity secret = AppRun.next(home);
        assertTrue(AppRun.texts(secret).contains("用户协议"));
        WebView web = secret.findViewById(R.id.secret_web);
        // The shadow WebView records the last URL passed to loadUrl.
        assertEquals("http://www.agreement-host.example/file.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The drawer's logout ends the session at the server and returns to the login form. */
    @Test
    public void logOutFromTheDrawer() {
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.tv_logout).performClick();
        // Logout sends a request first, so the test waits for home to finish before reading the
        // preferences.
        AppRun.waitUntil(home::isFinishing);
        assertTrue(ShadowToast.showedToast("退出成功"));
        assertNull(pref("userId"));
        assertNull(pref("token"));
        // After logout, userId and token are gone from the preferences while last_user keeps "1",
        // and the server has dropped the token from user 1's record.
        assertEquals("1", pref("last_user"));
        assertFalse(store.get("user", 1).has("token"));
        Activity login = AppRun.next(home);
        assertTrue(login instanceof LoginActivity);
        // The stored account fills the form again.
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.et_account)).getText().toString());
        // The password field is refilled from the stored account as well.
        assertEquals("123456", ((TextView) login.findViewById(R.id.et_secret)).getText().toString());
    }

    /** A session the server no longer knows (code 401) is ended through the logout dialog. */
    @Test
    public void aRejectedSessionIsLoggedOut() {
        AppRun.home("13800000002");
        // Replacing the token on the server makes the app's stored token unknown, so its next
        // requests are refused with code 401.
        store.get("user", 2).addProperty("token", "taken-by-another-device");
        // The stored userId skips the login form, so the relaunch lands on MainActivity.
        MainActivity home = AppRun.next(AppRun.launch());
        // the first screen's own requests may be refused too: take the dialog of this one
        AppRun.waitUntil(() -> logoutDialogOf(home) != null);
        // Confirming clears userId, finishes home and starts the login form.
        logoutDialogOf(home).findViewById(R.id.logout_confirm).performClick();
        assertTrue(home.isFinishing());
        assertNull(pref("userId"));
        assertTrue(AppRun.next(home) instanceof LoginActivity);
    }

    /** The account field's drop-down lists the stored accounts; a picked one brings its password. */
    @Test
    public void pickAStoredAccount() throws Exception {
        // Logging out of user 1 and then user 2 leaves both accounts stored, with user 2's in the
        // field.
        Activity login = logOut(AppRun.home("13800000001"));
        login = logOut((MainActivity) AppRun.logIn(login, "13800000002", "123456"));
        DropEditText account = login.findViewById(R.id.et_account);
        assertEquals("13800000002", account.getText().toString());
        // The field is emptied before the click opens its popup of stored accounts.
        account.setText("");
        account.performClick();
        assertTrue(account.isPopupShowing());
        assertEquals(2, account.getAdapter().getCount());
        // User 1's account comes first, though user 2 logged in last.
        assertEquals("13800000001", account.getAdapter().getItem(0));
        // Picking row 0 fills both the account and the password, and the log-in then goes through
        // as user 1.
        shadowOf(dropDown(account)).performItemClick(0);
        assertEquals("13800000001", account.getText().toString());
        assertEquals("123456", ((TextView) login.findViewById(R.id.et_secret)).getText().toString());
        login.findViewById(R.id.btn_login).performClick();
        AppRun.waitUntil(login::isFinishing);
        assertEquals("1", pref("userId"));
    }

    /**
     * What LoginActivity checks before sending: the runtime permissions and a network. An empty field
     * is not checked there: it goes to the server, which refuses it.
     */
    @Test
    public void logInRules() {
        // The + "" turns a missing token into the string "null", so the later comparison also
        // holds when user 1 has no token.
        String token = store.get("user", 1).get("token") + "";
        Activity login = AppRun.launch();
        type(login, "13800000001", "123456");
        // Without runtime permissions the click stops at a toast and no request is sent.
        assertTrue(ShadowToast.showedToast("需要写入权限"));

        AppRun.grantPermissions();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type(login, "13800000001", "123456");
        assertTrue(ShadowToast.showedToast("网络断开，无法登录！"));
        // An unchanged server token shows that no log-in request reached the server while offline.
        assertEquals(token, store.get("user", 1).get("token") + "");
        assertFalse(login.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        // An empty password passes the screen's checks and is refused by the server.
        type(login, "13800000001", "");
        AppRun.waitUntil(() -> ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(pref("userId"));
    }

    /** Register: the screen's own checks stop an empty code or unequal passwords; the server checks the code. */
    @Test
    public void registerRules() {
        Activity login = AppRun.launch();
        login.findViewById(R.id.iv_register).performClick();
        RegisterActivity register = AppRun.next(login);
        String phone = newPhone();
        AppRun.type(register, R.id.et_phone, phone);
        AppRun.type(register, R.id.et_password, "secret77");
        AppRun.type(register, R.id.et_repassword, "secret77");
        register.findViewById(R.id.btn_register).performClick();
        // With the passwords equal and no code typed, the empty-code check stops the request.
        assertTrue(ShadowToast.showedToast("请输入验证码"));

        // A non-empty code gets past the code check, so the unequal passwords are what stop this
        // attempt.
        AppRun.type(register, R.id.et_vercode, "000000");
        AppRun.type(register, R.id.et_repassword, "secret78");
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));

        // Everything now passes the screen's checks, so the request goes out; the server refuses
        // the code and no user is created.
        AppRun.type(register, R.id.et_repassword, "secret77");
        register.findViewById(R.id.btn_register).performClick();
        AppRun.waitUntil(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertFalse(register.isFinishing());
        assertNull(store.first("user", "userName", phone));
    }

    /** A later start checks the profile: an incomplete one shows its dialog, whose close logs out. */
    @Test
    public void anIncompleteProfileIsAskedFor() {
        // An empty trueName makes the new user's profile incomplete.
        String phone = newUser("").get("userName").getAsString();
        AppRun.logIn(AppRun.launch(), phone, "123456");
        // The stored session skips the form on this second launch, and MainActivity asks for the
        // profile.
        MainActivity home = AppRun.next(AppRun.launch());
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserMessage_Dialog);
        // Closing the profile dialog logs out: userId is cleared and the login form is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(home.isFinishing());
        assertNull(pref("userId"));
        assertTrue(AppRun.next(home) instanceof LoginActivity);
    }

    /** The list the field's drop-down shows. */
    private static ListView dropDown(DropEditText field) throws Exception {
        // AutoCompleteTextView keeps its popup in the private mPopup field. Its list view is null
        // until the popup has been shown, so this is called only after the field's click.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        return ((ListPopupWindow) popup.get(field)).getListView();
    }

    /**
     * Taps the drawer's logout, waits for home to finish and returns the activity it started, the
     * login form.
     */
    private static Activity logOut(MainActivity home) {
        home.findViewById(R.id.tv_logout).performClick();
        AppRun.waitUntil(home::isFinishing);
        return AppRun.next(home);
    }

    /**
     * ShadowDialog keeps every dialog ever shown, so isShowing picks one still on screen; returns
     * the first of the kind, or null.
     */
    private static Dialog shown(Class<? extends Dialog> kind) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Types into the login form and taps log-in without waiting; callers wait on a toast or on the
     * screen finishing.
     */
    private static void type(Activity login, String phone, String password) {
        AppRun.type(login, R.id.et_account, phone);
        AppRun.type(login, R.id.et_secret, password);
        login.findViewById(R.id.btn_login).performClick();
    }


    /**
     * Reads the app's preferences through ConfigUtils; returns null for a key that is not set.
     */
    private static String pref(String key) {
        return ConfigUtils.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    private static String newPhone() {
        // "139" followed by eight zero-padded digits: for millis 123456789 and count 3, 1234567893
        // % 100000000 is 34567893, giving "13934567893".
        return String.format("139%08d", (System.currentTimeMillis() * 10 + count++) % 100000000L);
    }

    /** A user like the seeded 李审核 (password 123456), under a new phone number. */
    private static JsonObject newUser(String trueName) {
        // The deep copy leaves user 2's record unchanged; its id and token are removed so the
        // insert does not carry them over.
        JsonObject u = store.get("user", 2).deepCopy();
        u.remove("id");
        u.remove("token");
        u.addProperty("userName", newPhone());
        u.addProperty("trueName", trueName);
        // Returns the inserted record, whose userName is the new phone.
        return store.insert("user", u);
    }
}
