/*
 * Confirms a checklist by posting the signer's id, token, the problem ids, the project unit id and
 * a path, then parses the reply into a SignModel for the onsign hook. The constructor captures
 * every value, so execute takes no arguments and each call sends the same request. Network errors
 * go to onFail(String).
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
 * name:检查单签字http
 */

public class SignHttp implements ErrorfailHttp {
    private String userid;
    private String token;
    private String projectUnitId;
    private String problemIds;
    private String path;

    /**
     * Argument order is userid, token, problemIds, projectUnitId, path; callers must follow this
     * parameter order, which differs from the order the fields are declared in.
     */
    public SignHttp(String userid, String token, String problemIds,String projectUnitId,String path) {
        this.userid = userid;
        this.token = token;
        this.projectUnitId = projectUnitId;
        this.problemIds = problemIds;
        this.path = path;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.checkLogConfirm())
                .addParams("userId", userid)
                .addParams("token", token)
                .addParams("problemIds", problemIds)
                .addParams("projectUnitId", projectUnitId)
                .addParams("file",path)//
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());
            }
            @Override
            public void onResponse(String response, int id) {
                Log.d("response", response);
                Gson gson = new Gson();
                SignModel model = gson.fromJson(response, SignModel.class);
                // Gson returns null for an empty body, and onsign then receives null.
                onsign(model);
            }
        });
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

    public void onsign(SignModel model) {

    }
}
