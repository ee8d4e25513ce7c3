/*
 * Wraps a list of account entries, each a pair of account and secret strings with a getter and
 * setter per field.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;

public class AccountModel {

    /**
     * getData returns the stored ArrayList itself, so edits made through it change this model.
     */
    private ArrayList<Bean> data;

    public ArrayList<Bean> getData() {
        return data;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    public static class Bean {

        private String account;
        private String secret;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
