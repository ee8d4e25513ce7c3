/*
 * Fetches one page of user certificates that match a fuzzy search text, posting fuzzySearch,
 * userId, token, limit and current to the URL from UrlCollection.getUserCertificate(). limit and
 * current are passed through as strings and are not computed or checked here. On code 0, the full
 * response is parsed with Gson into GetUserCertificateModel and handed to onSucess. Codes 2, 3 and
 * 401 go to onlogout, and all other codes go to onFail, with the LoadingDialog closed on each
 * path.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetUserCertificateModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCertificateHttp implements MyHttp {

    private Context mContext;
    private String fuzzySearch;
    private String userId;
    private String token;
    /**
     * Page size and page index, kept as strings; this class does no number parsing or range
     * checking on them.
     */
    private String limit;
    private String current;


    private LoadingDialog loadingDialog;

    public GetUserCertificateHttp(Context context,String fuzzySearch,String userId,String token,String limit,String current){
        this.mContext=context;
        this.fuzzySearch=fuzzySearch;
        this.userId=userId;
        this.token=token;
        this.limit=limit;
        this.current=current;
        loadingDialog=new LoadingDialog(context);
    }

    @Override
    public void execute() {
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }


        // One form POST. The parameter order here does not affect the form body, which the server
        // reads by name.
        OkHttpUtils
                .post()
                .url(UrlCollection.getUserCertificate())
                .addParams("fuzzySearch", fuzzySearch)
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("limit",limit)
                .addParams("current", current)
                .build()
                .execute(

                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onFail();
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                // Logs the raw response under the tag UserCertificate before any
                                // parsing, so failed parses can still be inspected.
                                DLog.i("UserCertificate", "--->"+response);
                                // Stays 99 when the JSON cannot be read, which sends the reply to
                                // onFail with a null message.
                                int code =99;
                                String message = null;
                                try {
                                    code = (int) new JSONObject(response).get("code");
                                    message = (String) new JSONObject(response).get("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only code 0 builds the model; Gson maps the whole root object of
                                // the response.
                                if(code==0){
                                    Gson gson=new Gson();
                                    GetUserCertificateModel result=gson.fromJson(response,GetUserCertificateModel.class);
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

    public void onSucess( GetUserCertificateModel result){
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onlogout() {

    }
}
