/*
 * Holds an int code, a message and a Bean that wraps a list of Obj records, each pairing content
 * text with its own list of GridViewImageModel entries. The data is two levels deep, so reaching
 * one image means walking data, then selectList2, then an Obj, then projectTestFileList, and any
 * of these may be null.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class FileCode10015Model {

    private int code;
    private String message;
    private Bean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        private List<Obj> selectList2;

        public List<Obj> getSelectList2() {
            return selectList2;
        }

        public void setSelectList2(List<Obj> selectList2) {
            this.selectList2 = selectList2;
        }
    }

    public static class Obj {

        private String content;
        /**
         * Each Obj holds its own list reference, kept exactly as given to the setter.
         */
        private ArrayList<GridViewImageModel> projectTestFileList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<GridViewImageModel> getProjectTestFileList() {
            return projectTestFileList;
        }

        public void setProjectTestFileList(ArrayList<GridViewImageModel> projectTestFileList) {
            this.projectTestFileList = projectTestFileList;
        }
    }
}
