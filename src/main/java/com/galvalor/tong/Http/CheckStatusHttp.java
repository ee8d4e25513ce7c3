/*
 * Posts userId, token, icon and parameter to UrlCollection.checkStatus() and routes the reply by
 * its numeric code. Code 0 calls onSucess, codes 2, 3 and 401 call onlogout, and any other code
 * calls onFail and then toasts the server message. A network error calls onFail with no toast.
 * Callers override these empty hooks in a subclass.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckStatusHttp implements MyHttp {
    private Context mContext;
    /**
     * 登录用户的id
     */
    private String userId;
    /**
     * 登录的token
     */
    private String token;
    private String icon;
    private String parameter;

    public CheckStatusHttp(Context mContext, String userId, String token, String icon, String parameter) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.icon = icon;
        this.parameter = parameter;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.checkStatus())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("icon", icon)
                .addParams("parameter", parameter)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No toast here, unlike a reply with a non-zero code.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        String message=null;
                        // 99 stays the code when the reply cannot be parsed, so an unreadable
                        // reply ends in the onFail branch.
                        int code = 99;
                        try {
                            code=(int) new JSONObject(response).get("code");
                            // Read after code, so a reply like {"code":0} with no message still
                            // keeps code 0, leaves message null and reaches onSucess.
                            message=(String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            onSucess();
                        } else if(code==2||code==3||code==401){
                            onlogout();
                        }else{
                            // onFail runs before the toast; message is null when the reply had
                            // none.
                            onFail();
                            ToastUtil.show( message);
                        }
                    }
                });
    }

    public void onSucess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }
}
