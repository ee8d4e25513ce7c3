/*
 * Covers the home screen, the timed position report and the to-do tab. Each test creates its own
 * user and work items in the server store, so counts and order are exact for that user, and logs
 * in through AppRun.home. The screen is read in three ways: AppRun.texts for visible text, a
 * depth-first search of the view tree for the badge, and the to-do list adapter's items for the
 * rows and their order. Sort and filter are driven through the popup menus behind the sort and
 * filter icons. The search test finally ends the user's session to reach the logout dialog.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.Activity.Search.SearchWorkActivity;
import com.galvalor.tong.Activity.check.CheckListActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/** The home page, the position report and the to-do list. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobTest {
    /**
     * Supplies the last digit of each new phone number, so users created within the same
     * millisecond still differ (up to ten).
     */
    private static int counter;

    /** A user of the stand-in, with its own phone and the given menu codes. */
    static JsonObject newUser(String name, String... menus) throws Exception {
        // 13900000000 + (millis % 10,000,000) * 10 + counter % 10. For example, millis ending in
        // 1234567 with counter 3 gives 13900000000 + 12345670 + 3 = 13912345673.
        String phone = String.valueOf(13900000000L + System.currentTimeMillis() % 10000000 * 10 + counter++ % 10);
        JsonObject u = new JsonObject();
        u.addProperty("userName", phone);
        // The stored password is the SHA-256 of the fixed test password written as hex; %064x pads
        // to 64 digits so that leading zeros are kept.
        u.addProperty("password", String.format("%064x", new BigInteger(1,
                MessageDigest.getInstance("SHA-256").digest("123456".getBytes(StandardCharsets.UTF_8)))));
        u.addProperty("trueName", name);
        u.addProperty("userStatus", 1);
        JsonArray m = new JsonArray();
        for (String code : menus) {
            m.add(code);
        }
        // These menu codes decide which entries the home grid shows; see
        // theGridHoldsOnlyTheMenusTheUserHas.
        u.add("menus", m);
        u.add("ufList", new JsonArray());
        return AppRun.server.store().insert("user", u);
    }

    private static void workItem(JsonObject user, int type, String item, String project, long time) {
        JsonObject w = new JsonObject();
        w.add("userId", user.get("id"));
        // The tests tie types to filters: type 10 survives the "问题申诉" filter and type 5 survives
        // "整改报告".
        w.addProperty("type", type);
        w.addProperty("auditItem", item);
        w.addProperty("formId", 0);
        w.addProperty("projectId", 0);
        w.addProperty("taskId", 0);
        w.addProperty("projectName", project);
        w.addProperty("trueName", "张工");
        w.addProperty("version", 0);
        // createTime decides the order of the to-do list, newest first by default.
        w.addProperty("createTime", time);
        AppRun.server.store().insert("workItem", w);
    }

    /** The project names of the to-do rows, in the list's order. */
    static List<String> rows(Activity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.mListView)).getRefreshableView();
        List<String> out = new ArrayList<>();
        // Items are read from the adapter, not from views, so off-screen rows count too; a missing
        // adapter gives an empty list, and items that are not DataBean are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof WorkModel.DataBean) {
                out.add(((WorkModel.DataBean) list.getAdapter().getItem(i)).getProjectName());
            }
        }
        return out;
    }

    private static MainActivity workTab(String phone) {
        MainActivity main = AppRun.home(phone);
        // rb2 switches to the to-do tab; the search icon exists once that tab's view is in place.
        main.findViewById(R.id.rb2).performClick();
        AppRun.waitUntil(() -> main.findViewById(R.id.iv_search) != null);
        return main;
    }

    /** Taps the entry of the menu popup shown last. */
    private static void menu(String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The label may sit anywhere inside the row, so find searches the row's whole tree.
            if (find(row, label) != null) {
                row.findViewById(R.id.root).performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the menu");
    }

    private static View find(View view, String text) {
        // A depth-first search returning the first TextView whose text equals the given text, in
        // child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String badge(View view) {
        // Returns the first badge found depth-first: its text when visible, "" when hidden. null
        // means there is no badge at all.
        if (view instanceof QBadgeView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String b = badge(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows the text; fails with what it shows. */
    static void see(Activity a, String text) {
        try {
            AppRun.waitUntil(() -> AppRun.texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ":\n" + AppRun.texts(a));
        }
    }

    /** Whether the to-do list holds exactly these rows, in this order. */
    private static boolean listed(Activity a, String... names) {
        // The comparison depends on order, so a correct set in the wrong order fails.
        return rows(a).equals(List.of(names));
    }

    @Test
    public void homeShowsNameTickerAndMenusAndOpensAModule() {
        // A unique title, so the ticker check cannot match a message from another test.
        String title = "首页消息" + System.nanoTime();
        JsonObject msg = new JsonObject();
        // User 1 is the home account that this test logs in as.
        msg.addProperty("userId", 1);
        msg.addProperty("titl", title);
        msg.addProperty("content", "内容");
        msg.addProperty("menuIden", "check");
        msg.addProperty("parameter", "");
        AppRun.server.store().insert("message", msg);

        MainActivity main = AppRun.home("13800000001");
        // The name sits in the home fragment, which is added under the tag "TAG1".
        TextView name = main.getSupportFragmentManager().findFragmentByTag("TAG1").getView().findViewById(R.id.tv_home_name);
        AppRun.waitUntil(() -> "张工".contentEquals(name.getText()));
        see(main, title);
        String screen = AppRun.texts(main);
        // This account's menus include every one of these entries.
        for (String label : new String[]{"工程资料", "施工日志", "质监项目", "质监检查", "资质查询"}) {
            assertTrue(label, screen.contains(label));
        }
        // AMap can't be reached: its error branch leaves the weather and the stored location alone
        assertTrue(TextUtils.isEmpty(ConfigUtils.getString(main, "location")));

        AppRun.click(main, "质监检查");
        // The "质监检查" entry opens the check list.
        assertTrue(AppRun.next(main) instanceof CheckListActivity);
    }

    @Test
    public void theGridHoldsOnlyTheMenusTheUserHas() throws Exception {
        JsonObject u = newUser("王监", "Tong_Construction_Log", "Tong_Monitoring_Items");
        MainActivity main = AppRun.home(u.get("userName").getAsString());
        String screen = AppRun.texts(main);
        assertTrue(screen.contains("施工日志"));
        assertTrue(screen.contains("质监项目"));
        // This entry appears even though no menu code was given for it.
        assertTrue(screen.contains("资质查询"));
        assertFalse(screen.contains("工程资料"));
        assertFalse(screen.contains("质监检查"));
    }

    @Test
    public void thePositionIsReportedFiveSecondsAfterTheStart() throws Exception {
        JsonObject u = newUser("赵定位");
        AppRun.home(u.get("userName").getAsString());
        // The position has not been stored yet right after start.
        assertFalse(u.has("lat"));
        // AMap gives no fix here, so the coordinates go out empty
        AppRun.waitUntil(() -> u.has("lat") && u.has("lng"));
        AppRun.waitUntil(() -> ShadowToast.showedToast("位置已更新"));
    }

    @Test
    public void theToDoListIsCountedOnTheBadgeSortedAndFiltered() throws Exception {
        JsonObject u = newUser("钱审核");
        String tag = "待办" + System.nanoTime();
        long now = System.currentTimeMillis();
        // Creation times one second apart: 甲 is the oldest and 丙 the newest, so the default order
        // is 丙, 乙, 甲.
        workItem(u, 5, "整改反馈", tag + "甲", now - 3000);
        workItem(u, 10, "申诉", tag + "乙", now - 2000);
        workItem(u, 3, "整改通知", tag + "丙", now - 1000);
        MainActivity main = workTab(u.get("userName").getAsString());
        AppRun.waitUntil(() -> listed(main, tag + "丙", tag + "乙", tag + "甲"));
        // The badge on the tab counts all three items.
        assertEquals("3", badge(main.getWindow().getDecorView()));
        assertTrue(AppRun.texts(main).contains("发布人：张工"));

        main.findViewById(R.id.iv_sort).performClick();
        menu("提交时间升序");
        AppRun.waitUntil(() -> listed(main, tag + "甲", tag + "乙", tag + "丙"));

        main.findViewById(R.id.iv_screen).performClick();
        menu("问题申诉");
        AppRun.waitUntil(() -> listed(main, tag + "乙"));
        // The badge follows the filter and now counts only the one listed item.
        assertEquals("1", badge(main.getWindow().getDecorView()));

        main.findViewById(R.id.iv_screen).performClick();
        menu("整改报告");
        AppRun.waitUntil(() -> listed(main, tag + "甲"));
    }

    @Test
    public void theToDoSearchFindsByProjectNameAndNeedsAWord() throws Exception {
        JsonObject u = newUser("孙审核");
        String tag = "搜索" + System.nanoTime();
        workItem(u, 5, "整改反馈", tag + "东区", System.currentTimeMillis());
        workItem(u, 10, "申诉", tag + "西区", System.currentTimeMillis());
        MainActivity main = workTab(u.get("userName").getAsString());
        main.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(main);
        assertTrue(search instanceof SearchWorkActivity);

        // Searching with an empty word makes no request and shows a toast.
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(ShadowToast.showedToast("请输入搜索内容"));

        ((TextView) search.findViewById(R.id.et_search)).setText(tag + "西");
        search.findViewById(R.id.tv_search).performClick();
        // The word matches 西区 only, since 东区 shares the tag but not "西".
        AppRun.waitUntil(() -> listed(search, tag + "西区"));

        // An ended session answers 401: the search screen logs out.
        u.addProperty("token", "ended");
        // The same search is repeated, now with the ended session.
        search.findViewById(R.id.tv_search).performClick();
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm) != null);
    }
}
