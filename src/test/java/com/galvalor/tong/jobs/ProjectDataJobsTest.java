/*
 * Walks the project data screens end to end. Projects, units and documents are seeded into
 * AppRun.server.store(); the tests then go from home through the list, search, detail, tabs and
 * document screens, checking text that comes from the seeds. project() gives each seed a name made
 * unique by nanoTime and a counter, so a test can find its own project by name search even when
 * other projects share the store. doc() attaches a document with a given file code to a project.
 * waitText, tapContaining and containing read the visible view tree, and openDetail chains the
 * search path to one project's detail screen.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.Activity.ProjectData.AcceptFragment;
import com.galvalor.tong.Activity.ProjectData.AuditHistoryActivity;
import com.galvalor.tong.Activity.ProjectData.CompleteSummaryActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataActivity;
import com.galvalor.tong.Activity.ProjectData.ProjectDataDetailActivity;
import com.galvalor.tong.Activity.ProjectData.SaveCheckRecordActivity;
import com.galvalor.tong.Activity.ProjectData.SearchProjectActivity;
import com.galvalor.tong.Activity.ProjectData.SearchProjectHelpActivity;
import com.galvalor.tong.Activity.ProjectData.SupervisorFileActivity;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Project data (工程资料), from the home menu through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDataJobsTest extends JobTest {
    /**
     * Counts the project() calls made in this JVM. It keeps names apart even if two nanoTime
     * remainders repeat.
     */
    private static int seq;

    /** A project as the archive holds it, with a unique name, its units and its tab data. */
    private static JsonObject project() {
        // The name is the fixed prefix, then nanoTime mod 1000000 (0 to 999999), a dash and the
        // counter. Example: 数据中心机房工程482193-3.
        String name = "数据中心机房工程" + System.nanoTime() % 1000000 + "-" + (++seq);
        // Base fields plus the declare, accept and crecord sections that the detail tabs show in
        // projectDetailTabs.
        JsonObject p = JsonParser.parseString("{\"createName\":\"张工\",\"categoryName\":\"通信工程\","
                + "\"provinceRegionName\":\"宁夏\",\"cityRegionName\":\"银川市\",\"countyRegionName\":\"金凤区\","
                + "\"unitAddress\":\"宁安大街9号\",\"bidDate\":\"1767225600000\",\"approvalNum\":\"NX-2026-101\","
                + "\"approvalAmount\":\"1200\",\"sumInvest\":\"1500\",\"jianAnAmount\":\"900\",\"safeAmount\":\"30\","
                + "\"status\":6,\"jsummaryEndDate\":1798761600000,"
                + "\"declare\":{\"status\":6,\"projectDeclareInfo\":{\"startDate\":1767225600000,"
                + "\"endDate\":1798761600000,\"share\":\"1\",\"content\":\"机房土建及设备安装\"},"
                + "\"projectDetailInfoList\":[],\"projectDetailFiles\":[],\"declareFileList\":[]},"
                + "\"accept\":{\"type\":1,\"info\":{\"acceptDate\":1798761600000},\"files\":[]},"
                + "\"crecord\":{\"status\":3,\"checkNo\":\"JD-101\",\"firstDate\":1798761600000,"
                + "\"fishWorkDate\":1798848000000,\"safeAmount\":\"30\",\"info\":{\"invest\":\"1480\","
                + "\"budgetaryAmount\":\"1500\",\"install\":\"880\",\"supervisor\":\"40\",\"design\":\"60\","
                + "\"content\":\"建设单位组织五方验收\",\"list\":[]}}}").getAsJsonObject();
        // The name is set after parsing. p is rebound to what insert returns, and the later
        // get("id") reads the id from it.
        p.addProperty("projectName", name);
        p = AppRun.server.store().insert("project", p);
        JsonObject unit = new JsonObject();
        unit.add("projectId", p.get("id"));
        unit.addProperty("unitPlatform", "7");
        unit.addProperty("typeName", "建设单位");
        // substring(8) drops the eight-character fixed name prefix and keeps the unique suffix.
        // Each project's unit name is therefore different, which searchByUnit depends on.
        unit.addProperty("unitName", "宁夏数据产业公司" + name.substring(8));
        unit.addProperty("userName", "王建");
        unit.addProperty("tel", "13900000009");
        AppRun.server.store().insert("projectUnit", unit);
        return p;
    }

    /**
     * Parses the document, links it to the project by id and sets its file code. An empty
     * selectList is added only when the JSON has none. Returns what the store holds after insert.
     */
    private static JsonObject doc(JsonObject project, int fileCode, String json) {
        JsonObject d = JsonParser.parseString(json).getAsJsonObject();
        d.add("projectId", project.get("id"));
        d.addProperty("fileCode", fileCode);
        if (!d.has("selectList")) {
            d.add("selectList", new JsonArray());
        }
        return AppRun.server.store().insert("projectDoc", d);
    }

    private static void waitText(Activity a, String text) {
        try {
            // waitUntil reports a timeout as an AssertionError. It is rethrown with the screen's
            // class name and every text on it, to show what was there instead.
            AppRun.waitUntil(() -> AppRun.texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ":\n" + AppRun.texts(a));
        }
    }

    /** Taps the shown text view whose text holds the given words (or its nearest parent that takes taps). */
    private static void tapContaining(Activity a, String words) {
        // Only shown views are searched, and the first text view in child order whose text
        // contains the words wins.
        View v = containing(a.getWindow().getDecorView(), words);
        assertNotNull("no \"" + words + "\" on " + a.getClass().getSimpleName(), v);
        // Climbs to the nearest clickable ancestor. If none is clickable, it stops at the root,
        // whose parent is not a View, and clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.waitUntil(() -> true);
    }

    private static View containing(View v, String words) {
        // isShown is false when the view or any ancestor is hidden, so text on hidden tabs or gone
        // views never matches.
        if (!v.isShown()) {
            return null;
        }
        // This is a substring match, so "安全生产检查记录表" also matches a longer title that contains it.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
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

    private static ProjectDataDetailActivity openDetail(JsonObject project) {
        // The project must turn up in the name search, or waitText fails before the row is tapped.
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "工程资料");
        ProjectDataActivity projects = AppRun.next(home);
        projects.findViewById(R.id.iv_search).performClick();
        SearchProjectHelpActivity help = AppRun.next(projects);
        ((TextView) help.findViewById(R.id.et_project_name)).setText(project.get("projectName").getAsString());
        help.findViewById(R.id.btn_commit).performClick();
        SearchProjectActivity found = AppRun.next(help);
        waitText(found, project.get("projectName").getAsString());
        AppRun.clickRow(listOf(found), project.get("projectName").getAsString());
        return AppRun.next(found);
    }

    @Test
    public void findProject() {
        JsonObject project = project();
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "工程资料");
        ProjectDataActivity projects = AppRun.next(home);
        // A freshly seeded project is already on the main list without any search.
        waitText(projects, project.get("projectName").getAsString());

        projects.findViewById(R.id.iv_search).performClick();
        SearchProjectHelpActivity help = AppRun.next(projects);
        ((TextView) help.findViewById(R.id.et_project_name)).setText(project.get("projectName").getAsString());
        help.findViewById(R.id.btn_commit).performClick();
        SearchProjectActivity found = AppRun.next(help);
        waitText(found, project.get("projectName").getAsString());
        // A project the store already holds must not appear in the results of a name search.
        assertFalse(AppRun.texts(found).contains("滨河小区3号楼"));
        AppRun.clickRow(listOf(found), project.get("projectName").getAsString());
        ProjectDataDetailActivity detail = AppRun.next(found);
        waitText(detail, project.get("projectName").getAsString());
    }

    /** Picks the filing state in the list's filter menu, then searches by name; the results once loaded. */
    private static ListView search(ProjectDataActivity projects, String filing, String name, String shown) {
        projects.findViewById(R.id.iv_screen).performClick();
        // Clicks in the most recent popup window, which the filter icon has just opened.
        AppRun.waitUntil(() -> true);
        AppRun.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), filing);
        projects.findViewById(R.id.iv_search).performClick();
        SearchProjectHelpActivity help = AppRun.next(projects);
        ((TextView) help.findViewById(R.id.et_project_name)).setText(name);
        help.findViewById(R.id.btn_commit).performClick();
        ListView found = listOf(AppRun.next(help));
        // Returns the result list only after the expected name is on it, so the caller's checks
        // run on loaded rows.
        AppRun.waitUntil(() -> AppRun.withText(found, shown) != null);
        return found;
    }

    @Test
    public void filingFilterNarrowsTheSearch() {
        JsonObject filed = project();
        String name = filed.get("projectName").getAsString();
        JsonObject unfiled = project();
        // A second project is named so that the first name is a substring of it, and it is left
        // without jsummaryEndDate.
        unfiled.addProperty("projectName", name + "乙");
        unfiled.remove("jsummaryEndDate");
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "工程资料");
        ProjectDataActivity projects = AppRun.next(home);

        // The name search matches both projects, and under 全部 both are listed.
        assertNotNull(AppRun.withText(search(projects, "全部", name, name), name + "乙"));
        assertNull(AppRun.withText(search(projects, "已备案", name, name), name + "乙"));
        // This waits for the suffixed project, then expects the first one to be absent under 未备案.
        assertNull(AppRun.withText(search(projects, "未备案", name, name + "乙"), name));
    }

    @Test
    public void projectDetailTabs() {
        JsonObject project = project();
        ProjectDataDetailActivity detail = openDetail(project);
        // The address is built from the province, city and county names plus unitAddress.
        waitText(detail, "宁夏银川市金凤区宁安大街9号");
        String info = AppRun.texts(detail);
        // The message carries all texts on the screen for diagnosis.
        assertTrue(info, info.contains("2026-01-01"));

        AppRun.click(detail, "质监");
        // Each tab is checked against its own seed section: the declare content here, then accept,
        // then crecord.
        waitText(detail, "机房土建及设备安装");
        assertTrue(AppRun.texts(detail).contains("是"));

        AppRun.click(detail, "验收");
        // The accept section, seeded with type 1, is expected to read 一次验收.
        waitText(detail, "一次验收");
        assertTrue(AppRun.texts(detail).contains("2027-01-01"));

        AppRun.click(detail, "竣工");
        // crecord's checkNo is shown after the 监督申报号 label.
        waitText(detail, "监督申报号：JD-101");
        assertTrue(AppRun.texts(detail).contains("竣工验收日期：2027-01-02"));
    }

    @Test
    public void readProjectDocuments() {
        JsonObject project = project();
        // Three documents with different file codes. Each is expected to open its own screen class
        // from the 资料 tab.
        doc(project, 10028, "{\"status\":3,\"selectList2\":[{\"unit\":\"宁安建设集团\",\"files\":4,"
                + "\"settlements\":2,\"remark\":\"随竣工资料一并移交\"}]}");
        doc(project, 10026, "{\"status\":6,\"content\":\"配电房安全检查\",\"opinion\":\"灭火器过期，已更换\","
                + "\"checkDate\":1767312000000}");
        // A summary whose dates were never filled in.
        doc(project, 10011, "{\"status\":6,\"unit\":\"宁夏数据产业公司\",\"host\":\"王建\","
                + "\"conclusion\":\"同意通过竣工验收\"}");
        ProjectDataDetailActivity detail = openDetail(project);
        AppRun.click(detail, "资料");
        waitText(detail, "监理技术文件分发表");

        // Every tap starts from the detail screen, so each new screen is taken with
        // AppRun.next(detail).
        tapContaining(detail, "监理技术文件分发表");
        SupervisorFileActivity form = AppRun.next(detail);
        waitText(form, "随竣工资料一并移交");
        // The seeded file count 4 appears after its label.
        assertTrue(AppRun.texts(form).contains("全套文件(份)：4"));

        tapContaining(detail, "安全生产检查记录表");
        AuditHistoryActivity history = AppRun.next(detail);
        waitText(history, "配电房安全检查");
        // The history row shows the document's status label followed by a separator.
        assertTrue(AppRun.texts(history).contains("已过审 | "));
        AppRun.click(history, "配电房安全检查");
        SaveCheckRecordActivity record = AppRun.next(history);
        waitText(record, "灭火器过期，已更换");

        tapContaining(detail, "竣工验收纪要");
        CompleteSummaryActivity summary = AppRun.next(detail);
        waitText(summary, "主持人：王建");
        assertTrue(AppRun.texts(summary).contains("组织单位：宁夏数据产业公司"));
        // Dates that were never filled in show as 暂无.
        assertTrue(AppRun.texts(summary).contains("竣工验收日期：暂无"));
    }

    @Test
    public void expiredSessionLogsOut() {
        MainActivity home = AppRun.home("13800000001");
        // The session ends on the server (another device logged in): the next call answers 401.
        AppRun.server.store().get("user", 1).addProperty("token", "ended");
        AppRun.click(home, "工程资料");
        ProjectDataActivity projects = AppRun.next(home);
        // Waits until the logout dialog is showing and has its confirm button.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
        // Confirming finishes the screen, opens login and clears the stored userId.
        assertTrue(projects.isFinishing());
        assertTrue(AppRun.next(projects) instanceof LoginActivity);
        assertEquals("", ConfigUtils.getString(projects, "userId"));
    }

    @Test
    public void searchByUnit() {
        JsonObject wanted = project();
        JsonObject other = project();
        // Reads the wanted project's unit name from the store. Its unique suffix matches no other
        // project.
        String unit = AppRun.server.store().first("projectUnit", "projectId", wanted.get("id").getAsLong())
                .get("unitName").getAsString();
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "工程资料");
        ProjectDataActivity projects = AppRun.next(home);
        projects.findViewById(R.id.iv_search).performClick();
        SearchProjectHelpActivity help = AppRun.next(projects);
        ((TextView) help.findViewById(R.id.et_project_unit)).setText(unit);
        help.findViewById(R.id.btn_commit).performClick();
        SearchProjectActivity found = AppRun.next(help);
        waitText(found, wanted.get("projectName").getAsString());
        assertFalse(AppRun.texts(found).contains(other.get("projectName").getAsString()));
        // Neither the second seeded project nor an older stored project may match the unit search.
        assertFalse(AppRun.texts(found).contains("滨河小区3号楼"));
    }
}
