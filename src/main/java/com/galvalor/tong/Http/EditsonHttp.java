/*
 * Keeps a record id, user id and token from construction and sends three form POSTs with them.
 * addsonlist and execute both map their response onto EditSonModel and deliver it to oneditson.
 * commit posts project fields and delivers a SignModel to oncommit. Network errors go to
 * onFail(String). The hooks and failure methods are empty and are meant to be overridden. A body
 * that does not map onto its model makes Gson throw inside onResponse, and nothing here catches
 * that.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CheckModel;
import com.galvalor.tong.Model.EditSonModel;
import com.galvalor.tong.Model.SignModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EditsonHttp implements ErrorfailHttp {

    private String token;
    private String userid;
    private String id;

    /**
     * Arguments come in the order id, userid, token, which differs from the field order. All three
     * are Strings, so swapped arguments compile and send the wrong values.
     */
    public EditsonHttp(String id, String userid, String token) {
        this.userid = userid;
        this.id = id;
        this.token = token;
    }

    /**
     * Sends only userId and token, without id. Its result goes to the same oneditson hook as
     * execute, so an override cannot tell which request answered.
     */
    public void addsonlist(){
        OkHttpUtils.post().url(UrlCollection.subaddecho())
                .addParams("userId",userid)
                .addParams("token",token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                Log.d("response",s);
                EditSonModel model = new Gson().fromJson(s,EditSonModel.class);
                oneditson(model);
            }
        });

    }
    @Override
    public void execute() {
        // Same parsing as addsonlist, but the record id is also sent.
        OkHttpUtils.post().url(UrlCollection.editsonlist())
                .addParams("userId",userid)
                .addParams("token",token)
                .addParams("id",id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                Log.d("response",s);
                EditSonModel model = new Gson().fromJson(s,EditSonModel.class);
                oneditson(model);
            }
        });
    }

    public void commit(String projectId, String projectName, String location, String address, String projectLng,
                       String projectLat, String auxiliaryId, String value){
        // Only projectLng and projectLat are normalised. For example, a null projectLng is sent as
        // "", while the other parameters are passed as given.
        OkHttpUtils.post().url(UrlCollection.projectaddorupdate())
                .addParams("userId",userid)
                .addParams("token",token)
                .addParams("id",id)
                .addParams("projectId",projectId)
                .addParams("projectName",projectName)
                .addParams("location",location)
                .addParams("address",address)
                .addParams("projectLng",TextUtils.isEmpty(projectLng)?"":projectLng)
                .addParams("projectLat",TextUtils.isEmpty(projectLat)?"":projectLat)
                .addParams("auxiliaryId",auxiliaryId)
                .addParams("value",value)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                Log.d("response",s);
                // The result is mapped onto SignModel, not EditSonModel.
                SignModel model = new Gson().fromJson(s,SignModel.class);
                oncommit(model);
            }
        });
    }

    /**
     * Receives commit's result. The default does nothing.
     */
    public void oncommit(SignModel model){};
    /**
     * Shared by addsonlist and execute.
     */
    public void oneditson(EditSonModel model){};
    public void oncheck(CheckModel model){};
    @Override
    public void onlogout() {

    }


    @Override
    public void onFail() {

    }

    /**
     * Receives the exception message from any of the three requests. The default ignores it.
     */
    @Override
    public void onFail(String msg) {

    }
}
