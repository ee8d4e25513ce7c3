/*
 * Drives the app's pickers the way a user would. One test turns the three NumberPicker columns of
 * the region dialog and checks that the joined address narrows the project search. The other walks
 * from routine supervision to a record form, picks a project and a case type on screens started
 * for result, and checks that both come back into the form. pickPlace finds the dialog's columns
 * through pickers. returnResult passes a picker's result to the form by hand, since Robolectric
 * delivers activity results only when asked. Each check waits with AppRun.waitUntil first, because
 * screens fill in after loading.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The region picker (project search), the project and case-type pickers (routine supervision record). */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest extends JobTest {

    /**
     * Collects NumberPickers depth first, in the order they appear in the view tree. It does not
     * descend into a picker's own children.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Turns the open region picker's columns to the places named, as a finger does, and confirms. */
    static void pickPlace(String... names) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), columns);
        // There must be one name for each column, so three names need exactly three columns, or
        // the test fails here.
        assertEquals(names.length, columns.size());
        for (int i = 0; i < names.length; i++) {
            NumberPicker column = columns.get(i);
            // The name's position among the displayed values becomes the new value, so this relies
            // on the column counting from zero.
            int at = Arrays.asList(column.getDisplayedValues()).indexOf(names[i]);
            // A name missing from its column fails with that name as the message.
            assertNotEquals(names[i], -1, at);
            int was = column.getValue();
            column.setValue(at);
            // setValue does not fire the change listener, so it is called by hand with the old and
            // new values. Whatever the dialog does on a change therefore runs before the next
            // column is read.
            if (shadowOf(column).getOnValueChangeListener() != null) {
                shadowOf(column).getOnValueChangeListener().onValueChange(column, was, at);
            }
        }
        // Confirms, then idles the main looper so work posted by the click has run before
        // returning.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 74
    @Test
    public void theRegionPickedNarrowsTheProjectSearch() {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "工程资料");
        Activity projects = AppRun.next(home);
        projects.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(projects);

        search.findViewById(R.id.tv_project_address).performClick();
        pickPlace("宁夏回族自治区", "银川市", "金凤区");
        // The address view shows the three picked names joined with no separator.
        assertEquals("宁夏回族自治区银川市金凤区", ((TextView) search.findViewById(R.id.tv_project_address)).getText().toString());

        AppRun.click(search, "提交");
        Activity found = AppRun.next(search);
        AppRun.waitUntil(() -> AppRun.withText(found.getWindow().getDecorView(), "滨河小区3号楼") != null);
        // This project lies in another district (its location reads 银川市兴庆区 in the next test), so
        // its absence shows that the region filtered the search.
        assertNull(AppRun.withText(found.getWindow().getDecorView(), "阅海学校教学楼"));
    }
    /** Hands the result of a screen started for result back to the one that started it. */
    private static void returnResult(Activity form, Intent asked, Activity picker) {
        // The form's result callback gets the code and data exactly as the picker set them.
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Drags the list up past its end and lets go, as a finger does to load more. */
    private static void pullUp(Activity screen) {
        View pull = screen.findViewById(R.id.mListView);
        // All events share one timestamp. Fifteen moves of 20 pixels raise the finger 300 pixels
        // from 10 above the bottom. For example, on an 800-pixel list it goes down at 790, and its
        // last move and its release are both at 490.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 15; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    private static ListView list(Activity screen) {
        // The inner ListView of the pull-to-refresh wrapper, which holds the adapter and rows.
        return ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getRefreshableView();
    }

    // 75
    @Test
    public void theProjectAndCaseTypePickedComeBackToTheSupervisionRecord() {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "例行监督");
        Activity tasks = AppRun.next(home);
        // Position 1 is tapped next, so at least two entries must be loaded first.
        AppRun.waitUntil(() -> list(tasks).getAdapter() != null && list(tasks).getAdapter().getCount() > 1);
        shadowOf(list(tasks)).performItemClick(1);
        Activity task = AppRun.next(tasks);
        task.findViewById(R.id.title_riv).performClick();
        Activity form = AppRun.next(task);

        form.findViewById(R.id.tv_gcmc).performClick();
        // The intent started for result is captured before moving on, so that the same request can
        // be answered through returnResult.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity projects = AppRun.next(form);
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), "阅海学校教学楼") != null);
        int shown = list(projects).getCount();
        pullUp(projects);
        requestsEnd();
        // The row count must not change after pulling up, so loading more adds nothing to this
        // list.
        assertEquals(shown, list(projects).getCount());
        AppRun.click(projects, "阅海学校教学楼");
        // Tapping a project sets result code 1 on the picker.
        assertEquals(1, shadowOf(projects).getResultCode());
        returnResult(form, asked, projects);
        assertEquals("阅海学校教学楼", ((TextView) form.findViewById(R.id.tv_gcmc)).getText().toString());
        // The form also fills in the location from the picked project.
        assertEquals("银川市兴庆区", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());

        form.findViewById(R.id.tv_type).performClick();
        asked = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity types = AppRun.next(form);
        AppRun.waitUntil(() -> AppRun.withText(types.getWindow().getDecorView(), "安全隐患") != null);
        ListView rows = list(types);
        View row = AppRun.withText(types.getWindow().getDecorView(), "安全隐患");
        // The row's position and id are read from its own view, so the tap works wherever the row
        // sits in the list.
        int at = rows.getPositionForView(row);
        rows.performItemClick(row, at, rows.getItemIdAtPosition(at));
        returnResult(form, asked, types);
        assertEquals("安全隐患", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
    }
}
