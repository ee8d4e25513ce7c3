/*
 * Fetches audit records for one form: execute posts userId, token, formId and type to
 * UrlCollection.common_auditrecord(), parses the reply with Gson into a CheckModel and passes it
 * to oncheck. Network errors reach onFail(String). The hooks are empty for subclasses to override.
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CheckModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommonHttp implements ErrorfailHttp{
    private String userid;
    private String token;
    private String formid;
    private String type;

    /**
     * Takes the form id and type first; the third argument is the user id and the fourth the
     * token.
     */
    public CommonHttp(String formid,String type,String id,String token){
        this.userid=id;
        this.token=token;
        this.formid=formid;
        this.type=type;
    }
    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.common_auditrecord())
                .addParams("userId",userid)
                .addParams("token",token)
                .addParams("formId",formid)
                .addParams("type",type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the exception message is passed on, and it may be null.
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("response",response);
                // Malformed JSON makes Gson throw, so oncheck is not called for it.
                CheckModel checkModel=new Gson().fromJson(response,CheckModel.class);
                oncheck(checkModel);
            }
        });
    }
    public void oncheck(CheckModel checkModel){

    }
    @Override
    public void onFail(String message) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }
}
