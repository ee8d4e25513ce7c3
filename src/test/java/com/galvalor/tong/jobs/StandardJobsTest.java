/*
 * Checks the home screen's standards tab (rb3): browsing standards and mandatory clauses,
 * searching clauses, and reading a standard both online and offline from a local SQL file. Each
 * test logs in through AppRun.home, switches to the tab and waits for the seeded standard's name,
 * because the list loads asynchronously. Page content is checked through the WebView shadow's last
 * loadDataWithBaseURL call, and the catalogue through the adapter of lv_right.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.galvalor.tong.offline.OfflineHelper;
import java.io.FileWriter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Standards and their clauses (tab rb3). */
@RunWith(RobolectricTestRunner.class)
public class StandardJobsTest extends JobTest {

    /** The standards tab lists standards; the clauses tab; a clause search finds a clause. */
    @Test
    public void browseAndSearchStandards() {
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.rb3).performClick();
        AppRun.waitUntil(() -> AppRun.texts(home).contains("混凝土结构工程施工质量验收规范"));
        // Switching to the 强制性条文 tab replaces the standards with clause texts, which are awaited.
        AppRun.click(home, "强制性条文");
        AppRun.waitUntil(() -> AppRun.texts(home).contains("混凝土的强度等级必须符合设计要求。"));
        home.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(home);
        ((TextView) search.findViewById(R.id.et_search)).setText("强度等级");
        search.findViewById(R.id.tv_search).performClick();
        AppRun.waitUntil(() -> AppRun.texts(search).contains("混凝土的强度等级必须符合设计要求。"));
        // The search must filter, so a clause that lacks the term must not appear in the results.
        assertTrue(!AppRun.texts(search).contains("钢筋进场时"));
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.mListView)).getRefreshableView();
        // The click goes through the inner ListView's shadow at position 1, which is expected to
        // open the matching clause.
        shadowOf(results).performItemClick(1);
        Activity clause = AppRun.next(search);
        WebView web = clause.findViewById(R.id.webview);
        // The clause page is loaded asynchronously into the WebView, so the test waits for the
        // first loadDataWithBaseURL call.
        AppRun.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(AppRun.texts(clause).contains("强条详情"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("发文字号:GB 50204-2015"));
    }

    /** A standard opens with its header and text, and its catalogue lists the clause titles. */
    @Test
    public void readStandard() {
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.rb3).performClick();
        AppRun.waitUntil(() -> AppRun.texts(home).contains("混凝土结构工程施工质量验收规范"));
        AppRun.click(home, "混凝土结构工程施工质量验收规范");
        Activity standard = AppRun.next(home);
        WebView web = standard.findViewById(R.id.webview);
        AppRun.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("发文机构:住房和城乡建设部") && page.contains("标准类型:国家标准"));
        ListView catalogue = standard.findViewById(R.id.lv_right);
        // The catalogue lists the two clause titles of this standard, and the first is 5.2.1.
        assertEquals(2, catalogue.getAdapter().getCount());
        assertEquals("5.2.1", catalogue.getAdapter().getItem(0));
    }

    /** With the downloaded data in place and the network gone, a standard opens from the local database. */
    @Test
    public void readStandardOffline() throws Exception {
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.rb3).performClick();
        AppRun.waitUntil(() -> AppRun.texts(home).contains("混凝土结构工程施工质量验收规范"));
        // Writes the offline data file at the path OfflineHelper reads, with each statement ending
        // in "!#". CONTENT_CODE holds the catalogue titles as JSON, and LEVEL_NAME holds the body
        // HTML.
        try (FileWriter sql = new FileWriter(OfflineHelper.getLocalPath())) {
            sql.write("CREATE TABLE ccims_standard_library (ID INTEGER, STANDARD_NAME TEXT, ISSUED_NUMBER TEXT, DISPATCH_AGENCY TEXT);!#\n"
                    + "CREATE TABLE ccims_standard_level (ID INTEGER, STANDARD_ID INTEGER, CONTENT_CODE TEXT, LEVEL_NAME TEXT);!#\n"
                    + "INSERT INTO ccims_standard_library VALUES (81, '混凝土结构工程施工质量验收规范', 'GB 50204-2015', '住房和城乡建设部');!#\n"
                    + "INSERT INTO ccims_standard_level VALUES (1, 81, '[{\"title\":\"5.2.1\"},{\"title\":\"7.4.1\"}]', '<p>离线正文</p>');!#\n");
        }
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device appear offline, so the standard has to
        // come from the local file.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppRun.click(home, "混凝土结构工程施工质量验收规范");
        Activity standard = AppRun.next(home);
        WebView web = standard.findViewById(R.id.webview);
        // No wait is used, so the page is expected to be loaded from local data by the time the
        // screen is opened.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("发文字号:GB 50204-2015") && page.contains("<p>离线正文</p>"));
        ListView catalogue = standard.findViewById(R.id.lv_right);
        // The second catalogue entry is the second title in the CONTENT_CODE JSON.
        assertEquals("7.4.1", catalogue.getAdapter().getItem(1));
    }
}
