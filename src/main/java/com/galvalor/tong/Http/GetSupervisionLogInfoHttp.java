/*
 * Fetches one supervision log by its id with a form POST and, on success, turns the whole response
 * body into a GetSupervisionLogInfoModel with Gson. execute shows the loading dialog and sends
 * userId, token and supervisorLogId. The callback routes on the integer "code": 0 passes the model
 * to onSucess, 2, 3 and 401 close the dialog and call onlogout, and any other value calls onFail
 * and shows the server message. Every path closes the dialog.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionLogInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSupervisionLogInfoHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId;
    private String token;
    private String supervisorLogId;

    public GetSupervisionLogInfoHttp(Context mContext, String userId, String token, String supervisorLogId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.supervisorLogId = supervisorLogId;
        // One dialog per instance, reused by execute and the result handlers, which check
        // isShowing before acting.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getSupervisionLogInfo())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("supervisorLogId", supervisorLogId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response","--->"+response);
                        // The fallback 99 is none of the handled codes, so a body that cannot be
                        // parsed falls through to onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the full body, code and message included, onto the model.
                            // The body is parsed this way only after code 0 has been confirmed.
                            GetSupervisionLogInfoModel getSupervisionLogInfoModel = new Gson().fromJson(response, GetSupervisionLogInfoModel.class);
                            onSucess(getSupervisionLogInfoModel);
                        } else if (code == 2 || code == 3 || code == 401) {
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

    /**
     * Only closes the dialog. The model is neither stored nor forwarded in this class.
     */
    public void onSucess(GetSupervisionLogInfoModel getSupervisionLogInfoModel) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {
    }
}
