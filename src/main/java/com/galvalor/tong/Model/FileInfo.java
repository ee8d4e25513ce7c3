/*
 * Pairs a file path with a boolean flag; until set, the path is null and the flag false.
 */
package com.galvalor.tong.Model;

public class FileInfo {

    private String filepath;
    private boolean flag;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
