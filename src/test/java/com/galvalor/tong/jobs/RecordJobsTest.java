/*
 * Drives the supervision-record screens under Robolectric, starting from the home screen. Each
 * test reaches the project list through projects(), opens the seeded project's record list through
 * list(), and then adds, opens or edits a record with the helpers below. It checks the result both
 * on screen and in the server store reached through AppRun.server. record() writes rows straight
 * into that store so the list has known content, and takePhoto answers the form's camera request
 * by writing a small JPEG where the intent asks. pickerOk, popupSure and confirm act on the latest
 * dialog or popup, so each must follow the click that opens it; a nanoTime suffix keeps every
 * test's texts distinct.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The supervision records (negotiation, side-station, inspection) from the app's start against the
 * stand-in server, and the session-expiry path their requests rest on. Media come from the grids' camera
 * choice; the test plays the system camera (a photo at the asked path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordJobsTest extends JobTest {

    /**
     * The project name every test here works on. projects() waits until it is shown, and record()
     * files its rows under projectId 31, which is expected to be this project.
     */
    private static final String PROJECT = "滨河小区3号楼";

    @Test
    public void browseRecords() throws Exception {
        // The suffix keeps these three rows distinct from rows left by other tests, so the waits
        // and row lookups below match only the rows made here.
        String n = "" + System.nanoTime();
        // Kinds 1, 2 and 3 are checked below as the 洽商, 旁站 and 巡检 rows. The remaining arguments
        // are name/value pairs; for example, buildContent "同意变更" is expected on the detail as
        // "建设单位意见：同意变更".
        record(1, "talkContent", "洽谈变更桩基" + n, "talkAddr", "项目部会议室", "buildContent", "同意变更");
        record(2, "workProcedure", "三层楼板浇筑" + n, "supervisor", "钱监理", "remark", "连续浇筑");
        record(3, "workContent", "外墙抹灰" + n, "supervisor", "孙监理", "inspectContent", "安全网完好");

        Activity projects = projects();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of occurrences. One listing gives two pieces, and 2 − 1 = 1, so the project
        // must appear exactly once.
        assertEquals(1, AppRun.texts(projects).split(PROJECT, -1).length - 1);
        projects.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(projects);
        ((EditText) search.findViewById(R.id.et_search)).setText("滨河");
        search.findViewById(R.id.tv_search).performClick();
        // Search results arrive asynchronously, so the test waits for the project's text in the
        // decor view before clicking it.
        AppRun.waitUntil(() -> AppRun.withText(search.getWindow().getDecorView(), PROJECT) != null);
        AppRun.click(search, PROJECT);
        Activity list = AppRun.next(search);
        // Waiting for the last-inserted row's text makes sure the list has loaded before any row
        // is inspected.
        AppRun.waitUntil(() -> AppRun.texts(list).contains("外墙抹灰" + n));
        // Each entry holds the content prefix, the kind label expected on the row, and a detail
        // line built from the third field pair given to record().
        String[][] kinds = {{"洽谈变更桩基", "洽商 | ", "建设单位意见：同意变更"},
                {"三层楼板浇筑", "旁站 | ", "备注：连续浇筑"}, {"外墙抹灰", "巡检 | ", "安全生产：安全网完好"}};
        for (String[] k : kinds) {
            assertTrue(AppRun.withText(row(list, k[0] + n), k[1]) != null);
            // Rows written with status 2 show 已完成 and hide the edit icon, while modify() expects
            // 已保存 on any row it edits.
            assertTrue(AppRun.withText(row(list, k[0] + n), "已完成 | ") != null);
            assertTrue(!row(list, k[0] + n).findViewById(R.id.iv_modify).isShown());
            Activity detail = open(list, k[0] + n);
            // The detail screen loads its data asynchronously, so the expected line is awaited
            // rather than read at once.
            AppRun.waitUntil(() -> AppRun.texts(detail).contains(k[2]));
        }
    }

    @Test
    public void inspectionRecord() throws Exception {
        String work = "抹灰平整度合格" + System.nanoTime();
        Activity projects = projects();
        Activity add = addKind(list(projects), "巡检记录");
        // The type label is filled once the form has loaded the project, so the fields are typed
        // only after it shows 房屋建筑.
        AppRun.waitUntil(() -> "房屋建筑".contentEquals(((TextView) add.findViewById(R.id.tv_type)).getText()));
        AppRun.type(add, R.id.et_name, "赵监理");
        AppRun.type(add, R.id.et_gz_content, work);
        AppRun.type(add, R.id.et_jy_content, "临边防护到位");
        AppRun.type(add, R.id.et_qi_content, "继续保持");
        add.findViewById(R.id.tv_location).performClick();
        // Accepts the picker dialog opened by the preceding click with its preset value; the same
        // pair follows for the date.
        pickerOk();
        add.findViewById(R.id.tv_date).performClick();
        pickerOk();
        // One photo goes into each of the two grids, giving the two files checked in the stored
        // record.
        takePhoto(add, R.id.mygrid_gyzl);
        takePhoto(add, R.id.mygrid_jy);
        add.findViewById(R.id.tv_save).performClick();
        // The save click opens a confirmation dialog, and the form finishes only after 确定 is
        // tapped and the request completes.
        confirm();
        AppRun.waitUntil(add::isFinishing);
        // first() looks up the stored record by its unique work text.
        JsonObject saved = AppRun.server.store().first("supervisionRecord", "workContent", work);
        // A record saved from the 巡检 form carries projectCategory 3 and inspectStatus 1; the later
        // submit is expected to turn the status to 2.
        assertEquals(3, saved.get("projectCategory").getAsInt());
        assertEquals(1, saved.get("inspectStatus").getAsInt());
        assertEquals(2, saved.getAsJsonArray("inspectFileList").size());

        // The list is reopened from the project screen so that it loads the new record.
        Activity list = list(projects);
        AppRun.waitUntil(() -> AppRun.texts(list).contains(work));
        Activity detail = open(list, work);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("工程类别：房屋建筑"));
        assertTrue(AppRun.texts(detail).contains("处理意见：继续保持"));
        // modify() also asserts the row shows 已保存, which the saved record should.
        Activity edit = modify(list, work);
        TextView gz = edit.findViewById(R.id.et_gz_content);
        // The edit form loads the stored text asynchronously, so the test waits for it before
        // changing it.
        AppRun.waitUntil(() -> work.contentEquals(gz.getText()));
        gz.setText(work + "，复查通过");
        edit.findViewById(R.id.tv_submit).performClick();
        confirm();
        AppRun.waitUntil(edit::isFinishing);
        // Fetching by the saved id shows that the same record was updated rather than a second one
        // added.
        JsonObject after = AppRun.server.store().get("supervisionRecord", saved.get("id"));
        assertEquals(work + "，复查通过", after.get("workContent").getAsString());
        assertEquals(2, after.get("inspectStatus").getAsInt());
        // The file count is still 2, so submitting without touching the grids keeps the photos.
        assertEquals(2, after.getAsJsonArray("inspectFileList").size());
    }

    @Test
    public void negotiationRecord() throws Exception {
        String talk = "商定基坑支护方案" + System.nanoTime();
        Activity projects = projects();
        Activity add = addKind(list(projects), "洽商记录");
        // The form fills the construction-unit line from the project; waiting on it shows that the
        // project data has arrived.
        AppRun.waitUntil(() -> AppRun.texts(add).contains("建设单位：银川城投置业"));
        add.findViewById(R.id.tv_location).performClick();
        pickerOk();
        add.findViewById(R.id.tv_date).performClick();
        pickerOk();
        AppRun.type(add, R.id.et_qt_content, talk);
        AppRun.type(add, R.id.et_jl_content, "监理同意");
        AppRun.type(add, R.id.et_js_content, "建设单位同意");
        takePhoto(add, R.id.mygrid_qt);
        add.findViewById(R.id.tv_save).performClick();
        confirm();
        AppRun.waitUntil(add::isFinishing);
        JsonObject saved = AppRun.server.store().first("supervisionRecord", "talkContent", talk);
        assertEquals(1, saved.get("projectCategory").getAsInt());
        assertEquals(1, saved.get("talkStatus").getAsInt());
        // One photo taken in the 洽谈 grid gives one entry in talkFileList.
        assertEquals(1, saved.getAsJsonArray("talkFileList").size());

        Activity list = list(projects);
        AppRun.waitUntil(() -> AppRun.texts(list).contains(talk));
        Activity detail = open(list, talk);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("洽谈事由：" + talk));
        Activity edit = modify(list, talk);
        TextView qt = edit.findViewById(R.id.et_qt_content);
        AppRun.waitUntil(() -> talk.contentEquals(qt.getText()));
        ((TextView) edit.findViewById(R.id.et_js_content)).setText("建设单位同意，按方案实施");
        // The photo removed on edit is dropped on the server when the record is submitted unsaved.
        GridView qtGrid = edit.findViewById(R.id.mygrid_qt);
        // Once the stored photo loads, the grid holds two cells: the photo at position 0 and the
        // add cell last. Deleting the first leaves no photos, so the submitted record is expected
        // to have 0 files.
        AppRun.waitUntil(() -> qtGrid.getChildCount() == 2);
        qtGrid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        edit.findViewById(R.id.tv_submit).performClick();
        confirm();
        AppRun.waitUntil(edit::isFinishing);
        JsonObject after = AppRun.server.store().get("supervisionRecord", saved.get("id"));
        assertEquals("建设单位同意，按方案实施", after.get("buildContent").getAsString());
        // Submitting moves talkStatus from 1 to 2.
        assertEquals(2, after.get("talkStatus").getAsInt());
        assertEquals(0, after.getAsJsonArray("talkFileList").size());
    }

    @Test
    public void sideStationRecord() throws Exception {
        String part = "五层梁板混凝土浇筑" + System.nanoTime();
        Activity projects = projects();
        Activity add = addKind(list(projects), "旁站记录");
        AppRun.type(add, R.id.et_name, "钱监理");
        AppRun.type(add, R.id.et_weather, "晴");
        add.findViewById(R.id.tv_location).performClick();
        pickerOk();
        add.findViewById(R.id.tv_date).performClick();
        pickerOk();
        add.findViewById(R.id.tv_start_time).performClick();
        // The start and end times use a popup rather than a dialog, so popupSure confirms each
        // one.
        popupSure();
        add.findViewById(R.id.tv_end_time).performClick();
        popupSure();
        AppRun.type(add, R.id.et_jl_content, part);
        AppRun.type(add, R.id.et_sg_content, "泵送正常");
        AppRun.type(add, R.id.et_jlqk_content, "全程旁站");
        AppRun.type(add, R.id.et_fx_content, "未见异常");
        AppRun.type(add, R.id.et_cl_content, "无需处理");
        AppRun.type(add, R.id.et_bz_content, "试块已留置");
        takePhoto(add, R.id.mygrid_jl);
        takePhoto(add, R.id.mygrid_sg);
        takePhoto(add, R.id.mygrid_jlqk);
        takePhoto(add, R.id.mygrid_fx);
        // The start time is read before saving so the detail can be compared against it; the
        // detail is expected to show only its first five characters.
        String start = ((TextView) add.findViewById(R.id.tv_start_time)).getText().toString();
        add.findViewById(R.id.tv_save).performClick();
        confirm();
        AppRun.waitUntil(add::isFinishing);
        JsonObject saved = AppRun.server.store().first("supervisionRecord", "workProcedure", part);
        assertEquals(2, saved.get("projectCategory").getAsInt());
        assertEquals(1, saved.get("stationStatus").getAsInt());
        // Four grids with one photo each give 4 files in stationFileList.
        assertEquals(4, saved.getAsJsonArray("stationFileList").size());

        Activity list = list(projects);
        AppRun.waitUntil(() -> AppRun.texts(list).contains(part));
        Activity detail = open(list, part);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("旁站监理的部位或工序：" + part));
        assertTrue(AppRun.texts(detail).contains("旁站开始时间：" + start.substring(0, 5)));
        Activity edit = modify(list, part);
        TextView bz = edit.findViewById(R.id.et_bz_content);
        AppRun.waitUntil(() -> "试块已留置".contentEquals(bz.getText()));
        bz.setText("试块已留置，同条件养护");
        edit.findViewById(R.id.tv_submit).performClick();
        confirm();
        AppRun.waitUntil(edit::isFinishing);
        JsonObject after = AppRun.server.store().get("supervisionRecord", saved.get("id"));
        assertEquals("试块已留置，同条件养护", after.get("remark").getAsString());
        assertEquals(2, after.get("stationStatus").getAsInt());
        assertEquals(4, after.getAsJsonArray("stationFileList").size());
    }

    @Test
    public void anExpiredSessionOnTheRecordListLeadsBackToLogIn() {
        Activity projects = projects();
        // Overwrites user 1's stored token after login, so the app's token differs from the
        // server's; the record list request is expected to bring up the logout dialog.
        AppRun.server.store().get("user", 1).addProperty("token", "expired");
        Activity list = list(projects);
        // The dialog appears only after the list's request returns, and the check for
        // logout_confirm confirms it is the logout dialog and not some other one.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
        AppRun.waitUntil(list::isFinishing);
        // Confirming finishes the list, and the shadow records the login screen as the next
        // activity started.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A record of the given kind on the seeded project, straight into the server's store. */
    private static void record(int kind, String... fields) {
        // Builds the row directly so that the list has content without going through the form.
        // Fields are read in pairs, so ("talkContent", "x", "talkAddr", "y") adds two properties,
        // while an odd count throws on the missing value.
        JsonObject o = new JsonObject();
        o.addProperty("projectId", 31);
        o.addProperty("projectCategory", kind);
        // Status 2 is what browseRecords expects to show as 已完成 with no edit icon.
        o.addProperty("status", 2);
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        AppRun.server.store().insert("supervisionRecord", o);
    }

    /** Home → 监理记录: the project list. */
    private static Activity projects() {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "监理记录");
        Activity projects = AppRun.next(home);
        // The project list loads asynchronously, and callers click the project by its name, so its
        // text must be present first.
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), PROJECT) != null);
        return projects;
    }

    /** The project's record list. */
    private static Activity list(Activity projects) {
        AppRun.click(projects, PROJECT);
        return AppRun.next(projects);
    }

    /** The shown list row that holds the given text. */
    private static View row(Activity a, String text) {
        // Only children currently laid out are searched, so a row outside the visible part of the
        // list is not found, and the method throws AssertionError.
        ListView lv = a.findViewById(android.R.id.list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (AppRun.withText(lv.getChildAt(i), text) != null) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Taps the row that holds the text; returns the screen it opens. */
    private static Activity open(Activity list, String text) {
        ListView lv = list.findViewById(android.R.id.list);
        View row = row(list, text);
        // performItemClick is given the row's adapter position, taken from the view, so the list's
        // item listener runs as it would on a real tap.
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        return AppRun.next(list);
    }

    /** Taps the edit icon on the row that holds the text; returns the form it opens. */
    private static Activity modify(Activity list, String text) {
        View row = row(list, text);
        // Only records showing 已保存 are edited through this path.
        assertTrue(AppRun.withText(row, "已保存 | ") != null);
        row.findViewById(R.id.iv_modify).performClick();
        return AppRun.next(list);
    }

    /** Confirms the time picker popup as shown. */
    private static void popupSure() {
        // The latest popup is the time picker opened by the preceding click.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(R.id.sure).performClick();
    }

    /** The list's add menu, then the kind chosen; returns the form it opens. */
    private static Activity addKind(Activity list, String kind) {
        list.findViewById(R.id.title_riv).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idling the main looper lets the popup lay out its items before the kind's text is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        View item = AppRun.withText(menu.getContentView(), kind);
        // The matched view may be a text inside the clickable item, so the loop walks up the
        // parents until it reaches a clickable view.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        return AppRun.next(list);
    }


    private static void pickerOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Taps 确定 in the latest dialog, which is the confirmation opened by the preceding save or
        // submit click.
        AppRun.withText(d.getWindow().getDecorView(), "确定").performClick();
    }

    /** Taps the grid's add cell, chooses the camera, and plays the system camera: a photo at the asked path. */
    private static void takePhoto(Activity form, int gridId) throws Exception {
        GridView grid = form.findViewById(gridId);
        // The add cell is the adapter's last position, count − 1; a grid holding one photo has a
        // count of 2, so its add cell sits at position 1.
        int n = grid.getAdapter().getCount();
        grid.performItemClick(null, n - 1, n - 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_camera).performClick();
        // Choosing the camera starts an image-capture activity for a result, and the shadow
        // records the request without starting anything.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 8×8 JPEG is written at the path given in EXTRA_OUTPUT, so the form finds a real file
        // when the result arrives.
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // One extra cell shows that the form accepted the photo.
        AppRun.waitUntil(() -> grid.getAdapter().getCount() == n + 1);
    }
}
