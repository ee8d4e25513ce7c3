/*
 * Requests one page of quality testing records for a project and type, and parses a code 0 reply
 * into GetQualityTestingPageModel. execute shows the loading dialog and posts userId, token,
 * limit, current, projectId and type. Code 0 passes the parsed model to onSucess. Codes 2, 3 and
 * 401 close the dialog and go to onlogout. Other codes go to onFail, with the server message shown
 * as a toast.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetQualityTestingPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQualityTestingPage1Http implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    private String current;
    private String projectId;
    private String type;
    /**
     * Shown in execute and closed on every outcome path, each time behind an isShowing check.
     */
    private LoadingDialog loadingDialog;

    public GetQualityTestingPage1Http(Context mContext, String userId, String token, String limit, String current, String projectId, String type) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        this.projectId = projectId;
        this.type = type;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) loadingDialog.show();
        // All six parameters are added every time; there is no branch for a missing value.
        OkHttpUtils.post()
                .url(UrlCollection.getQualityTestingPage1())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("limit", limit)
                .addParams("current", current)
                .addParams("projectId", projectId)
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures close the dialog with no toast.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // Stays 99 when the body cannot be parsed or has no code, sending the
                        // reply to the failure branch.
                        int code = 99;
                        String message = null;
                        GetQualityTestingPageModel model;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            model = new Gson().fromJson(response, GetQualityTestingPageModel.class);
                            onSucess(model);
                        } else if (code == 2 | code == 3 | code == 401) {
                            // The dialog is closed here because onlogout is empty.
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
     * Receives the parsed page; an override must close the dialog itself or call this version.
     */
    public void onSucess(GetQualityTestingPageModel model) {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * No action unless a subclass supplies one.
     */
    @Override
    public void onlogout() {

    }
}
