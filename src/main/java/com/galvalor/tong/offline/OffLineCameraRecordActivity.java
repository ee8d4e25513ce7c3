package com.galvalor.tong.offline;

import com.galvalor.tong.Model.GridViewImageModel;
import com.galvalor.tong.record.CameraRecordActivity;

import java.io.File;

/**
 * Offline recorder: records like CameraRecordActivity but uploads nothing. It returns the local
 * file under "videoModel", marked offLine, with an empty thumbnail so that it is shown and played
 * as a local video.
 */
public class OffLineCameraRecordActivity extends CameraRecordActivity {

    @Override
    protected void onRecorded(String path) {
        File file = new File(path);
        String name = file.getName();
        GridViewImageModel videoModel = new GridViewImageModel();
        videoModel.setFileName(name);
        videoModel.setSuffixName(name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "mp4");
        videoModel.setFileType("1");
        videoModel.setType(1);
        videoModel.setProjectFileSize(String.valueOf(file.length()));
        videoModel.setProjectFileUrl(path);
        videoModel.setThumbnailUrl("");
        videoModel.setOffLine(true);
        returnVideo(videoModel);
    }
}
