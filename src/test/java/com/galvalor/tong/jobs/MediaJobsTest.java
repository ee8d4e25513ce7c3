/*
 * Robolectric tests that drive the construction log form's media flows from the home screen
 * through to the viewers. A content provider registered under the media store authority answers
 * queries with paths the tests put in its lists, and the StorageService that MainActivity starts
 * is run by hand until its scan lists those files. Helpers walk from home to a project's log list
 * or to a new log form, pick media through a grid's add cell and popup, and hand the picker's
 * result back to the form. Each test then taps a cell and checks that the viewer intent carries a
 * URL whose file exists with bytes under AppRun.server's files directory. DeviceMedia's static
 * lists and the counter are shared by every test, and the @Before step empties the lists and
 * registers the provider again before any scan runs.
 */
package com.galvalor.tong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.galvalor.tong.Activity.ConstructionLog.AddConstructionLogActivity;
import com.galvalor.tong.Activity.CustomActivity.BigImageViewActivity;
import com.galvalor.tong.Activity.CustomActivity.PhotoAlbumActivity;
import com.galvalor.tong.Activity.CustomActivity.PlayVideoActivity;
import com.galvalor.tong.Activity.CustomActivity.VideoActivity;
import com.galvalor.tong.AppRun;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.MainActivity;
import com.galvalor.tong.R;
import com.galvalor.tong.Service.StorageService;
import com.galvalor.tong.Utils.StorageSingleton;
import com.galvalor.tong.record.CameraRecordActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The photo album, the video library, the camera and the viewers, from the construction log. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest extends JobTest {

    /**
     * Static, so it keeps rising across all tests in the run; unique and project both add it in,
     * so two names made in the same millisecond still differ.
     */
    private static int counter;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String unique(String prefix) {
        // Time plus a counter that never repeats, e.g. prefix "IMG_" at millis 5000 with counter 2
        // gives "IMG_5000-3".
        return prefix + System.currentTimeMillis() + "-" + (++counter);
    }

    /** The device's media store as the scan queries it: the files a camera or a download put there. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test methods see the
         * same lists.
         */
        static final List<String> images = new ArrayList<>();
        static final List<String> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is returned, holding each file's path, whatever projection,
            // selection or sort order was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // A URI whose path contains "video", such as the video media table's, gets the videos
            // list; every other URI gets the images list.
            for (String path : uri.getPath().contains("video") ? videos : images) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * The provider is read-only: type, insert, delete and update report nothing and change no
         * list.
         */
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
        // Cleared first so that files added by earlier tests do not reach this test's scan.
        DeviceMedia.images.clear();
        DeviceMedia.videos.clear();
        // Registering under MediaStore.AUTHORITY makes media store queries from the app resolve to
        // DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** A photo in the camera folder, listed by the device's media store as the scan reads it. */
    private static File devicePhoto() throws IOException {
        // mkdirs returns false when the folder already exists, which is fine since its result is
        // not needed.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File photo = new File(dir, unique("IMG_") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 JPEG so that code decoding the image gets a valid bitmap rather than an
            // empty file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The path must be added before the scan runs or the scan will not list the photo.
        DeviceMedia.images.add(photo.getPath());
        return photo;
    }

    /** The media scan MainActivity starts, run as the system runs a started service. */
    private static void runMediaScan(File photo) {
        // photo: one the scan must list before the test goes on (null: none)
        Intent started;
        do {
            // Other services MainActivity started are skipped; the first intent aimed at
            // StorageService is the one run.
            started = shadowOf(app()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(StorageService.class.getName()));
        // Only create() is called, so the scan must begin from the service's creation for the wait
        // below to end.
        Robolectric.buildService(StorageService.class, started).create();
        // With no photo this waits for StorageService's video-end flag; with one it waits until a
        // picture group in StorageSingleton holds a file with exactly that path.
        AppRun.waitUntil(() -> photo == null ? StorageService.get_video_end : StorageSingleton.getInstance().getPicGroup().stream().anyMatch(g ->
                g.getFileInfos().stream().anyMatch(f -> photo.getPath().equals(f.getFilepath()))));
    }

    /** A project of the user's, newest of all so that it heads the project lists. */
    private static JsonObject project() {
        JsonObject p = new JsonObject();
        p.addProperty("projectName", unique("工地"));
        p.addProperty("createName", "张工");
        // Set far past the current time and offset by the counter, so this project sorts ahead of
        // any earlier one, including another made in the same test.
        p.addProperty("createTime", System.currentTimeMillis() + 1000000000L + counter);
        // The stored object is returned, so callers can read fields such as the id the store gave
        // it.
        return AppRun.server.store().insert("project", p);
    }

    /** Home › 施工日志 › the project › its log list. */
    private static Activity constructionLogs(MainActivity home, String project) {
        AppRun.click(home, "施工日志");
        Activity projects = AppRun.next(home);
        // The project list may fill after the screen opens, so the click waits until the project's
        // name is shown.
        AppRun.waitUntil(() -> AppRun.withText(projects.getWindow().getDecorView(), project) != null);
        AppRun.click(projects, project);
        return AppRun.next(projects);
    }

    /** Home › 施工日志 › a project › its log list › add: the construction log form. */
    private static AddConstructionLogActivity newConstructionLog(MainActivity home) {
        // A fresh project each time, so its unique name can be found and clicked by text.
        Activity logs = constructionLogs(home, project().get("projectName").getAsString());
        logs.findViewById(R.id.title_riv).performClick();
        return AppRun.next(logs);
    }

    /** Taps the grid's add cell and then the popup's choice. */
    private static void add(Activity form, GridView grid, String choice) {
        // The add cell is the grid's last item: a form with no media has a count of 1, so the
        // click goes to position 0.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // The latest popup is the one this click opened, and the choice is found in it by its
        // text.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View item = AppRun.withText(popup.getContentView(), choice);
        item.performClick();
    }

    /** Whether the stand-in serves the file at this address. */
    private static boolean served(String url) throws IOException {
        // Strips the base URL so that, e.g., base plus "media/d1/site.jpg" leaves
        // "media/d1/site.jpg", resolved under the server's files directory.
        String rel = url.substring(UrlCollection.getBaseUrl1().length());
        // File.length is 0 for a missing file, so this is true only when the file exists and holds
        // bytes.
        return new File(AppRun.server.dataDir().resolve("files").toFile(), rel).length() > 0;
    }

    /** The device's camera app, which answers the video capture intent. */
    private static void installCameraApp() {
        // Without an activity declared for the capture action, the intent the recorder sends would
        // resolve to nothing.
        ComponentName camera = new ComponentName("com.android.camera", "Camera");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter records = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        // Implicit activity intents match only filters that carry CATEGORY_DEFAULT, so the filter
        // needs it.
        records.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, records);
    }

    /** Hands the result of a screen started for result back to the one that started it. */
    private static void returnResult(Activity form, Intent asked, Activity picker) {
        // The picker's result code and data are delivered to the form together with the intent the
        // form asked with, so the form's result handler receives them for that request.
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
        // Kept so that the album's result can later be paired with this request.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity album = AppRun.next(form);

        // With nothing picked, upload shows the toast and the album stays open.
        album.findViewById(R.id.rl_upload).performClick();
        assertTrue(ShadowToast.showedToast("请选择上传照片"));
        assertFalse(album.isFinishing());

        GridView photos = album.findViewById(R.id.myGridView);
        assertEquals(1, photos.getAdapter().getCount());
        // getView with no recycled view builds a fresh cell; a tap on its iv_delete view changes
        // the adapter's data, after which upload goes ahead and the album finishes.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_delete).performClick();
        album.findViewById(R.id.rl_upload).performClick();
        AppRun.waitUntil(album::isFinishing);
        returnResult(form, asked, album);

        // Two cells: the uploaded photo plus the add cell.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(form).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        String url = viewer.getStringArrayListExtra("urls").get(0);
        // The first URL must lie under the base URL and end in .jpg, and served checks the upload
        // reached the server's files.
        assertTrue(url, url.startsWith(UrlCollection.getBaseUrl1()) && url.endsWith(".jpg"));
        assertTrue(served(url));
    }
    /** A short recording as the camera app leaves it: some bytes in an .mp4 file. */
    private static File videoFile(File dir) throws IOException {
        dir.mkdirs();
        File video = new File(dir, unique("VID_") + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 2048 zero bytes: not a playable video, just a non-empty .mp4 for the upload and
            // served to see.
            out.write(new byte[2048]);
        }
        return video;
    }

    private static Intent tapCell(Activity screen, GridView grid, int position, Class<?> expected) {
        // The cell's click starts its viewer, whose intent is read back and checked against the
        // expected activity class.
        grid.performItemClick(null, position, 0);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), viewer.getComponent().getClassName());
        return viewer;
    }

    // 71
    @Test
    public void choosingAVideoUploadsItAndTheFormPlaysIt() throws IOException {
        File video = videoFile(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"));
        // Listed before home is opened, so the scan MainActivity starts can find it.
        DeviceMedia.videos.add(video.getPath());
        MainActivity home = AppRun.home("13800000001");
        runMediaScan(null);
        // The video-end flag alone does not prove this file was listed, so the test also waits for
        // its path in the full video list.
        AppRun.waitUntil(() -> StorageSingleton.getInstance().getAll_video_list().stream()
                .anyMatch(f -> video.getPath().equals(f.getFilepath())));
        AddConstructionLogActivity form = newConstructionLog(home);
        GridView grid = form.findViewById(R.id.mygrid_jc);
        add(form, grid, "视频库");
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        VideoActivity library = AppRun.next(form);
        GridView videos = library.findViewById(R.id.myGridView);
        assertEquals(1, videos.getAdapter().getCount());
        videos.getAdapter().getView(0, null, videos).findViewById(R.id.iv_delete).performClick();
        // tv_up submits the choice; the library finishes once the upload ends.
        library.findViewById(R.id.tv_up).performClick();
        AppRun.waitUntil(library::isFinishing);
        returnResult(form, asked, library);

        // One video plus the add cell.
        assertEquals(2, grid.getAdapter().getCount());
        String url = tapCell(form, grid, 0, PlayVideoActivity.class).getStringExtra("url");
        assertTrue(url, url.endsWith(".mp4") && served(url));
    }

    // 72
    @Test
    public void aRecordedVideoAndATakenPhotoComeBackToTheForm() throws IOException {
        MainActivity home = AppRun.home("13800000001");
        installCameraApp();
        AddConstructionLogActivity form = newConstructionLog(home);
        GridView grid = form.findViewById(R.id.mygrid_qt);

        add(form, grid, "录像");
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        CameraRecordActivity recorder = AppRun.next(form);
        // The recorder starts the capture itself, so its intent is already recorded when the
        // screen opens.
        Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File recorded = videoFile(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"));
        // The camera's answer carries the recorded file as a file URI.
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        AppRun.waitUntil(recorder::isFinishing);
        returnResult(form, asked, recorder);
        assertEquals(2, grid.getAdapter().getCount());
        String video = tapCell(form, grid, 0, PlayVideoActivity.class).getStringExtra("url");
        assertTrue(video, video.endsWith(".mp4") && served(video));

        takePhoto(form, grid);
        // Three cells: the video, the photo and the add cell, once the photo's upload ends.
        AppRun.waitUntil(() -> grid.getAdapter().getCount() == 3);
        // Cell 1 is the photo, and the urls list follows grid order, so index 1 is its URL.
        String photo = tapCell(form, grid, 1, BigImageViewActivity.class).getStringArrayListExtra("urls").get(1);
        assertTrue(photo, photo.endsWith(".jpg") && served(photo));
    }

    /** 相机 under the grid, and the camera app leaves its photo where the form asked. */
    private static void takePhoto(Activity form, GridView grid) throws IOException {
        add(form, grid, "相机");
        Intent shoot = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The form names where the camera must save the photo.
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Given EXTRA_OUTPUT, a camera returns no data intent, so the form must read the file from
        // the path it chose.
        shadowOf(form).receiveResult(shoot, Activity.RESULT_OK, null);
    }

    // 72, the user backs out of the camera app: the form gets nothing, and its next photo still uploads and shows
    @Test
    public void aCancelledRecordingOrPhotoLeavesTheFormAsItWas() throws IOException {
        MainActivity home = AppRun.home("13800000001");
        installCameraApp();
        AddConstructionLogActivity form = newConstructionLog(home);
        GridView grid = form.findViewById(R.id.mygrid_jy);
        add(form, grid, "录像");
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        CameraRecordActivity recorder = AppRun.next(form);
        Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
        // Cancelled with no data, the recorder finishes at once, with no wait needed.
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(recorder.isFinishing());
        returnResult(form, asked, recorder);
        // Only the add cell remains: nothing was added to the grid.
        assertEquals(1, grid.getAdapter().getCount());

        GridView photos = form.findViewById(R.id.mygrid_jc);
        add(form, photos, "相机");
        // Taking a photo is cancelled the same way, with no file written to the output path.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // nothing is uploaded: no uploading dialog shows
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, photos.getAdapter().getCount());
        takePhoto(form, photos);
        AppRun.waitUntil(() -> photos.getAdapter().getCount() == 2);
        // The photos grid held only the add cell before, so the new photo sits at position 0 and
        // urls index 0.
        String photo = tapCell(form, photos, 0, BigImageViewActivity.class).getStringArrayListExtra("urls").get(0);
        assertTrue(photo, photo.endsWith(".jpg") && served(photo));
    }

    // 73
    @Test
    public void aSavedLogShowsItsPhotoLargeAndPlaysItsVideo() throws IOException {
        // Files are written directly into the server's files directory so the log's attached URLs
        // are served without an upload.
        Path files = AppRun.server.dataDir().resolve("files");
        String day = "media/" + unique("d");
        File photo = new File(files.toFile(), day + "/site.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String video = videoFile(new File(files.toFile(), day)).getName();
        String officer = unique("王安全");
        JsonArray attached = new JsonArray();
        // The photo's thumbnail is the photo itself; the video's thumbnail is left empty.
        attached.add(file(1, day + "/site.jpg", day + "/site.jpg"));
        attached.add(file(1, day + "/" + video, ""));
        JsonObject log = new JsonObject();
        JsonObject site = project();
        log.add("projectId", site.get("id"));
        log.addProperty("creater", 1);
        log.addProperty("securityOfficer", officer);
        log.addProperty("workContent", "三层砌体施工");
        log.addProperty("constructionStatus", "2");
        // Set ahead of now so this log's creation time is later than the current time.
        log.addProperty("createTime", System.currentTimeMillis() + 100000000L);
        log.add("constructFileList", attached);
        AppRun.server.store().insert("constructLog", log);

        MainActivity home = AppRun.home("13800000001");
        Activity logs = constructionLogs(home, site.get("projectName").getAsString());
        // The log list loads after the screen opens, so the row is awaited by its officer text.
        AppRun.waitUntil(() -> AppRun.withText(logs.getWindow().getDecorView(), "现场安全员：" + officer) != null);
        View row = AppRun.withText(logs.getWindow().getDecorView(), "现场安全员：" + officer);
        ListView list = ((PullToRefreshListView) logs.findViewById(R.id.mListView)).getRefreshableView();
        // The position comes from the row view itself, so the click lands on the same row the
        // adapter put there, header offset and all.
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        Activity detail = AppRun.next(logs);
        GridView grid = detail.findViewById(R.id.mygrid_jy);
        // Both attached files must be shown before the cells are tapped.
        AppRun.waitUntil(() -> grid.getAdapter().getCount() == 2);

        // tapCell only records the intent; AppRun.start launches the viewer with it.
        BigImageViewActivity big = AppRun.start(BigImageViewActivity.class, tapCell(detail, grid, 0, BigImageViewActivity.class));
        ViewPager pages = big.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        // Cell 0 was tapped, so the pager opens on page 0 of the two.
        assertEquals(0, pages.getCurrentItem());
        assertEquals(UrlCollection.getBaseUrl1() + day + "/site.jpg", big.getIntent().getStringArrayListExtra("urls").get(0));

        PlayVideoActivity player = AppRun.start(PlayVideoActivity.class, tapCell(detail, grid, 1, PlayVideoActivity.class));
        VideoView view = player.findViewById(R.id.mVideoView);
        assertEquals(UrlCollection.getBaseUrl1() + day + "/" + video, shadowOf(view).getVideoURIString());
        // START shows the player began playback of the video URI, not just set it.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    /**
     * Builds one attached-file entry; e.g. "media/d5-1/site.jpg" gives fileName "site.jpg" and
     * suffixName "jpg".
     */
    private static JsonObject file(int type, String url, String thumbnail) {
        JsonObject f = new JsonObject();
        f.addProperty("fileType", type);
        f.addProperty("projectId", 31);
        f.addProperty("fileName", url.substring(url.lastIndexOf('/') + 1));
        f.addProperty("suffixName", url.substring(url.lastIndexOf('.') + 1));
        f.addProperty("projectFileUrl", url);
        f.addProperty("thumbnailUrl", thumbnail);
        f.addProperty("projectFileSize", "1");
        return f;
    }
}
