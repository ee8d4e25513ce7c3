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

/** Jobs 49–52: quality-supervision inspection (质监检查). */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest extends JobTest {

    /** Job 49: search the tasks, open one, its detail, search its projects, open a project's check screen. */
    @Test
    public void browseInspectionTasks() {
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
        AppRun.waitUntil(() -> AppRun.texts(task).contains("李审核"));
        assertTrue(AppRun.texts(task).contains("任务名称：2026年工程质量安全检查"));
        projects.findViewById(R.id.iv_search).performClick();
        Activity found = AppRun.next(projects);
        ((TextView) found.findViewById(R.id.et_search)).setText("滨河");
        found.findViewById(R.id.tv_search).performClick();
        rowWith(found, R.id.sonreport_recycleview, "滨河小区3号楼").performClick();
        Activity check = AppRun.next(found);
        assertTrue(AppRun.texts(check).contains("检查记录\n整改通知\n子项目"));
    }

    /** Job 50: a project's add button, a group, a check table, a range, a problem, a sub-project, a unit, the person; submit. */
    @Test
    public void recordACheck() {
        Activity detail = checkDetail();
        Activity add = addCheck(detail);
        add.findViewById(R.id.iv_choice_range).performClick();
        Dialog ranges = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        first(ranges.getWindow().getDecorView(), CheckBox.class).performClick();
        ranges.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.iv_add).performClick();
        Activity pick = forResult(add);
        openAll(pick.getWindow().getDecorView());
        AppRun.click(pick, "钢筋保护层厚度不足");
        Activity range = AppRun.next(pick);
        assertTrue(AppRun.texts(range).contains("局部露筋\n"));
        first(pick.getWindow().getDecorView(), CheckBox.class).performClick();
        pick.findViewById(R.id.tv_commit).performClick();
        answer(pick, add);
        assertTrue(AppRun.texts(add).contains("钢筋保护层厚度不足"));
        add.findViewById(R.id.iv_choice_unit).performClick();
        Activity units = forResult(add);
        AppRun.click(units, "单位名称:宁安建设集团");
        answer(units, add);
        JsonObject sub = AppRun.server.store().insert("miitSubproject", JsonParser.parseString(
                "{projectId:91,projectName:'地下车库" + System.nanoTime() + "'}").getAsJsonObject());
        add.findViewById(R.id.iv_sub_project).performClick();
        Activity subs = forResult(add);
        AppRun.waitUntil(() -> AppRun.texts(subs).contains(sub.get("projectName").getAsString()));
        AppRun.click(subs, sub.get("projectName").getAsString());
        answer(subs, add);
        add.findViewById(R.id.iv_expert).performClick();
        Activity experts = AppRun.next(add);
        AppRun.waitUntil(() -> AppRun.texts(experts).contains("赵专家"));
        String person = "王工 139" + System.nanoTime() % 100000000;
        ((TextView) add.findViewById(R.id.edt_unit_person)).setText(person);
        add.findViewById(R.id.tv_submit).performClick();
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject log = AppRun.server.store().first("checkLog", "user", person);
        assertEquals(92, log.get("unitId").getAsInt());
        assertEquals(sub.get("id").getAsInt(), log.get("subprojectId").getAsInt());
        assertEquals(5, log.get("status").getAsInt());
        assertEquals("钢筋保护层厚度不足", AppRun.server.store().first("substance", "checkLogId", log.get("id")).get("descr").getAsString());
        AppRun.click(detail, "检查记录");
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("待审核"));
    }

    /** Job 51: the notices tab lists the unnotified problems; one is ticked, a deadline typed, the notice issued. */
    @Test
    public void issueRectificationNotice() {
        JsonObject problem = problem("楼梯踏步高差超限" + System.nanoTime());
        Activity detail = checkDetail();
        AppRun.click(detail, "整改通知");
        View row = rowWith(detail, R.id.qualist_recycleview, problem.get("descr").getAsString());
        row.findViewById(R.id.img_click).performClick();
        ((TextView) detail.findViewById(R.id.et_time)).setText("7");
        AppRun.click(detail, "追加通知");
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitUntil(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = AppRun.server.store().get("substance", problem.get("id"));
        assertEquals(2, stored.get("status").getAsInt());
        assertEquals(7, stored.get("rectificationDays").getAsInt());
    }

    /** Waits for the row of the list that reads the text, scrolling down to it; returns the row. */
    private static View rowWith(Activity activity, int listId, String text) {
        View[] found = new View[1];
        RecyclerView list = activity.findViewById(listId);
        int[] at = {0};
        AppRun.waitUntil(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            list.scrollToPosition(at[0]++ % list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
            return (found[0] = AppRun.withText(activity.getWindow().getDecorView(), text)) != null;
        });
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Job 52: a record in the project's list opens the check as recorded; a unit's appeal and the signatures open. */
    @Test
    public void viewCheck() {
        JsonObject problem = problem("墙体垂直度偏差" + System.nanoTime());
        problem.add("rectificationFiles", JsonParser.parseString("[{fileName:'签字确认.png',fileUrl:'sign/confirm.png',"
                + "unitName:'宁安建设集团',suffixName:'png',fileSize:10}]"));
        Activity detail = checkDetail();
        RecyclerView records = detail.findViewById(R.id.rv_list);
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
        shown(record.getWindow().getDecorView(), R.id.tv_sign).performClick();
        Activity signs = AppRun.next(record);
        assertTrue(signs instanceof SignMessageActivity);
        assertTrue(AppRun.texts(signs).contains("宁安建设集团"));
    }

    /** Jobs 50–52 on a 360dp screen: the project's records and a record's problems and units fill their lists' width. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rowsFillTheirListsAt360dp() {
        JsonObject problem = problem("梁底漏浆" + System.nanoTime());
        Activity detail = checkDetail();
        RecyclerView records = detail.findViewById(R.id.rv_list);
        AppRun.waitUntil(() -> records.getChildCount() > 0);
        rowsFill(detail.getWindow().getDecorView());
        records.getChildAt(0).performClick();
        Activity record = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(record).contains(problem.get("descr").getAsString()));
        rowsFill(record.getWindow().getDecorView());
    }

    /** Every row of each shown vertical list under the view is as wide as its list. */
    private static void rowsFill(View v) {
        if (!v.isShown()) {
            return;
        }
        RecyclerView.LayoutManager rows = v instanceof RecyclerView ? ((RecyclerView) v).getLayoutManager() : null;
        if (rows instanceof LinearLayoutManager && !(rows instanceof GridLayoutManager)
                && ((LinearLayoutManager) rows).getOrientation() == LinearLayoutManager.VERTICAL) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                assertEquals(AppRun.texts(row), v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(), row.getWidth());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                rowsFill(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Job 52: a check to confirm (a to-do item) opens in sign mode; a problem is ticked and appealed. */
    @Test
    public void appealCheck() {
        JsonObject problem = problem("预埋件位置偏移" + System.nanoTime());
        AppRun.server.store().insert("workItem", JsonParser.parseString("{userId:1,type:7,auditItem:'检查复核',formId:"
                + problem.get("checkLogId") + ",projectId:91,taskId:101,projectName:'滨河小区3号楼 " + problem.get("id")
                + "',version:0,trueName:'李审核'}").getAsJsonObject());
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.rb2).performClick();
        AppRun.waitUntil(() -> AppRun.texts(home).contains("滨河小区3号楼 " + problem.get("id")));
        AppRun.click(home, "滨河小区3号楼 " + problem.get("id"));
        Activity audit = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.texts(audit).contains(problem.get("descr").getAsString()));
        first(audit.getWindow().getDecorView(), CheckBox.class).performClick();
        audit.findViewById(R.id.tv_appeal).performClick();
        Activity appeal = AppRun.next(audit);
        first(appeal.getWindow().getDecorView(), android.widget.EditText.class).setText("保护层厚度经复测符合要求");
        appeal.findViewById(R.id.tv_audit).performClick();
        AppRun.waitUntil(appeal::isFinishing);
        assertTrue(AppRun.next(appeal) instanceof MainActivity);
        JsonObject stored = AppRun.server.store().get("substance", problem.get("id"));
        assertEquals("保护层厚度经复测符合要求", stored.getAsJsonObject("appeal").get("content").getAsString());
        assertEquals("92", stored.getAsJsonObject("appeal").get("projectUnitId").getAsString());
        assertEquals(4, stored.get("auditStatus").getAsInt());
    }

    /** A behaviour check: each problem's units need a site person; without one nothing is sent; saved, it goes to no auditor. */
    @Test
    public void behaviourCheckNeedsUnitPerson() {
        String descr = "隐蔽验收记录缺失" + System.nanoTime();
        AppRun.server.store().insert("substanceTemplate", JsonParser.parseString("{checkId:112,categoryId:122,"
                + "checkContent:'施工资料',descr:'" + descr + "',features:'未附影像',problemBasis:'GB 50300-2013'}").getAsJsonObject());
        Activity add = addCheck(checkDetail(), 2);
        add.findViewById(R.id.iv_choice_range).performClick();
        Dialog ranges = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        first(ranges.getWindow().getDecorView(), CheckBox.class).performClick();
        ranges.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.iv_add).performClick();
        Activity pick = forResult(add);
        openAll(pick.getWindow().getDecorView());
        first(pick.getWindow().getDecorView(), CheckBox.class).performClick();
        pick.findViewById(R.id.tv_commit).performClick();
        answer(pick, add);
        assertTrue(AppRun.texts(add).contains(descr));
        shown(add.getWindow().getDecorView(), R.id.iv_select_unit).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        AppRun.waitUntil(() -> texts(units.getWindow().getDecorView()).contains("次)施工单位-宁安建设集团"));
        first(units.getWindow().getDecorView(), CheckBox.class).performClick();
        units.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int logs = AppRun.server.store().list("checkLog").size();
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入现场负责人及联系电话（必填）", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(logs, AppRun.server.store().list("checkLog").size());
        String person = "刘工 137" + System.nanoTime() % 100000000;
        withHint(add.getWindow().getDecorView(), "请输入名称").setText(person);
        add.findViewById(R.id.tv_save).performClick();
        AppRun.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = AppRun.server.store().first("substance", "descr", descr);
        assertTrue(stored.toString(), stored.get("units").toString().contains(person));
        assertEquals(3, AppRun.server.store().get("checkLog", stored.get("checkLogId")).get("status").getAsInt());
        assertTrue(AppRun.server.store().find("workItem", "formId", stored.get("checkLogId")).isEmpty());
    }

    /** The first shown text field with the hint. */
    private static TextView withHint(View v, String hint) {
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

    /** A check table that needs the site person: saving without one shows the message and sends nothing. */
    @Test
    public void checkWithoutPersonIsNotSent() {
        Activity add = addCheck(checkDetail());
        int logs = AppRun.server.store().list("checkLog").size();
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写现场负责人及电话", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(logs, AppRun.server.store().list("checkLog").size());
        assertTrue(!add.isFinishing());
    }

    /** A notice needs a deadline and a ticked problem: each missing one shows its message and sends nothing. */
    @Test
    public void noticeNeedsDeadlineAndProblem() {
        JsonObject problem = problem("门窗框松动" + System.nanoTime());
        Activity detail = checkDetail();
        AppRun.click(detail, "整改通知");
        View row = rowWith(detail, R.id.qualist_recycleview, problem.get("descr").getAsString());
        ((TextView) detail.findViewById(R.id.et_time)).setText("5");
        AppRun.click(detail, "追加通知");
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("请选择要发布的整改报告", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.img_click).performClick();
        ((TextView) detail.findViewById(R.id.et_time)).setText("");
        AppRun.click(detail, "追加通知");
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("请填写整改时限", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppRun.server.store().get("substance", problem.get("id")).get("status").getAsInt());
        assertTrue(!detail.isFinishing());
    }

    /** A check record of project 91 in task 101 with one problem, as a check's submit stores them. */
    private static JsonObject problem(String descr) {
        Store st = AppRun.server.store();
        JsonObject log = st.insert("checkLog", JsonParser.parseString("{projectId:91,taskId:101,checkId:111,groupId:102,"
                + "unitId:92,user:'王工 13900000009',status:5,creater:1,createName:'张工',trueName:'张工'}").getAsJsonObject());
        return st.insert("substance", JsonParser.parseString("{checkLogId:" + log.get("id") + ",projectId:91,taskId:101,"
                + "substanceId:131,contentId:0,violationId:0,type:2,descr:'" + descr + "',features:'局部露筋',"
                + "problemBasis:'GB 50204-2015 5.5.3',units:[{id:92,projectUnitId:92,typeId:9,typeName:'施工单位',unitName:'宁安建设集团',user:'王工'}],status:1,auditStatus:0,creater:1,createName:'张工'}").getAsJsonObject());
    }

    /** The first shown view with the id. */
    private static View shown(View v, int id) {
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
        for (int round = 0; round < 3; round++) {
            clickAll(root, R.id.btn_show);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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

    private ShadowActivity.IntentForResult asked;

    /** Waits for the activity to ask for a result, then starts the screen it asked for. */
    private Activity forResult(Activity from) {
        AppRun.waitUntil(() -> {
            asked = shadowOf(from).getNextStartedActivityForResult();
            while (asked != null && asked.requestCode < 0) {
                asked = shadowOf(from).getNextStartedActivityForResult();
            }
            return asked != null;
        });
        try {
            return Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class),
                    asked.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    private void answer(Activity from, Activity to) {
        shadowOf(to).receiveResult(asked.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From a project's check screen: the add button, the first group, the entity check table. */
    private Activity addCheck(Activity detail) {
        return addCheck(detail, 1);
    }

    /** As above, with the check table at the given row of the tables list (1: entity, 2: behaviour). */
    private Activity addCheck(Activity detail, int table) {
        AppRun.waitUntil(() -> {
            detail.findViewById(R.id.iv_add).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.lv_group) != null;
        });
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_group)).performItemClick(0);
        Activity tables = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(tables).contains("主体结构实体检查"));
        shadowOf(((PullToRefreshListView) tables.findViewById(R.id.mListView)).getRefreshableView()).performItemClick(table);
        Activity add = AppRun.next(tables);
        AppRun.waitUntil(() -> AppRun.texts(add).contains("提交审核"));
        return add;
    }

    private Activity checkDetail() {
        MainActivity home = AppRun.home("13800000001");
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

    private static <V extends View> V first(View root, Class<V> type) {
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
