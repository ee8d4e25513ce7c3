package com.galvalor.tong.Model;

import java.util.ArrayList;

/**
 * A group of pictures found on the device; groups sort with the largest first.
 */
public class PicGroupObject implements Comparable<PicGroupObject> {

    private ArrayList<FileInfo> fileInfos;

    @Override
    public int compareTo(PicGroupObject o) {
        int mine = fileInfos == null ? 0 : fileInfos.size();
        int other = o.fileInfos == null ? 0 : o.fileInfos.size();
        return other - mine;
    }

    public ArrayList<FileInfo> getFileInfos() {
        return fileInfos;
    }

    public void setFileInfos(ArrayList<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }
}
