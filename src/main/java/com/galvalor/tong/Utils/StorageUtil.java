package com.galvalor.tong.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.Model.PicGroupObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scans the device's media store. Both scans read storage and take time: run them off the main
 * thread, with the storage permission granted.
 */
public class StorageUtil {

    /**
     * Every video in the media store, newest first.
     */
    public static ArrayList<FileInfo> scanMediaVideoFiles(Context context) {
        ArrayList<FileInfo> videos = new ArrayList<>();
        for (String path : scan(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFilepath(path);
            videos.add(fileInfo);
        }
        return videos;
    }

    /**
     * Every picture in the media store, in one group per folder, newest first in each.
     */
    public static ArrayList<PicGroupObject> scanAllGroupPicFiles(Context context) {
        Map<String, ArrayList<FileInfo>> folders = new LinkedHashMap<>();
        for (String path : scan(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            String folder = new File(path).getParent();
            ArrayList<FileInfo> files = folders.get(folder);
            if (files == null) {
                files = new ArrayList<>();
                folders.put(folder, files);
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFilepath(path);
            files.add(fileInfo);
        }
        ArrayList<PicGroupObject> groups = new ArrayList<>();
        for (ArrayList<FileInfo> files : folders.values()) {
            PicGroupObject group = new PicGroupObject();
            group.setFileInfos(files);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Paths of the files under uri that still exist, newest first.
     */
    private static ArrayList<String> scan(Context context, android.net.Uri uri) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return paths;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                paths.add(path);
            }
        }
        cursor.close();
        return paths;
    }
}
