package com.galvalor.tong.Utils.androidutils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {
    /**
     * True when the file was there and is now deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * The part after the last "/", so "/sdcard/a/b.jpg" gives "b.jpg".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * The file's length in B, KB, MB or GB with up to two decimals, e.g. "1.5KB".
     */
    public static String getFileSize(File file) {
        long size = file.length();
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
