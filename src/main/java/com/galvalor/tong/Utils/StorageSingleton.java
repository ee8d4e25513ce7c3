/*
 * Keeps one process-wide store of scan results, created lazily by the synchronized getInstance.
 * The setters replace the lists whole. The getters return the stored lists themselves, so a change
 * made through one reference is seen by every other reader.
 */
package com.galvalor.tong.Utils;

import com.galvalor.tong.Model.FileInfo;
import com.galvalor.tong.Model.PicGroupObject;

import java.util.ArrayList;

/**
 * Holds the device's pictures and videos that StorageService found, for the picker screens.
 */
public class StorageSingleton {
    private static StorageSingleton instance;
    /**
     * Empty until StorageService's scans have finished.
     */
    private ArrayList<FileInfo> all_video_list = new ArrayList<>();
    private ArrayList<PicGroupObject> picGroup = new ArrayList<>();

    public static synchronized StorageSingleton getInstance() {
        if (instance == null) {
            instance = new StorageSingleton();
        }
        return instance;
    }

    public ArrayList<FileInfo> getAll_video_list() {
        return all_video_list;
    }

    /**
     * Swaps in a new list; callers that kept the old one still hold the old list.
     */
    public void setAll_video_list(ArrayList<FileInfo> all_video_list) {
        this.all_video_list = all_video_list;
    }

    public ArrayList<PicGroupObject> getPicGroup() {
        return picGroup;
    }

    /**
     * Same as the video list: a replacement, not a merge.
     */
    public void setPicGroup(ArrayList<PicGroupObject> picGroup) {
        this.picGroup = picGroup;
    }
}
