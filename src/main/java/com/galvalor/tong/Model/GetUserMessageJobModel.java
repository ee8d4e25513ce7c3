/*
 * Holds an unpaged list of entries with a code and a message; each Bean has an int id and strings
 * for titl, content, menuIden and parameter.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class GetUserMessageJobModel {

    private int code;
    private String message;
    /**
     * There is no total field, so the only count available is the size of data, which is null
     * until setData is called.
     */
    private List<Bean> data;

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

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public static class Bean {

        private int id;
        /**
         * The field and its accessors are spelled titl, getTitl and setTitl, and any code that
         * reads this value must use that spelling.
         */
        private String titl;
        private String content;
        private String menuIden;
        private String parameter;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitl() {
            return titl;
        }

        public void setTitl(String titl) {
            this.titl = titl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMenuIden() {
            return menuIden;
        }

        public void setMenuIden(String menuIden) {
            this.menuIden = menuIden;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }
    }
}
