/*
 * Posts a project name together with the session userId and token to the URL from
 * UrlCollection.getUnitQcheckNameEcho(). On code 0, the whole response is parsed with Gson into
 * GetUnitQcheckNameEchoModel. execute() shows the LoadingDialog built in the constructor. The
 * callback then reads code and message and hands off to onSucess, onlogout or onFail, each of
 * which leaves the dialog closed.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetUnitQcheckNameEchoModel;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUnitQcheckNameEchoHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String projectName;


    private LoadingDialog loadingDialog;

    public GetUnitQcheckNameEchoHttp(Context context, String userId, String token, String projectName ){
        this.mContext=context;
        this.userId=userId;
        this.token=token;
        this.projectName =projectName;
        loadingDialog=new LoadingDialog(context);
    }

    @Override
    public void execute() {
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        // A single form POST with three parameters. There is no branching on null values here, so
        // projectName is passed to addParams exactly as given.
        OkHttpUtils
                .post()
                .url(UrlCollection.getUnitQcheckNameEcho())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("projectName", projectName)
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onFail();
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                // Stays 99 if parsing throws, which routes the reply to the final
                                // else branch with a null message.
                                int code =99;
                                String message = null;
                                try {
                                    code = (int) new JSONObject(response).get("code");
                                    message = (String) new JSONObject(response).get("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only on code 0 is the body mapped to the model. Gson reads the
                                // full root JSON object, not a nested field, so the model's fields
                                // are matched against the top-level keys.
                                if(code==0){
                                    Gson gson=new Gson();
                                    GetUnitQcheckNameEchoModel result=gson.fromJson(response,GetUnitQcheckNameEchoModel.class);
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

    /**
     * Receives the parsed model but only closes the dialog; result is not stored or passed on in
     * this class.
     */
    public void onSucess( GetUnitQcheckNameEchoModel result){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onlogout() {

    }
}
