/*
 * Holds a file's name, URL, size, suffix and thumbnail URL as strings filled by its single
 * constructor.
 */
package com.galvalor.tong.Model;

public class FileModel {

    private String fileName;//文件名
    private String fileUrl;//文件地址

    /**
     * Takes suffixName before thumbnailUrl, unlike the field order, so arguments must follow this
     * parameter order.
     */
    public FileModel(String fileName, String fileUrl, String fileSize, String suffixName, String thumbnailUrl) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.suffixName = suffixName;
        this.thumbnailUrl = thumbnailUrl;
    }

    private String fileSize;//文件大小
    private String thumbnailUrl;//缩略图地址
    private String suffixName;//后缀名
}
