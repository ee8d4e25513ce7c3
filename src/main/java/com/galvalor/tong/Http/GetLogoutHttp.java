/*
 * Posts the logout form for a userId and token and reflects the reply on a loading dialog and
 * toasts. execute shows the dialog and sends the request. The response handler reads "code" and
 * "message": 0 shows the logout toast and calls onSucess, 2, 3 and 401 call onlogout, and anything
 * else calls onFail with the server's message. Every path dismisses the dialog.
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

/**
 * One instance handles one logout request and owns the dialog shown while it runs.
 */
public class GetLogoutHttp implements MyHttp {

    private String userId,token;
    private LoadingDialog loadingDialog;
     private Context mContext;

    /**
     * The context comes last in this constructor, unlike the other request classes, which take it
     * first.
     */
    public GetLogoutHttp(String userId, String token,Context mContext) {
        this.userId = userId;
        this.token = token;
        this.mContext = mContext;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // Showing only when hidden avoids a second show call if execute is repeated.
        if (loadingDialog.isShowing()==false){
            loadingDialog.show();
        }
        OkHttpUtils.post()
                .url(UrlCollection.getLogout())
                .addParams("userId",userId)
                .addParams("token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int requestId) {
                        // A transport error only hides the dialog. No toast is shown.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response,int requestId) {
                        // The defaults route a body that cannot be parsed to the else branch, with
                        // code 99 and a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On code 0 the fixed logout toast appears and onSucess then dismisses the
                        // dialog.
                        if (code == 0) {
                            ToastUtil.show("退出成功");
                            onSucess();
                        } else if (code == 2 || code == 3 || code == 401) {
                            // For codes 2, 3 and 401 the dialog is closed here because onlogout is
                            // empty.
                            if (loadingDialog.isShowing()==true){
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        } else {
                            // Any other code dismisses the dialog through onFail and shows the
                            // server's message.
                            onFail();
                            ToastUtil.show(message);
                        }


                    }
                });
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()==true){
            loadingDialog.dismiss();
        }
    }

    public void onSucess() {
        if (loadingDialog.isShowing()==true){
            loadingDialog.dismiss();
        }
    };

    /**
     * Empty here. It runs after the dialog is already dismissed.
     */
    @Override
    public void onlogout() {

    }

}
