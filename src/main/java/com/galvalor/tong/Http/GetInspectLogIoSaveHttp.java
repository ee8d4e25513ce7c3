/*
 * Posts a JSON string, passed in as strJson, together with user id and token, and reports the
 * outcome through a toast and three hooks. No loading dialog is involved, so the call runs without
 * any progress indicator. Code 0 toasts the server message and then calls onSucess, 2, 3 or 401
 * call onlogout, and any other code calls onFail before toasting. The hooks do nothing in this
 * class, so any reaction beyond the toasts comes only from an override.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class GetInspectLogIoSaveHttp implements MyHttp{

    private Context mContext;
    private String userId;	//中间库用户ID
    private String token;	//登录成功后获得的token
    private String strJson;
    private String filePath ;

    public GetInspectLogIoSaveHttp(Context mContext,String filePath, String userId, String token, String strJson){
        this.mContext = mContext;
        this.userId = userId ;
        this.token = token ;
        this.strJson = strJson ;
        this.filePath = filePath ;
    }


    @Override
    public void execute() {
        // strJson is sent as one form field exactly as given; the caller builds the JSON text.
        OkHttpUtils.post()
                .url(UrlCollection.getInspectLogIoSave())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("strJson", strJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors reach onFail without a toast, unlike server-reported
                        // failures.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 is the fallback for a body without a readable "code", routing it to
                        // onFail with message null.
                        int code=99;
                        String message=null;
                        try {
                            code = (int) new org.json.JSONObject(response).get("code");
                            message = (String) new org.json.JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // Here the toast comes before onSucess, the reverse of the other
                            // requests, so it appears even if an override of onSucess throws.
                            ToastUtil.show(message);
                            onSucess();
                        }else if (code == 2 ||  code ==3|| code==401){
                            // No toast is shown for codes 2, 3 or 401; only onlogout runs.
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

    }

    @Override
    public void onlogout() {


    }

    public void onSucess(){

    }
}
