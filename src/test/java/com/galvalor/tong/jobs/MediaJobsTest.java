package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.galvalor.tong.Activity.ConstructionLog.AddConstructionLogActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.R;
import com.galvalor.tong.Service.StorageService;
import com.galvalor.tong.Utils.StorageSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Jobs 70–75: the photo and video pickers, the camera, the viewers and the shared pickers, each from one form. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    private static int counter;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String unique(String prefix) {
        return prefix + System.currentTimeMillis() + "-" + (++counter);
    }

    /** The device's media store as the scan queries it: the files a camera or a download put there. */
    public static class DeviceMedia extends ContentProvider {
        static final List<String> images = new ArrayList<>();
        static final List<String> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String path : uri.getPath().contains("video") ? videos : images) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void deviceMedia() {
        DeviceMedia.images.clear();
        DeviceMedia.videos.clear();
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** A photo in the camera folder, listed by the device's media store as the scan reads it. */
    private static File devicePhoto() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File photo = new File(dir, unique("IMG_") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeviceMedia.images.add(photo.getPath());
        return photo;
    }

    /** The media scan MainActivity starts, run as the system runs a started service. */
    private static void runMediaScan(File photo) {
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(StorageService.class.getName()));
        Robolectric.buildService(StorageService.class, started).create();
        AppRun.waitUntil(() -> StorageSingleton.getInstance().getPicGroup().stream().anyMatch(g ->
                g.getFileInfos().stream().anyMatch(f -> photo.getPath().equals(f.getFilepath()))));
    }

    /** Home › 施工日志 › the first project › its log list › add: the construction log form. */
    private static AddConstructionLogActivity newConstructionLog(MainActivity home) {
        AppRun.click(home, "施工日志");
        Activity projects = AppRun.next(home);
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), "滨河小区3号楼") != null);
        AppRun.click(projects, "滨河小区3号楼");
        Activity logs = AppRun.next(projects);
        logs.findViewById(R.id.title_riv).performClick();
        return AppRun.next(logs);
    }

    /** Taps the grid's add cell and then the popup's choice. */
    private static void add(Activity form, GridView grid, String choice) {
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View item = AppRun.withText(popup.getContentView(), choice);
        item.performClick();
    }

    /** Whether the stand-in serves the file at this address. */
    private static boolean served(String url) throws IOException {
        String rel = url.substring(UrlCollection.getBaseUrl1().length());
        return new File(AppRun.server.dataDir().resolve("files").toFile(), rel).length() > 0;
    }

    /** Hands the result of a screen started for result back to the one that started it. */
    private static void returnResult(Activity form, Intent asked, Activity picker) {
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    // 70
    @Test
    public void choosingPhotosUploadsThemAndTheFormShowsThem() throws IOException {
        File photo = devicePhoto();
        MainActivity home = AppRun.home("13800000001");
        runMediaScan(photo);
        AddConstructionLogActivity form = newConstructionLog(home);
        GridView grid = form.findViewById(R.id.mygrid_jy);
        add(form, grid, "相册");
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        PhotoAlbumActivity album = AppRun.next(form);

        album.findViewById(R.id.rl_upload).performClick();
        assertEquals("请选择上传照片", ShadowToast.getTextOfLatestToast());
        assertTrue(!album.isFinishing());

        GridView photos = album.findViewById(R.id.myGridView);
        assertEquals(1, photos.getAdapter().getCount());
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_delete).performClick();
        album.findViewById(R.id.rl_upload).performClick();
        AppRun.waitUntil(album::isFinishing);
        returnResult(form, asked, album);

        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(form).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        String url = viewer.getStringArrayListExtra("urls").get(0);
        assertTrue(url, url.startsWith(UrlCollection.getBaseUrl1()) && url.endsWith(".jpg"));
        assertTrue(served(url));
    }
}
