/*
 * Holds an int code, a message and a Bean payload with a list of GridViewImageModel entries and a
 * list of Obj2 rows. Each Obj2 row is five strings: name, tel, title, postCertificate and urls.
 * There is no single-record Obj here; everything in the payload comes as lists.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class FileCode10029Model {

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

        private ArrayList<GridViewImageModel> selectList;
        /**
         * Independent of selectList: either list may be null or empty without affecting the other.
         */
        private List<Obj2> selectList2;

        public ArrayList<GridViewImageModel> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<GridViewImageModel> selectList) {
            this.selectList = selectList;
        }

        public List<Obj2> getSelectList2() {
            return selectList2;
        }

        public void setSelectList2(List<Obj2> selectList2) {
            this.selectList2 = selectList2;
        }
    }

    public static class Obj2 {

        private String name;
        /**
         * Held as free text; no format check is made on the value.
         */
        private String tel;
        private String title;
        private String postCertificate;
        /**
         * urls is one String, not a list. Any split into separate values is left to the caller,
         * and a null means it was never set.
         */
        private String urls;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPostCertificate() {
            return postCertificate;
        }

        public void setPostCertificate(String postCertificate) {
            this.postCertificate = postCertificate;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }
    }
}
