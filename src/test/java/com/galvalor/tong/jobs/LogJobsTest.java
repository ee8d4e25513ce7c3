/*
 * Exercises the construction-log and supervision-log modules from the home screen. The native
 * graphics mode and the fixed screen size let list rows be laid out and found among the ListView's
 * children, and let takePhoto encode real bitmaps. Seeded logs use project 31, whose list name is
 * PROJECT. Written logs go through the same steps each time: the form is filled in, photos are
 * added to each grid, then the log is saved, reopened through editAndSubmit and submitted. The
 * server records are checked after each step. Dialogs are confirmed by tapping their "确定" view,
 * and photos arrive as a played camera result.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import com.galvalor.tong.Activity.ConstructionLog.ConstructionLogActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.LoadingDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The construction log and the supervision log from the app's start against the stand-in server, and the
 * rules they rest on: the form's required fields, the 未撰写 filter, removing a stored photo on edit.
 * Media come from the grids' camera choice; the test plays the system camera (a photo at the asked path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogJobsTest extends JobTest {

    /**
     * The list name of project 31, the project every seeded log here belongs to.
     */
    private static final String PROJECT = "滨河小区3号楼";

    @Test
    public void browseConstructionLogs() throws Exception {
        // A nanoTime suffix makes the work text unique, so waits and lookups match only this log.
        String work = "浇筑三层楼板" + System.nanoTime();
        JsonObject log = new JsonObject();
        log.addProperty("projectId", 31);
        // Status 2 is what the list shows as "已完成"; a saved log has status 1 and is shown as
        // "已保存".
        log.addProperty("constructionStatus", 2);
        log.addProperty("securityOfficer", "王安全");
        log.addProperty("attendance", 12);
        log.addProperty("constructionAddr", "金凤区滨河路18号");
        log.addProperty("weatherCondition", "晴");
        log.addProperty("workContent", work);
        log.addProperty("inspectContent", "钢筋隐蔽验收");
        log.addProperty("checkContent", "模板支撑检查");
        log.addProperty("otherContent", "无");
        AppRun.server.store().insert("constructLog", log);

        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "施工日志");
        Activity projects = AppRun.next(home);
        // The wait ends once a view with the project's name exists in the window.
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), PROJECT) != null);
        projects.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(projects);
        ((EditText) search.findViewById(R.id.et_search)).setText("滨河");
        // "滨河" matches the project's name, so the search result has to contain it.
        search.findViewById(R.id.tv_search).performClick();
        AppRun.waitUntil(() -> AppRun.withText(search.getWindow().getDecorView(), PROJECT) != null);
        AppRun.click(search, PROJECT);
        Activity list = AppRun.next(search);
        AppRun.waitUntil(() -> AppRun.withText(list.getWindow().getDecorView(), work) != null);
        // The status label has to sit in the same row as the work text.
        assertTrue(AppRun.withText(row(list, work), "已完成 | ") != null);
        ListView lv = list.findViewById(android.R.id.list);
        View row = row(list, work);
        // The row's position in the list is passed so that the list's item click listener sees the
        // right entry.
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        Activity detail = AppRun.next(list);
        assertTrue(detail instanceof ConstructionLogActivity);
        // The detail page shows the work content after its label.
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("工作内容：" + work));
        assertTrue(AppRun.texts(detail).contains("出勤人数：12"));
    }

    @Test
    public void writeAndEditConstructionLog() throws Exception {
        String work = "砌筑二层隔墙" + System.nanoTime();
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "施工日志");
        Activity projects = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), PROJECT) != null);
        AppRun.click(projects, PROJECT);
        Activity list = AppRun.next(projects);
        list.findViewById(R.id.title_riv).performClick();
        Activity add = AppRun.next(list);
        // Fills every text field and accepts the location; the photos follow, one per grid.
        fillConstructionLog(add, work);
        takePhoto(add, R.id.mygrid_jy);
        takePhoto(add, R.id.mygrid_jc);
        takePhoto(add, R.id.mygrid_qt);
        // Saving stores a draft; submitting is left to editAndSubmit.
        add.findViewById(R.id.tv_save).performClick();
        confirm();
        AppRun.waitUntil(add::isFinishing);
        JsonObject saved = AppRun.server.store().first("constructLog", "workContent", work);
        assertEquals(1, saved.get("constructionStatus").getAsInt());
        // The address comes from the location dialog accepted in fillConstructionLog, not from
        // typing.
        assertEquals("北京市北京市东城区", saved.get("constructionAddr").getAsString());
        // One file per grid, three grids.
        assertEquals(3, saved.getAsJsonArray("constructFileList").size());

        JsonObject after = editAndSubmit(projects, work, R.id.et_gz_content, "constructLog", saved);
        // Submitting changes the status to 2 and keeps all three files.
        assertEquals(2, after.get("constructionStatus").getAsInt());
        assertEquals(3, after.getAsJsonArray("constructFileList").size());
    }

    /** Reopens the project's log list, edits the saved log's first text there and submits it; the stored log. */
    private static JsonObject editAndSubmit(Activity projects, String work, int contentId, String collection, JsonObject saved) {
        // Tapping the project again opens a fresh list, which loads the saved log from the server.
        AppRun.click(projects, PROJECT);
        Activity list = AppRun.next(projects);
        AppRun.waitUntil(() -> AppRun.withText(list.getWindow().getDecorView(), work) != null);
        View row = row(list, work);
        // The log has to be in its saved state, since only that state has a modify icon to reach.
        assertTrue(AppRun.withText(row, "已保存 | ") != null);
        row.findViewById(R.id.iv_modify).performClick();
        Activity edit = AppRun.next(list);
        TextView content = edit.findViewById(contentId);
        // The edit starts only after the form has loaded the stored text.
        AppRun.waitUntil(() -> work.contentEquals(content.getText()));
        content.setText(work + "（已完成）");
        edit.findViewById(R.id.tv_submit).performClick();
        confirm();
        AppRun.waitUntil(edit::isFinishing);
        // The record is read by id, since the edited work text no longer matches the original
        // lookup.
        JsonObject after = AppRun.server.store().get(collection, saved.get("id"));
        // Both forms store their first text under workContent, even though the view id differs.
        assertEquals(work + "（已完成）", after.get("workContent").getAsString());
        return after;
    }

    /** The shown list row that holds the given text. */
    private static View row(Activity a, String text) {
        ListView lv = a.findViewById(android.R.id.list);
        // Only children that are laid out are searched, so the row must be on the screen.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (AppRun.withText(lv.getChildAt(i), text) != null) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void browseSupervisionLogs() throws Exception {
        String work = "检查施工准备" + System.nanoTime();
        JsonObject log = new JsonObject();
        log.addProperty("projectId", 31);
        // For supervision logs the status field is supervisorStatus, with 2 meaning done.
        log.addProperty("supervisorStatus", 2);
        log.addProperty("supervisor", "赵监理");
        log.addProperty("constructionAddr", "金凤区滨河路18号");
        log.addProperty("weatherCondition", "晴");
        log.addProperty("workContent", work);
        log.addProperty("inspectContent", "旁站混凝土浇筑");
        log.addProperty("checkContent", "复查钢筋间距");
        AppRun.server.store().insert("supervisionLog", log);

        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "监理日志");
        Activity projects = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), PROJECT) != null);
        // split with -1 keeps trailing empty parts, so the number of occurrences is parts minus
        // one. For example, "A P B" split on P gives 2 parts, which means 1 occurrence, so the
        // project is listed once.
        assertEquals(1, AppRun.texts(projects).split(PROJECT, -1).length - 1);
        projects.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(projects);
        ((EditText) search.findViewById(R.id.et_search)).setText("滨河");
        search.findViewById(R.id.tv_search).performClick();
        AppRun.waitUntil(() -> AppRun.withText(search.getWindow().getDecorView(), PROJECT) != null);
        AppRun.click(search, PROJECT);
        Activity list = AppRun.next(search);
        AppRun.waitUntil(() -> AppRun.withText(list.getWindow().getDecorView(), work) != null);
        ListView lv = list.findViewById(android.R.id.list);
        View row = row(list, work);
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        Activity detail = AppRun.next(list);
        // The supervision detail shows the work text after its own label.
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("工程准备检查记录：" + work));
    }

    @Test
    public void writeAndEditSupervisionLog() throws Exception {
        String work = "核查进场材料" + System.nanoTime();
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "监理日志");
        Activity projects = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), PROJECT) != null);
        AppRun.click(projects, PROJECT);
        Activity list = AppRun.next(projects);
        list.findViewById(R.id.title_riv).performClick();
        Activity add = AppRun.next(list);
        AppRun.type(add, R.id.et_name, "赵监理");
        AppRun.type(add, R.id.tv_weather, "小雨");
        AppRun.type(add, R.id.et_gczb_content, work);
        AppRun.type(add, R.id.et_ssjl_content, "抽检钢筋连接");
        AppRun.type(add, R.id.et_fcjl_content, "复查整改完成");
        // The location view opens an AlertDialog, and its positive button accepts the location.
        add.findViewById(R.id.tv_location).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        takePhoto(add, R.id.mygrid_gczb);
        takePhoto(add, R.id.mygrid_ssjl);
        takePhoto(add, R.id.mygrid_fcjl);
        add.findViewById(R.id.tv_save).performClick();
        confirm();
        AppRun.waitUntil(add::isFinishing);
        JsonObject saved = AppRun.server.store().first("supervisionLog", "workContent", work);
        // Saving stores status 1, and the three grids give three files.
        assertEquals(1, saved.get("supervisorStatus").getAsInt());
        assertEquals(3, saved.getAsJsonArray("supervisorFileList").size());

        JsonObject after = editAndSubmit(projects, work, R.id.et_gczb_content, "supervisionLog", saved);
        assertEquals(2, after.get("supervisorStatus").getAsInt());
        assertEquals(3, after.getAsJsonArray("supervisorFileList").size());
    }

    @Test
    public void constructionLogFormRefusesAnEmptyFieldOrAnEmptyGrid() throws Exception {
        String work = "未填安全员" + System.nanoTime();
        Activity add = addConstructionLog(AppRun.home("13800000001"));
        fillConstructionLog(add, work);
        // Only the safety officer field is cleared, so the name check is the one that fails.
        AppRun.type(add, R.id.et_name, "");
        add.findViewById(R.id.tv_save).performClick();
        confirm();
        // The name check runs after the confirm dialog.
        assertTrue(ShadowToast.showedToast("现场安全员名称不可为空,请填写"));

        AppRun.type(add, R.id.et_name, "王安全");
        // With the name restored, submitting fails next on the inspection grid, which has no
        // photo.
        add.findViewById(R.id.tv_submit).performClick();
        confirm();
        assertTrue(ShadowToast.showedToast("请上传检验内容图片或视频"));
        // One pass through AppRun.waitUntil before checking that the form stayed open.
        AppRun.waitUntil(() -> true);
        assertTrue(!add.isFinishing());
        // Neither attempt stored anything.
        assertNull(AppRun.server.store().first("constructLog", "workContent", work));
    }

    /** The session ends (another device logged in) while a new construction log is written: saving shows the logout dialog, and no spinner is left over the form. */
    @Test
    public void anExpiredSessionOnSavingAConstructionLogLeavesNoSpinner() throws Exception {
        String work = "会话已结束" + System.nanoTime();
        Activity add = addConstructionLog(AppRun.home("13800000001"));
        fillConstructionLog(add, work);
        takePhoto(add, R.id.mygrid_jy);
        takePhoto(add, R.id.mygrid_jc);
        takePhoto(add, R.id.mygrid_qt);
        // User 1 is the account behind the home login used here; its token is set to "ended" just
        // before saving.
        AppRun.server.store().get("user", 1).addProperty("token", "ended");
        add.findViewById(R.id.tv_save).performClick();
        confirm();
        // The logout dialog is the one carrying logout_confirm.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm) != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A loading dialog may have been shown, but none may still be showing.
            assertFalse(d instanceof LoadingDialog && d.isShowing());
        }
        // The session ended before the upload, so nothing was stored.
        assertNull(AppRun.server.store().first("constructLog", "workContent", work));
    }

    @Test
    public void unwrittenFilterHidesProjectsThatHaveLogs() throws Exception {
        JsonObject log = new JsonObject();
        log.addProperty("projectId", 31);
        log.addProperty("constructionStatus", 2);
        log.addProperty("workContent", "筛选用日志");
        AppRun.server.store().insert("constructLog", log);
        // The count includes logs stored by earlier tests for project 31, so it is read rather
        // than fixed.
        int count = AppRun.server.store().find("constructLog", "projectId", 31).size();
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "施工日志");
        Activity projects = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.texts(projects).contains(PROJECT));
        // The project row shows how many construction logs the project has.
        assertTrue(AppRun.texts(projects).contains(count + "个施工日志"));
        // Project 31 has logs, so the "未撰写" filter removes it.
        screen(projects, "未撰写");
        AppRun.waitUntil(() -> !AppRun.texts(projects).contains(PROJECT));
        screen(projects, "已撰写");
        AppRun.waitUntil(() -> AppRun.texts(projects).contains(PROJECT));
    }

    @Test
    public void removingAStoredPhotoOnEditDeletesItOnTheServer() throws Exception {
        String work = "删除照片" + System.nanoTime();
        JsonObject log = new JsonObject();
        log.addProperty("projectId", 31);
        log.addProperty("constructionStatus", 1);
        log.addProperty("status", 1);
        log.addProperty("creater", 1);
        log.addProperty("securityOfficer", "王安全");
        log.addProperty("attendance", 9);
        log.addProperty("constructionAddr", "金凤区");
        log.addProperty("weatherCondition", "晴");
        log.addProperty("workContent", work);
        log.addProperty("inspectContent", "检验");
        log.addProperty("checkContent", "检查");
        log.addProperty("otherContent", "其他");
        JsonArray files = new JsonArray();
        // Two files of type 1 and one each of types 2 and 3. The jy grid then shows its two photos
        // plus the add cell, which is the 3 waited for below.
        for (int type : new int[]{1, 1, 2, 3}) {
            JsonObject f = new JsonObject();
            f.addProperty("id", AppRun.server.store().nextId());
            f.addProperty("fileType", type);
            f.addProperty("projectFileUrl", "20260101/a" + f.get("id") + ".jpg");
            f.addProperty("thumbnailUrl", "20260101/a" + f.get("id") + ".jpg");
            files.add(f);
        }
        log.add("constructFileList", files);
        AppRun.server.store().insert("constructLog", log);

        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "施工日志");
        Activity projects = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.texts(projects).contains(PROJECT));
        AppRun.click(projects, PROJECT);
        Activity list = AppRun.next(projects);
        AppRun.waitUntil(() -> AppRun.texts(list).contains(work));
        row(list, work).findViewById(R.id.iv_modify).performClick();
        Activity edit = AppRun.next(list);
        GridView jy = edit.findViewById(R.id.mygrid_jy);
        // Three children: two stored photos and the add cell.
        AppRun.waitUntil(() -> jy.getChildCount() == 3);
        // The first cell is the first type-1 file, files.get(0).
        jy.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        confirm();
        AppRun.waitUntil(edit::isFinishing);
        JsonArray left = AppRun.server.store().get("constructLog", log.get("id")).getAsJsonArray("constructFileList");
        // Four files minus the removed one.
        assertEquals(3, left.size());
        for (JsonElement f : left) {
            // The removed file's id must be gone from the stored list.
            assertTrue(!f.getAsJsonObject().get("id").equals(files.get(0).getAsJsonObject().get("id")));
        }
    }

    private static Activity addConstructionLog(MainActivity home) {
        AppRun.click(home, "施工日志");
        Activity projects = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.texts(projects).contains(PROJECT));
        AppRun.click(projects, PROJECT);
        Activity list = AppRun.next(projects);
        list.findViewById(R.id.title_riv).performClick();
        return AppRun.next(list);
    }

    /** Types every text of the construction log form, with this work content, and takes the location offered. */
    private static void fillConstructionLog(Activity add, String work) {
        // Text for every field the form checks, so later steps fail only on what a test changes.
        AppRun.type(add, R.id.et_name, "王安全");
        AppRun.type(add, R.id.et_people_number, "15");
        AppRun.type(add, R.id.et_weather, "多云");
        AppRun.type(add, R.id.et_gz_content, work);
        AppRun.type(add, R.id.et_jy_content, "钢筋检验");
        AppRun.type(add, R.id.et_jc_content, "脚手架检查");
        AppRun.type(add, R.id.et_qi_content, "无");
        // The location view opens an AlertDialog, and its positive button accepts the location it
        // offers.
        add.findViewById(R.id.tv_location).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The project list's filter menu, then the choice. */
    private static void screen(Activity projects, String choice) {
        projects.findViewById(R.id.iv_screen).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Runs queued main-thread work so the popup's content is in place before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View item = AppRun.withText(menu.getContentView(), choice);
        // The matched text view may not be clickable itself, so the loop climbs to the nearest
        // clickable ancestor.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }


    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Unlike tapInDialog, this looks only for a view reading "确定", even in an AlertDialog.
        AppRun.withText(d.getWindow().getDecorView(), "确定").performClick();
    }

    /** Taps the grid's add cell, chooses the camera, and plays the system camera: a photo at the asked path. */
    private static void takePhoto(Activity form, int gridId) throws Exception {
        GridView grid = form.findViewById(gridId);
        // The count includes the add cell, which is the last position.
        int n = grid.getAdapter().getCount();
        // The item click is given no view; the position and id both point at the add cell.
        grid.performItemClick(null, n - 1, n - 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Unlike addPhoto, the directory is not created here, so it must already exist.
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            // An 8x8 bitmap compressed to JPEG at quality 90, which relies on the class's native
            // graphics mode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // One more cell once the photo has been added to the grid.
        AppRun.waitUntil(() -> grid.getAdapter().getCount() == n + 1);
    }
}
