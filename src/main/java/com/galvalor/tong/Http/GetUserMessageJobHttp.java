/*
 * Posts a paged request for the user's messages with user id, token, page number and page size,
 * and shows a loading dialog until the reply arrives. The JSON "code" of the reply picks the path.
 * A code of 0 parses the whole body with Gson into GetUserMessageJobModel and passes it to
 * onSucess. Codes 2, 3 or 401 go to onlogout, and any other code goes to onFail and a toast of the
 * server's message. Callers subclass this and override the three hooks; the base success and
 * failure hooks only dismiss the dialog, and onlogout does nothing.
 */
package com.galvalor.tong.Http;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetUserMessageJobModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserMessageJobHttp implements MyHttp{

    private android.content.Context mContext;

    private LoadingDialog loadingDialog;//等待提示框

    private String limit;
    private String userId;
    private String token;
    private String current;
    /**
     * All four request values are sent exactly as given, so the page size and page number must
     * already be strings.
     */
    public GetUserMessageJobHttp(android.content.Context context, String limit, String userId, String token, String current) {
        mContext = context;
        this.limit = limit;
        this.userId = userId;
        this.token = token;
        this.current = current;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void execute() {
        // The dialog is shown only if it is not already showing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils.post()
                .url(UrlCollection.getUserMessage())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("current", current)
                .addParams("limit", limit)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
            }

            @Override
            public void onResponse(String x, int i) {
                DLog.i("response", "--->" + x);
                // 99 is the fallback: if the body is not JSON, parsing throws, code stays 99 and
                // the reply falls to the last branch with msg still null.
                int code =99;
                String msg = null;
                try {
                    code = (int)new JSONObject(x).get("code");
                    // The message is read after the code, so a body without "message" keeps its
                    // parsed code and leaves msg null.
                    msg = (String)new JSONObject(x).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(code==0){
                    GetUserMessageJobModel model = new Gson().fromJson(x, GetUserMessageJobModel.class);
                    onSucess(model);
                }else if(code==2 || code==3 || code==401) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    onlogout();
                }else{
                    // onFail closes the dialog before the server message is toasted.
                    onFail();
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onFail() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }


    public void onSucess(GetUserMessageJobModel model){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }


}
