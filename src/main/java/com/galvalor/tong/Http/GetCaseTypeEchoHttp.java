/*
 * Posts userId, token, limit and current to the getCaseTypeEcho endpoint while a LoadingDialog is
 * showing, and logs the raw body. The "code" field picks the path: 0 maps the body onto
 * GetCaseTypeEchoModel and calls onSucess; 2, 3 or 401 closes the dialog and calls onlogout;
 * anything else calls onFail and toasts "message". onFail and onSucess are where the dialog is
 * dismissed, so subclasses that override them must keep that step or call super.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetCaseTypeEchoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCaseTypeEchoHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    private String current;
    /**
     * One dialog belongs to each instance. It is built in the constructor and shown and dismissed
     * by execute's flow.
     */
    private LoadingDialog loadingDialog;
    /**
     * The order is context, userId, token, limit, current. Passing current before limit would swap
     * the page number and the page size.
     */
    public GetCaseTypeEchoHttp(Context context, String userId, String token, String limit, String current){
        this.mContext = context;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        loadingDialog = new LoadingDialog(mContext);
    }



    @Override
    public void execute() {
        // Showing only when hidden keeps repeated execute calls from stacking the dialog.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getCaseTypeEcho())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("limit",limit)
                .addParams("current",current)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network error is logged and then goes to onFail, which dismisses the dialog.
                DLog.i("onfail","--->"+e);
                onFail();
            }

            @Override
            public void onResponse(String response, int i) {
                DLog.i("ss","--->"+response);
                // If the body is not JSON or lacks "code", code stays 99 and the request counts as
                // a failure.
                int code = 99;
                String  message = null;
                try {
                    // Each read parses the body again. A missing "message" after a valid "code"
                    // leaves code set and message null.
                    code = (int)new JSONObject(response).get("code");
                    message = (String)new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code == 0){
                    //请求成功
                    GetCaseTypeEchoModel model = new Gson().fromJson(response,GetCaseTypeEchoModel.class);
                    onSucess(model);
                }else if(code == 2||code ==3||code ==401){
                    //token过期
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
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
     * Reached from both network errors and unexpected codes.
     */
    public void onFail() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    /**
     * Receives the parsed page. Overrides should keep the dismissal.
     */
    public void onSucess(GetCaseTypeEchoModel model) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


}
