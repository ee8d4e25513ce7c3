/*
 * Holds a response with an int code, a String message, an int total and a list of Bean entries.
 * Each Bean entry carries its own list of Bean1 items with createTime, infoId and isRead. These
 * are plain holders: each getter returns the value last set, with null for unset lists and 0 for
 * unset ints.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetUserMessageSysModel {

    private int code;
    /**
     * Stored separately from the data list. It is never computed from getData().size(), so total
     * may be 50 while the list holds 10 entries.
     */
    private int total;
    private String message;
    /**
     * Held by reference: the list passed to setData is the one getData returns, so changes made on
     * either side are shared.
     */
    private List<Bean> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    public static class Bean {

        private String url;
        private int type;
        /**
         * The field and its accessors use the name titl, so the property is exposed as titl, not
         * title.
         */
        private String titl;
        private int infoType;
        private String menuIden;

        private String terminal;
        /**
         * Null until setUnList. The list is stored and returned as the same object.
         */
        private List<Bean1> unList;
        private int infoId;
        private int id;

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

        public int getInfoId() {
            return infoId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }



        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public int getType() {
            return type;
        }

        public void setMenuIden(String menuIden) {
            this.menuIden = menuIden;
        }

        public List<Bean1> getUnList() {
            return unList;
        }



        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }



        public String getMenuIden() {
            return menuIden;
        }

        public void setTitl(String titl) {
            this.titl = titl;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitl() {
            return titl;
        }



        public void setUnList(List<Bean1> unList) {
            this.unList = unList;
        }

        public String getUrl() {
            return url;
        }

        /**
         * createTime is kept as a String, so it is never parsed. isRead is an int that accepts any
         * value without checks.
         */
        public static class Bean1 {

            private String createTime;
            private int infoId;
            private int isRead;

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setInfoId(int infoId) {
                this.infoId = infoId;
            }

            public int getInfoId() {
                return infoId;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public int getIsRead() {
                return isRead;
            }
        }
    }
}
