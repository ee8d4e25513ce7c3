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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import android.widget.ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 49–52: quality-supervision inspection (质监检查). */
@RunWith(RobolectricTestRunner.class)
public class CheckJobsTest {

    /** Job 49: the task list, a task's projects, the task's detail, a project's check screen. */
    @Test
    public void browseInspectionTasks() {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "质监检查");
        Activity tasks = AppRun.next(home);
        RecyclerView list = tasks.findViewById(R.id.qualist_recycleview);
        AppRun.waitUntil(() -> list.getChildCount() > 0);
        System.out.println(AppRun.texts(tasks));
        list.getChildAt(0).performClick();
        Activity projects = AppRun.next(tasks);
        System.out.println(AppRun.texts(projects));
        RecyclerView rows = projects.findViewById(R.id.qualistdetail_recycle);
        AppRun.waitUntil(() -> rows.getChildCount() > 0);
        System.out.println(AppRun.texts(projects));
        projects.findViewById(R.id.iv_detail).performClick();
        Activity detail = AppRun.next(projects);
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("李审核"));
        System.out.println(AppRun.texts(detail));
        rows.getChildAt(0).performClick();
        Activity check = AppRun.next(projects);
        System.out.println(AppRun.texts(check));
    }

    /** Job 50: a task's project, its add button, a group, a check table, ranges and problems, a unit; submit. */
    @Test
    public void recordACheck() {
        Activity detail = checkDetail();
        AppRun.waitUntil(() -> {
            detail.findViewById(R.id.iv_add).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.lv_group) != null;
        });
        Dialog groups = ShadowDialog.getLatestDialog();
        ListView lv = groups.findViewById(R.id.lv_group);
        shadowOf(lv).performItemClick(0);
        Activity tables = AppRun.next(detail);
        AppRun.waitUntil(() -> AppRun.texts(tables).contains("主体结构实体检查"));
        System.out.println(AppRun.texts(tables));
        ListView tableList = ((PullToRefreshListView) tables.findViewById(R.id.mListView)).getRefreshableView();
        shadowOf(tableList).performItemClick(1);
        Activity add = AppRun.next(tables);
        AppRun.waitUntil(() -> AppRun.texts(add).contains("提交审核"));
        System.out.println(AppRun.texts(add));
        add.findViewById(R.id.iv_choice_range).performClick();
        Dialog ranges = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(texts(ranges.getWindow().getDecorView()));
        first(ranges.getWindow().getDecorView(), CheckBox.class).performClick();
        ranges.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(AppRun.texts(add));
        add.findViewById(R.id.iv_add).performClick();
        Activity pick = forResult(add);
        openAll(pick.getWindow().getDecorView());
        System.out.println(AppRun.texts(pick));
        first(pick.getWindow().getDecorView(), CheckBox.class).performClick();
        pick.findViewById(R.id.tv_commit).performClick();
        answer(pick, add);
        System.out.println(AppRun.texts(add));
        add.findViewById(R.id.iv_choice_unit).performClick();
        Activity units = forResult(add);
        AppRun.click(units, "单位名称:宁安建设集团");
        answer(units, add);
        ((TextView) add.findViewById(R.id.edt_unit_person)).setText("王工 13900000009");
        add.findViewById(R.id.tv_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        System.out.println(texts(confirm.getWindow().getDecorView()));
        tap(confirm.getWindow().getDecorView(), "确定");
        AppRun.waitUntil(add::isFinishing);
        System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppRun.click(detail, "检查记录");
        AppRun.waitUntil(() -> AppRun.texts(detail).contains("待审核"));
        System.out.println(AppRun.texts(detail));
    }

    /** Taps the shown view in the tree that reads the text (or its nearest tappable parent). */
    private static void tap(View root, String text) {
        View v = AppRun.withText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
            View list = ((View) v.getParent()).getRootView();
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
