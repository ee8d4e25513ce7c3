package com.galvalor.tong;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app's launcher under Robolectric against the stand-in server, then a log-in with the
 * user and password given as the properties tong.user and tong.password. Prints each screen's texts and
 * saves it as target/start-N.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity login = AppRun.launch();
        show(login, 1);
        Activity home = AppRun.logIn(login, System.getProperty("tong.user", "13800000001"),
                System.getProperty("tong.password", "123456"));
        assertTrue(home instanceof MainActivity);
        TextView name = home.findViewById(R.id.tv_left_name);
        AppRun.waitUntil(() -> name.length() > 0);
        show(home, 2);
    }

    private static void show(Activity screen, int n) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.println(AppRun.texts(screen));
        AppRun.screenshot(screen, "start-" + n);
    }
}
