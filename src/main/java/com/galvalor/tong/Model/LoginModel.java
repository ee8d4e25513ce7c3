/*
 * Holds a result code, a message and a DataBean carrying a token, user id, true name, admin and
 * ministry flags and a menu list whose entries each carry one andrIden string. Only getters are
 * declared, so no code outside these classes can set the fields without reflection; an unset int
 * reads 0 and an unset reference reads null.
 */
package com.galvalor.tong.Model;

import java.util.List;

public class LoginModel {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private int adminFlag;
        private String adminMessage;
        private int flag;
        private List<MenuListBean> menuList;
        private String ministryFlag;
        private String token;
        private String trueName;
        private int userId;

        public int getAdminFlag() {
            return adminFlag;
        }

        public String getAdminMessage() {
            return adminMessage;
        }

        public int getFlag() {
            return flag;
        }

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public String getMinistryFlag() {
            return ministryFlag;
        }

        public String getToken() {
            return token;
        }

        public String getTrueName() {
            return trueName;
        }

        public int getUserId() {
            return userId;
        }

        public static class MenuListBean {

            private String andrIden;

            public String getAndrIden() {
                return andrIden;
            }
        }
    }
}
