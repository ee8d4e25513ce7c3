/*
 * Exercises routine supervision (tasks, their records and details) and random supervision
 * (projects picked or made on the spot) from the home screen. Each test checks both the screens
 * and the server store held in st. project() and record() insert rows so each test has data of its
 * own, and tag keeps those texts unique among tests that share the store. Screens started for a
 * result are driven by pickResult, which hands the picker's result back to the calling screen
 * through its shadow. settle() pumps the main looper between short real sleeps so asynchronous
 * requests complete before the next check.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.Store;

/** Routine supervision (例行监督) and random supervision (随机监督), from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionJobsTest extends JobTest {

    /**
     * Rows inserted or changed through st are seen by the app's next request, which is how the
     * tests seed data and expire sessions.
     */
    private final Store st = AppRun.server.store();
    /**
     * nanoTime modulo 1,000,000 keeps at most six digits; for example, 123456789012 % 1000000
     * gives 789012.
     */
    private final String tag = String.valueOf(System.nanoTime() % 1000000);

    @Test
    public void browseTaskSearchItAndSeeItsRecordsAndDetails() throws Exception {
        // Files a record under task 51 of project 31 with checkType 2, isProblem 2 and auditResult
        // 3, which the task's 监督记录 tab is expected to list.
        record(st.get("project", 31), 51, 2, 2, 3, "巡查脚手架" + tag);
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "例行监督");
        Activity list = AppRun.next(home);
        // settle() lets the task list's request finish before its text is checked.
        settle();
        assertTrue(AppRun.texts(list).contains("2026年第一季度监督检查"));
        list.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(list);
        AppRun.type(search, R.id.et_search, "第一季度");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        tapRow(search, "2026年第一季度监督检查");
        Activity task = AppRun.next(search);
        settle();
        AppRun.click(task, "监督记录");
        settle();
        assertTrue(AppRun.texts(task).contains("巡查脚手架" + tag));
        // The click is limited to the tab container so that it hits the record row and not some
        // other text on the screen.
        AppRun.click(task.findViewById(R.id.fl_container), "巡查脚手架" + tag);
        Activity record = AppRun.next(task);
        settle();
        assertTrue(AppRun.texts(record).contains("监督内容：巡查脚手架" + tag));
        // The record detail is expected to offer no 同意 action for this record.
        assertEquals(null, AppRun.withText(record.getWindow().getDecorView(), "同意"));
        AppRun.click(task, "任务详情");
        settle();
        String shown = AppRun.texts(task);
        // The task details tab lists both of the task's projects and the auditor's line.
        assertTrue(shown.contains("滨河小区3号楼") && shown.contains("阅海学校教学楼") && shown.contains("李审核 | 41岁"));
    }

    @Test
    public void anExpiredSessionOnTheTaskListLeadsBackToLogIn() throws Exception {
        MainActivity home = AppRun.home("13800000001");
        // The stored token is overwritten after login, so the task list request is expected to
        // lead straight to the login screen without a dialog tap.
        st.get("user", 1).addProperty("token", "ended");
        AppRun.click(home, "例行监督");
        Activity list = AppRun.next(home);
        settle();
        assertTrue(AppRun.next(list) instanceof LoginActivity);
    }

    @Test
    public void addSupervisionRecordWithProjectAndCaseType() throws Exception {
        Activity task = openTask();
        Activity add = newRecord(task, "滨河小区3号楼", "检查钢筋绑扎" + tag);
        // Picking project 31 is expected to fill the form's supervision number.
        assertEquals("JD-031", ((TextView) add.findViewById(R.id.tv_zj_number)).getText().toString());
        // Tapping the root of y_anli turns on the case option, which the title and type typed next
        // belong to.
        add.findViewById(R.id.y_anli).findViewById(R.id.root).performClick();
        AppRun.type(add, R.id.et_biaoti, "钢筋案例" + tag);
        add.findViewById(R.id.tv_type).performClick();
        pickResult(add, pick -> {
            ListView lv = ((PullToRefreshListView) pick.findViewById(R.id.mListView)).getRefreshableView();
            // The type list loads asynchronously, so the test waits for more than two entries
            // before tapping one.
            AppRun.waitUntil(() -> lv.getCount() > 2);
            tapRow(pick, "质量通病");
        });
        assertEquals("质量通病", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        add.findViewById(R.id.tv_submit).performClick();
        dialogClick("确定");
        AppRun.waitUntil(add::isFinishing);
        settle();
        assertTrue(AppRun.texts(task).contains("检查钢筋绑扎" + tag));
        JsonObject q = st.first("qualityTest", "content", "检查钢筋绑扎" + tag);
        // Joining the fields lets one assertion check them all. JsonElement.toString prints
        // numbers bare, while getAsString drops the quotes from the supervisor; a submitted record
        // is expected to carry auditResult 3.
        assertEquals("31 51 王监督 2 61 3", q.get("projectId") + " " + q.get("taskId") + " " + q.get("supervisor").getAsString()
                + " " + q.get("checkType") + " " + q.get("caseType") + " " + q.get("auditResult"));
    }

    @Test
    public void saveRecordThenEditItFromTheListSaveAndSubmit() throws Exception {
        Activity task = openTask();
        Activity add = newRecord(task, "阅海学校教学楼", "检查外墙" + tag);
        add.findViewById(R.id.tv_save).performClick();
        dialogClick("确定");
        AppRun.waitUntil(add::isFinishing);
        settle();
        JsonObject q = st.first("qualityTest", "content", "检查外墙" + tag);
        // A record that is only saved carries auditResult 2.
        assertEquals(2, q.get("auditResult").getAsInt());
        // The first pass saves the edit and the second submits it, so the record goes from saved
        // to submitted.
        int[] buttons = {R.id.tv_save, R.id.tv_submit};
        for (int i = 0; i < buttons.length; i++) {
            // The first edit icon on the task screen is taken to belong to this record.
            task.findViewById(R.id.iv_modify).performClick();
            Activity edit = AppRun.next(task);
            settle();
            assertEquals("阅海学校教学楼", ((TextView) edit.findViewById(R.id.tv_gcmc)).getText().toString());
            assertTrue(((TextView) edit.findViewById(R.id.et_content)).getText().toString().startsWith("检查外墙" + tag));
            AppRun.type(edit, R.id.et_content, "检查外墙" + tag + "改" + i);
            edit.findViewById(buttons[i]).performClick();
            dialogClick("确定");
            AppRun.waitUntil(edit::isFinishing);
            settle();
            AppRun.click(task, "监督记录");
            settle();
            assertTrue(AppRun.texts(task).contains("检查外墙" + tag + "改" + i));
        }
        // q is the object the store holds, so it reflects both edits: project 32 is the one
        // picked, and the final submit sets auditResult 3.
        assertEquals("32 51 检查外墙" + tag + "改1 3", q.get("projectId") + " " + q.get("taskId") + " "
                + q.get("content").getAsString() + " " + q.get("auditResult"));
        // still a routine record, not a random check
        assertFalse(q.has("random"));
    }

    @Test
    public void expertOpinionMakesNewRecord() throws Exception {
        // Files an opinion record with checkType 1 and no problem (isProblem 2) on project 32
        // under task 51; clicking it opens a new-record form prefilled from it.
        JsonObject opinion = record(st.get("project", 32), 51, 1, 2, 3, "专家建议复查" + tag);
        Activity task = openTask();
        AppRun.click(task.findViewById(R.id.fl_container), "专家建议复查" + tag);
        Activity add = AppRun.next(task);
        settle();
        assertEquals("阅海学校教学楼", ((TextView) add.findViewById(R.id.tv_gcmc)).getText().toString());
        // the opinion had no problem; the new record is made with one
        add.findViewById(R.id.y_switch).findViewById(R.id.root).performClick();
        AppRun.type(add, R.id.et_cljg, "已整改");
        AppRun.type(add, R.id.et_jl, "合格");
        // tv_scjd makes the new record and closes the form with no confirmation dialog.
        add.findViewById(R.id.tv_scjd).performClick();
        AppRun.waitUntil(add::isFinishing);
        // The opinion and its copy share the content text, so find returns both in insertion
        // order: the opinion at index 0 and the copy at index 1.
        List<JsonObject> made = st.find("qualityTest", "content", "专家建议复查" + tag);
        assertEquals(2, made.size());
        JsonObject copy = made.get(1);
        assertEquals("32 51 王监督 1", copy.get("projectId") + " " + copy.get("taskId") + " "
                + copy.get("supervisor").getAsString() + " " + copy.get("checkType"));
        // The switch turned on above is sent as isProblem 1.
        assertEquals(1, copy.get("isProblem").getAsInt());
        assertEquals(opinion.get("id"), made.get(0).get("id"));
    }

    @Test
    public void emptySupervisorNameIsRefusedAndNothingIsSent() throws Exception {
        Activity add = newRecord(openTask(), "阅海学校教学楼", "未填监督人" + tag);
        // Clears the supervisor name that newRecord filled in.
        AppRun.type(add, R.id.et_jd_name, "");
        add.findViewById(R.id.tv_save).performClick();
        dialogClick("确定");
        settle();
        assertTrue(ShadowToast.showedToast("监督人姓名不可为空，请填写"));
        assertFalse(add.isFinishing());
        // A null lookup shows that no record with this content reached the store.
        assertEquals(null, st.first("qualityTest", "content", "未填监督人" + tag));
    }

    @Test
    public void auditorPassesRectificationFromToDoList() throws Exception {
        // Builds a record under audit (auditResult 4) with an audit feedback row, then a work item
        // for user 2 that points at the record through formId and at the audit row through taskId.
        JsonObject p = project("审核楼" + tag, false);
        JsonObject q = record(p, 51, 2, 1, 4, "巡查模板");
        JsonObject a = st.insert("qualityTestAudit", json("{\"feedbackContent\":\"已加固模板\",\"creater\":1}"));
        a.add("qualityTestId", q.get("id"));
        q.add("qualityTestAudit", a);
        JsonObject w = json("{\"userId\":2,\"type\":13,\"auditItem\":\"整改通知\",\"trueName\":\"张工\"}");
        w.add("formId", q.get("id"));
        w.add("projectId", p.get("id"));
        w.add("taskId", a.get("id"));
        w.add("projectName", p.get("projectName"));
        st.insert("workItem", w);
        // The second account's rb2 tab is expected to list the work item under its project name.
        MainActivity home = AppRun.home("13800000002");
        home.findViewById(R.id.rb2).performClick();
        AppRun.waitUntil(() -> AppRun.texts(home).contains("审核楼" + tag));
        AppRun.click(home, "审核楼" + tag);
        Activity notice = AppRun.next(home);
        settle();
        assertTrue(AppRun.texts(notice).contains("整改报告：已加固模板"));
        AppRun.type(notice, R.id.et_yj, "整改到位");
        notice.findViewById(R.id.tv_agree).performClick();
        dialogClick("确定");
        AppRun.waitUntil(notice::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // Agreeing sets auditResult 6 on the record, stores the opinion on the audit row and
        // removes the work item.
        assertEquals(6, q.get("auditResult").getAsInt());
        assertEquals("整改到位", a.get("auditDescr").getAsString());
        assertTrue(st.find("workItem", "formId", q.get("id").getAsString()).isEmpty());
    }

    @Test
    public void browseRandomProjectsSearchAndSeeRecordsAndProjectDetail() throws Exception {
        JsonObject p = project("抽查楼" + tag, false);
        // Files the record under task 0 and marks it random, so it shows under the random
        // project's 监督记录 tab.
        record(p, 0, 2, 2, 3, "随机抽查屋面" + tag).addProperty("random", 1);
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "随机监督");
        Activity list = AppRun.next(home);
        settle();
        assertTrue(AppRun.texts(list).contains("抽查楼" + tag));
        list.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(list);
        AppRun.type(search, R.id.et_search, "抽查楼" + tag);
        search.findViewById(R.id.tv_search).performClick();
        settle();
        AppRun.click(search.findViewById(R.id.mListView), "抽查楼" + tag);
        Activity rec = AppRun.next(search);
        settle();
        AppRun.click(rec, "监督记录");
        settle();
        assertTrue(AppRun.texts(rec).contains("随机抽查屋面" + tag));
        AppRun.click(rec, "工程详情");
        settle();
        String shown = AppRun.texts(rec);
        assertTrue(shown.contains("工程资料：抽查楼" + tag) && shown.contains("单位名称：银川城投置业"));
    }

    @Test
    public void createRandomCheckOnSearchedProject() throws Exception {
        JsonObject p = project("新抽楼" + tag, false);
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "随机监督");
        Activity list = AppRun.next(home);
        settle();
        list.findViewById(R.id.iv_add).performClick();
        // The request intent is peeked before next() so it can be replayed later, when the add
        // form's result is passed back to the list.
        Intent back = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity add = AppRun.next(list);
        settle();
        add.findViewById(R.id.tv_gcmc).performClick();
        pickResult(add, pick -> {
            AppRun.type(pick, R.id.et_search, "新抽楼" + tag);
            pick.findViewById(R.id.tv_search).performClick();
            settle();
            AppRun.click(pick.findViewById(R.id.mListView), "新抽楼" + tag);
        });
        String shown = AppRun.texts(add);
        assertTrue(shown.contains("市建设工程质量监督站") && shown.contains("银川城投置业"));
        AppRun.type(add, R.id.et_jd_name, "王监督");
        add.findViewById(R.id.tv_jd_date).performClick();
        dialogClick("确定");
        AppRun.type(add, R.id.et_danwei, "银川城投置业");
        AppRun.type(add, R.id.et_fz_name, "张工");
        AppRun.type(add, R.id.et_content, "抽查混凝土强度");
        add.findViewById(R.id.tv_submit).performClick();
        dialogClick("确定");
        AppRun.waitUntil(add::isFinishing);
        // The list learns of the new check only from this result, after which it is expected to
        // show the project.
        shadowOf(list).receiveResult(back, shadowOf(add).getResultCode(), null);
        settle();
        assertTrue(AppRun.texts(list).contains("新抽楼" + tag));
        // The project was just created, so the first qualityTest under its id is the one submitted
        // here.
        JsonObject q = st.first("qualityTest", "projectId", p.get("id").getAsString());
        // The stored check carries random 1, auditResult 3 and checkType 2.
        assertEquals("王监督 1 3 2", q.get("supervisor").getAsString() + " " + q.get("random") + " "
                + q.get("auditResult") + " " + q.get("checkType"));
    }

    @Test
    public void createRandomCheckOnNewProjectWithPickers() throws Exception {
        String name = "自建楼" + tag;
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "随机监督");
        Activity list = AppRun.next(home);
        settle();
        list.findViewById(R.id.iv_add).performClick();
        Activity add = AppRun.next(list);
        settle();
        add.findViewById(R.id.tv_gcmc).performClick();
        pickResult(add, pick -> {
            AppRun.type(pick, R.id.et_search, name);
            pick.findViewById(R.id.tv_search).performClick();
            settle();
            // Searching a name that does not exist and tapping tv_add finishes the picker, so the
            // form switches to entering a new project.
            pick.findViewById(R.id.tv_add).performClick();
        });
        AppRun.type(add, R.id.et_gcmc, name);
        add.findViewById(R.id.tv_location).performClick();
        // pickPlace chooses the province, city and county in turn in the place picker.
        PickerJobsTest.pickPlace("宁夏回族自治区", "银川市", "金凤区");
        add.findViewById(R.id.tv_zj_jg).performClick();
        settle();
        pickResult(add, pick -> tapRow(pick, "市建设工程质量监督站"));
        ListView units = add.findViewById(R.id.mListView);
        // The first unit row's type and user are each chosen through their own picker screens.
        units.getChildAt(0).findViewById(R.id.et_unit_type).performClick();
        pickResult(add, pick -> tapRow(pick, "市建设工程质量监督站"));
        units.getChildAt(0).findViewById(R.id.et_unit_user).performClick();
        pickResult(add, pick -> tapRow(pick, "李审核"));
        AppRun.type(add, R.id.et_jd_name, "王监督");
        add.findViewById(R.id.tv_jd_date).performClick();
        dialogClick("确定");
        AppRun.type(add, R.id.et_danwei, "市建设工程质量监督站");
        AppRun.type(add, R.id.et_fz_name, "李审核");
        AppRun.type(add, R.id.et_content, "抽查新建工程");
        add.findViewById(R.id.tv_submit).performClick();
        dialogClick("确定");
        AppRun.waitUntil(add::isFinishing);
        JsonObject p = st.first("project", "projectName", name);
        // The picked place is stored in the province, city and county fields, and the chosen
        // inspection station is stored in qcheckId.
        assertEquals("1 12 640000 640100 640106", p.get("random") + " " + p.get("qcheckId") + " " + p.get("province")
                + " " + p.get("city") + " " + p.get("county"));
        JsonObject u = st.first("projectUnit", "projectId", p.get("id").getAsString());
        assertEquals("市建设工程质量监督站 2", u.get("unitName").getAsString() + " " + u.get("userId").getAsString());
        assertEquals("抽查新建工程", st.first("qualityTest", "projectId", p.get("id").getAsString()).get("content").getAsString());

        // the project search finds it by the region picked here, and not by another
        AppRun.click(home, "工程资料");
        Activity projects = AppRun.next(home);
        projects.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(projects);
        AppRun.type(search, R.id.et_project_name, name);
        assertTrue(foundByRegion(search, name, "金凤区"));
        assertFalse(foundByRegion(search, name, "兴庆区"));
    }

    /** Searches with 宁夏回族自治区 / 银川市 / the county picked; whether the project is listed once the result loads. */
    private static boolean foundByRegion(Activity search, String name, String county) {
        // Picks the place in the search form and submits it, then waits for either the project or
        // the 暂无工程 text, so a miss returns false instead of waiting until timeout.
        search.findViewById(R.id.tv_project_address).performClick();
        PickerJobsTest.pickPlace("宁夏回族自治区", "银川市", county);
        AppRun.click(search, "提交");
        Activity found = AppRun.next(search);
        AppRun.waitUntil(() -> AppRun.texts(found).contains(name) || AppRun.texts(found).contains("暂无工程"));
        return AppRun.texts(found).contains(name);
    }

    @Test
    public void undeclaredProjectCannotBePicked() throws Exception {
        // An undeclared project has an empty checkNo.
        project("未报楼" + tag, true);
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "随机监督");
        Activity list = AppRun.next(home);
        settle();
        list.findViewById(R.id.iv_add).performClick();
        Activity add = AppRun.next(list);
        add.findViewById(R.id.tv_gcmc).performClick();
        Activity pick = AppRun.next(add);
        AppRun.type(pick, R.id.et_search, "未报楼" + tag);
        pick.findViewById(R.id.tv_search).performClick();
        settle();
        AppRun.click(pick.findViewById(R.id.mListView), "未报楼" + tag);
        // Picking the project shows the refusal toast, and the picker stays open.
        assertTrue(ShadowToast.showedToast("该项目尚未进行质量监督申报，无法添加记录！"));
        assertFalse(pick.isFinishing());
    }

    @Test
    public void saveRandomRecordThenEditAndSubmitIt() throws Exception {
        JsonObject p = project("随机楼" + tag, false);
        // The project is marked with random and isNeed before the random list is opened.
        p.addProperty("random", 1);
        p.addProperty("isNeed", 1);
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "随机监督");
        Activity list = AppRun.next(home);
        settle();
        AppRun.click(list.findViewById(R.id.mListView), "随机楼" + tag);
        Activity rec = AppRun.next(list);
        settle();
        AppRun.click(rec, "监督记录");
        settle();
        rec.findViewById(R.id.title_riv).performClick();
        Activity add = AppRun.next(rec);
        settle();
        AppRun.type(add, R.id.et_jd_name, "王监督");
        add.findViewById(R.id.tv_jd_date).performClick();
        dialogClick("确定");
        AppRun.type(add, R.id.et_danwei, "银川城投置业");
        AppRun.type(add, R.id.et_fz_name, "张工");
        AppRun.type(add, R.id.et_content, "抽查防水层");
        add.findViewById(R.id.tv_save).performClick();
        dialogClick("确定");
        AppRun.waitUntil(add::isFinishing);
        settle();
        // The saved record shows as 已保存 on the project's 监督记录 tab.
        assertTrue(AppRun.texts(rec).contains("已保存 | "));
        JsonObject q = st.first("qualityTest", "projectId", p.get("id").getAsString());
        assertEquals(2, q.get("auditResult").getAsInt());
        rec.findViewById(R.id.iv_modify).performClick();
        Activity edit = AppRun.next(rec);
        settle();
        assertEquals("抽查防水层", ((TextView) edit.findViewById(R.id.et_content)).getText().toString());
        AppRun.type(edit, R.id.et_content, "抽查防水层和保温层");
        edit.findViewById(R.id.tv_location).performClick();
        PickerJobsTest.pickPlace("宁夏回族自治区", "银川市", "兴庆区");
        edit.findViewById(R.id.tv_submit).performClick();
        dialogClick("确定");
        AppRun.waitUntil(edit::isFinishing);
        AppRun.click(rec, "监督记录");
        settle();
        assertTrue(AppRun.texts(rec).contains("抽查防水层和保温层"));
        // Only one record exists for the project, so the edit updated the saved record rather than
        // adding a new one.
        assertEquals(1, st.find("qualityTest", "projectId", p.get("id").getAsString()).size());
        assertEquals("抽查防水层和保温层 3", q.get("content").getAsString() + " " + q.get("auditResult"));
        // the region picked is the one sent
        assertEquals("640000 640100 640104", q.get("province") + " " + q.get("city") + " " + q.get("county"));
    }

    // ---- helpers ----

    /** The 监督记录 tab's new-record form, filled: the project, supervisor, date, unit, its head and the content. */
    private static Activity newRecord(Activity task, String project, String content) throws Exception {
        // The form returns filled but unsent; callers save or submit it, or change a field first.
        AppRun.click(task, "监督记录");
        settle();
        task.findViewById(R.id.title_riv).performClick();
        Activity add = AppRun.next(task);
        settle();
        add.findViewById(R.id.tv_gcmc).performClick();
        pickResult(add, pick -> AppRun.click(pick.findViewById(R.id.mListView), project));
        AppRun.type(add, R.id.et_jd_name, "王监督");
        add.findViewById(R.id.tv_jd_date).performClick();
        dialogClick("确定");
        AppRun.type(add, R.id.et_danwei, "宁安建设集团");
        AppRun.type(add, R.id.et_fz_name, "赵负责");
        AppRun.type(add, R.id.et_content, content);
        return add;
    }

    private Activity openTask() throws Exception {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "例行监督");
        Activity list = AppRun.next(home);
        settle();
        // Opens the seeded task that the routine tests work under and returns its screen once it
        // has loaded.
        tapRow(list, "2026年第一季度监督检查");
        Activity task = AppRun.next(list);
        settle();
        return task;
    }

    /** A project with a construction unit, as the project screens read it (undeclared: no supervision number). */
    static JsonObject project(String name, boolean undeclared) {
        Store st = AppRun.server.store();
        // The project gets checkNo JD-9 unless it is undeclared, in which case checkNo is empty;
        // insert returns the stored object, whose id links the unit row.
        JsonObject p = st.insert("project", json("{\"createName\":\"张工\",\"approvalNum\":\"NX-9\",\"projectName\":\"" + name
                + "\",\"checkNo\":\"" + (undeclared ? "" : "JD-9") + "\",\"projectRegion\":\"银川市金凤区\",\"provinceRegionName\":\"宁夏回族自治区\","
                + "\"cityRegionName\":\"银川市\",\"countyRegionName\":\"金凤区\",\"unitAddress\":\"滨河路1号\",\"sumInvest\":\"100\","
                + "\"qcheckId\":12,\"qcheckName\":\"市建设工程质量监督站\",\"createTime\":1767225600000}"));
        // The construction-unit row is tied to the project through the project's generated id.
        JsonObject u = json("{\"unitId\":13,\"unitName\":\"银川城投置业\",\"typeId\":21,\"typeName\":\"建设单位\",\"unitPlatform\":\"7\","
                + "\"userId\":1,\"userName\":\"张工\",\"tel\":\"13800000001\"}");
        u.add("projectId", p.get("id"));
        st.insert("projectUnit", u);
        return p;
    }

    /** A supervision record (qualityTest) of the project by user 1. */
    static JsonObject record(JsonObject p, int taskId, int checkType, int isProblem, int auditResult, String content) {
        // Fields common to every record; creater 1 makes user 1 the author.
        JsonObject q = json("{\"creater\":1,\"supervisor\":\"王监督\",\"userUnit\":\"银川城投置业\",\"user\":\"张工\","
                + "\"existProblem\":\"模板松动\"}");
        q.add("projectId", p.get("id"));
        q.addProperty("taskId", taskId);
        q.addProperty("checkType", checkType);
        q.addProperty("isProblem", isProblem);
        q.addProperty("auditResult", auditResult);
        q.addProperty("content", content);
        // Both the creation time and the check date are set to now.
        q.addProperty("createTime", System.currentTimeMillis());
        q.addProperty("checkDate", System.currentTimeMillis());
        return AppRun.server.store().insert("qualityTest", q);
    }

    static JsonObject json(String s) {
        // Throws on invalid JSON or on text that is not a JSON object.
        return JsonParser.parseString(s).getAsJsonObject();
    }

    /**
     * The step can throw checked exceptions, which the picker code may need since settle() sleeps.
     */
    interface Step {
        void on(Activity a) throws Exception;
    }

    /** Opens the picker the screen asked for, runs the user's steps on it and hands its result back. */
    private static void pickResult(Activity from, Step step) throws Exception {
        // Reads the request intent without removing it, so that next() can still open the picker.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity pick = AppRun.next(from);
        settle();
        step.on(pick);
        // The steps must finish the picker; its result code and intent are then passed back to the
        // screen that asked.
        assertTrue(pick.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        settle();
    }

    private static void settle() throws Exception {
        // Ten rounds of 40 ms of real sleep and 50 ms of looper time give about 400 ms for
        // background threads to post replies, and 500 ms of simulated time for the looper to run
        // them.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }


    private static void dialogClick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Clicks the given text in the latest dialog, which is the one opened by the preceding
        // click.
        AppRun.click(d.getWindow().getDecorView(), text);
    }

    /** Taps the row of the screen's pull-to-refresh list that shows the text (list item click). */
    private static void tapRow(Activity a, String text) {
        // The click goes to the inner ListView that the pull-to-refresh list wraps, where the rows
        // live.
        AppRun.clickRow(((PullToRefreshListView) a.findViewById(R.id.mListView)).getRefreshableView(), text);
    }
}
