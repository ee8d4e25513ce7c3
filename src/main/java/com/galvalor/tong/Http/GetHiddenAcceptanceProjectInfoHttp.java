/*
 * Loads the details of one record by projectVisaId for the given user and token. execute posts the
 * three values as form fields while a loading dialog is shown. On code 0 the whole reply is turned
 * into a GetHiddenAcceptanceProjectInfoModel and handed to onSucess. Codes 2, 3 or 401 close the
 * dialog and call onlogout, and other codes call onFail and toast the server message. Callers that
 * need the data override onSucess and must call super, because that is where the dialog is closed.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetHiddenAcceptanceProjectInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class GetHiddenAcceptanceProjectInfoHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId;
    private String token;
    private String projectVisaId;

    public GetHiddenAcceptanceProjectInfoHttp(Context context , String userId , String token , String projectVisaId){
        this.mContext = context ;
        this.userId = userId ;
        this.token = token ;
        this.projectVisaId = projectVisaId ;
        loadingDialog = new LoadingDialog(context) ;
    }

    @Override
    public void execute() {
        // Keeps repeated execute calls on this instance from calling show again while the dialog
        // is visible.
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        OkHttpUtils.post()
                .url(UrlCollection.getHiddenAcceptanceProjectInfo())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("projectVisaId", projectVisaId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures only close the dialog; no message is shown for them.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // Stays 99 if the body is not valid JSON or lacks "code", which routes it
                        // to the failure branch with a null message.
                        int code=99;
                        String message=null;
                        try {
                            code = (int) new org.json.JSONObject(response).get("code");
                            message = (String) new org.json.JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // Gson maps the full reply, code and message included, onto the model,
                            // and only for code 0, so failure bodies are never deserialized.
                            GetHiddenAcceptanceProjectInfoModel getHiddenAcceptanceProjectInfoModel = new Gson().fromJson(response,GetHiddenAcceptanceProjectInfoModel.class);
                            onSucess(getHiddenAcceptanceProjectInfoModel) ;
                        }else if (code == 2 ||  code ==3|| code==401){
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

    @Override
    public void onlogout() {

    }

    /**
     * Only closes the dialog; the model is delivered here for an override to consume.
     */
    public void onSucess(GetHiddenAcceptanceProjectInfoModel getHiddenAcceptanceProjectInfoModel){
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
