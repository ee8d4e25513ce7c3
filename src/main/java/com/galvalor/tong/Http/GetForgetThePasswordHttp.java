/*
 * Sends a password reset (phone number, verification code, new password and its confirmation) as a
 * form POST and sorts the JSON reply by its "code" field. execute shows a loading dialog and fires
 * the request. Code 0 calls onSucess and toasts the server message; 2, 3 or 401 close the dialog
 * and call onlogout; any other code or a transport error ends in onFail. The dialog is closed only
 * inside onSucess, onFail or the logout branch, so an override of those two that skips super
 * leaves it on screen.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class GetForgetThePasswordHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String iCode ;
    private String tel ;
    private String password ;
    private String passwordConfirm ;

    public GetForgetThePasswordHttp(Context context, String iCode, String tel, String password, String passwordConfirm){
        this.iCode = iCode ;
        this.tel = tel ;
        this.password = password ;
        this.passwordConfirm = passwordConfirm ;
        this.mContext = context ;
        loadingDialog = new LoadingDialog(context) ;
    }

    @Override
    public void execute() {
        // Skips a second show call when execute runs again on this instance while the dialog is
        // still up.
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils.post()
                .url(UrlCollection.getForgetThePassword())
                .addParams("tel", tel)
                .addParams("iCode", iCode)
                .addParams("password", password)
                .addParams("passwordConfirm", passwordConfirm)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and HTTP errors end here without a toast, unlike the
                        // server-reported failures further down.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("forgetPass", "--->" + response);
                        // 99 is the fallback for a body that is not JSON or has no "code": it
                        // matches no case and falls into the failure branch with message still
                        // null.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new org.json.JSONObject(response).get("code");
                            // Read after code, so a reply like {"code":0} keeps code 0 but throws
                            // here, reaching the success toast with a null message.
                            message = (String) new org.json.JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {//成功
                            onSucess();
                            // The dialog is dismissed before the server message is shown.
                            ToastUtil.show(message);
                        } else if (code == 2 ||  code ==3|| code==401) {  //token过期
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });

    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

    public void onSucess(){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
