/*
 * Fetches the details of one quality test by qualityTestId and type and parses a code 0 reply into
 * GetQualityTestInfoModel. execute shows the loading dialog, logs the id and type, and posts them
 * with userId and token. Code 0 goes to onSucess. Codes 2, 3 and 401 close the dialog and go to
 * onlogout. Other codes go to onFail, with the server message shown as a toast.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetQualityTestInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQualityTestInfoHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String qualityTestId;
    private String type;
    private String status;
    private LoadingDialog loadingDialog;

    public GetQualityTestInfoHttp(Context mContext, String userId, String token, String qualityTestId, String type, String status) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.qualityTestId = qualityTestId;
        this.type = type;
        this.status = status;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) loadingDialog.show();
        // Logs the two values that select the record before the request is sent.
        DLog.i("detail", "--->" + qualityTestId + "   " + type);
        OkHttpUtils.post()
                .url(UrlCollection.getQualityTestInfo())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("qualityTestId", qualityTestId)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Closes the dialog first, then logs the exception; no toast is shown for
                        // transport errors.
                        onFail();
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("respone", "--->" + response);
                        // Fallback kept when the reply is not JSON or has no code, which routes it
                        // to onFail.
                        int code = 99;
                        String message = null;
                        GetQualityTestInfoModel model;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // Gson maps the whole body only after code 0 is confirmed.
                            model = new Gson().fromJson(response, GetQualityTestInfoModel.class);
                            onSucess(model);
                        } else if (code == 2 | code == 3 | code == 401) {
                            // Any of codes 2, 3 and 401 ends with the dialog closed and onlogout
                            // called, which is empty here.
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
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
        if (loadingDialog.isShowing()) loadingDialog.dismiss();

    }

    /**
     * An override must close the dialog itself or call this version.
     */
    public void onSucess(GetQualityTestInfoModel model) {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onlogout() {

    }
}
