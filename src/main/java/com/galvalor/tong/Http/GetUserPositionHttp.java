/*
 * Reports the user's longitude and latitude to the server with user id and token, with no loading
 * dialog. A reply code of 0 calls onSucess and then toasts the server message. Codes 2, 3 or 401
 * call onlogout. Other codes, or a body that is not JSON, call onFail and toast the message. All
 * three hooks are empty here, so a caller sees the result only by overriding them.
 */
package com.galvalor.tong.Http;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserPositionHttp implements MyHttp{

    private android.content.Context mContext;


    private String userId;
    private String lng;
    private String lat;
    private String token;
    /**
     * Longitude and latitude arrive as strings and are posted unchanged, with no formatting or
     * range check here.
     */
    public GetUserPositionHttp(android.content.Context context,String userId,String lng,String lat,String token) {
        mContext = context;
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
        this.token = token;
    }

    @Override
    public void execute() {

        OkHttpUtils.post()
                .url(UrlCollection.getUserPosition())
                .addParams("userId", userId)
                .addParams("lng", lng)
                .addParams("lat", lat)
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
            }

            @Override
            public void onResponse(String x, int i) {
                // An unparseable body leaves code at 99, which lands in the failure branch.
                int code = 99;
                String msg = null;
                try {
                    code = (int) new JSONObject(x).get("code");
                    msg = (String) new JSONObject(x).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    // Unlike the failure branch, success runs the hook before the toast.
                    onSucess();
                    ToastUtil.show(msg);
                } else if (code == 2 || code == 3 || code == 401) {
                    onlogout();
                } else {
                    onFail();
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onFail() {

    }


    public void onSucess(){
    }

    @Override
    public void onlogout() {

    }
}
