/*
 * Sends one of two form POSTs, chosen by type: a type of 1 asks the code endpoint with only the
 * telephone field, and any other value submits the full registration form. Both callbacks feed the
 * instance's own hooks. Errors go to onFail(String), which toasts the exception message. Bodies go
 * to onsuccess unparsed, with no check of a code field.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.util.Log;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class GetRegisterHttp implements ErrorfailHttp {
    private Context context;
    private String userName;
    private String password;
    private String passwordConfirm;
    private String code;
    /**
     * Picks the request in execute: only 1 means the code request, so 0 and 2 both register.
     */
    private int type;

    public GetRegisterHttp(Context context, String userName, String password, String passwordConfirm, String code, int type) {
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.code = code;
        this.type = type;
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onFail() {

    }

    /**
     * Does nothing here; overriding it is how a caller receives the raw body, which is logged just
     * before.
     */
    public void onsuccess(String response) {

    }

    @Override
    public void onlogout() {

    }

    @Override
    public void execute() {
        if (type == 1) {
            // userName is sent under the telephone key, and password, passwordConfirm and code are
            // not sent on this path.
            OkHttpUtils.post().url(UrlCollection.getcode()).addParams("telephone", userName).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("response", response);
                    onsuccess(response);
                }
            });
        } else {

            // passwordConfirm goes to the server as given; nothing here compares it with password
            // first.
            OkHttpUtils.post().url(UrlCollection.register()).addParams("userName", userName).addParams("password", password).addParams("passwordConfirm", passwordConfirm).addParams("code", code).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("response", response);
                    onsuccess(response);
                }
            });
        }
    }
}
