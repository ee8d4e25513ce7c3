/*
 * Fetches one construction log entry: it shows a LoadingDialog, posts userId, token and
 * constructLogId, and logs the raw body. A "code" of 0 maps the body onto GetConstructLogInfoModel
 * and passes it to onSucess. A code of 2, 3 or 401 dismisses the dialog and calls onlogout. Any
 * other code calls onFail and toasts "message". Only onFail, onSucess and the logout branch
 * dismiss the dialog, so overrides of the first two should call super.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetConstructLogInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工日志明细
 */
public class GetConstructLogInfoHttp implements MyHttp {
    private String userId;
    private String token;
    private String constructLogId;
    /**
     * Built from the constructor's Context, once per instance.
     */
    private LoadingDialog loadingDialog;
    private Context mContext;
    public GetConstructLogInfoHttp(Context context, String userId, String token, String constructLogId){
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.constructLogId = constructLogId;
        loadingDialog = new LoadingDialog(mContext);
    }



    @Override
    public void execute() {
        // Shown only if hidden, so a repeated execute call does not show it twice.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getConstructLogInfo())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("constructLogId",constructLogId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A transport failure shows no toast; it only dismisses the dialog.
                onFail();
            }

            @Override
            public void onResponse(String response, int i) {
                DLog.i("GetConstructLogInfo","--->"+response);
                // The default 99 sends unreadable bodies to the failure branch.
                int code = 99;
                String  message = null;
                try {
                    // The second parse is separate, so a body with "code" but no "message" still
                    // yields its code, with message left null.
                    code = (int)new JSONObject(response).get("code");
                    message = (String)new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    //请求成功
                    GetConstructLogInfoModel model = new Gson().fromJson(response,GetConstructLogInfoModel.class);
                    onSucess(model);
                }else if(code == 2||code ==3||code ==401){
                    //token过期
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    // onlogout is empty by default; the dialog is closed just before so it does
                    // not stay open.
                    onlogout();
                }else {
                    //异常情况
                    onFail();
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * Called by network errors and unexpected codes alike.
     */
    public void onFail() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    public void onSucess(GetConstructLogInfoModel model) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


}
