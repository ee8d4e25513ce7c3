/*
 * Uploads a station log record, sent as the string strJson with userId and token, and shows a
 * loading dialog from execute until an outcome hook runs. A reply code of 0 toasts the server
 * message and calls onSucess. Codes 2, 3 or 401 close the dialog and call onlogout. Other codes
 * call onFail and toast the message, and network errors go straight to onFail.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStationLogIoSaveHttp implements MyHttp {
    private  Context mContext;
    private String filePath;

    private String userId;
    private String token;
    /**
     * Sent as a single form field, so the caller must serialize it first; nothing here builds or
     * checks the JSON.
     */
    private String strJson;

    private LoadingDialog loadingDialog;

    public GetStationLogIoSaveHttp(Context mContext, String filePath, String userId, String token, String strJson) {
        this.mContext = mContext;
        this.filePath = filePath;

        this.userId = userId;
        this.token = token;
        this.strJson = strJson;
        loadingDialog = new LoadingDialog(mContext);

    }
     @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }


    /**
     * No body is parsed on success; the server message is toasted just before this runs.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils.post().url(UrlCollection.getStationLogIoSave()).addParams("userId", userId).addParams("token", token).addParams("strJson", strJson).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
               onFail();
            }
            @Override
            public void onResponse(String response, int id) {
                // If the reply cannot be parsed, code keeps 99 and the call ends in onFail with a
                // null toast message.
                Integer code = 99 ;
                String message = null ;

                try {
                    code = (Integer) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code==0) {
                    // Success also shows the server message, so the user sees the reply text
                    // whether the save worked or not.
                    ToastUtil.show(message);
                    onSucess();

                }else if(code==2||code==3||code==401){
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    onlogout();
                }else{
                    onFail();
                    ToastUtil.show(message);
                }

            }
        });

    }
}
