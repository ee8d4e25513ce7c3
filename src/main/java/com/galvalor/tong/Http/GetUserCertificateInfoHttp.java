/*
 * Loads certificate details for the user named by toUserId, sending the logged-in userId and
 * token, as a POST to the URL from UrlCollection.getUserCertificateInfo(). execute() shows the
 * LoadingDialog. The callback reads code and message, and on code 0 parses the body with Gson into
 * GetUserCertificateInfoModel for onSucess. onResponse dismisses the dialog before it looks at the
 * reply, so the later isShowing checks on that path find it already closed.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetUserCertificateInfoModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCertificateInfoHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String toUserId;


    private LoadingDialog loadingDialog;

    /**
     * toUserId is assigned before token, unlike the parameter order; this has no effect on the
     * stored values.
     */
    public GetUserCertificateInfoHttp(Context context, String userId, String token, String toUserId){
        this.mContext=context;
        this.userId=userId;
        this.toUserId=toUserId;
        this.token=token;
        loadingDialog=new LoadingDialog(context);
    }

    @Override
    public void execute() {
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getUserCertificateInfo())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("toUserId", toUserId)
                .build()
                .execute(

                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onFail();
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                // Dismisses unconditionally as soon as any reply arrives. Error
                                // replies still reach onFail, whose isShowing check then does
                                // nothing. A network failure goes through onError instead, and the
                                // dialog is closed there.
                                loadingDialog.dismiss();
                                DLog.i("GetUsrCertiInfo", "--->"+response);
                                // Stays 99 if parsing throws, which leads to the final else
                                // branch.
                                int code =99;
                                String message = null;
                                try {
                                    code = (int) new JSONObject(response).get("code");
                                    message = (String) new JSONObject(response).get("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only on code 0 is the full body mapped to the model through
                                // Gson.
                                if(code==0){
                                    Gson gson=new Gson();
                                    GetUserCertificateInfoModel result=gson.fromJson(response,GetUserCertificateInfoModel.class);
                                    onSucess(result);
                                }else if(code == 2||code == 3||code == 401){
                                    if(loadingDialog.isShowing()){
                                        loadingDialog.dismiss();
                                    }
                                    onlogout();
                                }else {
                                    onFail();
                                    ToastUtil.show(message);
                                }
                            }

                        }
                );

    }



    @Override
    public void onFail(){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public void onSucess( GetUserCertificateInfoModel result){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onlogout() {

    }
}
