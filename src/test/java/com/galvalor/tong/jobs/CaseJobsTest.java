/*
 * Robolectric tests that drive the case library screens against AppRun's in-process server,
 * seeding rows in its store and then checking both the shown texts and the stored rows. Each test
 * signs in by phone number and opens the cases tab through cases(). It moves between screens with
 * AppRun.next for plain starts, or with forResult and answer for screens that hand a result back.
 * forResult records the pending request in the asked field and answer reads it, so each answer
 * must follow the forResult that opened its screen, before another forResult replaces it.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.galvalor.tong.Service.PushIntentService;
import com.igexin.sdk.GTIntentService;
import com.galvalor.tong.Activity.PuttedForward.PuttedForwardLogsActivity;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonParser;

/** The case library (tab rb4, PuttedForward/). */
@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest extends JobTest {

    /** The cases tab lists the user's cases; the 审核中 filter; a search by name opens the case. */
    @Test
    public void browseAndSearchCases() {
        // The case is seeded with status 4 and creater 1; its shown name is the given name with
        // the stored id appended, so the waits below match only this case.
        JsonObject c = storedCase("基坑支护变形案例", 4, 1);
        MainActivity home = cases("13800000001");
        AppRun.waitUntil(() -> AppRun.texts(home).contains("基坑支护变形案例" + c.get("id")));
        filter(home, "审核中");
        // The filter counts as applied once some shown text contains the status followed by " | ".
        AppRun.waitUntil(() -> AppRun.texts(home).contains("审核中 | "));
        home.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(home);
        ((TextView) search.findViewById(R.id.et_search)).setText("基坑支护变形案例" + c.get("id"));
        search.findViewById(R.id.tv_search).performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.mListView)).getRefreshableView();
        AppRun.waitUntil(() -> AppRun.withText(found, "基坑支护变形案例" + c.get("id")) != null);
        // Position 1 is tapped as the found case's row; auditCase and casesFromPush look the
        // position up from the row view instead.
        shadowOf(found).performItemClick(1);
        Activity detail = AppRun.next(search);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("案例名称：基坑支护变形案例" + c.get("id")));
        // The seeded caseType 61 is expected to read as 質量通病 on the detail screen.
        assertTrue(AppRun.texts(detail).contains("案例类型：质量通病"));
    }

    /** The cases tab's add button; name, type, description, project category, a standard's clause; submit for audit. */
    @Test
    public void addCase() {
        MainActivity home = cases("13800000001");
        home.findViewById(R.id.iv_add).performClick();
        // The add screen is started for a result, so it is built from the recorded request rather
        // than taken with AppRun.next.
        Activity add = forResult(home);
        AppRun.waitUntil(() -> AppRun.texts(add).contains("提交审核"));
        // nanoTime keeps the name unique, so the lookup by caseName below matches only this case.
        String name = "屋面渗漏案例" + System.nanoTime();
        ((TextView) add.findViewById(R.id.et_name)).setText(name);
        ((TextView) add.findViewById(R.id.et_gz_contents)).setText("屋面防水层搭接不足导致渗漏");
        add.findViewById(R.id.tv_type).performClick();
        Activity types = forResult(add);
        AppRun.waitUntil(() -> AppRun.texts(types).contains("安全隐患"));
        // Row 1 of the type list is expected to be 安全隐患, which the assertions below tie to
        // caseType 62.
        shadowOf(((PullToRefreshListView) types.findViewById(R.id.mListView)).getRefreshableView()).performItemClick(1);
        // The picker's result code and data are handed back to the add screen, which is what is
        // expected to fill tv_type.
        answer(types, add);
        assertEquals("安全隐患", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        add.findViewById(R.id.tv_name).performClick();
        Activity categories = forResult(add);
        AppRun.click(categories, "房屋建筑");
        categories.findViewById(R.id.projecttype_commit).performClick();
        answer(categories, add);
        add.findViewById(R.id.choose_question).performClick();
        // The standards library is opened with a plain start; only the clause list below is
        // started for a result, and its answer goes to the library, not to the add screen.
        Activity library = AppRun.next(add);
        ((TextView) library.findViewById(R.id.et_search)).setText("混凝土");
        library.findViewById(R.id.tv_search).performClick();
        RecyclerView standards = library.findViewById(R.id.probase_recycleview);
        // The condition first requires an adapter with items, then a shown row reading the
        // standard's name.
        AppRun.waitUntil(() -> standards.getAdapter() != null && standards.getAdapter().getItemCount() > 0
                && AppRun.withText(standards, "混凝土结构工程施工质量验收规范") != null);
        AppRun.click(library, "混凝土结构工程施工质量验收规范");
        Activity clauses = forResult(library);
        // rowWith returns the whole item view, so the tick icon is looked up inside the row of
        // clause 7.4.1 and not in another row.
        View clause = rowWith(clauses, "7.4.1");
        clause.findViewById(R.id.putforward_img).performClick();
        clauses.findViewById(R.id.tv_submit).performClick();
        answer(clauses, library);
        // Answering the clause list is expected to close the library too, and the next assertion
        // expects the clause to appear on the add screen.
        assertTrue(library.isFinishing());
        assertTrue(AppRun.texts(add), AppRun.texts(add).contains("7.4.1"));
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting shows a confirmation dialog; its 确定 button is found in the latest dialog's
        // view tree.
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitUntil(add::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功！"));
        // The stored row is checked field by field: status 4 as in the 审核中 seeds, caseType 62 for
        // 安全隐患, category 71 for 房屋建筑, one caseAudit row for the case, and the chosen clause inside
        // standardContents.
        JsonObject stored = AppRun.server.store().first("caseLibrary", "caseName", name);
        assertEquals(4, stored.get("status").getAsInt());
        assertEquals(62, stored.get("caseType").getAsInt());
        assertEquals("71", stored.get("categoryIds").getAsString());
        assertEquals(1, AppRun.server.store().find("caseAudit", "caseId", stored.get("id")).size());
        assertTrue(stored.toString(), stored.get("standardContents").toString().contains("7.4.1"));
    }

    /** A saved case's modify icon opens it filled in; a changed description is saved. */
    @Test
    public void editSavedCase() {
        JsonObject c = storedCase("模板支撑失稳案例", 2, 1);
        MainActivity home = cases("13800000001");
        AppRun.waitUntil(() -> AppRun.texts(home).contains("模板支撑失稳案例" + c.get("id")));
        View row = AppRun.withText(home.getWindow().getDecorView(), "模板支撑失稳案例" + c.get("id"));
        // Climbs from the name's text view until an ancestor holds a modify icon, so the icon
        // tapped belongs to this case's row.
        while (row.findViewById(R.id.iv_modify) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_modify).performClick();
        Activity edit = forResult(home);
        TextView content = edit.findViewById(R.id.et_gz_contents);
        // Waits until the edit screen shows the seeded caseContent, so the form is loaded before
        // it is changed.
        AppRun.waitUntil(() -> content.getText().toString().equals("原始描述"));
        content.setText("立杆间距过大，已补充加固措施");
        edit.findViewById(R.id.tv_save).performClick();
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitUntil(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("编辑成功"));
        JsonObject stored = AppRun.server.store().get("caseLibrary", c.get("id"));
        assertEquals("立杆间距过大，已补充加固措施", stored.get("caseContent").getAsString());
        // Saving an edit is expected to keep the seeded status 2.
        assertEquals(2, stored.get("status").getAsInt());
    }

    /** The auditor filters 审核中, opens a case and agrees; the case passes. */
    @Test
    public void auditCase() {
        JsonObject c = storedCase("脚手架连墙件缺失案例", 4, 1);
        // A pending audit row with auditResult 0 is seeded for the case; user 13800000002 then
        // acts as the auditor.
        JsonObject audit = AppRun.server.store().insert("caseAudit", JsonParser.parseString(
                "{caseId:" + c.get("id") + ",auditResult:0}").getAsJsonObject());
        MainActivity home = cases("13800000002");
        filter(home, "审核中");
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.mListView)).getRefreshableView();
        AppRun.waitUntil(() -> AppRun.texts(home).contains("脚手架连墙件缺失案例" + c.get("id")));
        // The row's position comes from getPositionForView, so it does not depend on a fixed index
        // in the list.
        shadowOf(list).performItemClick(list.getPositionForView(
                AppRun.withText(list, "脚手架连墙件缺失案例" + c.get("id"))));
        Activity detail = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("案例名称：脚手架连墙件缺失案例" + c.get("id")));
        detail.findViewById(R.id.tv_agree).performClick();
        AppRun.waitUntil(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // Agreeing moves the case from status 4 to 6 and its audit row's auditResult from 0 to 2.
        assertEquals(6, AppRun.server.store().get("caseLibrary", c.get("id")).get("status").getAsInt());
        assertEquals(2, AppRun.server.store().get("caseAudit", audit.get("id")).get("auditResult").getAsInt());
    }

    /** A pushCase push posts a notification; tapping it opens the case records with their tabs. */
    @Test
    public void casesFromPush() throws Exception {
        JsonObject c = storedCase("外墙保温脱落案例", 4, 1);
        MainActivity home = AppRun.home("13800000001");
        // The payload travels as bytes under GTIntentService's payload key; pushIdentif pushCase
        // is what is expected to select the case records as the target.
        Intent push = new Intent(home, PushIntentService.class).putExtra(GTIntentService.EXTRA_PAYLOAD,
                "{\"pushIdentif\":\"pushCase\",\"content\":\"有新的案例待审核\"}".getBytes());
        // startCommand with flags 0 and start id 1 runs the service as if the push had been
        // delivered to it.
        Robolectric.buildService(PushIntentService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.waitUntil(() -> shadowOf(nm).getAllNotifications().size() > 0);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("有新的案例待审核", shadowOf(n).getContentText().toString());
        // The tapped screen is read from the notification's PendingIntent and built from that
        // saved intent, so the test follows whatever class the notification targets.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        Activity logs = Robolectric.buildActivity(Class.forName(tapped.getComponent().getClassName()).asSubclass(Activity.class),
                tapped).setup().get();
        assertTrue(logs instanceof PuttedForwardLogsActivity);
        AppRun.click(logs, "待审核");
        ListView list = ((PullToRefreshListView) logs.findViewById(R.id.mListView)).getRefreshableView();
        AppRun.waitUntil(() -> AppRun.withText(list, "外墙保温脱落案例" + c.get("id")) != null);
        shadowOf(list).performItemClick(list.getPositionForView(AppRun.withText(list, "外墙保温脱落案例" + c.get("id"))));
        Activity detail = AppRun.next(logs);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("案例名称：外墙保温脱落案例" + c.get("id")));
        // A shown agree button means the pushed case opens for audit, as in auditCase.
        assertTrue(detail.findViewById(R.id.tv_agree).isShown());
    }

    /** A case without a name: submitting shows the message and sends nothing. */
    @Test
    public void caseWithoutNameIsNotSent() {
        MainActivity home = cases("13800000001");
        home.findViewById(R.id.iv_add).performClick();
        Activity add = forResult(home);
        AppRun.waitUntil(() -> AppRun.texts(add).contains("提交审核"));
        ((TextView) add.findViewById(R.id.et_gz_contents)).setText("无名称的描述");
        // The row count is taken before either tap, so the final check catches any case stored by
        // submit or save.
        int count = AppRun.server.store().list("caseLibrary").size();
        add.findViewById(R.id.tv_submit).performClick();
        assertTrue(ShadowToast.showedToast("案例名称不可为空，请填写"));
        ((TextView) add.findViewById(R.id.et_name)).setText("有名称无类型");
        // With a name but no type, saving is refused with the type message.
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.showedToast("案例类型不可为空，请选择"));
        // Main-looper work posted by the taps is run before the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, AppRun.server.store().list("caseLibrary").size());
    }

    /** Waits for the shown row (a list's child) that reads the text. */
    private static View rowWith(Activity activity, String text) {
        // A one-element array lets the wait's lambda hand the found view out, since a lambda
        // cannot assign a local.
        View[] found = new View[1];
        AppRun.waitUntil(() -> (found[0] = AppRun.withText(activity.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        // Climbs to the view whose parent is the RecyclerView, which is the item view of the row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Opens the cases tab's status menu and taps the given status. */
    private static void filter(Activity home, String status) {
        home.findViewById(R.id.iv_sort).performClick();
        // Idling runs the posted work so the popup exists before getLatestPopupWindow is read.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), status);
    }

    /** Home as the given user, then the cases tab. */
    private static MainActivity cases(String phone) {
        MainActivity home = AppRun.home(phone);
        home.findViewById(R.id.rb4).performClick();
        // Idling lets the tab switch finish before the caller looks for the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** A case in the store as the app saves one: name (with its id appended), type 61, category 71. */
    private static JsonObject storedCase(String name, int status, int creater) {
        // caseName is added after insert because it needs the id the store assigns.
        JsonObject c = AppRun.server.store().insert("caseLibrary", JsonParser.parseString("{caseType:61,caseContent:'原始描述',"
                + "categoryIds:71,status:" + status + ",creater:" + creater + ",createName:'张工',sfList:[]}").getAsJsonObject());
        c.addProperty("caseName", name + c.get("id"));
        return c;
    }

    /**
     * The last request for a result, written by forResult and read by answer; it holds one request
     * at a time.
     */
    private ShadowActivity.IntentForResult asked;

    /** Waits for the activity to ask for a result, then starts the screen it asked for. */
    private Activity forResult(Activity from) {
        // Loops inside the wait, skipping entries with a negative requestCode, such as plain
        // starts, which Android makes with -1.
        AppRun.waitUntil(() -> {
            asked = shadowOf(from).getNextStartedActivityForResult();
            while (asked != null && asked.requestCode < 0) {
                asked = shadowOf(from).getNextStartedActivityForResult();
            }
            return asked != null;
        });
        try {
            // The screen is built from the recorded intent and set up through its lifecycle; a
            // missing class fails the test as an assertion.
            return Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class),
                    asked.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    private void answer(Activity from, Activity to) {
        // The request intent tells Robolectric which pending request receives the picker's result
        // code and result intent; idling then runs what the receiving screen posts.
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
