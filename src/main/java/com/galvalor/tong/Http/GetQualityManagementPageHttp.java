/*
 * Posts a paged quality-management query for one project and parses a successful reply into
 * GetQualityManagementPageModel. execute opens the loading dialog and sends userId, token, limit,
 * projectId and current. On code 0 the callback passes the model to onSucess. On 2, 3 or 401 it
 * closes the dialog and calls onlogout. For any other code it calls onFail and toasts the message.
 * onFail and onSucess both close the dialog, and onlogout is empty.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetQualityManagementPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQualityManagementPageHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    private String projectId;
    private String current;
    private LoadingDialog loadingDialog;

    public GetQualityManagementPageHttp(Context mContext, String userId, String token, String limit, String projectId, String current) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.projectId = projectId;
        this.current = current;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // Skips show when the dialog is already visible, for example on a second execute before
        // the first reply arrives.
        if (!loadingDialog.isShowing()) loadingDialog.show();
        OkHttpUtils.post()
                .url(UrlCollection.getQualityManagementPage())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("limit", limit)
                .addParams("projectId", projectId)
                .addParams("current", current)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures close the dialog without a toast.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // Stays 99 if the body cannot be parsed or has no code, which sends the
                        // reply to the onFail branch.
                        int code = 99;
                        String message = null;
                        GetQualityManagementPageModel model;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            model = new Gson().fromJson(response, GetQualityManagementPageModel.class);
                            onSucess(model);
                        } else if (code == 2 | code == 3 | code == 401) {
                            // Each of the three codes counts as a lost session; the dialog is
                            // closed here because onlogout does not do it.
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
     * Runs only after Gson has built the model from a code 0 reply; an override must still close
     * the dialog itself or call this version.
     */
    public void onSucess(GetQualityManagementPageModel model) {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();

    }

    @Override
    public void onlogout() {

    }
}
