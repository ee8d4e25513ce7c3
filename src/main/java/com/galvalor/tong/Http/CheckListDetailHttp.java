/*
 * Fetches one task's details: execute posts userId, token and id to UrlCollection.taskinfo(),
 * parses the JSON reply with Gson into a CheckListDetailModel and passes it to oncheckdetail.
 * Network errors reach onFail(String) with the exception message. Every hook here is empty, so
 * callers subclass it and override the ones they need.
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CheckListDetailModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class CheckListDetailHttp implements ErrorfailHttp{
    private String userid;
    private String token;
    private String id;
    /**
     * Argument order is user id, token, then task id.
     */
    public CheckListDetailHttp(String userid,String token,String id){
        this.id=id;
        this.userid=userid;
        this.token=token;
    }
    @Override
    public void execute() {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userId",userid);
        hashMap.put("token",token);
        hashMap.put("id",id);
        OkHttpUtils.post()
                .url(UrlCollection.taskinfo())
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception's message is passed on as is and may be null.
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response",response);
                        // Gson throws on malformed JSON, in which case oncheckdetail is not
                        // reached.
                        CheckListDetailModel checkListDetailModel=new Gson().fromJson(response,CheckListDetailModel.class);
                        oncheckdetail(checkListDetailModel);
                    }
                });
    }
    @Override
    public void onlogout() {

    }
    public void oncheckdetail(CheckListDetailModel checkListDetailModel){

    }
    @Override
    public void onFail(String message) {

    }
    @Override
    public void onFail() {

    }
}
