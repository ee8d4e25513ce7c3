/*
 * Asks the server about the given version: execute posts userId, token and version to
 * UrlCollection.checkVersion() and routes the reply by its code. Code 0 calls onSuccess only when
 * the reply's data is the integer 1, codes 2, 3 and 401 call onlogout, and other codes call onFail
 * and toast the message. A network error calls onFail alone. Callers override the empty hooks.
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

public class CheckVersionHttp implements MyHttp {
    private Context mContext;
    /**
     * 登录用户的id
     */
    private String userId;
    /**
     * 登录的token
     */
    private String token;
    private String version;

    public CheckVersionHttp(Context mContext, String userId, String token, String version) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.version = version;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.checkVersion())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("version", version)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("CheckVersionHttp", "--->" + response);
                        String message=null;
                        // 99 is kept when the reply cannot be parsed, sending it to the onFail
                        // branch.
                        int code = 99;
                        try {
                            code=(int) new JSONObject(response).get("code");
                            // A missing message only leaves message null; code was already read.
                            message=(String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // 99 is kept when data is missing, so no callback runs.
                            int flag=99;
                            try {
                                flag=(int) new JSONObject(response).get("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // With code 0, any data other than 1 calls no hook at all:
                            // {"code":0,"data":0} ends silently, while {"code":0,"data":1} calls
                            // onSuccess.
                            if(flag==1){
                                onSuccess();
                            }

                        } else if(code==2||code==3||code==401){
                            onlogout();
                        }else{
                            onFail();
                            ToastUtil.show( message);
                        }
                    }
                });
    }

    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }
}
