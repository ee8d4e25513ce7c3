/*
 * Submits a supervision log as a prebuilt JSON string under the "strJson" form key, together with
 * userId and token, and reports the result through a loading dialog and toasts. execute shows the
 * dialog, and the callback routes on the integer "code" in the response. Code 0 shows the server's
 * own message and calls onSucess. Codes 2, 3 and 401 close the dialog and call onlogout. Any other
 * code calls onFail and shows the message.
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

public class GetSupervisionLogIoSaveHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String filePath;
    private String userId;
    private String token;
    /**
     * Sent unchanged as the "strJson" form value; no length or format check is done here.
     */
    private String strJson;

    public GetSupervisionLogIoSaveHttp(Context mContext, String filePath, String userId, String token, String strJson) {
        this.mContext = mContext;
        this.filePath = filePath;
        this.userId = userId;
        this.token = token;
        this.strJson = strJson;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getSupervisionLogIoSave())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("strJson", strJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error only closes the dialog and shows no toast.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 stays in place if the body is not JSON or lacks "code", which routes
                        // the response to the failure branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0){
                            // On success the toast shows the server-supplied message rather than a
                            // fixed text.
                            ToastUtil.show(message);
                            onSucess();
                        }else if (code == 2 || code == 3 ||code == 401){
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }

                    }
                });
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    /**
     * Closes the dialog only; the response is not passed on.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {}
}
