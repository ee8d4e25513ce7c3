/*
 * Walks the quality-supervision project screens the way a user does. openProject goes from the
 * home menu through the project list and search to the project's detail; tests then switch its
 * tabs, open checks, notices and sub-projects, and change project settings. Helpers find views by
 * the text they contain or by their hint, and tap the nearest ancestor that takes taps. waitText
 * turns a timeout into a dump of the screen's texts. Tests that change seeded data in the shared
 * store put it back in finally blocks.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.tong.Activity.check.CheckRecordDetailActivity;
import com.galvalor.tong.Activity.check.RectificationDetailActivity;
import com.galvalor.tong.Activity.quality.AuxiListActivity;
import com.galvalor.tong.Activity.quality.EditSonActivity;
import com.galvalor.tong.Activity.quality.SonlistDetailActivity;
import com.galvalor.tong.Activity.quality.ProjectsetActivity;
import com.galvalor.tong.Activity.quality.QualityDetailActivity;
import com.galvalor.tong.Activity.quality.QualityProjectActivity;
import com.galvalor.tong.Activity.quality.SearchQualistActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Quality-supervision projects (质监项目), from the home menu through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class QualityProjectJobsTest extends JobTest {
    /**
     * Only grows, so names made while the clock digits repeat still differ.
     */
    private static int seq;

    private static String unique(String what) {
        // For example, 楼板钢筋保护层不足 with the clock ending 123456 and seq at 0 gives
        // 楼板钢筋保护层不足123456-1.
        return what + System.nanoTime() % 1000000 + "-" + (++seq);
    }

    private static JsonObject insert(String collection, String json) {
        // Returns what the store hands back, which tests keep so they can read or remove the
        // object later.
        return AppRun.server.store().insert(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    static void waitText(Activity a, String text) {
        try {
            AppRun.waitUntil(() -> AppRun.texts(a).contains(text));
        } catch (AssertionError e) {
            // Replaces the bare timeout with a message naming the screen class and listing all its
            // texts.
            throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ":\n" + AppRun.texts(a));
        }
    }

    private static void click(Dialog d, String text) {
        View v = AppRun.withText(d.getWindow().getDecorView(), text);
        // Fails with a named message instead of a NullPointerException when the dialog lacks the
        // button.
        assertNotNull("no " + text + " in the dialog", v);
        v.performClick();
        AppRun.waitUntil(() -> true);
    }

    /** Taps the shown text view whose text holds the given words (or its nearest parent that takes taps). */
    static void tapContaining(Activity a, String words) {
        View v = containing(a.getWindow().getDecorView(), words);
        assertNotNull("no \"" + words + "\" on " + a.getClass().getSimpleName() + ":\n" + AppRun.texts(a), v);
        // The matching text view may not take taps itself, so the loop climbs to the first
        // clickable ancestor. If there is none, the topmost view reached is tapped.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.waitUntil(() -> true);
    }

    private static View containing(View v, String words) {
        // Hidden subtrees are skipped, so text on other tabs or on collapsed views cannot match.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Searches depth-first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = containing(((ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home menu's 质监项目, then the search by name, then the project found. */
    static QualityDetailActivity openProject(String name) {
        return openProject("13800000001", name);
    }

    static QualityDetailActivity openProject(String phone, String name) {
        MainActivity home = AppRun.home(phone);
        AppRun.click(home, "质监项目");
        QualityProjectActivity projects = AppRun.next(home);
        RecyclerView rows = projects.findViewById(R.id.qualist_recycleview);
        // Waits until the project list has loaded before starting the search.
        AppRun.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        projects.findViewById(R.id.iv_search).performClick();
        SearchQualistActivity search = AppRun.next(projects);
        ((TextView) search.findViewById(R.id.edit_projectname)).setText(name);
        search.findViewById(R.id.searchlist_commit).performClick();
        // The found row reads 未检查 | and then the name, and it must appear before it is tapped.
        waitText(search, "未检查 | " + name);
        tapContaining(search, "未检查 | " + name);
        return AppRun.next(search);
    }

    @Test
    public void inspectMonitoredProject() {
        String problem = unique("楼板钢筋保护层不足");
        insert("checkLog", "{\"projectId\":91,\"taskId\":101,\"checkId\":112,\"creater\":2,\"createName\":\"李审核\","
                + "\"status\":6}");
        // A problem of the check library, recorded in a check through the app and given a notice.
        JsonObject template = insert("substanceTemplate", "{\"checkId\":111,\"categoryId\":122,\"contentId\":131,"
                + "\"violationId\":131,\"checkContent\":\"钢筋保护层厚度\",\"descr\":\"" + problem + "\"}");
        // The template exists only while the check is recorded. It is removed in finally even if
        // recording fails, so the check library stays as seeded for other tests; the delete
        // matches by reference to the object insert returned.
        try {
            CheckJobsTest.recordCheck(problem);
        } finally {
            AppRun.server.store().delete("substanceTemplate", t -> t == template);
        }
        CheckJobsTest.issueNotice(problem);

        QualityDetailActivity detail = openProject("滨河小区3号楼");
        // Each tab is opened in turn, and its content is awaited before the next tap.
        AppRun.click(detail, "基本信息");
        waitText(detail, "ZJ-091");
        assertTrue(AppRun.texts(detail).contains("单位地址：宁夏回族自治区银川市兴庆区-凤凰北街66号"));

        AppRun.click(detail, "检查记录");
        waitText(detail, "质量行为检查");
        tapContaining(detail, "质量行为检查");
        CheckRecordDetailActivity record = AppRun.next(detail);
        waitText(record, "质量行为检查");

        AppRun.click(detail, "整改通知");
        // The new notice is expected in the 整改通知 list with status 待整改, and tapping its row opens
        // its detail.
        View row = CheckJobsTest.rowWith(detail, R.id.rv_list, problem);
        assertEquals("待整改", ((TextView) row.findViewById(R.id.status)).getText().toString());
        row.performClick();
        RectificationDetailActivity notice = AppRun.next(detail);
        waitText(notice, problem);
    }

    @Test
    public void projectSettings() {
        // Kept to check what the settings screen sent. It is restored in finally to auxiliaryId 1
        // and formId 151, so later tests see the seeded project.
        JsonObject project = AppRun.server.store().get("miitProject", 91);
        try {
            QualityDetailActivity detail = openProject("滨河小区3号楼");
            waitText(detail, "基础施工");
            assertTrue(AppRun.texts(detail).contains("张工"));
            detail.findViewById(R.id.iv_search).performClick();
            ProjectsetActivity settings = AppRun.next(detail);
            waitText(settings, "形象进度：基础施工");

            settings.findViewById(R.id.projectset_progress).performClick();
            Dialog stages = ShadowDialog.getLatestDialog();
            ListView rows = stages.findViewById(R.id.lv_progress);
            // Waits until all three stages are listed; the one at position 1 is expected to be
            // 主体施工.
            AppRun.waitUntil(() -> rows.getChildCount() == 3);
            rows.performItemClick(rows.getChildAt(1), 1, 1);
            AppRun.waitUntil(() -> AppRun.texts(settings).contains("形象进度：主体施工"));

            settings.findViewById(R.id.projectset_choose).performClick();
            // Peeked before AppRun.next, so that the chosen person can be handed back to the
            // settings screen with receiveResult.
            Intent asked = shadowOf(settings).peekNextStartedActivityForResult().intent;
            AuxiListActivity people = AppRun.next(settings);
            // An empty search is refused on the screen and nothing is asked of the server.
            AppRun.click(people, "搜索");
            assertTrue(ShadowToast.showedToast("请输入搜索内容"));
            ((TextView) people.findViewById(R.id.et_search)).setText("13800000002");
            AppRun.click(people, "搜索");
            waitText(people, "李审核");
            tapContaining(people, "李审核");
            // Tapping a person is expected to close the picker at once.
            assertTrue(people.isFinishing());
            shadowOf(settings).receiveResult(asked, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
            AppRun.waitUntil(() -> AppRun.texts(settings).contains("李审核"));

            AppRun.click(settings, "项目设置提交");
            click(ShadowDialog.getLatestDialog(), "确定");
            AppRun.waitUntil(settings::isFinishing);
            // Submitting is expected to store the chosen person as auxiliaryId 2 and to set formId
            // to 152.
            assertEquals(2, project.get("auxiliaryId").getAsInt());
            assertEquals(152, project.get("formId").getAsInt());
            // back on the project, whose auxiliary user was taken off meanwhile
            project.remove("auxiliaryId");
            detail.getFragmentManager().findFragmentById(R.id.fl_container).onResume();
            AppRun.waitUntil(() -> !AppRun.texts(detail).contains("张工"));
        } finally {
            project.addProperty("auxiliaryId", 1);
            project.addProperty("formId", 151);
        }
    }

    /** Types into the field of the sub-project form whose hint begins with the given words. */
    private static void type(Activity form, String hint, String text) {
        EditText field = byHint(form.getWindow().getDecorView(), hint);
        assertNotNull("no field " + hint, field);
        field.setText(text);
    }

    private static EditText byHint(View v, String hint) {
        // Matches only shown EditTexts whose hint begins with the given words; the first one in
        // depth-first order wins.
        if (v instanceof EditText && v.isShown() && ((EditText) v).getHint() != null
                && ((EditText) v).getHint().toString().startsWith(hint)) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = byHint(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void manageSubProjects() {
        String name = unique("3号楼地下车库");
        QualityDetailActivity detail = openProject("滨河小区3号楼");
        AppRun.click(detail, "子项目");
        detail.findViewById(R.id.iv_search).performClick();
        EditSonActivity form = AppRun.next(detail);
        waitText(form, "子项目名称:");

        // A required field left empty: its message shows and nothing is sent.
        int before = AppRun.server.store().list("miitSubproject").size();
        // Only the city is filled, so the sub-project name is the required field expected to be
        // reported empty.
        type(form, "请输入所在城市", "银川市");
        AppRun.click(form, "提交");
        click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(ShadowToast.showedToast("请输入子项目名称"));
        assertEquals(before, AppRun.server.store().list("miitSubproject").size());

        type(form, "请输入子项目名称", name);
        type(form, "请输入详细地址", "金凤区滨河路18号");
        // The area takes a number keyboard.
        assertEquals(InputType.TYPE_CLASS_NUMBER,
                byHint(form.getWindow().getDecorView(), "请输入建筑面积").getInputType() & InputType.TYPE_MASK_CLASS);
        type(form, "请输入建筑面积", "5200");
        type(form, "请输入结构形式", "框架");
        AppRun.click(form, "提交");
        click(ShadowDialog.getLatestDialog(), "确定");
        AppRun.waitUntil(form::isFinishing);
        // Looked up by its unique name. The form is expected to send the parent project 91, the
        // city as location, and the area inside value.
        JsonObject saved = AppRun.server.store().first("miitSubproject", "projectName", name);
        assertNotNull(saved);
        assertEquals(91, saved.get("projectId").getAsInt());
        assertEquals("银川市", saved.get("location").getAsString());
        assertTrue(saved.get("value").toString().contains("5200"));

        // Leaving the tab and coming back shows the list again, now with the new sub-project.
        AppRun.click(detail, "基本信息");
        AppRun.click(detail, "子项目");
        waitText(detail, name);
        tapContaining(detail, name);
        SonlistDetailActivity shown = AppRun.next(detail);
        waitText(shown, "金凤区滨河路18号");
        assertTrue(AppRun.texts(shown).contains(name));

        View row = containing(detail.getWindow().getDecorView(), name);
        // findViewById searches the whole subtree, so the climb stops at the first ancestor that
        // holds a delete button, which is the row.
        while (row.findViewById(R.id.son_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.son_delete).performClick();
        click(ShadowDialog.getLatestDialog(), "确认");
        // The delete is confirmed with 确认, and the row must then vanish from both the store and
        // the screen.
        AppRun.waitUntil(() -> AppRun.server.store().first("miitSubproject", "projectName", name) == null);
        AppRun.waitUntil(() -> !AppRun.texts(detail).contains(name));
    }

    @Test
    public void subProjectActionsNeedTheirPermissions() {
        String name = unique("3号楼附属配电房");
        // Seeded directly, so the row exists without anyone needing edit rights.
        insert("miitSubproject", "{\"projectId\":91,\"projectName\":\"" + name + "\",\"location\":\"银川市\"}");
        // 李审核 may list sub-projects but holds neither the edit nor the delete code.
        QualityDetailActivity detail = openProject("13800000002", "滨河小区3号楼");
        AppRun.click(detail, "子项目");
        waitText(detail, name);
        View row = containing(detail.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.son_delete) == null) {
            row = (View) row.getParent();
        }
        // Both buttons are expected to be gone from the layout, not merely disabled.
        assertEquals(View.GONE, row.findViewById(R.id.son_delete).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.son_edit).getVisibility());
    }
}
