/*
 * Drives the design-disclosure and safety-check screens from the home menu through their real
 * activities under Robolectric. Each test first seeds the server store through
 * AppRun.server.store() with uniquely named projects and documents. It then taps through the
 * project list, the search screen, the document list and a detail or form screen. At the end it
 * checks the screen's texts or the records that the form stored. Forms are opened for a result:
 * the test keeps the list's request intent and later hands the form's result code back to the
 * list, so the list reloads and shows the change.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.Activity.DesignDisclose.AddDesignDiscloseActivity;
import com.galvalor.tong.Activity.DesignDisclose.DesignDiscloseActivity;
import com.galvalor.tong.Activity.DesignDisclose.DesignDiscloseListActivity;
import com.galvalor.tong.Activity.DesignDisclose.SearchDisCloseActivity;
import com.galvalor.tong.Activity.ProjectData.HandBottomActivity;
import com.galvalor.tong.Activity.ProjectData.SaveCheckRecordActivity;
import com.galvalor.tong.Activity.SafeCheck.AddSafeCheckActivity;
import com.galvalor.tong.Activity.SafeCheck.SafeCheckActivity;
import com.galvalor.tong.Activity.SafeCheck.SafeCheckListActivity;
import com.galvalor.tong.Activity.SafeCheck.SearchSafeCheckActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Design disclosures and safety checks, from the home menu through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseSafeJobsTest extends JobTest {
    /**
     * Static counter shared by every test in this class; it makes names from unique() differ even
     * when the time part repeats.
     */
    private static int seq;

    private static String unique(String what) {
        // nanoTime modulo 1,000,000 gives at most six digits, and ++seq makes each call different
        // within one run. For example, two calls can yield "X123456-1" and then "X123460-2".
        return what + System.nanoTime() % 1000000 + "-" + (++seq);
    }

    /** A project of the archive with a unique name, the newest, so it heads the project lists. */
    private static JsonObject project(String name) {
        JsonObject p = new JsonObject();
        // A unique name lets a substring search match this project alone, even with projects left
        // by earlier tests in the store.
        p.addProperty("projectName", unique(name));
        p.addProperty("createName", "张工");
        p.addProperty("createTime", System.currentTimeMillis());
        // The inserted object comes back with its "id", which doc() and the tests read to link
        // documents and to look records up.
        return AppRun.server.store().insert("project", p);
    }

    private static String name(JsonObject project) {
        return project.get("projectName").getAsString();
    }

    /** A document of the given file code for a project, as another user saved it. */
    private static JsonObject doc(JsonObject project, int fileCode, JsonObject fields) {
        // Gson's deepCopy keeps the caller's fields object unchanged by the properties added
        // below.
        JsonObject d = fields.deepCopy();
        d.add("projectId", project.get("id"));
        d.addProperty("fileCode", fileCode);
        // Status is 3 here; editSafetyCheck overwrites it on the returned object before opening
        // the list.
        d.addProperty("status", 3);
        d.addProperty("createTime", System.currentTimeMillis());
        // An empty file list, so the form tests can count files exactly: one after addDisclosure's
        // photo, and one after editSafetyCheck appends its file.
        d.add("selectList", new JsonArray());
        return AppRun.server.store().insert("projectDoc", d);
    }

    private static void waitText(Activity a, String text) {
        // Unlike HomeJobsTest.see, a timeout here fails without listing what the screen showed.
        AppRun.waitUntil(() -> AppRun.texts(a).contains(text));
    }

    /** Taps the button of the shown dialog that reads the given text. */
    private static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // For an AlertDialog, "确定" maps to its positive button. Any other text, or any other
        // dialog type, is looked up in the dialog's view tree and must be present.
        if (d instanceof AlertDialog && "确定".equals(text)) {
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            View v = AppRun.withText(d.getWindow().getDecorView(), text);
            assertNotNull("no " + text + " in the dialog", v);
            v.performClick();
        }
        // The always-true wait is one pass through AppRun.waitUntil after the tap, before the
        // caller looks at the screen.
        AppRun.waitUntil(() -> true);
    }

    /** Adds one photo the way a user does: the add cell, "拍照", and the camera writes the picture. */
    private static void addPhoto(Activity form) throws Exception {
        GridView grid = form.findViewById(R.id.mGridView);
        // The last cell is the add cell. With no photo yet the grid holds only that cell (count
        // 1), so one photo makes the count 2, which is what the last line waits for. Call this
        // only on a grid without photos.
        grid.performItemClick(grid.getChildAt(grid.getCount() - 1), grid.getCount() - 1, 0);
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_camera).performClick();
        // The camera intent the form started for a result carries the output location the form
        // expects the picture at.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(out.getPath());
        // The output file's directory may not exist yet, so it is created before writing.
        photo.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // Just enough bytes that the file exists and is not empty.
            o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result carries no data Intent, so the form has to read the picture from the output
        // path it asked for.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        AppRun.waitUntil(() -> grid.getCount() == 2);
    }

    private static <T extends Activity> T fromHome(String entry) {
        // Every test here logs in as the same home account.
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, entry);
        // T is inferred from the assignment, so a wrong screen type fails there with a
        // ClassCastException.
        return AppRun.next(home);
    }

    @Test
    public void browseDisclosures() {
        // Unique content lets waitText match this record only.
        String content = unique("基础施工图交底");
        JsonObject fields = new JsonObject();
        fields.addProperty("discloseContent", content);
        fields.addProperty("discloseDate", 1767225600000L);
        JsonObject school = project("阅海学校教学楼");
        // This second project shares the school prefix but not the unique suffix, so the search
        // below must leave it out.
        JsonObject other = project("阅海学校食堂");
        // 10041 is the same file code that addDisclosure expects the disclosure form to store.
        doc(school, 10041, fields);

        DesignDiscloseActivity projects = fromHome("设计交底");
        waitText(projects, name(school));
        projects.findViewById(R.id.iv_search).performClick();
        SearchDisCloseActivity search = AppRun.next(projects);
        ((TextView) search.findViewById(R.id.et_search)).setText(name(school).substring(2));
        // The query drops the first two characters of the name but keeps its unique suffix. For
        // example, "ABCD123-1" becomes "CD123-1", which matches the school project but not the
        // other one.
        AppRun.click(search, "搜索");
        waitText(search, name(school));
        assertTrue(!AppRun.texts(search).contains(name(other)));
        AppRun.click(search, name(school));
        DesignDiscloseListActivity list = AppRun.next(search);
        waitText(list, content);
        AppRun.click(list, content);
        HandBottomActivity detail = AppRun.next(list);
        waitText(detail, content);
        // The detail page has to show discloseDate formatted as a day.
        assertTrue(AppRun.texts(detail).contains("2026-01-01"));
    }

    @Test
    public void addDisclosure() throws Exception {
        JsonObject building = project("滨河小区5号楼");
        DesignDiscloseActivity projects = fromHome("设计交底");
        waitText(projects, name(building));
        AppRun.click(projects, name(building));
        DesignDiscloseListActivity list = AppRun.next(projects);
        // The title icon opens the add form for a result.
        list.findViewById(R.id.title_riv).performClick();
        // peek leaves the intent queued, so AppRun.next(list) can still open the form; the intent
        // is kept to return the result to the list at the end.
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddDesignDiscloseActivity form = AppRun.next(list);
        // Waiting for the submit label ensures the form is laid out before it is tapped.
        waitText(form, "提交");

        // The date is required: without it nothing is sent.
        int before = AppRun.server.store().list("projectDoc").size();
        // Submitting with no date: the confirm dialog comes first, and the date check runs after
        // it.
        AppRun.click(form, "提交");
        tapInDialog("确定");
        assertTrue(ShadowToast.showedToast("请选择交底时间"));
        assertEquals(before, AppRun.server.store().list("projectDoc").size());
        // Saving stops the same way, and the submit after it still submits rather than saves a draft.
        int toasts = ShadowToast.shownToastCount();
        AppRun.click(form, "保存");
        tapInDialog("确定");
        // Exactly one new toast, and it is the same date message, so saving is rejected just like
        // submitting.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请选择交底时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppRun.server.store().list("projectDoc").size());

        // The date view opens a picker; confirming it accepts the date the picker offers.
        form.findViewById(R.id.tv_check_time).performClick();
        tapInDialog("确定");
        String content = unique("桩基设计交底");
        ((TextView) form.findViewById(R.id.et_check_content)).setText(content);
        addPhoto(form);
        AppRun.click(form, "提交");
        tapInDialog("确定");
        // The form closes itself once the upload has been accepted.
        AppRun.waitUntil(form::isFinishing);

        JsonObject saved = AppRun.server.store().first("projectDoc", "discloseContent", content);
        assertNotNull(saved);
        // The form files the record under the same code that browseDisclosures seeds.
        assertEquals(10041, saved.get("fileCode").getAsInt());
        assertEquals(building.get("id").getAsLong(), saved.get("projectId").getAsLong());
        // Reading the value as a string accepts a status stored either as a number or as text.
        assertEquals("3", saved.get("status").getAsString());
        assertEquals(1, saved.getAsJsonArray("selectList").size());
        // Robolectric does not deliver results by itself, so the form's result code is handed to
        // the list against the peeked intent.
        shadowOf(list).receiveResult(asked, shadowOf(form).getResultCode(), null);
        // The list reloads on the result and now shows the new disclosure.
        waitText(list, content);
    }

    @Test
    public void browseSafetyChecks() {
        String content = unique("脚手架安全检查");
        JsonObject fields = new JsonObject();
        fields.addProperty("content", content);
        fields.addProperty("opinion", "连墙件缺失，已要求补设");
        fields.addProperty("checkDate", 1767312000000L);
        JsonObject building = project("滨河小区6号楼");
        JsonObject other = project("滨河小区7号楼");
        // 10026 is the file code under which the safety-check screens list documents.
        doc(building, 10026, fields);

        SafeCheckActivity projects = fromHome("安全生产检查");
        waitText(projects, name(building));
        projects.findViewById(R.id.iv_search).performClick();
        SearchSafeCheckActivity search = AppRun.next(projects);
        ((TextView) search.findViewById(R.id.et_search)).setText(name(building).substring(2));
        AppRun.click(search, "搜索");
        waitText(search, name(building));
        assertTrue(!AppRun.texts(search).contains(name(other)));
        AppRun.click(search, name(building));
        SafeCheckListActivity list = AppRun.next(search);
        waitText(list, content);
        // The list row shows the opinion after its label.
        assertTrue(AppRun.texts(list).contains("问题及意见：连墙件缺失，已要求补设"));
        AppRun.click(list, content);
        SaveCheckRecordActivity detail = AppRun.next(list);
        waitText(detail, content);
        // The detail page shows checkDate formatted as a day, along with the opinion.
        assertTrue(AppRun.texts(detail).contains("2026-01-02"));
        assertTrue(AppRun.texts(detail).contains("连墙件缺失，已要求补设"));
    }

    @Test
    public void editSafetyCheck() {
        String content = unique("临边防护检查");
        JsonObject fields = new JsonObject();
        fields.addProperty("content", content);
        fields.addProperty("opinion", "待补充");
        fields.addProperty("checkDate", 1767312000000L);
        JsonObject school = project("阅海学校实验楼");
        JsonObject saved = doc(school, 10026, fields);
        // The status is changed on the returned object after insert; the list's "已保存" label below
        // shows the test counts on the store keeping this same object.
        saved.addProperty("status", 2);
        JsonObject file = new JsonObject();
        file.addProperty("id", AppRun.server.store().nextId());
        file.addProperty("fileName", "防护.jpg");
        file.addProperty("projectFileUrl", "upload/fanghu.jpg");
        file.addProperty("thumbnailUrl", "upload/fanghu.jpg");
        // One existing file, which must survive the edit (the final count is 1).
        saved.getAsJsonArray("selectList").add(file);

        SafeCheckActivity projects = fromHome("安全生产检查");
        waitText(projects, name(school));
        AppRun.click(projects, name(school));
        SafeCheckListActivity list = AppRun.next(projects);
        waitText(list, content);
        assertTrue(AppRun.texts(list).contains("已保存 | "));
        View row = AppRun.withText(list.getWindow().getDecorView(), content);
        // withText returns the text view; the loop climbs to the row's root container so that it
        // can reach that row's modify icon.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_modify).performClick();
        // As in addDisclosure, the request intent is kept so the form's result can be returned to
        // this list.
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddSafeCheckActivity form = AppRun.next(list);
        EditText opinion = form.findViewById(R.id.et_problem_idea);
        // The form has loaded the stored record once the opinion shows its old text and the
        // submit-for-review label appears.
        AppRun.waitUntil(() -> "待补充".equals(opinion.getText().toString()) && AppRun.texts(form).contains("提交审核"));
        assertTrue(AppRun.texts(form).contains("2026-01-02"));
        opinion.setText("已补设防护栏杆");
        AppRun.click(form, "提交审核");
        tapInDialog("确定");
        AppRun.waitUntil(form::isFinishing);

        JsonObject now = AppRun.server.store().get("projectDoc", saved.get("id").getAsLong());
        assertEquals("已补设防护栏杆", now.get("opinion").getAsString());
        // Submitting for review stores status 4, which the list then labels "审核中".
        assertEquals("4", now.get("status").getAsString());
        assertEquals(1, now.getAsJsonArray("selectList").size());
        shadowOf(list).receiveResult(asked, shadowOf(form).getResultCode(), null);
        waitText(list, "审核中 | ");
        assertTrue(AppRun.texts(list).contains("问题及意见：已补设防护栏杆"));
    }

    /** Picks an entry of the sort or filter menu that the given icon opens. */
    private static void pick(Activity list, int icon, String entry) {
        // The icon opens a popup menu; its list view is read back below.
        list.findViewById(icon).performClick();
        PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        android.widget.ListView rows = menu.getContentView().findViewById(R.id.lv_menu);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView builds a fresh row from the adapter rather than using the shown one, and
            // clicking its root runs the listener the adapter sets on it.
            View row = rows.getAdapter().getView(i, null, rows);
            if (entry.contentEquals(((TextView) row.findViewById(R.id.tv_content)).getText())) {
                row.findViewById(R.id.root).performClick();
                AppRun.waitUntil(() -> true);
                return;
            }
        }
        // Reached only when no row's text equals the entry.
        throw new AssertionError("no " + entry + " in the menu");
    }

    /** How many rows of the project list (shown or not) read the given name. */
    private static int rowsNamed(Activity projects, String name) {
        // PullToRefreshListView wraps the real ListView, whose adapter holds the rows.
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                projects.findViewById(R.id.mListView)).getRefreshableView();
        int same = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter position is built anew, so rows scrolled off the screen count too; a
            // row without a title view is skipped.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content);
            if (title != null && name.contentEquals(title.getText())) {
                same++;
            }
        }
        return same;
    }

    @Test
    public void projectListFilterAndOrder() {
        // Only this project gets a safety-check document, so the "已撰写" filter keeps it and drops
        // the other one.
        JsonObject written = project("宁东电厂检修楼");
        JsonObject unwritten = project("宁东电厂宿舍楼");
        JsonObject fields = new JsonObject();
        fields.addProperty("content", "检修楼消防检查");
        doc(written, 10026, fields);

        SafeCheckActivity projects = fromHome("安全生产检查");
        // The unwritten project is created last, so it is the newest and loads with the first
        // page.
        waitText(projects, name(unwritten));
        // Opening the list loads page 1 once: each project is one row.
        assertEquals(1, rowsNamed(projects, name(written)));

        // With the filter on, the written project must stay and the unwritten one must go.
        pick(projects, R.id.iv_screen, "已撰写");
        AppRun.waitUntil(() -> AppRun.texts(projects).contains(name(written))
                && !AppRun.texts(projects).contains(name(unwritten)));

        pick(projects, R.id.iv_screen, "全部");
        waitText(projects, name(unwritten));
        // Ascending creation order brings up an older project of the same list, the one
        // LogJobsTest names PROJECT, and the newest project is no longer on the screen.
        pick(projects, R.id.iv_sort, "创建时间升序");
        AppRun.waitUntil(() -> AppRun.texts(projects).contains("滨河小区3号楼")
                && !AppRun.texts(projects).contains(name(unwritten)));
    }
}
