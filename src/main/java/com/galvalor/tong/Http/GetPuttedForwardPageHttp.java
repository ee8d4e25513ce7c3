/*
 * Posts a paged query to the putted-forward page endpoint and turns a successful JSON reply into a
 * GetPuttedForwardPageModel. execute shows the loading dialog, then picks one of two requests:
 * when fuzzySearch is null that parameter is left out, otherwise it is sent. Both callbacks read
 * the reply's code and message first. Code 0 parses the whole body and calls onSucess. Codes 2, 3
 * and 401 end the session. Any other code, including a body that cannot be read, calls onFail and
 * toasts the message. onFail and onSucess both close the dialog that execute opened.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetPuttedForwardPageModel;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds request parameters fixed at construction, so one instance describes one page request;
 * limit and current are passed through as strings.
 */
public class GetPuttedForwardPageHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    private String status;
    private String current;
    private String fuzzySearch;
    /**
     * Created once per instance and shared by execute and every outcome path; each path checks
     * isShowing before dismissing, so a repeat dismiss is skipped.
     */
    private LoadingDialog loadingDialog;

    public GetPuttedForwardPageHttp(Context mContext, String userId, String token, String limit, String status, String current, String fuzzySearch) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.status = status;
        this.current = current;
        this.fuzzySearch = fuzzySearch;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // The isShowing guard stops a second execute on the same instance from showing the dialog
        // twice.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        // Only null selects the request without fuzzySearch; an empty string still takes the
        // second branch and is sent.
        if (fuzzySearch == null) {
            OkHttpUtils.post()
                    .url(UrlCollection.getPuttedForwardPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("limit", limit)
                    .addParams("current", current)
                    .addParams("status", status)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network or transport errors only close the dialog; unlike a non-zero
                            // code, no toast is shown.
                            onFail();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("forward", "--->" + response);
                            // 99 is the fallback kept when the body is not JSON or lacks a code;
                            // it matches no handled code, so the reply falls to the generic
                            // failure branch.
                            int code = 99;
                            String message = null;
                            GetPuttedForwardPageModel model;
                            try {
                                // The body is parsed once per field; if code is present but
                                // message is missing, the exception comes after code is set, so
                                // code keeps the server value and message stays null.
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                // Gson runs only after code 0 is confirmed, so the model is built
                                // only from successful replies.
                                model = new Gson().fromJson(response, GetPuttedForwardPageModel.class);
                                onSucess(model);
                            } else if (code == 2 | code == 3 | code == 401) {
                                // The non-short-circuit | is still true when any one of 2, 3 or
                                // 401 matches, and all three are treated as a lost login.
                                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                                ToastUtil.show("请重新登录");
                                // Clearing the stored userId and token before opening
                                // LoginActivity means later requests that read them from
                                // ConfigUtils will not reuse the old session.
                                ConfigUtils.setString(mContext, "userId", null);
                                ConfigUtils.setString(mContext, "token", null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        } else {
            OkHttpUtils.post()
                    .url(UrlCollection.getPuttedForwardPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("limit", limit)
                    .addParams("current", current)
                    .addParams("fuzzySearch", fuzzySearch)
                    .addParams("status", status)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("forward", "--->" + response);
                            int code = 99;
                            String message = null;
                            GetPuttedForwardPageModel model;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                model = new Gson().fromJson(response, GetPuttedForwardPageModel.class);
                                onSucess(model);
                            } else if (code == 2 | code == 3 | code == 401) {
                                // In this branch session expiry is handed to onlogout, instead of
                                // clearing the stored credentials and opening the login screen as
                                // the no-search branch does.
                                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }

                    });
        }
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Called only for code 0 with the parsed model; an override that neither dismisses the dialog
     * nor calls this version leaves the dialog on screen.
     */
    public void onSucess(GetPuttedForwardPageModel model) {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Empty here, so in the search branch codes 2, 3 and 401 only close the dialog unless a
     * subclass adds handling.
     */
    @Override
    public void onlogout() {

    }
}
