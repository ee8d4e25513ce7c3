/*
 * Robolectric tests for two flows against AppRun's store. In the first, a random-check notice's
 * case type is changed through the type picker and the picked type comes back to the notice. In
 * the second, the check form's expert search filters by major and a tapped expert starts a dial
 * intent. Data is seeded with projectWithRandomCase or a direct insert, and screens are reached by
 * taps and AppRun.next. tapContaining, with containing, finds shown text by substring and taps its
 * nearest clickable view, and addCheck returns the check form after walking the first task,
 * project, group and table.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.ProjectData.ProjectDataActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataDetailActivity;
import com.galvalor.tong.Activity.ProjectData.SearchProjectActivity;
import com.galvalor.tong.Activity.ProjectData.SearchProjectHelpActivity;
import com.galvalor.tong.Activity.ProjectData.SupervisionLogActivity;
import com.galvalor.tong.Activity.RandomSupervision.RandomRectificationNoticeActivity;
import com.galvalor.tong.Activity.RoutineJianDu.SelectCaseTypeActivity;
import com.galvalor.tong.Activity.check.SearchExpertActivity;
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

import java.time.Duration;

/**
 * The case-type picker of the random-check notice, reached from project data (工程资料); the expert
 * search of the check form (质监检查), which hands nothing back: a tapped expert opens the dialer.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseTypePickerJobsTest extends JobTest {

    /** A declared project with one random-check record kept as a case of type 质量通病 (61). */
    private static JsonObject projectWithRandomCase(String name, String supervisor) {
        // The project carries a declare block whose content 机房土建 is what the 质监 tab is later found
        // by.
        JsonObject p = JsonParser.parseString("{\"createName\":\"张工\",\"projectRegion\":\"银川市金凤区\","
                + "\"bidDate\":\"1767225600000\",\"status\":6,\"unitAddress\":\"宁安大街9号\",\"sumInvest\":\"1500\","
                + "\"qcheckName\":\"市建设工程质量监督站\",\"checkNo\":\"JD-75\","
                + "\"declare\":{\"status\":6,\"projectDeclareInfo\":{\"startDate\":1767225600000,"
                + "\"endDate\":1798761600000,\"share\":\"1\",\"content\":\"机房土建\"},"
                + "\"projectDetailInfoList\":[],\"projectDetailFiles\":[],\"declareFileList\":[]}}").getAsJsonObject();
        p.addProperty("projectName", name);
        p = AppRun.server.store().insert("project", p);
        // The record is linked to the project by its store id and to the test by the supervisor
        // name, whose text is later tapped to open the notice.
        JsonObject q = JsonParser.parseString("{\"creater\":1,\"checkType\":2,\"isProblem\":1,\"auditResult\":3,"
                + "\"userUnit\":\"宁安建设集团\",\"user\":\"王建\",\"content\":\"抽查屋面防水\",\"existProblem\":\"卷材搭接不足\","
                + "\"isCase\":1,\"caseName\":\"屋面渗漏\",\"caseType\":61}").getAsJsonObject();
        q.add("projectId", p.get("id"));
        q.addProperty("supervisor", supervisor);
        q.addProperty("createTime", System.currentTimeMillis());
        q.addProperty("checkDate", System.currentTimeMillis());
        // Only the project is returned; the test reaches the record through the screens.
        AppRun.server.store().insert("qualityTest", q);
        return p;
    }

    private static void waitText(Activity a, String text) {
        // A failed wait is rethrown with the screen's class and all its texts, so the failure
        // shows what was on screen.
        try {
            AppRun.waitUntil(() -> AppRun.texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ":\n" + AppRun.texts(a));
        }
    }

    /** Taps the shown text holding the words, or its nearest parent that takes taps. */
    private static void tapContaining(View root, String words) {
        View v = containing(root, words);
        assertNotNull("no \"" + words + "\"", v);
        // Climbs until a view takes clicks or the parent is no longer a View; in the latter case
        // the topmost view reached is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.waitUntil(() -> true);
    }

    private static View containing(View v, String words) {
        // A hidden view ends the search of its whole subtree, so text in hidden tabs or rows is
        // never matched.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            // Children are searched depth first in index order, so the first match in that order
            // wins.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = containing(((android.view.ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView listOf(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.mListView)).getRefreshableView();
    }

    @Test
    public void theCaseTypePickedComesBackToTheRandomCheckNotice() {
        // The nanoTime remainders make the project and supervisor names differ between runs.
        String name = "屋面改造工程" + System.nanoTime() % 1000000;
        String supervisor = "赵监督" + System.nanoTime() % 1000;
        projectWithRandomCase(name, supervisor);

        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "工程资料");
        ProjectDataActivity projects = AppRun.next(home);
        projects.findViewById(R.id.iv_search).performClick();
        SearchProjectHelpActivity help = AppRun.next(projects);
        ((TextView) help.findViewById(R.id.et_project_name)).setText(name);
        help.findViewById(R.id.btn_commit).performClick();
        SearchProjectActivity found = AppRun.next(help);
        waitText(found, name);
        AppRun.clickRow(listOf(found), name);
        ProjectDataDetailActivity detail = AppRun.next(found);

        // The 质监 tab's content is a ListView, found by climbing from the text 机房土建 that the seeded
        // declare shows.
        AppRun.click(detail, "质监");
        waitText(detail, "机房土建");
        View content = containing(detail.getWindow().getDecorView(), "机房土建");
        while (!(content instanceof ListView)) {
            content = (View) content.getParent();
        }
        ListView tab = (ListView) content;
        tab.scrollListBy(tab.getHeight()); // a finger scrolls the list down to its last rows
        tapContaining(tab, "监督记录");
        SupervisionLogActivity records = AppRun.next(detail);
        waitText(records, supervisor);
        tapContaining(records.getWindow().getDecorView(), supervisor);
        RandomRectificationNoticeActivity notice = AppRun.next(records);
        // The notice shows the record's existProblem and the project's checkNo, and its type reads
        // 质量通病 from the record's caseType 61.
        waitText(notice, "卷材搭接不足");
        assertTrue(AppRun.texts(notice).contains("监督申报号：JD-75"));
        TextView type = notice.findViewById(R.id.tv_type);
        assertEquals("质量通病", type.getText().toString());

        type.performClick();
        // The request intent is peeked rather than taken off the queue, and is kept to match the
        // result to this request in receiveResult below.
        Intent asked = shadowOf(notice).peekNextStartedActivityForResult().intent;
        SelectCaseTypeActivity types = AppRun.next(notice);
        waitText(types, "安全隐患");
        AppRun.clickRow(listOf(types), "安全隐患");
        // Tapping a type finishes the picker; its result is then handed back by hand, because the
        // test runs the two screens separately.
        assertTrue(types.isFinishing());
        shadowOf(notice).receiveResult(asked, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("安全隐患", type.getText().toString());
    }

    /** From the first inspection task's first project: the add button, the first group, the first check table. */
    private static Activity addCheck() {
        // Each step takes the first row by index, so the flow depends on the order in which the
        // store's tasks and projects are listed.
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "质监检查");
        Activity tasks = AppRun.next(home);
        RecyclerView taskRows = tasks.findViewById(R.id.qualist_recycleview);
        AppRun.waitUntil(() -> taskRows.getChildCount() > 0);
        taskRows.getChildAt(0).performClick();
        Activity projects = AppRun.next(tasks);
        RecyclerView rows = projects.findViewById(R.id.qualistdetail_recycle);
        AppRun.waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Activity detail = AppRun.next(projects);
        // The add button is tapped again on every check of the wait, until the latest dialog is
        // showing and holds the group list.
        AppRun.waitUntil(() -> {
            detail.findViewById(R.id.iv_add).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.lv_group) != null;
        });
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_group)).performItemClick(0);
        Activity tables = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(tables).contains("主体结构实体检查"));
        // Row 1 is tapped once the table list shows 主体结构实体检查.
        shadowOf(listOf(tables)).performItemClick(1);
        Activity add = AppRun.next(tables);
        waitText(add, "提交审核");
        return add;
    }

    @Test
    public void theExpertFoundFromTheCheckFormIsDialled() {
        String name = "钱专家" + System.nanoTime() % 100000;
        // The expert's major is 安装 with id 192, and the name is unique, so the filtered list can
        // be told apart from the initial one.
        JsonObject expert = JsonParser.parseString("{\"majorWork\":\"12\",\"tel\":\"13900000077\","
                + "\"majorName\":\"安装\",\"majorId\":192,\"headUrl\":\"\"}").getAsJsonObject();
        expert.addProperty("trueName", name);
        AppRun.server.store().insert("expert", expert);
        Activity add = addCheck();
        add.findViewById(R.id.iv_expert).performClick();
        SearchExpertActivity search = AppRun.next(add);
        // The initial list is expected to show 赵专家, whom the filter below must remove.
        waitText(search, "姓名：赵专家");

        search.findViewById(R.id.title_riv).performClick();
        // Each of the 40 steps idles 16 ms and calls computeScroll by hand, so a scroll-driven
        // drawer advances as it would on each drawn frame; 40 steps cover 640 ms.
        for (int frame = 0; frame < 40; frame++) { // the drawer slides open, a frame at a time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            search.findViewById(R.id.root_layout).computeScroll();
        }
        ((TextView) search.findViewById(R.id.et_search)).setText(name);
        // The major is chosen by tapping the 安装 entry of the grid inside the opened drawer.
        tapContaining(search.findViewById(R.id.gv_list), "安装");
        search.findViewById(R.id.tv_submit).performClick();
        // The wait ends once 赵专家 is gone, and then the expert's card must read name, years, phone
        // and major as four lines.
        AppRun.waitUntil(() -> !AppRun.texts(search).contains("姓名：赵专家"));
        assertTrue(AppRun.texts(search).contains("姓名：" + name + "\n工作年限：12\n联系电话：13900000077\n专业领域：安装"));

        tapContaining(search.findViewById(R.id.rv_list), name);
        // The tapped row's phone becomes a tel: URI in an ACTION_DIAL intent, which is checked
        // without being run.
        Intent dial = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000077", dial.getDataString());
    }
}
