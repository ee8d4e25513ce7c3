/*
 * Posts a record-detail request with the user's id, token and an audit id, parses the reply into a
 * SignModel and hands it to the recdetail(SignModel) hook. Network errors and unparseable bodies
 * go to onFail(String). The hooks are empty here, so results reach only code that overrides them.
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.SignModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * name:检查记录详情http
 */

public class RecDetailHttp implements ErrorfailHttp{

    public void recdetail(String userId, String token, String id)
    {
        OkHttpUtils.post()
                .url(UrlCollection.reciaudit())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("audits", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Concatenating with an empty string turns a null body into the text
                        // "null", so the log call always gets a message.
                        Log.d("response", ""+response);
                        // A body Gson cannot parse is printed and reported through onFail, so
                        // recdetail is not called for it.
                        try {
                            Gson gson=new Gson();
                            SignModel loginModel = gson.fromJson(response, SignModel.class);
                            recdetail(loginModel);
                        } catch (Exception f) {
                            f.printStackTrace();
                            onFail(f.getMessage());
                        }
                    }
                });
    }

    @Override
    public void execute() {

    }

    @Override
    public void onFail(String error)
    {

    }

    @Override
    public void onFail()
    {

    }

    @Override
    public void onlogout() {

    }

    /**
     * Result hook, overloaded with the request method of the same name; it does nothing here and
     * receives the parsed model, which Gson returns as null for an empty body.
     */
    public void recdetail(SignModel loginModel)
    {

    }
}
