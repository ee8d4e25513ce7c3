/*
 * Fetches the details of one case library entry by caseLibraryId and hands the parsed model to
 * onSucess. execute shows the loading dialog, logs the id, posts userId, token and caseLibraryId,
 * and logs the raw reply. On code 0, Gson maps the whole JSON body onto GetPuttedForwardInfoModel.
 * Codes 401, 2 and 3 dismiss the dialog and call onlogout. Every other code, including 1 and the
 * fallback 99, calls onFail and toasts the server message. onSucess(model) only dismisses the
 * dialog, so using the model is left to an override.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetPuttedForwardInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPuttedForwardInfoHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String caseLibraryId;
    private LoadingDialog loadingDialog;


    public GetPuttedForwardInfoHttp(Context mContext, String userId, String token, String caseLibraryId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.caseLibraryId = caseLibraryId;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        DLog.i("caseLibraryId", "--->" + caseLibraryId);
        OkHttpUtils
                .post()
                .url(UrlCollection.getPuttedForwardInfo())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("caseLibraryId", caseLibraryId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        // If the body cannot be parsed, code stays 99. That value has no case, so
                        // it goes to default.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // There is no case 1 here, so a code of 1 is handled by default with the
                        // same onFail and toast.
                        switch (code) {
                            case 0:
                                //成功
                                GetPuttedForwardInfoModel model = new Gson().fromJson(response, GetPuttedForwardInfoModel.class);
                                onSucess(model);
                                break;

                            case 401:
                            case 2:
                            case 3:
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                                break;
                            default:
                                onFail();
                                ToastUtil.show(message);
                                break;
                        }
                    }
                });
    }

    /**
     * The model argument is ignored here. An override that uses it should still call super to
     * close the dialog.
     */
    public void onSucess(GetPuttedForwardInfoModel model) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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
}
