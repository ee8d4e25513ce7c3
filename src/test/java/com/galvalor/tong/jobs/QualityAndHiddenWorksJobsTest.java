/*
 * Exercises two home-menu flows against the stub server's store: quality records of a project,
 * including the rectification report and the auditor's rejection, and hidden-works visas with
 * their items and photos. Tests seed projects, records, visas and messages straight into the
 * store, using project, record and json from SupervisionJobsTest. They reach the screens through
 * openRecords or openVisas, then assert on both the screen texts and the store objects afterwards.
 * Screens update asynchronously, so settle pumps the main looper between steps, and results of
 * activities started for a result are handed back by hand with receiveResult.
 */
package com.galvalor.tong.jobs;

import static com.galvalor.tong.jobs.SupervisionJobsTest.json;
import static com.galvalor.tong.jobs.SupervisionJobsTest.project;
import static com.galvalor.tong.jobs.SupervisionJobsTest.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.Store;

/** Quality management (质量管理) and hidden-works acceptance (隐蔽工程验收), from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class QualityAndHiddenWorksJobsTest extends JobTest {

    /**
     * The stub server's store, read and written directly to seed data and to check what the
     * screens sent.
     */
    private final Store st = AppRun.server.store();
    /**
     * JUnit makes a new instance for each test, so each test gets its own suffix. The suffix keeps
     * project names from matching rows left by other tests.
     */
    private final String tag = String.valueOf(System.nanoTime() % 1000000);

    @Test
    public void browseQualityProjectSearchItsRecordsAndDetail() throws Exception {
        JsonObject p = project("质管楼" + tag, false);
        record(p, 0, 2, 2, 3, "巡查砌体" + tag);
        Activity recs = openRecords("质管楼" + tag);
        assertTrue(AppRun.texts(recs).contains("巡查砌体" + tag));
        // Tapping title_riv is expected to open a detail screen showing the project name and its
        // unit.
        recs.findViewById(R.id.title_riv).performClick();
        Activity detail = AppRun.next(recs);
        settle();
        String shown = AppRun.texts(detail);
        assertTrue(shown.contains("工程资料：质管楼" + tag) && shown.contains("单位名称：银川城投置业"));
    }

    @Test
    public void reportRectificationGoesToAudit() throws Exception {
        JsonObject p = project("整改楼" + tag, false);
        JsonObject q = record(p, 0, 2, 1, 1, "巡查模板");
        Activity recs = openRecords("整改楼" + tag);
        // The seeded record must show as 待整改 before the rectify button is used.
        assertTrue(AppRun.texts(recs).contains("待整改 | "));
        recs.findViewById(R.id.iv_modify).performClick();
        // Peeked before AppRun.next takes the notice screen, so that the same request can be
        // answered later with receiveResult. Robolectric does not pass a finishing activity's
        // result back by itself.
        Intent back = shadowOf(recs).peekNextStartedActivityForResult().intent;
        Activity notice = AppRun.next(recs);
        settle();
        assertEquals("提交审核", ((TextView) notice.findViewById(R.id.tv_tijiao)).getText().toString());
        // The submitter's notice offers only submission; no 同意 button may be present.
        assertEquals(null, AppRun.withText(notice.getWindow().getDecorView(), "同意"));
        AppRun.type(notice, R.id.et_zgbg, "模板已重新加固");
        notice.findViewById(R.id.tv_tijiao).performClick();
        dialogClick("确定");
        AppRun.waitUntil(notice::isFinishing);
        // Feeds the notice's result code back to the records screen, after which the list is
        // expected to show 待审核.
        shadowOf(recs).receiveResult(back, shadowOf(notice).getResultCode(), null);
        settle();
        assertTrue(AppRun.texts(recs).contains("待审核 |"));
        // q is read after the flow, so these checks rely on the store updating the record object
        // that record returned: auditResult 4, and the typed report nested under qualityTestAudit.
        assertEquals(4, q.get("auditResult").getAsInt());
        assertEquals("模板已重新加固", q.getAsJsonObject("qualityTestAudit").get("feedbackContent").getAsString());
        // Exactly one audit message must reach user 2, tied to this record by the qualityTestId
        // inside its parameter string.
        assertEquals(1L, st.find("message", "userId", 2).stream().filter(m -> m.get("menuIden").getAsString().equals("10044_to_audit")
                && m.get("parameter").getAsString().contains("\"qualityTestId\":" + q.get("id"))).count());
    }

    /** Below a screenful of records awaiting audit, a rejected record scrolled to shows 未过审 and its rectify button. */
    @Test
    public void rejectedRecordBelowOthersCanBeRectified() throws Exception {
        JsonObject p = project("复审楼" + tag, false);
        // One record is seeded with 5 and nine with 4; the one with 5 is expected further down the
        // list and out of view at first.
        record(p, 0, 2, 1, 5, "巡查钢筋");
        for (int i = 0; i < 9; i++) {
            record(p, 0, 2, 1, 4, "巡查模板" + i);
        }
        Activity recs = openRecords("复审楼" + tag);
        ListView list = ((PullToRefreshListView) recs.findViewById(R.id.mListView)).getRefreshableView();
        // Scrolls 100 pixels per poll until the row for 巡查钢筋 has been laid out, since a ListView
        // only builds views for the rows it shows.
        AppRun.waitUntil(() -> {
            list.scrollListBy(100);
            return AppRun.withText(list, "巡查钢筋") != null;
        });
        View row = AppRun.withText(list, "巡查钢筋");
        // Climbs from the matching text view up to the list's direct child, so that the assertions
        // search the whole row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertTrue(AppRun.texts(row).contains("未过审 | "));
        assertTrue(row.findViewById(R.id.iv_modify).isShown());
        row.findViewById(R.id.iv_modify).performClick();
        Activity notice = AppRun.next(recs);
        settle();
        assertEquals("提交审核", ((TextView) notice.findViewById(R.id.tv_tijiao)).getText().toString());
    }

    @Test
    public void auditorRejectsRectificationFromMessage() throws Exception {
        JsonObject p = project("驳回楼" + tag, false);
        JsonObject q = record(p, 0, 2, 1, 4, "巡查模板");
        // Builds by hand what a submitted rectification leaves behind. That is an audit linked to
        // the record both ways, plus an unread message for user 2 whose parameter names both the
        // record and the audit.
        JsonObject a = st.insert("qualityTestAudit", json("{\"feedbackContent\":\"已加固模板\",\"creater\":1}"));
        a.add("qualityTestId", q.get("id"));
        q.add("qualityTestAudit", a);
        JsonObject m = json("{\"userId\":2,\"titl\":\"整改待审核\",\"menuIden\":\"10044_to_audit\",\"read\":0}");
        m.addProperty("content", "驳回楼" + tag + " 的整改反馈待审核");
        m.addProperty("parameter", "{\"qualityTestId\":" + q.get("id") + ",\"auditId\":" + a.get("id") + "}");
        st.insert("message", m);
        // The home screen for 13800000002 is expected to list the message addressed to userId 2.
        MainActivity home = AppRun.home("13800000002");
        settle();
        home.findViewById(R.id.cl_message).performClick();
        Activity messages = AppRun.next(home);
        settle();
        tapRow(messages, "驳回楼" + tag + " 的整改反馈待审核");
        settle();
        Activity notice = AppRun.next(messages);
        settle();
        assertTrue(AppRun.texts(notice).contains("整改报告：已加固模板"));
        AppRun.type(notice, R.id.et_yj, "钢筋间距仍不足");
        notice.findViewById(R.id.tv_unagree).performClick();
        dialogClick("确定");
        AppRun.waitUntil(notice::isFinishing);
        // Rejection is expected to do three things: set auditResult to 5, store the opinion as
        // auditDescr, and notify user 1 (the audit's creater) with a 10044_no_pass message.
        assertEquals(5, q.get("auditResult").getAsInt());
        assertEquals("钢筋间距仍不足", a.get("auditDescr").getAsString());
        assertEquals(1L, st.find("message", "userId", 1).stream().filter(n -> n.get("menuIden").getAsString().equals("10044_no_pass")
                && n.get("content").getAsString().contains("驳回楼" + tag)).count());
    }

    @Test
    public void browseVisasDownToOneItem() throws Exception {
        JsonObject p = project("签证楼" + tag, false);
        // A visa track with status 3, which the track screen is expected to show as 已完成; the item
        // points at it through trackId.
        JsonObject t = json("{\"status\":3,\"visaDate\":1797465600000,\"createTime\":1797465600000}");
        t.add("projectId", p.get("id"));
        st.insert("visaTrack", t);
        JsonObject i = json("{\"itemName\":\"基础钢筋\",\"unit\":\"吨\",\"num\":12,\"addr\":\"1号楼基础\","
                + "\"constructDescr\":\"基础底板钢筋隐蔽\",\"projectVisaFileList\":[]}");
        i.add("trackId", t.get("id"));
        st.insert("visaItem", i);
        Activity track = openVisas("签证楼" + tag);
        assertTrue(AppRun.texts(track).contains("已完成 | "));
        tapRow(track, "已完成 | ");
        Activity logs = AppRun.next(track);
        settle();
        assertTrue(AppRun.texts(logs).contains("基础钢筋"));
        // The items screen uses a plain ListView, unlike the pull-to-refresh lists that tapRow
        // works on.
        ListView items = logs.findViewById(R.id.mListView);
        shadowOf(items).performItemClick(0);
        Activity item = AppRun.next(logs);
        settle();
        String shown = AppRun.texts(item);
        assertTrue(shown, shown.contains("工程地点：1号楼基础") && shown.contains("施工描述：基础底板钢筋隐蔽") && shown.contains("数量：12"));
    }

    @Test
    public void createVisaItemWithPhotosAndSubmitIt() throws Exception {
        JsonObject p = project("隐蔽楼" + tag, false);
        Activity track = openVisas("隐蔽楼" + tag);
        track.findViewById(R.id.iv_add).performClick();
        Activity logs = AppRun.next(track);
        settle();
        logs.findViewById(R.id.iv_add).performClick();
        // Peeked before AppRun.next, so that the add screen's result, intent included, can be
        // handed back to the items screen afterwards.
        Intent back = shadowOf(logs).peekNextStartedActivityForResult().intent;
        Activity add = AppRun.next(logs);
        settle();
        AppRun.type(add, R.id.et_project_name, "基础钢筋");
        AppRun.type(add, R.id.et_danwei, "吨");
        AppRun.type(add, R.id.et_number, "12");
        AppRun.type(add, R.id.tv_location, "1号楼基础");
        AppRun.type(add, R.id.et_gz_content, "基础底板钢筋隐蔽");
        photo(add, R.id.mygrid_sg);
        photo(add, R.id.mygrid_gc);
        add.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(add::isFinishing);
        shadowOf(logs).receiveResult(back, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Resumes the items screen by hand, so that any reload it does on resume runs before the
        // check.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(logs);
        settle();
        assertTrue(AppRun.texts(logs).contains("基础钢筋"));
        // Sets the acceptance date by confirming the date dialog as it opens. Without a date,
        // submitting is refused, as the last test shows.
        logs.findViewById(R.id.rl_date).performClick();
        dialogClick("确定");
        logs.findViewById(R.id.tv_submit).performClick();
        dialogClick("确定");
        AppRun.waitUntil(logs::isFinishing);
        // Submitting is expected to create the track with status 3, plus one item carrying two
        // photos, one from each grid.
        JsonObject t = st.first("visaTrack", "projectId", p.get("id").getAsString());
        assertEquals(3, t.get("status").getAsInt());
        JsonObject i = st.first("visaItem", "trackId", t.get("id").getAsString());
        assertEquals("1号楼基础 基础底板钢筋隐蔽 2", i.get("addr").getAsString() + " " + i.get("constructDescr").getAsString()
                + " " + i.getAsJsonArray("projectVisaFileList").size());
        // the visa slip (sg) is category 2 and the site photo (gc) category 1, as the record screens read them
        assertEquals("2", i.getAsJsonArray("projectVisaFileList").get(0).getAsJsonObject().get("fileCategory").getAsString());
    }

    @Test
    public void editSavedVisaItemThenDeleteTheWholeVisa() throws Exception {
        JsonObject p = project("改签楼" + tag, false);
        JsonObject t = json("{\"status\":2,\"visaDate\":1797465600000,\"createTime\":1797465600000}");
        t.add("projectId", p.get("id"));
        st.insert("visaTrack", t);
        // Two saved items on a track with status 2, each holding one file of category 1 and one of
        // category 2.
        for (String name : new String[]{"基础钢筋", "地梁模板"}) {
            JsonObject i = json("{\"unit\":\"吨\",\"num\":12,\"addr\":\"1号楼基础\",\"constructDescr\":\"隐蔽验收\","
                    + "\"projectVisaFileList\":[{\"id\":1,\"fileCategory\":1,\"projectFileUrl\":\"a.jpg\",\"thumbnailUrl\":\"a.jpg\"},"
                    + "{\"id\":2,\"fileCategory\":2,\"projectFileUrl\":\"b.jpg\",\"thumbnailUrl\":\"b.jpg\"}]}");
            i.addProperty("itemName", name);
            i.add("trackId", t.get("id"));
            st.insert("visaItem", i);
        }
        Activity track = openVisas("改签楼" + tag);
        // iv_modify on a track opens the same items screen in edit mode, titled 编辑随工签证.
        track.findViewById(R.id.iv_modify).performClick();
        Activity logs = AppRun.next(track);
        settle();
        assertEquals("编辑随工签证", ((TextView) logs.findViewById(R.id.tv_title)).getText().toString());
        ListView items = logs.findViewById(R.id.mListView);
        shadowOf(items).performItemClick(0);
        Activity edit = AppRun.next(logs);
        settle();
        AppRun.type(edit, R.id.et_project_name, "基础钢筋网片");
        edit.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(edit::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(logs);
        settle();
        assertTrue(AppRun.texts(logs).contains("基础钢筋网片"));
        // Still two items: editing changes the first item instead of adding another.
        assertEquals(2, st.find("visaItem", "trackId", t.get("id").getAsString()).size());
        // Two taps on the first row's delete button, the second one followed by confirming the
        // dialog. Afterwards every item and the track itself are expected gone, and the screen to
        // be finishing.
        items.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        settle();
        items.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        dialogClick("确定");
        // Moves the main looper's clock three seconds forward, so that work posted with a delay
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertTrue(logs.isFinishing());
        assertTrue(st.find("visaItem", "trackId", t.get("id").getAsString()).isEmpty());
        assertEquals(null, st.get("visaTrack", t.get("id").getAsLong()));
    }

    @Test
    public void submitWithoutDateIsRefusedAndNothingIsSent() throws Exception {
        JsonObject p = project("无日期楼" + tag, false);
        Activity track = openVisas("无日期楼" + tag);
        track.findViewById(R.id.iv_add).performClick();
        Activity logs = AppRun.next(track);
        settle();
        // Submits without ever opening rl_date, so no acceptance date is set.
        logs.findViewById(R.id.tv_submit).performClick();
        dialogClick("确定");
        settle();
        assertTrue(ShadowToast.showedToast("请选择随工验收时间"));
        assertFalse(logs.isFinishing());
        // The refusal happens on the screen, so no track reaches the store.
        assertTrue(st.find("visaTrack", "projectId", p.get("id").getAsString()).isEmpty());
    }

    private Activity openRecords(String name) throws Exception {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "质量管理");
        Activity list = AppRun.next(home);
        settle();
        list.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(list);
        AppRun.type(search, R.id.et_search, name);
        search.findViewById(R.id.tv_search).performClick();
        settle();
        // Rows of the search result start with 平台 | before the project name.
        tapRow(search, "平台 | " + name);
        Activity recs = AppRun.next(search);
        settle();
        return recs;
    }

    private Activity openVisas(String name) throws Exception {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "隐蔽工程验收");
        Activity list = AppRun.next(home);
        settle();
        list.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(list);
        AppRun.type(search, R.id.et_search, name);
        search.findViewById(R.id.tv_search).performClick();
        settle();
        // The visa search list is tapped through AppRun.click on the list view, not through
        // tapRow.
        AppRun.click(search.findViewById(R.id.mListView), name);
        Activity track = AppRun.next(search);
        settle();
        return track;
    }

    /** Adds a photo to a grid the way a user does: the add cell, 拍照, and the camera app writing its picture. */
    private static void photo(Activity a, int gridId) throws Exception {
        // The add cell is the grid's last cell, hence count - 1.
        GridView grid = a.findViewById(gridId);
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_camera).performClick();
        // Choosing 拍照 must start an image-capture request for a result, which is taken here and
        // answered below.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs here, so the test writes an 8x8 JPEG to the path the screen passed in
        // EXTRA_OUTPUT. It then reports RESULT_OK with no data, as a camera app does when it was
        // given an output path.
        File f = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folder for the output file may not exist yet in the test's file system.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
    }


    /**
     * Alternates real sleeps, which let other threads make progress, with 50 ms of main-looper
     * time, which runs the callbacks they posted. Ten rounds give about 400 ms of wall time and
     * 500 ms of looper time.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }


    /**
     * Acts only on the most recently shown dialog, so it must come right after the tap that opens
     * that dialog.
     */
    private static void dialogClick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        AppRun.click(d.getWindow().getDecorView(), text);
    }

    /** Taps the row of the screen's pull-to-refresh list that shows the text (list item click). */
    private static void tapRow(Activity a, String text) {
        AppRun.clickRow(((PullToRefreshListView) a.findViewById(R.id.mListView)).getRefreshableView(), text);
    }
}
