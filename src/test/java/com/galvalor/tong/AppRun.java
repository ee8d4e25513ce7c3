package com.galvalor.tong;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.SplashActivity;
import com.galvalor.tong.Activity.register.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The host's part of a run under Robolectric: one stand-in server per test JVM (started before the app
 * reads its addresses), starting the activities the app asks for, waiting for server answers, and
 * tapping "allow" on the permissions the app requests.
 */
public final class AppRun {
    public static final StubServer server;

    static {
        try {
            server = StubServer.start(0).useForApp();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private AppRun() {
    }

    /** The home screens this test started: each uploads its position five seconds on, which could answer into the next test. */
    private static final List<MainActivity> homes = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        if (started instanceof MainActivity) {
            homes.add((MainActivity) started);
        }
        return started;
    }

    /** Stops the position uploads that the home screens of this test have not sent yet. */
    public static void stopHomeTimers() {
        for (MainActivity home : homes) {
            cancelTimer(home, MainActivity.class, "mTimer");
        }
        homes.clear();
    }

    private static void cancelTimer(Activity screen, Class<?> type, String field) {
        try {
            Field timer = type.getDeclaredField(field);
            timer.setAccessible(true);
            ((Timer) timer.get(screen)).cancel();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        }
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for thirty seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The launcher screen, two seconds on, then the screen it opens. */
    public static Activity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash);
    }

    /** Types phone and password into the login screen, taps the login button, returns the screen it opens. */
    public static Activity logIn(Activity login, String phone, String password) {
        grantPermissions();
        ((TextView) login.findViewById(R.id.et_account)).setText(phone);
        ((TextView) login.findViewById(R.id.et_secret)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        return next(login);
    }

    /** The app's start as a user goes through it: the launcher, then a log-in with the seeded password. */
    public static MainActivity home(String phone) {
        return (MainActivity) logIn(launch(), phone, "123456");
    }

    /**
     * Registers the phone on the login screen's register screen, with the code the stand-in issued for it;
     * returns that screen, finished.
     */
    public static RegisterActivity register(Activity login, String phone, String password) {
        login.findViewById(R.id.iv_register).performClick();
        RegisterActivity register = next(login);
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.register_getcode).performClick();
        Store store = server.store();
        waitUntil(() -> store.first("smsCode", "tel", phone) != null);
        // the reply starts the countdown, and may come after the code is stored
        waitUntil(() -> ((TextView) register.findViewById(R.id.register_getcode)).getText().toString().endsWith("(s)"));
        type(register, R.id.et_vercode, store.first("smsCode", "tel", phone).get("code").getAsString());
        type(register, R.id.et_password, password);
        type(register, R.id.et_repassword, password);
        register.findViewById(R.id.btn_register).performClick();
        waitUntil(register::isFinishing);
        // the code button's countdown would run on after the test, into the next one's main looper
        cancelTimer(register, RegisterActivity.class, "timerPhone");
        return register;
    }

    /** Taps the shown view that reads the given text, or the nearest of its parents that takes taps. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** The same under a given view, a dialog's for one. */
    public static void click(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that shows the text, as a finger on the list does. */
    public static void clickRow(ListView list, String text) {
        View row = withText(list, text);
        if (row == null) {
            throw new AssertionError("no row \"" + text + "\"");
        }
        int at = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees on the screen, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/NAME.png. */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
