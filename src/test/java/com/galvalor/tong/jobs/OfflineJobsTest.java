/*
 * Drives the app's offline mode under Robolectric against the stub server: the data download, a
 * check recorded with the network off and sent once it is back, a case viewed offline and online,
 * and the refusals. Most tests seed the server's store through libraryCheck with a time-based
 * stamp, then reach the check screen through addCheckOffline, which runs download and then turns
 * the network off. items and groupUnitAndSave fill in the check screen. items stores the item
 * list's request in the field asked, which the caller must read before handing the list's result
 * back with receiveResult. near finds a control by climbing from a shown text to the row holding a
 * view id.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvalor.tong.AppRun;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.offline.DownloadCheckActivity;
import com.galvalor.tong.offline.db.DBHelper;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Offline mode: the download, a check recorded offline and sent, a case viewed. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest extends JobTest {
    /** The request the check screen made for the item list (for its result). */
    private Intent asked;

    /** From the start: the drawer's offline entry, then 下载; returns the offline screen once the data is in. */
    private static DownloadCheckActivity download() {
        // Opens the home screen for the given account; the drawer's offline entry leads to the
        // download screen.
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.cl_offline).performClick();
        DownloadCheckActivity offline = AppRun.next(home);
        offline.findViewById(R.id.tv_download).performClick();
        // Waiting for the completion toast means callers find the offline JSON and the local
        // database already written.
        AppRun.waitUntil(() -> ShadowToast.showedToast("离线数据下载完成"));
        return offline;
    }

    @Test
    public void downloadOfflineData() {
        DownloadCheckActivity offline = download();
        AppRun.waitUntil(() -> AppRun.texts(offline).contains("2026年工程质量安全检查"));
        // The downloaded JSON is kept in the preferences under 1_offline_json; the project name
        // inside shows the project list came with it.
        assertTrue(ConfigUtils.getString(offline, "1_offline_json").contains("滨河小区3号楼"));
        SQLiteDatabase db = new DBHelper(offline).getReadableDatabase();
        // The local table must hold one row per check in the server's store, so checks seeded by
        // earlier tests count as well.
        try (Cursor c = db.rawQuery("SELECT CHECK_NAME FROM ccims_miit_check ORDER BY ID", null)) {
            assertEquals(AppRun.server.store().list("check").size(), c.getCount());
        }
    }

    @Test
    public void checkOfflineThenSend() {
        // The last six digits of the clock mark this run's names, so records that earlier runs
        // left in the shared store do not match.
        String stamp = String.valueOf(System.currentTimeMillis() % 1000000);
        String checkId = libraryCheck(stamp);
        Activity[] screens = addCheckOffline(stamp);
        Activity detail = screens[0];
        Activity add = screens[1];
        ((EditText) add.findViewById(R.id.edt_unit_person)).setText("王工 13900000000");
        Activity items = items(add, stamp);
        // The field is copied at once, since every later call of items overwrites it.
        Intent asked = this.asked;
        ((CheckBox) near(items.getWindow().getDecorView(), "钢筋间距超差" + stamp, R.id.check)).setChecked(true);
        // Committing sets the item list's result; Robolectric does not pass it to the check screen
        // on its own.
        items.findViewById(R.id.tv_commit).performClick();
        // Hands the list's result code and intent to the check screen against the request it made,
        // as the system would on return.
        shadowOf(add).receiveResult(asked, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
        groupUnitAndSave(add);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("钢筋实体检查" + stamp));
        assertTrue(ConfigUtils.getString(detail, "1_offline_json").contains("钢筋间距超差" + stamp));
        // While offline nothing reaches the server: the check has no checkLog row yet.
        assertTrue(AppRun.server.store().find("checkLog", "checkId", checkId).isEmpty());
        // The saved check opens a record screen from local data, showing the item, the unit and
        // the feature text.
        AppRun.click(detail, "钢筋实体检查" + stamp);
        Activity record = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(record).contains("钢筋间距超差" + stamp));
        assertTrue(AppRun.texts(record).contains("宁安建设集团") && AppRun.texts(record).contains("间距偏大"));

        // With the network back, the modify icon of the saved row opens the screen that sends it.
        network(detail, true);
        near(detail.getWindow().getDecorView(), "钢筋实体检查" + stamp, R.id.iv_modify).performClick();
        Activity send = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(send).contains("提交"));
        AppRun.click(send, "提交");
        AppRun.waitUntil(send::isFinishing);
        // Sending writes exactly one checkLog row for the seeded check.
        assertEquals(1, AppRun.server.store().find("checkLog", "checkId", checkId).size());
        // A sent check is removed both from the local JSON and from the project screen's list.
        assertFalse(ConfigUtils.getString(detail, "1_offline_json").contains("钢筋间距超差" + stamp));
        assertFalse(AppRun.texts(detail).contains("钢筋实体检查" + stamp));
    }

    /** On the check screen: the range 房屋建筑-主体结构, then "+": the item list, opened down to the test's item. */
    private Activity items(Activity add, String stamp) {
        add.findViewById(R.id.iv_choice_range).performClick();
        // The range picker is a dialog; its rows load after it opens, hence the wait.
        Dialog range = ShadowDialog.getLatestDialog();
        AppRun.waitUntil(() -> AppRun.withText(range.getWindow().getDecorView(), "房屋建筑-主体结构") != null);
        ((CheckBox) near(range.getWindow().getDecorView(), "房屋建筑-主体结构", R.id.check)).setChecked(true);
        range.findViewById(R.id.tv_commit).performClick();
        // The title's icon opens the item list for a result.
        add.findViewById(R.id.title_riv).performClick();
        // Peeking leaves the started intent in the shadow's queue.
        asked = shadowOf(add).peekNextStartedActivityForResult().intent;
        Activity items = AppRun.next(add);
        View list = items.getWindow().getDecorView();
        // The list is two levels deep: the content row opens to show its problem row, and that
        // opens to show the checkbox.
        AppRun.waitUntil(() -> AppRun.withText(list, "钢筋间距" + stamp) != null);
        near(list, "钢筋间距" + stamp, R.id.btn_show).performClick();
        AppRun.waitUntil(() -> AppRun.withText(list, "钢筋间距超差" + stamp) != null);
        near(list, "钢筋间距超差" + stamp, R.id.btn_show).performClick();
        AppRun.waitUntil(() -> near(list, "钢筋间距超差" + stamp, R.id.check).isShown());
        return items;
    }

    @Test
    public void viewCaseOffline() {
        String stamp = String.valueOf(System.currentTimeMillis() % 1000000);
        libraryCheck(stamp);
        // Only the check screen is needed here; no person, group or unit is filled in.
        Activity items = items(addCheckOffline(stamp)[1], stamp);
        // The problem row's case link opens the case list, which works from the downloaded data.
        near(items.getWindow().getDecorView(), "钢筋间距超差" + stamp, R.id.ll_case).performClick();
        Activity cases = AppRun.next(items);
        AppRun.waitUntil(() -> AppRun.texts(cases).contains("钢筋间距案例" + stamp));
        AppRun.click(cases, "钢筋间距案例" + stamp);
        Activity detail = AppRun.next(cases);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("梁钢筋间距超差" + stamp));
        String shown = AppRun.texts(detail);
        // The screen's full text is the assertion message, so a failure shows what was on it.
        assertTrue(shown, shown.contains("钢筋间距案例" + stamp) && shown.contains("质量通病") && shown.contains("房屋建筑"));
        assertFalse(shown, shown.contains("不同意"));
        // With a network the same screen loads the case from the server.
        network(cases, true);
        AppRun.click(cases, "钢筋间距案例" + stamp);
        Activity online = AppRun.next(cases);
        AppRun.waitUntil(() -> AppRun.texts(online).contains("梁钢筋间距超差" + stamp));
        assertTrue(AppRun.texts(online).contains("质量通病"));
    }

    @Test
    public void downloadWithoutNetworkIsRefused() {
        // The same path as download, but the network goes off before the download button is
        // pressed.
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.cl_offline).performClick();
        DownloadCheckActivity offline = AppRun.next(home);
        network(offline, false);
        offline.findViewById(R.id.tv_download).performClick();
        // The refusal is checked right after the click, with no wait.
        assertTrue(ShadowToast.showedToast("网络未连接，无法下载"));
        // Nothing is stored: the offline JSON preference still reads as the empty string.
        assertEquals("", ConfigUtils.getString(offline, "1_offline_json"));
        assertTrue(AppRun.texts(offline).contains("暂无离线任务，请联网后点击下载"));
    }

    @Test
    public void offlineCheckWithoutPersonIsRefusedAndNotSaved() {
        String stamp = String.valueOf(System.currentTimeMillis() % 1000000);
        libraryCheck(stamp);
        Activity add = addCheckOffline(stamp)[1];
        // Saving with the person and phone field left empty.
        AppRun.click(add, "保存");
        assertTrue(ShadowToast.showedToast("请填写现场负责人及电话"));
        // The screen stays open and the local JSON does not gain the check.
        assertFalse(add.isFinishing());
        assertFalse(ConfigUtils.getString(add, "1_offline_json").contains("钢筋实体检查" + stamp));
    }

    /** Two ranges with an item each; one range removed before saving: only its item goes, the other's is saved. */
    @Test
    public void removingARangeOfflineDropsOnlyItsItem() {
        String stamp = String.valueOf(System.currentTimeMillis() % 1000000);
        String checkId = libraryCheck(stamp);
        Store st = AppRun.server.store();
        // A second top-level category and a child under it give the check a second range with one
        // item of its own.
        JsonObject range = st.insert("checkCategory", json("{'categoryName':'装饰装修" + stamp + "','fatherId':0}"));
        JsonObject part = st.insert("checkCategory", json("{'categoryName':'吊顶" + stamp + "','fatherId':" + range.get("id") + "}"));
        st.insert("substanceTemplate", json("{'checkId':" + checkId + ",'categoryId':" + part.get("id") + ",'checkContent':'吊顶龙骨"
                + stamp + "','descr':'吊顶龙骨松动" + stamp + "','features':'松动','problemBasis':'GB 50210-2018 7.1.2'}"));
        // The finally block removes only the two categories; the check and templates stay in the
        // store, kept apart by the stamp.
        try {
            Activity add = addCheckOffline(stamp)[1];
            ((EditText) add.findViewById(R.id.edt_unit_person)).setText("王工 13900000000");
            add.findViewById(R.id.iv_choice_range).performClick();
            View ranges = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Waiting on the new range also means the rows seeded before it are shown.
            AppRun.waitUntil(() -> AppRun.withText(ranges, "房屋建筑-装饰装修" + stamp) != null);
            ((CheckBox) near(ranges, "房屋建筑-主体结构", R.id.check)).setChecked(true);
            ((CheckBox) near(ranges, "房屋建筑-装饰装修" + stamp, R.id.check)).setChecked(true);
            ranges.findViewById(R.id.tv_commit).performClick();
            add.findViewById(R.id.title_riv).performClick();
            Intent asked = shadowOf(add).peekNextStartedActivityForResult().intent;
            Activity items = AppRun.next(add);
            View list = items.getWindow().getDecorView();
            // Each range's item is opened down to its problem row and ticked.
            for (String item : new String[] {"吊顶龙骨", "钢筋间距"}) {
                AppRun.waitUntil(() -> AppRun.withText(list, item + stamp) != null);
                near(list, item + stamp, R.id.btn_show).performClick();
                // The problem text is the item name plus 超差 for 钢筋间距 and 松动 for 吊顶龙骨, matching the
                // seeded descr values; for example 钢筋间距 with stamp 123456 gives 钢筋间距超差123456.
                String problem = item + ("钢筋间距".equals(item) ? "超差" : "松动") + stamp;
                AppRun.waitUntil(() -> AppRun.withText(list, problem) != null);
                near(list, problem, R.id.btn_show).performClick();
                AppRun.waitUntil(() -> near(list, problem, R.id.check).isShown());
                ((CheckBox) near(list, problem, R.id.check)).setChecked(true);
            }
            items.findViewById(R.id.tv_commit).performClick();
            shadowOf(add).receiveResult(asked, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
            RecyclerView chosen = add.findViewById(R.id.list_content);
            // Two ranges with one ticked item each give two rows on the check screen.
            assertEquals(2, chosen.getAdapter().getItemCount());
            // Deleting the 主体结构 row leaves only the other range's row.
            near(add.getWindow().getDecorView(), "房屋建筑-主体结构", R.id.iv_delete).performClick();
            assertEquals(1, chosen.getAdapter().getItemCount());
            groupUnitAndSave(add);
            String saved = ConfigUtils.getString(add, "1_offline_json");
            assertTrue(saved.contains("吊顶龙骨松动" + stamp));
            assertFalse(saved.contains("钢筋间距" + stamp));
        } finally {
            st.delete("checkCategory", c -> c.get("id").equals(range.get("id")) || c.get("id").equals(part.get("id")));
        }
    }

    /** The group and the unit picked, then 保存: the offline check is saved and its screen closes. */
    private static void groupUnitAndSave(Activity add) {
        add.findViewById(R.id.iv_group).performClick();
        // The group picker is a dialog whose list fills after it opens.
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.lv_group);
        AppRun.waitUntil(() -> groups.getChildCount() > 0);
        // The first group is taken, whichever it is.
        shadowOf(groups).performItemClick(0);
        add.findViewById(R.id.iv_choice_unit).performClick();
        // The unit list is opened for a result, so its request is kept to answer it.
        Intent asked = shadowOf(add).peekNextStartedActivityForResult().intent;
        Activity units = AppRun.next(add);
        AppRun.waitUntil(() -> AppRun.texts(units).contains("单位名称:宁安建设集团"));
        AppRun.click(units, "单位名称:宁安建设集团");
        // The chosen unit's result is handed back as in checkOfflineThenSend.
        shadowOf(add).receiveResult(asked, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        AppRun.click(add, "保存");
        // Saving offline closes the screen at once, without waiting on a request.
        assertTrue(add.isFinishing());
    }

    /** A check of type 1 (for unit type 9) in the server's library, with one item under 钢筋工程, and a published case. */
    private static String libraryCheck(String stamp) {
        Store st = AppRun.server.store();
        // type, typeId and checkCategory are seeded as they stand; the name carries the stamp.
        JsonObject check = st.insert("check", json("{'checkName':'钢筋实体检查" + stamp + "','type':1,'typeId':9,'checkCategory':1}"));
        st.insert("substanceTemplate", json("{'checkId':" + check.get("id") + ",'categoryId':122,'checkContent':'钢筋间距"
                + stamp + "','descr':'钢筋间距超差" + stamp + "','features':'间距偏大','problemBasis':'GB 50204-2015 5.5.2'}"));
        st.insert("caseLibrary", json("{'caseName':'钢筋间距案例" + stamp + "','caseType':61,'caseContent':'梁钢筋间距超差" + stamp
                + "','status':6,'categoryIds':'71','unitName':'宁安建设集团','projectName':'滨河小区3号楼','feedback':'已整改','stripes':''}"));
        // The id is returned as a string for the checkLog lookups by checkId.
        return check.get("id").getAsString();
    }

    /** Download, then without a network: task, project, 添加, the given check; returns the project screen and the check screen. */
    private static Activity[] addCheckOffline(String stamp) {
        DownloadCheckActivity offline = download();
        // The network goes off right after the download, so every later screen must work from the
        // stored data.
        network(offline, false);
        AppRun.waitUntil(() -> AppRun.texts(offline).contains("2026年工程质量安全检查"));
        AppRun.click(offline, "2026年工程质量安全检查");
        Activity projects = AppRun.next(offline);
        AppRun.waitUntil(() -> AppRun.texts(projects).contains("滨河小区3号楼"));
        AppRun.click(projects, "滨河小区3号楼");
        Activity detail = AppRun.next(projects);
        detail.findViewById(R.id.iv_add).performClick();
        Activity checks = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(checks).contains("钢筋实体检查" + stamp));
        // The check list sits inside a pull-to-refresh wrapper; clicks go to its inner ListView.
        ListView lv = ((PullToRefreshListView) checks.findViewById(R.id.mListView)).getRefreshableView();
        // The position is taken from the row view showing the check's name, so the click hits that
        // row whatever its order.
        shadowOf(lv).performItemClick(lv.getPositionForView(AppRun.withText(lv, "钢筋实体检查" + stamp)));
        Activity add = AppRun.next(checks);
        AppRun.waitUntil(() -> AppRun.texts(add).contains("保存"));
        // The project screen comes first, then the check screen.
        return new Activity[] {detail, add};
    }

    /** The view with the given id in the nearest row around the shown text. */
    private static View near(View root, String text, int id) {
        // Starts at the view showing the text and climbs parents until one holds a view with the
        // id.
        View row = AppRun.withText(root, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        // The first ancestor that contains the id gives the nearest such control, e.g. the
        // checkbox in the same list row.
        return row.findViewById(id);
    }

    private static void network(Context context, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) {
            // On: a connected Wi-Fi network becomes the active one.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            // Off: with no active network info the app sees no connection.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    private static JsonObject json(String singleQuoted) {
        // Single quotes become double quotes so JSON can be written inside Java strings; a quote
        // meant as data would be turned too.
        return (JsonObject) JsonParser.parseString(singleQuoted.replace('\'', '"'));
    }
}
