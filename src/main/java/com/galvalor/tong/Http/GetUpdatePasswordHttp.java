/*
 * Submits a password change: the old, new and confirmation passwords, plus userId and token, go as
 * one form POST to the URL from UrlCollection.getUpdatePassword(). newPassword is not compared
 * with confirmPassword here; all three values are sent as given. execute() shows the LoadingDialog
 * created in the constructor. The callback then routes on the reply's code to onSucess, onlogout
 * or onFail, and each of these ends with the dialog closed.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUpdatePasswordHttp implements MyHttp {

    private Context mContext;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String userId;
    private String token;


    private LoadingDialog loadingDialog;

    public GetUpdatePasswordHttp(Context context, String oldPassword, String newPassword, String confirmPassword, String userId, String token) {
        this.mContext = context;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.userId = userId;
        this.token = token;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // All five values are sent as plain form fields, with no encoding or hashing applied in
        // this class.
        OkHttpUtils
                .post()
                .url(UrlCollection.getUpdatePassword())
                .addParams("oldPassword", oldPassword)
                .addParams("newPassword", newPassword)
                .addParams("confirmPassword", confirmPassword)
                .addParams("userId", userId)
                .addParams("token", token)
                .build()
                .execute(

                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onFail();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Stays 99 if the body cannot be parsed, so that case lands in the
                                // final else branch.
                                int code=99;
                                String message = null;
                                try {
                                    code = (int) new JSONObject(response).get("code");
                                    message = (String) new JSONObject(response).get("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // On code 0 the server's own message is shown, rather than a fixed
                                // text, and then onSucess closes the dialog.
                                if (code==0) {
                                    ToastUtil.show(message);
                                    onSucess();
                                }else if(code == 2||code == 3||code == 401){
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    onlogout();
                                }else {
                                    // Any other code, including the 99 fallback, closes the dialog
                                    // and toasts message, which is null when the body could not be
                                    // parsed.
                                    onFail();
                                    ToastUtil.show(message);
                                }
                            }

                        }
                );


    }


    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }
}
