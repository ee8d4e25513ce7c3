/*
 * Posts the login form, with the device's push client id, and turns the reply into a LoginModel or
 * a session reset. execute shows a dialog and fills clientId from PushManager. It then routes code
 * 0 to onSucess with the parsed model, codes 2 and 3 to clearing the stored userId and token and
 * opening LoginActivity, and other codes or transport errors to onFail(String). PersonalLetter is
 * a second, dialog-free request on the same instance whose result goes to oncheckmessage.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.LoginModel;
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
 * ErrorfailHttp gives this class both onFail() and onFail(String). Only the message-taking one is
 * called from the requests below.
 */
public class GetLoginHttp implements ErrorfailHttp {

    private Context mContext;
    private String userName, password, clientId;
    private LoadingDialog loadingDialog;

    /**
     * The clientId argument is stored here but is always replaced at the start of execute.
     */
    public GetLoginHttp(Context mContext, String userName, String password, String clientId) {
        this.mContext = mContext;
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // The push SDK's client id replaces whatever was passed in. When it is null, a fixed
        // placeholder is sent so the clientId parameter is never null.
        clientId = PushManager.getInstance().getClientid(mContext);
        if (clientId == null) {
            clientId = "11111";
        }
        DLog.i("clientId", "--->" + clientId);
        if (loadingDialog.isShowing() == false) {
            loadingDialog.show();
        }
        OkHttpUtils.post()
                .url(UrlCollection.getLogin())
                .addParams("userName", userName)
                .addParams("password", password)
                .addParams("clientId", clientId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        // Transport errors are logged with both the message and the exception
                        // before the dialog is dismissed.
                        Log.e("responseerror", e.getMessage() + e);
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response,int requestId) {
                        DLog.i("getLogin", "--->" + response);
                        // As in the other requests, code 99 is the fallback when the body does not
                        // parse, which sends the reply to the else branch with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On code 0 the whole body is parsed a third time, this time by Gson into
                        // LoginModel. onSucess here only dismisses the dialog, so the model is
                        // used only if onSucess is overridden.
                        if (code == 0) {
                            LoginModel model = new Gson().fromJson(response, LoginModel.class);
                            onSucess(model);
                        } else if (code == 2 | code == 3) {
                            // 请重新登录
                            ToastUtil.show("请重新登录");
                            // Only codes 2 and 3 count as an expired session here, unlike 401 in
                            // the other requests. The single | evaluates both comparisons but
                            // gives the same result as ||. The dialog is closed directly because
                            // onFail is not called on this path.
                            if (loadingDialog.isShowing() == true) {
                                loadingDialog.dismiss();
                            }
                            // Both stored credentials are set to null before LoginActivity starts,
                            // so whatever reads them next finds no session.
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // For other codes, onFail(message) dismisses the dialog and the
                            // server's message is then shown as a toast.
                            onFail(message);
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    /**
     * The model is unused here. The method only closes the dialog opened by execute.
     */
    public void onSucess(LoginModel model) {
        if (loadingDialog.isShowing() == true) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A separate request with no dialog and no code check. The whole body is handed to Gson and
     * then to oncheckmessage, and transport errors go to onFail(String).
     */
    public void PersonalLetter(String userId, String token) {
        // This request never shows the dialog, but its onError reaches onFail(String), which
        // dismisses the shared dialog. If execute's request is still pending on the same instance,
        // an error here hides that dialog early.
        OkHttpUtils.post()
                .url(UrlCollection.perfectPersonalLetter())
                .addParams("userId", userId)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response,int requestId) {
                        // The Gson parse is not guarded, so a body that does not match LoginModel
                        // throws inside the callback instead of reaching onFail.
                        LoginModel model = new Gson().fromJson(response, LoginModel.class);
                        oncheckmessage(model);
                    }

                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        onFail(e.getMessage());
                    }
                });
    }

    /**
     * Nothing in this class calls the no-argument onFail; both request paths use onFail(String).
     */
    @Override
    public void onFail() {

    }

    @Override
    public void onFail(String message) {
        if (loadingDialog.isShowing() == true) {
            loadingDialog.dismiss();
        }
    }

    /**
     * No path in this class calls onlogout. Session expiry is handled inline in execute.
     */
    @Override
    public void onlogout() {

    }


    /**
     * Receives the LoginModel parsed from the PersonalLetter reply. It is empty here, so the
     * result is dropped.
     */
    public void oncheckmessage(LoginModel model) {
    }

}
