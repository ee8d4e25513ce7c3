/*
 * Requests one page of supervision logs for a project. It sends userId, token, limit, projectId
 * and current as form values and, on code 0, parses the full response into a
 * GetSupervisionLogPageModel with Gson. execute shows the loading dialog first. The callback
 * closes it on every path: through onSucess for code 0, directly before onlogout for 2, 3 and 401,
 * and through onFail for transport errors and any other code, which also shows the server message.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionLogPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSupervisionLogPageHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId;
    private String token;
    private String limit;
    private String projectId;
    private String current;
    /**
     * limit and current arrive as strings and are sent unchanged.
     */
    public GetSupervisionLogPageHttp(Context mContext, String userId, String token, String limit, String projectId, String current) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.projectId = projectId;
        this.current = current;
        // The dialog is created here so that it exists before execute calls isShowing on it.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getSupervisionLogPage())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("limit", limit)
                .addParams("projectId", projectId)
                .addParams("current", current)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        // The exception is logged after the dialog has already been closed by
                        // onFail.
                        DLog.i("onFail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("LogPage","--->"+response);
                        // The fallback value 99 routes an unparseable body, or one without "code",
                        // to onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetSupervisionLogPageModel getSupervisionLogPageModel;
                            // The model is built only after code 0 has been confirmed, from the
                            // same body that was read for code and message.
                            getSupervisionLogPageModel = new Gson().fromJson(response, GetSupervisionLogPageModel.class);
                            onSucess(getSupervisionLogPageModel);
                        } else if (code == 2 || code == 3||code == 401) {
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
     * Only closes the dialog. The page model is neither stored nor forwarded in this class.
     */
    public void onSucess(GetSupervisionLogPageModel msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {}

}
