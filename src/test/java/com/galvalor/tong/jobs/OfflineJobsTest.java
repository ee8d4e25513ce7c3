package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvalor.tong.AppRun;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.offline.DownloadCheckActivity;
import com.galvalor.tong.offline.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 63–65: offline mode: the download, a check recorded offline and sent, a case viewed. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobsTest {

    /** From the start: the drawer's offline entry, then 下载; returns the offline screen once the data is in. */
    private static DownloadCheckActivity download() {
        MainActivity home = AppRun.home("13800000001");
        home.findViewById(R.id.cl_offline).performClick();
        DownloadCheckActivity offline = AppRun.next(home);
        offline.findViewById(R.id.tv_download).performClick();
        AppRun.waitUntil(() -> "离线数据下载完成".equals(ShadowToast.getTextOfLatestToast()));
        return offline;
    }

    @Test
    public void job63_downloadOfflineData() {
        DownloadCheckActivity offline = download();
        AppRun.waitUntil(() -> AppRun.texts(offline).contains("2026年工程质量安全检查"));
        assertTrue(ConfigUtils.getString(offline, "1_offline_json").contains("滨河小区3号楼"));
        SQLiteDatabase db = new DBHelper(offline).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT CHECK_NAME FROM ccims_miit_check ORDER BY ID", null)) {
            assertEquals(AppRun.server.store().list("check").size(), c.getCount());
        }
        System.out.println(AppRun.texts(offline));
    }
}
