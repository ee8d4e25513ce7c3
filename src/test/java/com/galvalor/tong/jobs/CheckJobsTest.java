/*
 * Drives the quality-inspection screens end to end under Robolectric. Each test logs in through
 * AppRun.home, walks from 质监检查 to a task's project, and then records a check, issues a
 * rectification notice or opens stored records. It asserts on shown text, toasts and rows in
 * AppRun.server.store(). Helpers chain in the order checkDetail, addCheck, filledCheck or
 * problems, unit, submitted, passing the current Activity along. Screens opened for a result go
 * through forResult then answer, which share the static asked field. Seeded names and persons
 * carry a nanoTime suffix so lookups by text hit only this run's rows.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Store;
import com.galvalor.tong.Activity.check.AppealDetailActivity;
import com.galvalor.tong.Activity.quality.SignMessageActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import android.widget.ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Quality-supervision inspection (质监检查). */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest extends JobTest {

    /** Search the tasks, open one, its detail, search its projects, open a project's check screen. */
    @Test
    public void browseInspectionTasks() {
        // The search path runs through the task list, its search screen, a result row and the
        // task's project list. The rowWith call below only waits until the project row is present
        // before the detail icon is pressed.
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "质监检查");
        Activity tasks = AppRun.next(home);
        tasks.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(tasks);
        ((TextView) search.findViewById(R.id.et_search)).setText("质量安全");
        search.findViewById(R.id.tv_search).performClick();
        rowWith(search, R.id.searchcheck_recycleview, "2026年工程质量安全检查").performClick();
        Activity projects = AppRun.next(search);
        rowWith(projects, R.id.qualistdetail_recycle, "滨河小区3号楼");
        projects.findViewById(R.id.iv_detail).performClick();
        Activity task = AppRun.next(projects);
        // Waiting for this text first means the task detail has loaded before the task-name line
        // is asserted.
        AppRun.waitUntil(() -> AppRun.texts(task).contains("李审核"));
        assertTrue(AppRun.texts(task).contains("任务名称：2026年工程质量安全检查"));
        // The project list activity is still usable here, so its own search icon opens a project
        // search.
        projects.findViewById(R.id.iv_search).performClick();
        Activity found = AppRun.next(projects);
        ((TextView) found.findViewById(R.id.et_search)).setText("滨河");
        found.findViewById(R.id.tv_search).performClick();
        rowWith(found, R.id.sonreport_recycleview, "滨河小区3号楼").performClick();
        Activity check = AppRun.next(found);
        // The three tab labels must appear next to each other, each followed by a newline, in this
        // order.
        assertTrue(AppRun.texts(check).contains("检查记录\n整改通知\n子项目"));
    }

    /** A project's add button, a group, a check table, two ranges, two problems, a unit, a sub-project, the person; submit. */
    @Test
    public void recordACheck() {
        // filledCheck leaves both problems ticked and the unit picked; the sub-project, expert
        // list and person come next.
        Activity detail = checkDetail("13800000001");
        Activity add = filledCheck(detail);
        // each problem under its own heading
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.list_content)).getAdapter().getItemCount());
        rowWith(add, R.id.list_content, "钢筋保护层厚度");
        rowWith(add, R.id.list_content, "混凝土强度");
        // A fresh sub-project of project 91 with a nanoTime suffix, so the picker is searched for
        // a name only this run created and its stored id can be compared with the log's
        // subprojectId.
        JsonObject sub = AppRun.server.store().insert("miitSubproject", JsonParser.parseString(
                "{projectId:91,projectName:'地下车库" + System.nanoTime() + "'}").getAsJsonObject());
        add.findViewById(R.id.iv_sub_project).performClick();
        Activity subs = forResult(add);
        AppRun.waitUntil(() -> AppRun.texts(subs).contains(sub.get("projectName").getAsString()));
        AppRun.click(subs, sub.get("projectName").getAsString());
        // This answer uses the request saved by the forResult just above. The experts screen below
        // is opened with AppRun.next and never answered, so it leaves that request alone.
        answer(subs, add);
        add.findViewById(R.id.iv_expert).performClick();
        Activity experts = AppRun.next(add);
        AppRun.waitUntil(() -> AppRun.texts(experts).contains("赵专家"));
        // The person ends in the last eight digits of nanoTime, with leading zeros dropped. For
        // example, ...123456789012 gives 王工 13956789012, so submitted finds this run's log by
        // user.
        JsonObject log = submitted(add, "王工 139" + System.nanoTime() % 100000000);
        // 92 is the unit id; problem() stores 宁安建设集团 under the same id.
        assertEquals(92, log.get("unitId").getAsInt());
        assertEquals(sub.get("id").getAsInt(), log.get("subprojectId").getAsInt());
        // Status 5 is what this audited submit stores; the no-audit test expects 4 instead.
        assertEquals(5, log.get("status").getAsInt());
        // There is one substance row per ticked problem, linked to the log by checkLogId.
        assertEquals(2, AppRun.server.store().find("substance", "checkLogId", log.get("id").getAsString()).size());
        AppRun.click(detail, "检查记录");
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("待审核"));
    }

    /** Two ranges with a problem each; one range removed: only its problem goes, the other stays listed and is stored. */
    @Test
    public void removingARangeKeepsTheOtherRangesProblem() {
        // Both ranges and both problems are present before the delete icon of the 主体结构-混凝土工程 row
        // is pressed.
        Activity add = filledCheck(checkDetail("13800000001"));
        rowWith(add, R.id.list_check_range, "主体结构-混凝土工程").findViewById(R.id.iv_delete).performClick();
        requestsEnd();
        String shown = AppRun.texts(add);
        // The assertion message is the whole shown text, so a failure reports what stayed listed.
        assertTrue(shown, shown.contains("钢筋保护层厚度") && !shown.contains("混凝土强度"));
        JsonObject log = submitted(add, "王工 139" + System.nanoTime() % 100000000);
        List<JsonObject> stored = AppRun.server.store().find("substance", "checkLogId", log.get("id").getAsString());
        // Only the remaining range's problem is stored for the log.
        assertEquals(1, stored.size());
        assertEquals("钢筋保护层厚度不足", stored.get(0).get("descr").getAsString());
    }

    /** On a project's check screen: the entity check table, both ranges, both problems (one looked at), the unit 宁安建设集团. */
    static Activity filledCheck(Activity detail) {
        Activity add = addCheck(detail, 1);
        // tickAll ticks every shown box in the range dialog, so both ranges are chosen before the
        // problem picker opens.
        add.findViewById(R.id.iv_choice_range).performClick();
        Dialog ranges = ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog lay out its rows before its boxes are searched.
        shadowOf(Looper.getMainLooper()).idle();
        tickAll(ranges.getWindow().getDecorView());
        ranges.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.iv_add).performClick();
        // forResult stores this request in asked; the answer below relies on it.
        Activity pick = forResult(add);
        RecyclerView headings = pick.findViewById(R.id.mListView);
        // RecyclerView lays out only rows near the viewport, so each heading is scrolled to before
        // its view is fetched. Each heading is then opened level by level and every box under it
        // ticked.
        for (int p = 0; p < headings.getAdapter().getItemCount(); p++) {
            View heading = scrolledTo(headings, p);
            openAll(heading);
            tickAll(heading);
            // Only under the first heading is the problem's text also clicked, which opens a
            // detail screen showing its features line 局部露筋. That screen is started without a
            // result, so asked is unchanged.
            if (p == 0) {
                AppRun.click(heading, "钢筋保护层厚度不足");
                assertTrue(AppRun.texts(AppRun.next(pick)).contains("局部露筋\n"));
            }
        }
        pick.findViewById(R.id.tv_commit).performClick();
        answer(pick, add);
        return unit(add);
    }

    /** The unit 宁安建设集团 picked on the check screen. */
    private static Activity unit(Activity add) {
        // Opens the unit picker for a result and answers it back to the check screen. It returns
        // the same screen so calls can be chained.
        add.findViewById(R.id.iv_choice_unit).performClick();
        Activity units = forResult(add);
        AppRun.click(units, "单位名称:宁安建设集团");
        answer(units, add);
        return add;
    }

    /** Types the site person, submits for audit and confirms; returns the stored log. */
    static JsonObject submitted(Activity add, String person) {
        ((TextView) add.findViewById(R.id.edt_unit_person)).setText(person);
        // Pressing 确定 in the confirm dialog sends the check; the screen finishing and the 添加成功
        // toast mark success.
        add.findViewById(R.id.tv_submit).performClick();
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitUntil(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        // Returns the first checkLog whose user equals the typed person, so each call needs a
        // unique person, which the callers build with nanoTime.
        return AppRun.server.store().first("checkLog", "user", person);
    }

    /** With the stand-in's check-log flag at "no audit" the add screen submits as is (提交): the check goes to no auditor. */
    @Test
    public void aCheckNeedingNoAuditGoesToNoAuditor() {
        // Setting audit to 2 on the stored miitCheckLog flag is expected to make the button read
        // 提交 and the log skip the auditor.
        JsonObject flag = AppRun.server.store().first("auditFlag", "fileCode", "miitCheckLog");
        flag.addProperty("audit", 2);
        try {
            Activity add = filledCheck(checkDetail("13800000001"));
            assertEquals("提交", ((TextView) add.findViewById(R.id.tv_submit)).getText().toString());
            JsonObject log = submitted(add, "赵工 138" + System.nanoTime() % 100000000);
            // Status is 4 here, against 5 for an audited submit, and no workItem refers to the
            // log's id.
            assertEquals(4, log.get("status").getAsInt());
            assertTrue(AppRun.server.store().find("workItem", "formId", log.get("id").getAsString()).isEmpty());
        } finally {
            // Reset in finally so the flag returns to 1 even when an assertion above fails.
            flag.addProperty("audit", 1);
        }
    }

    /** A user in none of the task's groups: the add button shows the message and no group list. */
    @Test
    public void onlyAGroupMemberRecordsACheck() {
        // User 13800000002 belongs to none of the task's groups.
        Activity detail = checkDetail("13800000002");
        requestsEnd();
        detail.findViewById(R.id.iv_add).performClick();
        assertTrue(ShadowToast.showedToast("未在同一检查小组中，无法检查此项目！"));
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog may return null or an older dialog, so any of these three outcomes means
        // no group list is showing.
        assertTrue(d == null || !d.isShowing() || d.findViewById(R.id.lv_group) == null);
    }

    /** The range first listed, then the add button: the problems screen, all its levels open. */
    private static Activity problems(Activity add) {
        // Unlike filledCheck, only the first shown range box is clicked, and the tree is opened
        // across the whole picker window rather than heading by heading.
        add.findViewById(R.id.iv_choice_range).performClick();
        Dialog ranges = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // first returns the first shown CheckBox in depth-first order, which is the range listed
        // first.
        first(ranges.getWindow().getDecorView(), CheckBox.class).performClick();
        ranges.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.iv_add).performClick();
        Activity pick = forResult(add);
        openAll(pick.getWindow().getDecorView());
        return pick;
    }

    /** Ticks the problem that reads the text and hands the choice back to the check screen. */
    private static void choose(Activity pick, Activity add, String problem) {
        // Climbs from the matching text up its parents to the first view holding an R.id.check
        // child, which is the problem's row. Its box is clicked, then the picker is committed and
        // answered using the request problems() saved.
        View row = AppRun.withText(pick.getWindow().getDecorView(), problem);
        while (row.findViewById(R.id.check) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.check).performClick();
        pick.findViewById(R.id.tv_commit).performClick();
        answer(pick, add);
    }

    /** The add steps above on project 91 of the first task, with the one problem that reads the text. */
    static void recordCheck(String problem) {
        // Composes addCheck on table 1, problems, choose and unit, then submits with a unique
        // person.
        Activity add = addCheck(checkDetail("13800000001"), 1);
        choose(problems(add), add, problem);
        submitted(unit(add), "王工 139" + System.nanoTime() % 100000000);
    }

    /** The notices tab lists the unnotified problems; one is ticked, a deadline typed, the notice issued. */
    @Test
    public void issueRectificationNotice() {
        JsonObject problem = problem("楼梯踏步高差超限" + System.nanoTime());
        issueNotice(problem.get("descr").getAsString());
        JsonObject stored = AppRun.server.store().get("substance", problem.get("id"));
        // The seeded problem starts at status 1; after the notice the stored row must hold status
        // 2 and the typed 7 days.
        assertEquals(2, stored.get("status").getAsInt());
        assertEquals(7, stored.get("rectificationDays").getAsInt());
    }

    /** An unpublished problem in the notices tab shows its edit icon, which opens the check screen in edit mode. */
    @Test
    public void unpublishedProblemOpensForEditing() {
        // A problem seeded with status 1 and auditStatus 0 must show its edit icon in the notices
        // tab.
        JsonObject problem = problem("预埋件位置偏移" + System.nanoTime());
        Activity detail = checkDetail("13800000001");
        AppRun.click(detail, "整改通知");
        View edit = rowWith(detail, R.id.qualist_recycleview, problem.get("descr").getAsString()).findViewById(R.id.iv_edit);
        assertTrue(edit.isShown());
        edit.performClick();
        Activity add = AppRun.next(detail);
        assertTrue(add instanceof com.galvalor.tong.Activity.check.AddCheckActivity);
        // getBooleanExtra defaults to true here, so the test fails both when isAdd is true and
        // when it is absent.
        assertTrue(!add.getIntent().getBooleanExtra("isAdd", true));
        TextView person = add.findViewById(R.id.edt_unit_person);
        // The person field is filled from the seeded log's user, which problem() sets to exactly
        // this value.
        AppRun.waitUntil(() -> "王工 13900000009".contentEquals(person.getText()));
    }

    /** The notice steps: the project's notices tab, the problem that reads the text ticked, 7 days, issued. */
    static void issueNotice(String problem) {
        // img_click ticks the row and the deadline goes into et_time. 追加通知 and the confirm dialog
        // then send the notice, which finishes the screen.
        Activity detail = checkDetail("13800000001");
        AppRun.click(detail, "整改通知");
        View row = rowWith(detail, R.id.qualist_recycleview, problem);
        row.findViewById(R.id.img_click).performClick();
        ((TextView) detail.findViewById(R.id.et_time)).setText("7");
        AppRun.click(detail, "追加通知");
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitUntil(detail::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));
    }

    /** Waits for the row of the list that reads the text, scrolling down to it; returns the row. */
    static View rowWith(Activity activity, int listId, String text) {
        // One-element arrays let the lambda keep state across polls: at counts the polls and found
        // keeps the latest match.
        View[] found = new View[1];
        RecyclerView list = activity.findViewById(listId);
        int[] at = {0};
        AppRun.waitUntil(() -> {
            // A missing or empty adapter means the list has not loaded yet, so the poll fails
            // without scrolling.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            // Each poll scrolls one position further, wrapping by the item count. With 3 items the
            // polls scroll to 0, 1, 2, 0 and so on, until the text is shown somewhere in the
            // window.
            list.scrollToPosition(at[0]++ % list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
            return (found[0] = AppRun.withText(activity.getWindow().getDecorView(), text)) != null;
        });
        View v = found[0];
        // Climbs to the ancestor whose parent is a RecyclerView, so the result is the row itself.
        // With nested lists that is the row of the innermost list.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A record in the project's list opens the check as recorded; a unit's appeal and the signatures open. */
    @Test
    public void viewCheck() {
        JsonObject problem = problem("墙体垂直度偏差" + System.nanoTime());
        // The seeded problem gets rectificationFiles for 宁安建设集团, the unit the signatures screen is
        // checked for at the end.
        problem.add("rectificationFiles", JsonParser.parseString("[{fileName:'签字确认.png',fileUrl:'sign/confirm.png',"
                + "unitName:'宁安建设集团',suffixName:'png',fileSize:10}]"));
        Activity detail = checkDetail("13800000001");
        RecyclerView records = detail.findViewById(R.id.rv_list);
        // Records arrive after loading, so the first row is clicked only once the list has
        // children.
        AppRun.waitUntil(() -> records.getChildCount() > 0);
        records.getChildAt(0).performClick();
        Activity record = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(record).contains(problem.get("descr").getAsString()));
        String shown = AppRun.texts(record);
        assertTrue(shown, shown.contains("主体结构实体检查\n项目：\n滨河小区3号楼"));
        assertTrue(shown, shown.contains("宁安建设集团(现场负责人：王工)"));
        record.findViewById(R.id.iv_appeal).performClick();
        Activity appeal = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(appeal).contains(problem.get("descr").getAsString()));
        assertTrue(appeal instanceof AppealDetailActivity);
        assertTrue(AppRun.texts(appeal).contains("申诉信息"));
        // shown returns the first visible view with the id, whereas findViewById may return a
        // hidden view with the same id.
        shown(record.getWindow().getDecorView(), R.id.tv_sign).performClick();
        Activity signs = AppRun.next(record);
        assertTrue(signs instanceof SignMessageActivity);
        assertTrue(AppRun.texts(signs).contains("宁安建设集团"));
    }

    /** On a 360dp screen: the project's records and a record's problems and units fill their lists' width. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rowsFillTheirListsAt360dp() {
        // A seeded problem ensures the record list and the record's problem list both have rows to
        // measure.
        JsonObject problem = problem("梁底漏浆" + System.nanoTime());
        Activity detail = checkDetail("13800000001");
        RecyclerView records = detail.findViewById(R.id.rv_list);
        AppRun.waitUntil(() -> records.getChildCount() > 0);
        // Checks every vertical list on the project screen, then on the opened record once its
        // problem text is shown.
        rowsFill(detail.getWindow().getDecorView());
        records.getChildAt(0).performClick();
        Activity record = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(record).contains(problem.get("descr").getAsString()));
        rowsFill(record.getWindow().getDecorView());
    }

    /** Every row of each shown vertical list under the view is as wide as its list. */
    private static void rowsFill(View v) {
        // A hidden view and everything below it are skipped.
        if (!v.isShown()) {
            return;
        }
        RecyclerView.LayoutManager rows = v instanceof RecyclerView ? ((RecyclerView) v).getLayoutManager() : null;
        // Only plain vertical linear lists are measured. Grids, horizontal lists and other layout
        // managers are skipped but still searched for nested lists.
        if (rows instanceof LinearLayoutManager && !(rows instanceof GridLayoutManager)
                && ((LinearLayoutManager) rows).getOrientation() == LinearLayoutManager.VERTICAL) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                // The expected width is the list's width minus its horizontal padding. For
                // example, a list 720 px wide with 16 px padding on each side needs 688 px rows.
                // The row's text is the failure message.
                assertEquals(AppRun.texts(row), v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(), row.getWidth());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rowsFill(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A behaviour check: each problem's units need a site person; without one nothing is sent; saved, it goes to no auditor. */
    @Test
    public void behaviourCheckNeedsUnitPerson() {
        // Table 2 is the behaviour check table, whose first problem is expected to read this
        // description.
        String descr = "施工日志记录不完整";
        Activity add = addCheck(checkDetail("13800000001"), 2);
        Activity pick = problems(add);
        // The first shown box in the picker is taken to be that problem.
        first(pick.getWindow().getDecorView(), CheckBox.class).performClick();
        pick.findViewById(R.id.tv_commit).performClick();
        answer(pick, add);
        assertTrue(AppRun.texts(add).contains(descr));
        shown(add.getWindow().getDecorView(), R.id.iv_select_unit).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        // The unit dialog must show the 施工单位 entry for 宁安建设集团 before its first box is ticked.
        AppRun.waitUntil(() -> texts(units.getWindow().getDecorView()).contains("次)施工单位-宁安建设集团"));
        first(units.getWindow().getDecorView(), CheckBox.class).performClick();
        units.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The number of stored logs before saving; the same number after the refused save shows
        // nothing was sent.
        int logs = AppRun.server.store().list("checkLog").size();
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.showedToast("请输入现场负责人及联系电话（必填）"));
        // Idling first lets any request started by the click reach the store before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(logs, AppRun.server.store().list("checkLog").size());
        String person = "刘工 137" + System.nanoTime() % 100000000;
        // On this screen the person field is found by its hint, not by an id.
        withHint(add.getWindow().getDecorView(), "请输入名称").setText(person);
        add.findViewById(R.id.tv_save).performClick();
        AppRun.waitUntil(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        // The stored problem is found by its JSON text containing the unique person.
        JsonObject stored = AppRun.server.store().find("substance", o -> o.toString().contains(person)).get(0);
        assertEquals(descr, stored.get("descr").getAsString());
        // A saved behaviour check gets status 3, and no workItem points to its log.
        assertEquals(3, AppRun.server.store().get("checkLog", stored.get("checkLogId")).get("status").getAsInt());
        assertTrue(AppRun.server.store().find("workItem", "formId", stored.get("checkLogId")).isEmpty());
    }

    /** The first shown text field with the hint. */
    private static TextView withHint(View v, String hint) {
        // The search is depth-first, and a hidden view ends the search of its whole subtree. It
        // returns null when no shown EditText carries the hint.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof android.widget.EditText && hint.contentEquals(((TextView) v).getHint())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withHint(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A check table that needs the site person and the unit: submitting without either shows its message and sends nothing. */
    @Test
    public void checkWithoutPersonOrUnitIsNotSent() {
        // Saving before anything is filled shows the person message first.
        Activity add = addCheck(checkDetail("13800000001"), 1);
        int logs = AppRun.server.store().list("checkLog").size();
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.showedToast("请填写现场负责人及电话"));
        choose(problems(add), add, "钢筋保护层厚度不足");
        ((TextView) add.findViewById(R.id.edt_unit_person)).setText("王工 13900000009");
        // With a problem and a person but no unit, the confirm step reports the missing unit
        // instead of sending.
        add.findViewById(R.id.tv_submit).performClick();
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(ShadowToast.showedToast("请选择项目单位"));
        // Idling lets any request run before the store count and the still-open screen are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(logs, AppRun.server.store().list("checkLog").size());
        assertTrue(!add.isFinishing());
    }

    /** A notice needs a deadline and a ticked problem: each missing one shows its message and sends nothing. */
    @Test
    public void noticeNeedsDeadlineAndProblem() {
        // The first 追加通知 has a deadline but no ticked row; the second has a ticked row but an
        // empty deadline. Each must show its own toast.
        JsonObject problem = problem("门窗框松动" + System.nanoTime());
        Activity detail = checkDetail("13800000001");
        AppRun.click(detail, "整改通知");
        View row = rowWith(detail, R.id.qualist_recycleview, problem.get("descr").getAsString());
        ((TextView) detail.findViewById(R.id.et_time)).setText("5");
        AppRun.click(detail, "追加通知");
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(ShadowToast.showedToast("请选择要发布的整改报告"));
        row.findViewById(R.id.img_click).performClick();
        ((TextView) detail.findViewById(R.id.et_time)).setText("");
        AppRun.click(detail, "追加通知");
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(ShadowToast.showedToast("请填写整改时限"));
        shadowOf(Looper.getMainLooper()).idle();
        // Status 1 is what problem() stored, so an unchanged value means no notice was issued.
        assertEquals(1, AppRun.server.store().get("substance", problem.get("id")).get("status").getAsInt());
        assertTrue(!detail.isFinishing());
    }

    /** A check record of project 91 in task 101 with one problem, as a check's submit stores them. */
    private static JsonObject problem(String descr) {
        // Inserts a checkLog, then a substance whose checkLogId is the id the store gave that log,
        // both on project 91 and task 101. descr goes between single quotes in the JSON text, so
        // it must not contain a single quote.
        Store st = AppRun.server.store();
        JsonObject log = st.insert("checkLog", JsonParser.parseString("{projectId:91,taskId:101,checkId:111,groupId:102,"
                + "unitId:92,user:'王工 13900000009',status:5,creater:1,createName:'张工',trueName:'张工'}").getAsJsonObject());
        return st.insert("substance", JsonParser.parseString("{checkLogId:" + log.get("id") + ",projectId:91,taskId:101,"
                + "substanceId:131,contentId:0,violationId:0,type:2,descr:'" + descr + "',features:'局部露筋',"
                + "problemBasis:'GB 50204-2015 5.5.3',units:[{id:92,projectUnitId:92,typeId:9,typeName:'施工单位',unitName:'宁安建设集团',user:'王工'}],status:1,auditStatus:0,creater:1,createName:'张工'}").getAsJsonObject());
    }

    /** The first shown view with the id. */
    private static View shown(View v, int id) {
        // A depth-first search that ignores hidden subtrees; it returns null when no shown view
        // has the id.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps every collapsed tree row's open button, level by level. */
    private static void openAll(View root) {
        // Three rounds open up to three nested levels. Each round's clicks add child rows with
        // their own btn_show, and idling lays them out so the next round can reach them.
        for (int round = 0; round < 3; round++) {
            clickAll(root, R.id.btn_show);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks every shown view with the id in the subtree, parents before children, and skips
     * hidden subtrees.
     */
    private static void clickAll(View v, int id) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickAll(((ViewGroup) v).getChildAt(i), id);
            }
        }
    }

    /**
     * Holds the last request taken by forResult. answer reads its intent, so each answer must
     * follow its matching forResult with no other forResult in between.
     */
    private static ShadowActivity.IntentForResult asked;

    /** Waits for the activity to ask for a result, then starts the screen it asked for. */
    private static Activity forResult(Activity from) {
        // Polls the queue of activities started for a result. Activity.startActivity goes through
        // startActivityForResult with request code -1, so entries with a negative code are plain
        // starts and are discarded.
        AppRun.waitUntil(() -> {
            asked = shadowOf(from).getNextStartedActivityForResult();
            while (asked != null && asked.requestCode < 0) {
                asked = shadowOf(from).getNextStartedActivityForResult();
            }
            return asked != null;
        });
        try {
            // The requested screen is built from the intent's component class and taken through
            // its full setup; a class that cannot be loaded fails the test.
            return Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class),
                    asked.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    private static void answer(Activity from, Activity to) {
        // Passes the asked intent so the result is matched to that request, with the code and data
        // the finished screen set. It then idles so the effects of the result get laid out.
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From a project's check screen: the add button, the first group, the check table at the given row (1: entity, 2: behaviour). */
    private static Activity addCheck(Activity detail, int table) {
        // The add button is clicked again on every poll until a showing dialog holds the group
        // list; the first group is then picked.
        AppRun.waitUntil(() -> {
            detail.findViewById(R.id.iv_add).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.lv_group) != null;
        });
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_group)).performItemClick(0);
        Activity tables = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(tables).contains("主体结构实体检查"));
        // The table position goes to the inner ListView of the pull-to-refresh list, so any header
        // rows of that ListView count toward it.
        shadowOf(((PullToRefreshListView) tables.findViewById(R.id.mListView)).getRefreshableView()).performItemClick(table);
        Activity add = AppRun.next(tables);
        // A non-empty tv_name marks the check screen as loaded.
        AppRun.waitUntil(() -> ((TextView) add.findViewById(R.id.tv_name)).length() > 0);
        return add;
    }

    /** From the start as the user: 质监检查, the first task, its first project's check screen. */
    static Activity checkDetail(String phone) {
        // Each list loads asynchronously, so its first row is clicked only once the list has
        // children. The result is the check screen of the first project of the first task for this
        // phone's user.
        MainActivity home = AppRun.home(phone);
        AppRun.click(home, "质监检查");
        Activity tasks = AppRun.next(home);
        RecyclerView list = tasks.findViewById(R.id.qualist_recycleview);
        AppRun.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Activity projects = AppRun.next(tasks);
        RecyclerView rows = projects.findViewById(R.id.qualistdetail_recycle);
        AppRun.waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        return AppRun.next(projects);
    }

    /** The list's row at the position, scrolled to and laid out. */
    static View scrolledTo(RecyclerView list, int position) {
        // Returns null if the position is still not laid out after scrolling and idling.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Ticks every shown check box under the view. */
    static void tickAll(View v) {
        // Only unchecked boxes are clicked, since a click toggles and boxes already ticked must
        // stay ticked. Children are searched whether or not the parent is shown.
        if (v instanceof CheckBox && v.isShown() && !((CheckBox) v).isChecked()) {
            v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tickAll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * A depth-first search that returns the first shown instance of the type, or null.
     */
    static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = first(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of each shown TextView under root, depth-first, each followed by a newline.
     * For example, two shown labels a and b give a, newline, b, newline.
     */
    private static String texts(View root) {
        StringBuilder b = new StringBuilder();
        if (root.isShown() && root instanceof TextView) {
            b.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                b.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
