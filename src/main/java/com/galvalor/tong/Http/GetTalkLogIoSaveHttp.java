/*
 * Uploads call-log data as a single JSON string named strJson, together with userId and token,
 * with a loading dialog shown during the request. The reply is routed by its JSON code. On 0 the
 * server's own message is shown, then onSucess is called. On 2, 3 and 401 the dialog is closed and
 * onlogout runs. Any other code closes the dialog through onFail and shows the message.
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
 * 通话记录保存
 */
public class GetTalkLogIoSaveHttp implements MyHttp {

    private Context mContext;
    private String filepath;
    private String userId;
    private String token;
    /**
     * Sent as one form value exactly as given; this class neither builds nor checks the JSON.
     */
    private String strJson;
    private LoadingDialog loadingDialog;

    public GetTalkLogIoSaveHttp(Context mContext, String filepath, String userId, String token,String strJson) {
        this.mContext = mContext;
        this.filepath = filepath;
        this.userId = userId;
        this.token = token;
        this.strJson = strJson;
        // The dialog uses the same context as the requests, so this object must be created where a
        // dialog can be shown.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getTalkLogIoSave())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("strJson", strJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 covers an unreadable body: JSONException leaves 99, and the else
                        // branch calls onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) (new JSONObject(response)).get("code");
                            message = (String) (new JSONObject(response)).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // On success the server message is shown; it stays null if the body
                            // carries code 0 without a message key.
                            ToastUtil.show(message);
                            onSucess();
                        } else if (code == 2 || code == 3 || code == 401) {
                            // Session codes close the dialog here because onlogout in this class
                            // is empty.
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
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
    /**
     * Called only on code 0 after the toast; an override that skips this body leaves the dialog
     * showing.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
