/*
 * Deletes user messages by posting infoId, userId and token to the URL from
 * UrlCollection.getUserMessageDel(). execute() shows the LoadingDialog from the constructor. The
 * callback toasts the server's message on code 0 before calling onSucess. It sends codes 2, 3 and
 * 401 to onlogout after closing the dialog, and everything else to onFail followed by a message
 * toast.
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

public class GetUserMessageDelHttp implements MyHttp {

    private Context mContext;
    /**
     * Sent under the plural name infoIds. The single string is passed through unchanged, so any
     * joining of several ids is done before it reaches this class.
     */
    private String infoId;
    private String userId;
    private String token;


    private LoadingDialog loadingDialog;

    public GetUserMessageDelHttp(Context context, String infoId, String userId, String token) {
        this.mContext = context;
        this.infoId = infoId;
        this.userId = userId;
        this.token = token;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getUserMessageDel())
                .addParams("infoIds", infoId)
                .addParams("userId", userId)
                .addParams("token", token)
                .build()
                .execute(

                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onFail();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Stays 99 when the body cannot be parsed, which routes to onFail
                                // with a null message.
                                int code=99;
                                String message = null;
                                try {
                                    code = (int) new JSONObject(response).get("code");
                                    message = (String) new JSONObject(response).get("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Code 0: the server's message is shown and then onSucess closes
                                // the dialog.
                                if (code==0) {
                                    ToastUtil.show(message);
                                    onSucess();
                                }else if(code == 2||code == 3||code == 401){
                                    if (loadingDialog.isShowing()) {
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
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }
}
