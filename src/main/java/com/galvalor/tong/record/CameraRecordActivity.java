/*
 * onCreate opens the camera app once, and onActivityResult turns the returned Uri into a file path
 * through getVideoPath. That path goes to onRecorded, which a subclass may override, as the
 * offline recorder does to skip the upload. Both routes end in returnVideo, which sets the result
 * and finishes. Every other exit finishes with no result set, which the caller sees as a cancel.
 */
package com.galvalor.tong.record;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.galvalor.tong.Activity.BaseActivity;
import com.galvalor.tong.Http.UploadImageHttp;
import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.Model.UploadImageModel;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a short video with the device's camera app, uploads it and returns the uploaded file as
 * a GridViewImageModel under "videoModel" (result RESULT_OK). A cancelled recording or a failed
 * upload returns no data.
 */
public class CameraRecordActivity extends BaseActivity {
    /**
     * Tags the camera request; a result with any other code is passed to the parent and otherwise
     * ignored here.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    /**
     * Longest recording, in seconds.
     */
    private static final int DURATION_LIMIT = 15;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the dialog stays up during an upload until one of the upload
        // callbacks dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // After a restart the camera app is already open and its result still arrives here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, DURATION_LIMIT);
            // No installed app takes the capture intent, so the screen closes at once.
            if (intent.resolveActivity(getPackageManager()) == null) {
                ToastUtil.show("无法打开相机");
                finish();
                return;
            }
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        // Checked before getData is read, so a missing intent or Uri never reaches getVideoPath.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        String path = getVideoPath(data.getData());
        if (path == null) {
            ToastUtil.show("视频保存失败");
            finish();
            return;
        }
        // From here the subclass decides whether the recording is uploaded or returned as a local
        // file.
        onRecorded(path);
    }

    /**
     * Uploads the recording and hands the uploaded file back to the caller.
     */
    protected void onRecorded(String path) {
        // Shown before the request starts; each of the three callbacks below dismisses it.
        loadingDialog.show();
        new UploadImageHttp(mContext, userId, token, path) {
            @Override
            public void onSucess(UploadImageModel model) {
                super.onSucess(model);
                loadingDialog.dismiss();
                GridViewImageModel videoModel = new GridViewImageModel();
                // Name, size, URL and suffix come from the server's reply rather than the local
                // file, and no thumbnail is set here.
                videoModel.setFileName(model.getData().getFileName());
                // The offline recorder sets the same fileType and type values.
                videoModel.setFileType("1");
                videoModel.setType(1);
                videoModel.setProjectFileSize(model.getData().getFileSize());
                videoModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                videoModel.setSuffixName(model.getData().getSuffixName());
                returnVideo(videoModel);
            }

            @Override
            public void onFail() {
                super.onFail();
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onlogout() {
                super.onlogout();
                loadingDialog.dismiss();
                // A signed-out reply leaves the screen through the base activity's logout instead
                // of finish.
                logout();
            }
        }.execute();
    }

    protected void returnVideo(GridViewImageModel videoModel) {
        Intent intent = new Intent();
        intent.putExtra("videoModel", videoModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The file path of the recording: the media store's DATA column, or else a copy of the stream
     * in the app's own files folder. Null when neither works.
     */
    private String getVideoPath(Uri uri) {
        // A file Uri already carries the path, so no lookup is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Video.Media.DATA};
        // Try-with-resources closes the cursor; a null cursor from query is allowed there and is
        // skipped by the check below.
        try (Cursor cursor = getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column[0]);
                // The column may be absent or null, or it may name a file that no longer exists;
                // each case falls through to the copy below.
                if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).exists()) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The copy is named from the current time in milliseconds, so each recording lands in a
        // new file in the app's external files folder.
        File file = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider may give no stream, and then there is no path to return.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file.getPath();
        } catch (IOException e) {
            // Any read or write failure gives null, which onActivityResult reports with a toast
            // before finishing.
            e.printStackTrace();
            return null;
        }
    }
}
