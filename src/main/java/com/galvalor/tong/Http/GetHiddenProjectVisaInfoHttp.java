/*
 * Fetches one detail record by projectVisaInfoId for a user and token, showing a loading dialog
 * while the form POST is pending. The callback reads "code" and "message" from the JSON reply. On
 * 0 the full body becomes a GetHiddenProjectVisaInfoModel passed to onSucess; on 2, 3 or 401 the
 * dialog is closed and onlogout runs. Any other code calls onFail and toasts the server message.
 * The dialog opened in execute is closed only by onSucess, onFail or the logout branch, so
 * overrides of the first two need super.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetHiddenProjectVisaInfoModel;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class GetHiddenProjectVisaInfoHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId;//	中间库用户ID
    private String token;//	登录成功后获得的token
    private String projectVisaInfoId;

    public GetHiddenProjectVisaInfoHttp(Context context,String userId,String token,String projectVisaInfoId){
        mContext = context ;
        this.userId = userId ;
        this.token = token ;
        this.projectVisaInfoId = projectVisaInfoId ;
        loadingDialog = new LoadingDialog(context) ;
    }

    @Override
    public void execute() {
        // Prevents a second show call when execute runs again before the dialog closes.
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils.post()
                .url(UrlCollection.getHiddenProjectVisaInfo())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("projectVisaInfoId", projectVisaInfoId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors close the dialog but show nothing to the user.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stays 99 if the body is not valid JSON or lacks "code", sending the
                        // reply to the failure branch with message null.
                        int code=99;
                        String message=null;
                        try {
                            code = (int) new org.json.JSONObject(response).get("code");
                            // Read in a separate step, so a missing "message" leaves code as
                            // parsed and message null.
                            message = (String) new org.json.JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // Only code 0 reaches Gson, and it maps the whole reply onto the
                            // model.
                            GetHiddenProjectVisaInfoModel getHiddenProjectVisaInfoModel = new Gson().fromJson(response,GetHiddenProjectVisaInfoModel.class);
                            onSucess(getHiddenProjectVisaInfoModel) ;
                        }else if (code == 2 ||  code ==3|| code==401){
                            // Codes 2, 3 and 401 bypass onFail, so the dialog is dismissed here
                            // before onlogout.
                            if (loadingDialog.isShowing()){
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
     * Only closes the dialog; the model is passed for an override to use.
     */
    public void onSucess(GetHiddenProjectVisaInfoModel getHiddenProjectVisaInfoModel){
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
