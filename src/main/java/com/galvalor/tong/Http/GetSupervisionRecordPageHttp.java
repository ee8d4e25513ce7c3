/*
 * Requests one page of inspection records for a project. It posts userId, token, limit, projectId
 * and current to the record-page endpoint. execute shows the loading dialog and sends the request.
 * On code 0 the whole reply is mapped by Gson into a GetSupervisionRecordPageModel and handed to
 * onSucess. Codes 2, 3 and 401 go to onlogout; any other code, or a body that cannot be read, goes
 * to onFail with a toast.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionRecordPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取巡检记录列表
 */
public class GetSupervisionRecordPageHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    /**
     * Page size and page number are kept as strings and posted exactly as given, with no range
     * checks.
     */
    private String limit;
    private String projectId;
    private String status;
    private String current;
    private LoadingDialog loadingDialog;

    public GetSupervisionRecordPageHttp(Context mContext, String userId, String token, String limit, String projectId, String status, String current) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.projectId = projectId;
        this.status = status;
        this.current = current;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The status passed to the constructor is stored but not among the parameters posted here.
        OkHttpUtils
                .post()
                .url(UrlCollection.getSupervisionRecordPage())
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
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // Sentinel value: a body without a readable "code" leaves 99, which routes
                        // to the failure branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) (new JSONObject(response).get("code"));
                            message = (String) (new JSONObject(response).get("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // The dialog is dismissed before the Gson mapping and again inside
                            // onSucess. The isShowing guard makes the second call do nothing.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Gson maps the entire response body, including code and message, onto
                            // the model. Fields the model does not declare are ignored.
                            GetSupervisionRecordPageModel getSupervisionRecordPageModel = new Gson().fromJson(response, GetSupervisionRecordPageModel.class);
                            onSucess(getSupervisionRecordPageModel);
                        } else if (code == 2 || code == 3 || code == 401) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // The dialog is already closed at this point, so an override of
                            // onlogout only has to handle the logout itself.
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
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

    /**
     * Receives the mapped model. An override does not need to dismiss the dialog, because the
     * code-0 branch already did.
     */
    public void onSucess(GetSupervisionRecordPageModel getSupervisionRecordPageModel) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
