/*
 * Scans device storage for videos and for grouped pictures on two background threads that onCreate
 * starts. Each thread publishes its result both to a static field and to StorageSingleton, then
 * sets its volatile done flag as its last step. Readers should therefore check get_video_end or
 * get_all_pic_end before using all_video_list or picGroup. Binding returns a Binder whose
 * getService hands back the running instance.
 */
package com.galvalor.tong.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.Model.PicGroupObject;
import com.galvalor.tong.Utils.StorageSingleton;
import com.galvalor.tong.Utils.StorageUtil;

import java.util.ArrayList;
import java.util.Collections;

public class StorageService extends Service {

    private boolean connecting = false;
    ArrayList<FileInfo> media_Library_Video = new ArrayList<>();
    public static ArrayList<FileInfo> all_video_list;
    public static ArrayList<PicGroupObject> picGroup;
    /**
     * Set true only by the scanning threads and never reset here, so a flag stays true for later
     * instances of the service in the same process.
     */
    public static volatile boolean get_all_pic_end = false;
    public static volatile boolean get_video_end = false;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    public class Binder extends android.os.Binder {
        public StorageService getService() {
            return StorageService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new GetAllPictureThread().start();
        new GetAllVideoThread().start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class GetAllVideoThread extends Thread{
        @Override
        public void run() {
            super.run();
            // A fresh empty list is assigned before the scan, so a reader that ignores
            // get_video_end can see it empty.
            all_video_list = new ArrayList<>();
            media_Library_Video = StorageUtil.scanMediaVideoFiles(StorageService.this);
            all_video_list.addAll(media_Library_Video);
            StorageSingleton.getInstance().setAll_video_list(all_video_list);
            get_video_end = true;
        }
    }


    class GetAllPictureThread extends Thread{

        @Override
        public void run() {
            super.run();
            picGroup = new ArrayList<>();
            picGroup = StorageUtil.scanAllGroupPicFiles(StorageService.this);
            // The singleton gets the same list object that is sorted next, so the list it holds is
            // in sorted order by the time get_all_pic_end is true.
            StorageSingleton.getInstance().setPicGroup(picGroup);
            Collections.sort(picGroup);
            get_all_pic_end = true;
        }
    }
}
