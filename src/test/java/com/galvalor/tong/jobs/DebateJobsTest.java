/*
 * Tests the expert debate tab under Robolectric. Each test seeds a question in the store with a
 * unique title and logs in as 13800000001. It then filters and searches the list, answers a
 * question from its detail screen, or submits an empty answer. Results are read back from shown
 * text, toasts and the stored doubt's debats array.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galvalor.tong.Activity.discussion.AddDebatActivity;
import com.galvalor.tong.Activity.discussion.HotDetailActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.Fragment.HotFragment;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Expert debates (tab rb5), their search, and answering one. */
@RunWith(RobolectricTestRunner.class)
public class DebateJobsTest extends JobTest {
    /**
     * unique appends this counter so titles made within the same millisecond still differ; it is
     * never reset.
     */
    private static int n;

    /** A stored question that user 1 may answer (flag 1), with a unique title; returns its id. */
    private static String question(String title) {
        // The title goes into the JSON text between double quotes, so it must not contain a quote
        // or backslash. debats starts empty, which the empty-answer test relies on.
        JsonObject d = AppRun.server.store().insert("doubt", (JsonObject) JsonParser.parseString("{\"type\":1,"
                + "\"title\":\"" + title + "\",\"descrContent\":\"拆模时间\",\"descr\":\"\",\"features\":\"\","
                + "\"problemBasis\":\"GB 50204\",\"trueName\":\"张工\",\"expertNames\":\"赵专家\",\"flag\":1,"
                + "\"files\":[],\"debats\":[],\"createTime\":" + System.currentTimeMillis() + "}"));
        return d.get("id").getAsString();
    }

    private static String unique(String base) {
        // The result is the base, the millisecond remainder, then the counter. For example, 模板拆除
        // at a time ending in 42137 with n = 3 gives 模板拆除421373.
        return base + System.currentTimeMillis() % 100000 + (n++);
    }

    private static MainActivity debatesTab() {
        MainActivity home = AppRun.home("13800000001");
        // rb5 switches the home screen to the debates tab, whose fragment the tests find under tag
        // TAG5.
        home.findViewById(R.id.rb5).performClick();
        return home;
    }

    @Test
    public void browseFilterAndSearchDebates() throws Exception {
        String title = unique("模板拆除");
        question(title);
        MainActivity home = debatesTab();
        AppRun.waitUntil(() -> AppRun.texts(home).contains(title));
        HotFragment hot = (HotFragment) home.getSupportFragmentManager().findFragmentByTag("TAG5");
        View list = hot.getView().findViewById(R.id.mListView);
        // The seeded question has an empty debats list and flag 1; it must leave the list under
        // 我的回答 and reappear under 待我回答.
        filter(hot, "我的回答");
        AppRun.waitUntil(() -> AppRun.withText(list, title) == null);
        filter(hot, "待我回答");
        AppRun.waitUntil(() -> AppRun.withText(list, title) != null);
        hot.getView().findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(home);
        ((EditText) search.findViewById(R.id.et_search)).setText(title);
        search.findViewById(R.id.tv_search).performClick();
        AppRun.waitUntil(() -> AppRun.withText(search.findViewById(R.id.mListView), title) != null);
    }

    /** The filter menu (its icon), then the given entry. */
    private static void filter(HotFragment hot, String entry) throws Exception {
        hot.getView().findViewById(R.id.iv_screen).performClick();
        // After the icon click, the menu is read from HotFragment's private sortMenu field by
        // reflection; if that field is renamed, the test fails with NoSuchFieldException.
        Field f = HotFragment.class.getDeclaredField("sortMenu");
        f.setAccessible(true);
        PopupWindow menu = (PopupWindow) f.get(hot);
        AppRun.waitUntil(() -> AppRun.withText(menu.getContentView(), entry) != null);
        click(AppRun.withText(menu.getContentView(), entry));
    }

    @Test
    public void readAndAnswerDebate() {
        String title = unique("后浇带");
        String id = question(title);
        MainActivity home = debatesTab();
        AppRun.waitUntil(() -> AppRun.texts(home).contains(title));
        AppRun.click(home, title);
        HotDetailActivity detail = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("解答团队：赵专家"));
        detail.findViewById(R.id.iv_search).performClick();
        // peek leaves the request queued for AppRun.next, and its intent is kept to pass the
        // result back to the detail screen below.
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        AddDebatActivity add = AppRun.next(detail);
        ((EditText) add.findViewById(R.id.edt_content)).setText("浇筑后14天");
        add.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(add::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // The result goes back with no data intent; the detail screen must then show the reply and
        // the author label.
        shadowOf(detail).receiveResult(asked, shadowOf(add).getResultCode(), null);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("浇筑后14天"));
        assertTrue(AppRun.texts(detail).contains("张工："));
        // The store must hold the reply as the first debats entry of this doubt.
        assertEquals("浇筑后14天", AppRun.server.store().get("doubt", id).getAsJsonArray("debats")
                .get(0).getAsJsonObject().get("reply").getAsString());
    }

    @Test
    public void emptyAnswerIsRefusedAndNotSent() {
        String id = question(unique("空意见"));
        AppRun.home("13800000001");
        // After AppRun.home has logged in, the answer screen is started directly with the question
        // id as an int extra.
        AddDebatActivity add = AppRun.start(AddDebatActivity.class, new Intent().putExtra("id", Integer.parseInt(id)));
        add.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> ShadowToast.showedToast("请填写意见"));
        assertFalse(add.isFinishing());
        assertEquals(0, AppRun.server.store().get("doubt", id).getAsJsonArray("debats").size());
    }

    /**
     * Climbs to the first clickable ancestor, since the entry's text view may not take clicks; if
     * none is clickable, the topmost view reached is clicked.
     */
    private static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
