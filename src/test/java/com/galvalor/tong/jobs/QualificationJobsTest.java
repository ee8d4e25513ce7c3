/*
 * Drives the qualification search screen under Robolectric against the stub server. Tests seed
 * people in the server's store, type a name or a company into the search screen reached from the
 * home menu, and then check either the detail screen that opens or the toast shown when nothing
 * matches. Every search starts from a fresh home screen through qualifications(). Person names are
 * made unique so that rows left in the shared store by other runs cannot match.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The qualification search for a person and for an enterprise. */
@RunWith(RobolectricTestRunner.class)
public class QualificationJobsTest extends JobTest {
    /**
     * Counter shared by every test in the class; it only grows, so two calls to unique within the
     * same millisecond still differ.
     */
    private static int n;

    private static String unique(String base) {
        // Appends the last five digits of the clock and then the counter. For example, base 周检
        // with a clock ending 12345 and n at 0 gives 周检123450 and leaves n at 1.
        return base + System.currentTimeMillis() % 100000 + (n++);
    }

    private static Activity qualifications() {
        MainActivity home = AppRun.home("13800000001");
        AppRun.click(home, "资质查询");
        return AppRun.next(home);
    }

    @Test
    public void searchPersonShowsCertificates() {
        String name = unique("周检");
        // unique has already incremented n, so the userName here takes the next value, for example
        // 1391 after the first call. The nested ufList supplies the certificate number that the
        // detail screen must show.
        AppRun.server.store().insert("user", (JsonObject) JsonParser.parseString("{\"userName\":\"139" + n
                + "\",\"trueName\":\"" + name + "\",\"workUnit\":\"宁安建设集团\",\"unitId\":11,\"unitAttribute\":\"2\","
                + "\"idNumber\":\"640102198805054321\",\"technicalTitle\":1,\"userStatus\":1,\"sex\":2,\"email\":\"z@e.cn\","
                + "\"majorWork\":\"8\",\"levelEducation\":4,\"ufList\":[{\"id\":1,\"fileType\":2,\"fileName\":\"c.jpg\","
                + "\"certName\":\"注册监理工程师\",\"fileNo\":\"JL-778\",\"validTime\":1861920000000}]}"));
        Activity q = qualifications();
        ((EditText) q.findViewById(R.id.edt_person)).setText(name);
        q.findViewById(R.id.btn_person).performClick();
        // The click does not open the detail screen at once, so the test waits until a started
        // activity shows up before taking it.
        AppRun.waitUntil(() -> Shadows.shadowOf(q).peekNextStartedActivity() != null);
        Activity info = AppRun.next(q);
        AppRun.waitUntil(() -> AppRun.texts(info).contains(name));
        String shown = AppRun.texts(info);
        // The ID number is expected masked except for its first digit and last four, and
        // technicalTitle 1 is expected to read 高级工程师.
        assertTrue(shown, shown.contains("身份证号：6***************4321") && shown.contains("证书编号：JL-778")
                && shown.contains("技术职称：高级工程师") && shown.contains("工作单位：宁安建设集团"));
    }

    @Test
    public void personWithoutMatchStaysWithMessage() {
        Activity q = qualifications();
        ((EditText) q.findViewById(R.id.edt_person)).setText(unique("无此人"));
        q.findViewById(R.id.btn_person).performClick();
        AppRun.waitUntil(() -> ShadowToast.showedToast("未查询到相匹配人员"));
        // No next activity shows that the screen stayed put instead of opening an empty detail.
        assertNull(Shadows.shadowOf(q).peekNextStartedActivity());
    }

    @Test
    public void searchEnterpriseOpensItsQualifications() {
        Activity q = qualifications();
        ((EditText) q.findViewById(R.id.edt_unit)).setText("宁安建设");
        q.findViewById(R.id.btn_unit).performClick();
        Activity list = AppRun.next(q);
        AppRun.waitUntil(() -> AppRun.texts(list).contains("宁安建设集团"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
        // Finds the position of the row holding the company name and fires the list's item click
        // at that position, as a user tap would.
        Shadows.shadowOf(rows).performItemClick(rows.getPositionForView(AppRun.withText(rows, "宁安建设集团")));
        Activity info = AppRun.next(list);
        AppRun.waitUntil(() -> AppRun.texts(info).contains("企业名称：宁安建设集团"));
        String shown = AppRun.texts(info);
        assertTrue(shown, shown.contains("企业性质：施工单位") && shown.contains("是否省外：否") && shown.contains("建筑业企业资质"));
    }
}
