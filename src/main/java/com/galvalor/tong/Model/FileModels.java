/*
 * Holds the same five file strings as FileModel, filled by a constructor with the same parameter
 * order, plus a filetype string with its own getter and setter.
 */
package com.galvalor.tong.Model;

public class FileModels {

    private String fileName;//文件名
    private String fileUrl;//文件地址
    private String fileSize;//文件大小
    private String thumbnailUrl;//缩略图地址
    private String suffixName;//后缀名
    /**
     * The constructor does not set this field, so it is null until setFiletype runs.
     */
    private String filetype;

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public FileModels(String fileName, String fileUrl, String fileSize, String suffixName, String thumbnailUrl) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.suffixName = suffixName;
        this.thumbnailUrl = thumbnailUrl;
    }
}
