/*
 * Posts a project id with the user's id and token to the sub-project page endpoint and passes the
 * Gson-parsed SubProjectModel to onsubproject. Network errors go to onFail(String). The other
 * interface methods are empty, and no state is kept between calls.
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.SubProjectModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SubProject implements ErrorfailHttp {
    /**
     * Every value is passed per call, so one instance can run several requests; the argument order
     * is projectId, userId, token.
     */
    public void subproject(String projectId,String userId,String token ){
        OkHttpUtils.post()
                .url(UrlCollection.pagesubproject())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("projectId", projectId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        Gson gson=new Gson();
                        SubProjectModel subProjectModel = gson.fromJson(response, SubProjectModel.class);
                        onsubproject(subProjectModel);
                    }
                });
    }

    @Override
    public void execute() {

    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }
    /**
     * Receives the parsed model, or null when Gson is given an empty body; it does nothing here.
     */
    public void onsubproject(SubProjectModel subProjectModel){

    }
}
