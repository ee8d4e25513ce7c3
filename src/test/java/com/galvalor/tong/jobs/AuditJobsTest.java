/*
 * Tests the to-do items passed between the checker (user 1) and the auditor (user 2), and the
 * appeal of a passed check. Setup steps are form POSTs sent straight to the server through post,
 * which logs in again for every call. The acting user goes through openItem, which opens the home
 * screen, the Work tab and the row of the form's to-do item. Screens started for a result are
 * built from the captured intent, and their result is handed back with receiveResult. Assertions
 * read the server's checkLog, substance, workItem and message records; a workItem's type tells
 * which next step its user is given. Records fetched before a screen acts are read again
 * afterwards, so the store's objects are expected to show the server's later changes.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.WorkModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Activity.check.AddCheckActivity;
import com.galvalor.tong.Activity.check.AppealAuditActivity;
import com.galvalor.tong.Activity.check.AppealDetailActivity;
import com.galvalor.tong.Activity.check.CheckAuditActivity;
import com.galvalor.tong.Activity.report.SignViewActivity;
import com.galvalor.tong.Activity.report.ReportAuditActivity;
import com.galvalor.tong.Activity.check.RectificationDetailActivity;
import com.galvalor.tong.Activity.report.AddReportActivity;
import com.galvalor.tong.Activity.report.AddeditReportActivity;
import com.galvalor.tong.Activity.report.CheckRecordAuditActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The to-do items that one user's submission makes for another, and a check's appeal, acted on
 * through the screens the to-do list opens. The submitting side posts what its own screen posts, but
 * for the checks that are confirmed, signed and appealed, which are recorded on the add screen; the
 * acting side goes through the app from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditJobsTest extends JobTest {
    /**
     * The seeded checker, user 1 in the workItem lookups.
     */
    private static final String CHECKER = "13800000001";
    /**
     * The seeded auditor, user 2 in the workItem lookups.
     */
    private static final String AUDITOR = "13800000002";

    /** A form POST to the stand-in as the given seeded user, as the app sends it. */
    private static JsonObject post(String phone, String path, String... kv) throws Exception {
        // Logging in on every call gives a current token even if another test has changed user's
        // session on the server.
        JsonObject session = call("login/getLogin", "userName", phone, "password", "123456");
        JsonObject data = session.getAsJsonObject("data");
        // The caller's key-value pairs come first, then four more slots for userId and token taken
        // from the log-in reply.
        String[] all = new String[kv.length + 4];
        System.arraycopy(kv, 0, all, 0, kv.length);
        all[kv.length] = "userId";
        all[kv.length + 1] = data.get("userId").getAsString();
        all[kv.length + 2] = "token";
        all[kv.length + 3] = data.get("token").getAsString();
        JsonObject out = call(path, all);
        // Any non-zero code fails the test, with the whole reply as the message.
        assertEquals(out.toString(), 0, out.get("code").getAsInt());
        return out;
    }

    /**
     * Sends alternating keys and values as a form and parses the reply body as a JSON object. A
     * trailing key without a value is dropped: for 5 strings the pairs at 0 and 2 are sent and
     * index 4 is not.
     */
    private static JsonObject call(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(AppRun.server.baseUrl() + path).post(form.build()).build();
        // The try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The checker submits a check for audit with one problem, as AddCheckActivity posts it; returns the stored log. */
    private static JsonObject submitCheck(String site) throws Exception {
        // One problem on unit 92, with the site in its description and in the unit's user, so each
        // test's problem can be told apart.
        String substances = "[{\"id\":131,\"substanceId\":131,\"contentId\":122,\"violationId\":131,\"type\":1,"
                + "\"checkContent\":\"钢筋保护层厚度\",\"descr\":\"钢筋保护层厚度不足-" + site + "\",\"features\":\"局部露筋\","
                + "\"problemBasis\":\"GB 50204-2015 5.5.3\",\"isCompliance\":2,\"isAssociate\":2,\"files\":[],"
                + "\"units\":[{\"projectUnitId\":\"92\",\"unitName\":\"宁安建设集团\",\"typeName\":\"施工单位\",\"user\":\""
                + site + "\",\"status\":0}]}]";
        // Status "5" is the awaiting-audit state; the tests later see it kept when no audit is
        // sent and set again on resubmission.
        post(CHECKER, "miitTask/checkLogAdd", "taskId", "101", "groupId", "102", "checkId", "111", "projectId", "91",
                "unitId", "92", "user", site, "status", "5", "categoryIds", "122", "substances", substances);
        // The site is unique to each test, so looking the log up by user finds this test's record.
        return AppRun.server.store().first("checkLog", "user", site);
    }

    /** A check the checker records on the add screen (entity check, a unit, two problems), passed as the audit screen posts it. */
    private static JsonObject passedCheck(String site) throws Exception {
        // The check is recorded on the add screen through CheckJobsTest's helpers, then passed
        // with status "7" as the audit screen posts it.
        JsonObject log = CheckJobsTest.submitted(CheckJobsTest.filledCheck(CheckJobsTest.checkDetail(CHECKER)), site);
        post(AUDITOR, "miitTask/checkLogAudit", "formId", log.get("id").getAsString(), "status", "7", "auditRemark", "通过");
        return log;
    }

    private static List<JsonObject> problems(JsonObject log) {
        // The problems stored for the log, found by its id as a string.
        return AppRun.server.store().find("substance", "checkLogId", log.get("id").getAsString());
    }

    private static List<JsonObject> items(long userId, JsonObject form) {
        // Form ids are compared as strings, so a number and a string with the same digits both
        // match.
        return AppRun.server.store().find("workItem", w -> w.get("userId").getAsLong() == userId
                && w.get("formId").getAsString().equals(form.get("id").getAsString()));
    }

    /** From the start as the given user: the Work tab, then a tap on the row of the form's to-do item. */
    private static Activity openItem(String phone, JsonObject form) {
        MainActivity main = AppRun.home(phone);
        // rb2 is the Work tab; its list view is created after the tab is shown, hence the wait.
        main.findViewById(R.id.rb2).performClick();
        AppRun.waitUntil(() -> main.findViewById(R.id.mListView) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.mListView)).getRefreshableView();
        String formId = form.get("id").getAsString();
        // The wait lasts until the list's adapter has loaded the form's item.
        AppRun.waitUntil(() -> row(list, formId) >= 0);
        // The row is built from the adapter and its root clicked directly, without laying the list
        // out.
        View row = list.getAdapter().getView(row(list, formId), null, list);
        row.findViewById(R.id.root).performClick();
        return AppRun.next(main);
    }

    /**
     * Returns the index of the WorkModel.DataBean whose formId matches; other items are skipped,
     * and -1 means no adapter or no match.
     */
    private static int row(ListView list, String formId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof WorkModel.DataBean && formId.equals(((WorkModel.DataBean) item).getFormId())) {
                return i;
            }
        }
        return -1;
    }

    private static void dialogButton(String text) {
        // Clicks the view showing the text on the latest dialog, and fails loudly when that dialog
        // has no such view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = AppRun.withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " on the dialog");
        }
        button.performClick();
    }

    // 15
    @Test
    public void anAuditorPassesASubmittedCheck() throws Exception {
        // nanoTime makes the site unique, so store lookups by site find only this test's log.
        String site = "现场甲" + System.nanoTime();
        JsonObject log = submitCheck(site);
        // The submission gives the auditor exactly one to-do item for the log.
        assertEquals(1, items(2, log).size());

        Activity audit = openItem(AUDITOR, log);
        assertTrue(audit instanceof CheckRecordAuditActivity);
        HomeJobsTest.see(audit, "张工-13800000001");
        assertTrue(AppRun.texts(audit).contains("滨河小区3号楼"));

        ((TextView) audit.findViewById(R.id.monre_edit)).setText("符合要求");
        audit.findViewById(R.id.mon_pass).performClick();
        dialogButton("确认");
        AppRun.waitUntil(audit::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));

        // Passing sets status "7" and stores the opinion as auditRemark on the same record.
        assertEquals("7", log.get("status").getAsString());
        assertEquals("符合要求", log.get("auditRemark").getAsString());
        // The auditor's item is removed once acted on.
        assertTrue(items(2, log).isEmpty());
        // the checker's next step: confirm and sign the passed check
        assertEquals(6, items(1, log).get(0).get("type").getAsInt());
    }

    @Test
    public void aRejectedCheckGoesBackToTheChecker() throws Exception {
        JsonObject log = submitCheck("现场辛" + System.nanoTime());
        Activity audit = openItem(AUDITOR, log);
        HomeJobsTest.see(audit, "张工-13800000001");
        ((TextView) audit.findViewById(R.id.monre_edit)).setText("缺少负责人电话");
        audit.findViewById(R.id.mon_cancel).performClick();
        dialogButton("确定");
        AppRun.waitUntil(audit::isFinishing);
        assertEquals("6", log.get("status").getAsString());
        assertTrue(items(2, log).isEmpty());
        assertEquals(8, items(1, log).get(0).get("type").getAsInt());
    }

    @Test
    public void anAuditWithoutAnOpinionIsNotSent() throws Exception {
        JsonObject log = submitCheck("现场乙" + System.nanoTime());
        Activity audit = openItem(AUDITOR, log);
        HomeJobsTest.see(audit, "张工-13800000001");
        audit.findViewById(R.id.mon_cancel).performClick();
        assertTrue(ShadowToast.showedToast("请填写审核意见"));
        assertFalse(audit.isFinishing());
        assertEquals("5", log.get("status").getAsString());
        assertEquals(1, items(2, log).size());
    }

    // 16
    @Test
    public void theCheckerRevisesARejectedCheck() throws Exception {
        String site = "现场丙" + System.nanoTime();
        // The rejection is posted directly; the checker's type-8 item is what the screen must
        // open.
        JsonObject log = submitCheck(site);
        // the auditor rejects it, as the audit screen posts it
        post(AUDITOR, "miitTask/checkLogAudit", "formId", log.get("id").getAsString(), "status", "6", "auditRemark", "缺少负责人电话");
        assertEquals(8, items(1, log).get(0).get("type").getAsInt());

        Activity edit = openItem(CHECKER, log);
        assertTrue(edit instanceof AddCheckActivity);
        TextView person = edit.findViewById(R.id.edt_unit_person);
        // The edit screen fills its fields after loading the log, so the test waits for the person
        // field to show the site.
        AppRun.waitUntil(() -> site.contentEquals(person.getText()));
        assertEquals("主体结构实体检查", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("宁安建设集团", ((TextView) edit.findViewById(R.id.tv_project_unit)).getText().toString());

        // The unit person is changed before resubmitting, so the saved record shows the edit went
        // through.
        person.setText(site + " 13912345678");
        AppRun.click(edit, "提交审核");
        dialogButton("确定");
        AppRun.waitUntil(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));

        JsonObject saved = AppRun.server.store().get("checkLog", log.get("id"));
        assertEquals(site + " 13912345678", saved.get("user").getAsString());
        // Resubmitting puts the log back at status "5" and removes the checker's item.
        assertEquals("5", saved.get("status").getAsString());
        assertTrue(items(1, log).isEmpty());
        // back to the auditors for a new audit; its audit trail reads the
        // submitter and the rejection
        assertEquals(1, items(2, log).get(0).get("type").getAsInt());
        // Still one problem after resubmission, so the edit does not add a second one.
        assertEquals(1, AppRun.server.store().find("substance", "checkLogId", log.get("id").getAsString()).size());
        // The reopened audit screen lists the log's audit trail; two entries are expected.
        RecyclerView trail = openItem(AUDITOR, log).findViewById(R.id.list_audit);
        AppRun.waitUntil(() -> trail.getAdapter() != null);
        assertEquals(2, trail.getAdapter().getItemCount());
    }

    // 18
    @Test
    public void theCheckerConfirmsAndSignsAPassedCheck() throws Exception {
        // passedCheck records two problems on the add screen, and the pass gives the checker an
        // item of type 6.
        JsonObject log = passedCheck("现场丁 139" + System.nanoTime() % 100000000);
        assertEquals(6, items(1, log).get(0).get("type").getAsInt());

        Activity detail = openItem(CHECKER, log);
        assertTrue(detail instanceof CheckAuditActivity);
        HomeJobsTest.see(detail, "选择");
        assertTrue(AppRun.texts(detail).contains("宁安建设集团"));
        // no problem ticked: the sign screen doesn't open
        detail.findViewById(R.id.tv_sign).performClick();
        assertTrue(ShadowToast.showedToast("请选择一个问题"));
        // Clicking the first view showing "选择" ticks a problem, so the sign button now opens the
        // sign screen.
        AppRun.click(detail, "选择");
        detail.findViewById(R.id.tv_sign).performClick();

        Activity sign = AppRun.next(detail);
        assertTrue(sign instanceof SignViewActivity);
        assertEquals("宁安建设集团", ((TextView) sign.findViewById(R.id.tv_content)).getText().toString());
        View pad = sign.findViewById(R.id.signview);
        // A down, move and up event draw one stroke, so the pad holds a signature before okay is
        // pressed.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 80, 0));
        sign.findViewById(R.id.okay).performClick();
        dialogButton("确定");
        AppRun.waitUntil(sign::isFinishing);
        // After signing, the app returns to MainActivity.
        assertTrue(AppRun.next(sign) instanceof MainActivity);

        JsonObject confirmed = AppRun.server.store().get("checkLog", log.get("id"));
        // The confirmation stores the unit's name and the uploaded signature's file URL, a .png.
        assertEquals("宁安建设集团", confirmed.getAsJsonObject("confirmUnit").get("unitName").getAsString());
        String url = confirmed.getAsJsonObject("confirmUnit").get("fileUrl").getAsString();
        assertTrue(url, url.endsWith(".png"));
        // the ticked problem of the two
        assertEquals(1, problems(log).stream().filter(s -> s.has("confirmed")).count());
        assertTrue(items(1, log).isEmpty());
    }

    /** A passed check whose two problems the checker appeals on the appeal screen, each with its own reason. */
    private static JsonObject appealedCheck(String site) throws Exception {
        // Opens the passed check as the checker, ticks every problem row, and sends the appeal
        // with one reason per shown edit box.
        JsonObject log = passedCheck(site);
        Activity detail = openItem(CHECKER, log);
        HomeJobsTest.see(detail, "宁安建设集团");
        RecyclerView problems = detail.findViewById(R.id.list_content);
        // Each row is scrolled to before its views are used, since a RecyclerView holds views only
        // for rows in view.
        for (int p = 0; p < problems.getAdapter().getItemCount(); p++) {
            CheckJobsTest.tickAll(CheckJobsTest.scrolledTo(problems, p));
        }
        detail.findViewById(R.id.tv_appeal).performClick();
        Activity appeal = AppRun.next(detail);
        RecyclerView boxes = appeal.findViewById(R.id.rv_list);
        int typed = 0;
        for (int p = 0; p < boxes.getAdapter().getItemCount(); p++) {
            typed = typeReasons(CheckJobsTest.scrolledTo(boxes, p), typed);
        }
        // Exactly two boxes are expected, one for each problem.
        assertEquals(2, typed);
        // Sending the appeal finishes the screen and returns to MainActivity.
        appeal.findViewById(R.id.tv_audit).performClick();
        AppRun.waitUntil(appeal::isFinishing);
        assertTrue(AppRun.next(appeal) instanceof MainActivity);
        return log;
    }

    /** Types "复测合格-1", "复测合格-2" ... into the shown edit boxes in order; returns the count typed. */
    private static int typeReasons(View v, int typed) {
        // Depth-first over the view tree, skipping hidden boxes: two shown boxes get "复测合格-1" and
        // "复测合格-2", and 2 is returned.
        if (v instanceof EditText && v.isShown()) {
            ((EditText) v).setText("复测合格-" + (typed + 1));
            return typed + 1;
        }
        // A view that is not a ViewGroup runs no iterations and returns typed unchanged.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            typed = typeReasons(((ViewGroup) v).getChildAt(i), typed);
        }
        return typed;
    }

    private static String reason(JsonObject problem) {
        // The reason is stored on the problem's appeal object as content.
        return problem.getAsJsonObject("appeal").get("content").getAsString();
    }

    // 52
    @Test
    public void theCheckerAppealsAProblemOfAPassedCheck() throws Exception {
        JsonObject log = appealedCheck("现场癸 139" + System.nanoTime() % 100000000);
        // The log's problems that now carry an appeal; both must be there.
        List<JsonObject> appealed = AppRun.server.store().find("substance", s -> s.has("appeal")
                && s.get("checkLogId").getAsString().equals(log.get("id").getAsString()));
        assertEquals(2, appealed.size());
        // Compared as sets, so the order in which find returns the two problems does not matter.
        assertEquals(Set.of("复测合格-1", "复测合格-2"), Set.of(reason(appealed.get(0)), reason(appealed.get(1))));
        assertEquals("92", appealed.get(0).getAsJsonObject("appeal").get("projectUnitId").getAsString());
        // An appealed problem has auditStatus 4, and the auditors get an item of type 10 keyed by
        // the problem's id.
        assertEquals(4, appealed.get(0).get("auditStatus").getAsInt());
        // the appeal goes to the auditors
        assertEquals(10, items(2, appealed.get(0)).get(0).get("type").getAsInt());

        // the record in the project's list: a unit's appeal shows its problem's reason
        Activity records = CheckJobsTest.checkDetail(CHECKER);
        // The project's record list; its first row is expected to be this test's log.
        RecyclerView list = records.findViewById(R.id.rv_list);
        AppRun.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Activity record = AppRun.next(records);
        HomeJobsTest.see(record, problems(log).get(0).get("descr").getAsString());
        record.findViewById(R.id.iv_appeal).performClick();
        Activity view = AppRun.next(record);
        HomeJobsTest.see(view, "复测合格-");
        // On the appeal view a problem's description shows exactly when its reason shows, so each
        // reason sits with its own problem.
        for (JsonObject problem : appealed) {
            assertEquals(AppRun.texts(view).contains(problem.get("descr").getAsString()), AppRun.texts(view).contains(reason(problem)));
        }
    }

    /** The row of a recycler list that shows the text, scrolled to; null if no row shows it. */
    private static View rowWith(RecyclerView list, String text) {
        // scrollToPosition only requests a layout, so the list is measured and laid out at its
        // current size for each position to bind that row's view before its children are searched.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.withText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    // 17
    @Test
    public void theUnitAnswersARectificationNotice() throws Exception {
        String site = "现场戊" + System.nanoTime();
        JsonObject log = submitCheck(site);
        // The audit pass and the notice are posted directly; the notice gives the checker a type-3
        // item keyed by the problem's id.
        post(AUDITOR, "miitTask/checkLogAudit", "formId", log.get("id").getAsString(), "status", "7", "auditRemark", "通过");
        JsonObject problem = AppRun.server.store().first("substance", "checkLogId", log.get("id"));
        // the inspector issues the notice, as the notice tab posts it
        post(AUDITOR, "miitTask/rectificationNoticeAdd", "substanceIds", problem.get("id").getAsString(), "rectificationDays", "7");
        assertEquals(3, items(1, problem).get(0).get("type").getAsInt());

        // The problem record is passed as the form, since the notice item's formId is the
        // problem's id.
        Activity notice = openItem(CHECKER, problem);
        assertTrue(notice instanceof AddeditReportActivity);
        RecyclerView list = notice.findViewById(R.id.addedit_recycleview);
        String descr = "钢筋保护层厚度不足-" + site;
        AppRun.waitUntil(() -> rowWith(list, descr) != null);
        View row = rowWith(list, descr);
        // The row's tick is tapped before the row itself, which then starts the writing screen for
        // a result.
        row.findViewById(R.id.img_click).performClick();
        row.performClick();

        ShadowActivity.IntentForResult writing = shadowOf(notice).getNextStartedActivityForResult();
        // The writing screen is built from the captured intent, since Robolectric does not start
        // it.
        Activity report = Robolectric.buildActivity(AddReportActivity.class, writing.intent).setup().get();
        assertTrue(AppRun.texts(report).contains(descr));
        // a photo taken with the camera
        GridView photos = report.findViewById(R.id.list_image_add);
        // Item 0 of the photo grid opens the camera or gallery popup.
        photos.performItemClick(null, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        // The camera intent carries the file URI to write; a small JPEG is written there so that
        // the file exists when the result comes back.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A grid count of 2 shows that the photo has been taken in.
        AppRun.waitUntil(() -> photos.getAdapter().getCount() == 2);

        ((TextView) report.findViewById(R.id.edt_content)).setText("已补足保护层");
        report.findViewById(R.id.text_ok).performClick();
        dialogButton("确定");
        assertTrue(report.isFinishing());
        // The writing screen's result is handed to the notice screen, whose row then reads as
        // answered but not yet submitted.
        shadowOf(notice).receiveResult(writing.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        AppRun.waitUntil(() -> rowWith(list, "已反馈待提交") != null);

        // The screen-level submit sends the answer for the ticked row.
        notice.findViewById(R.id.text_ok).performClick();
        dialogButton("确定");
        AppRun.waitUntil(notice::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));

        assertEquals("已补足保护层", problem.get("feedback").getAsString());
        // The answer sets status 5 with one file, removes the checker's item and gives the
        // auditors an item of type 5.
        assertEquals(5, problem.get("status").getAsInt());
        assertEquals(1, problem.getAsJsonArray("rectificationFiles").size());
        assertTrue(items(1, problem).isEmpty());
        // the report goes to the auditors
        assertEquals(5, items(2, problem).get(0).get("type").getAsInt());
    }

    /** A check passed, its problem given a notice and answered with a photo, as the audit, notice and rectification screens post it. */
    private static JsonObject answeredProblem(String site) throws Exception {
        // Passes the check, posts the notice and posts an answer with one file, all without
        // screens; returns the problem, which carries the to-do items for both users.
        JsonObject log = submitCheck(site);
        post(AUDITOR, "miitTask/checkLogAudit", "formId", log.get("id").getAsString(), "status", "7", "auditRemark", "通过");
        JsonObject problem = AppRun.server.store().first("substance", "checkLogId", log.get("id"));
        post(AUDITOR, "miitTask/rectificationNoticeAdd", "substanceIds", problem.get("id").getAsString(), "rectificationDays", "7");
        post(CHECKER, "miitTask/rectificationAdd", "rectification", "[{\"problemId\":\"" + problem.get("id").getAsString()
                + "\",\"feedback\":\"已整改-" + site + "\",\"type\":\"2\",\"files\":[{\"fileName\":\"a.jpg\","
                + "\"fileUrl\":\"20261217/a.jpg\",\"suffixName\":\"jpg\",\"thumbnailUrl\":\"20261217/a.jpg\",\"fileSize\":\"10\"}]}]");
        return problem;
    }

    // 19
    @Test
    public void anAuditorPassesARectificationReport() throws Exception {
        String site = "现场己" + System.nanoTime();
        JsonObject problem = answeredProblem(site);
        assertEquals(5, items(2, problem).get(0).get("type").getAsInt());

        Activity audit = openItem(AUDITOR, problem);
        // A type-5 item opens the rectification report audit screen.
        assertTrue(audit instanceof ReportAuditActivity);
        HomeJobsTest.see(audit, "滨河小区3号楼");
        // The report's problems are listed under this tab.
        AppRun.click(audit, "监督检查");
        RecyclerView list = audit.findViewById(R.id.mListView);
        String descr = "钢筋保护层厚度不足-" + site;
        AppRun.waitUntil(() -> rowWith(list, descr) != null);
        // Called once the row shows and before its clicks.
        requestsEnd();
        View row = rowWith(list, descr);
        row.findViewById(R.id.img_click).performClick();
        row.performClick();

        ShadowActivity.IntentForResult deciding = shadowOf(audit).getNextStartedActivityForResult();
        // The decision screen is built from the captured intent; its result is handed back the
        // same way as on the notice screen.
        Activity detail = Robolectric.buildActivity(RectificationDetailActivity.class, deciding.intent).setup().get();
        assertTrue(AppRun.texts(detail).contains("已整改-" + site));
        ((TextView) detail.findViewById(R.id.recdetail_edit)).setText("整改到位");
        detail.findViewById(R.id.recdetail_ok).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(audit).receiveResult(deciding.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // The screen-level confirm sends the decision for the ticked problem.
        AppRun.click(audit, "报告确定");
        AppRun.waitUntil(audit::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));
        assertTrue(AppRun.next(audit) instanceof MainActivity);

        // The accepted report sets status 7 with the auditor's remark, removes the auditor's item
        // and leaves a message for user 1 naming the problem.
        assertEquals(7, problem.get("status").getAsInt());
        assertEquals("整改到位", problem.get("auditRemark").getAsString());
        assertTrue(items(2, problem).isEmpty());
        // the checker is told
        assertFalse(AppRun.server.store().find("message", m -> m.get("userId").getAsLong() == 1
                && m.get("content").getAsString().contains(descr)).isEmpty());
    }

    // 20
    @Test
    public void anAuditorUpholdsAnAppeal() throws Exception {
        String site = "现场庚 139" + System.nanoTime() % 100000000;
        // Both of the log's problems are appealed; the first is decided here.
        List<JsonObject> appealed = problems(appealedCheck(site));
        JsonObject problem = appealed.get(0);
        // The appeal gives the auditors an item of type 10.
        assertEquals(10, items(2, problem).get(0).get("type").getAsInt());

        Activity audit = openItem(AUDITOR, problem);
        assertTrue(audit instanceof AppealAuditActivity);
        RecyclerView list = audit.findViewById(R.id.rv_list);
        String descr = problem.get("descr").getAsString();
        AppRun.waitUntil(() -> rowWith(list, descr) != null);
        // The header shows the appealing checker and the unit.
        assertEquals("张工", ((TextView) audit.findViewById(R.id.tv_person)).getText().toString());
        assertEquals("宁安建设集团", ((TextView) audit.findViewById(R.id.tv_unit)).getText().toString());
        rowWith(list, descr).performClick();

        ShadowActivity.IntentForResult deciding = shadowOf(audit).getNextStartedActivityForResult();
        Activity detail = Robolectric.buildActivity(AppealDetailActivity.class, deciding.intent).setup().get();
        // the reason typed for this problem, not the other's
        HomeJobsTest.see(detail, reason(problem));
        assertFalse(AppRun.texts(detail).contains(reason(appealed.get(1))));
        ((TextView) detail.findViewById(R.id.monre_edit)).setText("申诉成立-" + site);
        detail.findViewById(R.id.mon_pass).performClick();
        dialogButton("确认");
        assertTrue(detail.isFinishing());
        // After the decision comes back, the row shows as passed before submitting.
        shadowOf(audit).receiveResult(deciding.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppRun.waitUntil(() -> rowWith(list, "通过") != null);

        AppRun.click(audit, "提交");
        AppRun.waitUntil(audit::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));

        // Upholding the appeal sets auditStatus 7 with the remark and removes the auditor's item.
        assertEquals(7, problem.get("auditStatus").getAsInt());
        assertEquals("申诉成立-" + site, problem.get("auditRemark").getAsString());
        assertTrue(items(2, problem).isEmpty());
        // The message to user 1 has the title field titl and the content "<description> <remark>".
        assertFalse(AppRun.server.store().find("message", m -> m.get("userId").getAsLong() == 1
                && m.get("titl").getAsString().equals("申诉已审核") && m.get("content").getAsString().equals(descr + " 申诉成立-" + site)).isEmpty());
    }

    @Test
    public void aTickedReportWithoutADecisionIsNotSent() throws Exception {
        String site = "现场壬" + System.nanoTime();
        // A ticked report with no decision stops on the screen: the status stays 5 and the auditor
        // keeps one item.
        JsonObject problem = answeredProblem(site);
        Activity audit = openItem(AUDITOR, problem);
        AppRun.click(audit, "监督检查");
        RecyclerView list = audit.findViewById(R.id.mListView);
        String descr = "钢筋保护层厚度不足-" + site;
        AppRun.waitUntil(() -> rowWith(list, descr) != null);
        rowWith(list, descr).findViewById(R.id.img_click).performClick();
        AppRun.click(audit, "报告确定");
        assertTrue(ShadowToast.showedToast("请填写已选整改反馈的审核结果"));
        assertFalse(audit.isFinishing());
        assertEquals(5, problem.get("status").getAsInt());
        assertEquals(1, items(2, problem).size());
    }
}
