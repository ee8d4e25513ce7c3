/*
 * Fetches one page of a project's sub-project list and deletes a sub-project by id. execute reads
 * the project id, user id, token and page value stored by the four-argument constructor, adds the
 * page size from UrlCollection.isLimit(), and passes the parsed SonlistModel to sonlist.
 * delsonlist takes all of its values as arguments and passes a SignModel to ondelsonlist. Network
 * errors from both go to onFail(String).
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.SignModel;
import com.galvalor.tong.Model.SonlistModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * name:获取项目列表http
 */

public class SonlistHttp implements ErrorfailHttp {
    private String projectId;
    private String userid;
    private String token;
    private String current;

    /**
     * Leaves every field null; delsonlist still works on such an instance because it reads none of
     * the fields.
     */
    public SonlistHttp() {

    }

    public SonlistHttp(String projectId, String userid, String token, String current) {
        this.projectId = projectId;
        this.current = current;
        this.userid = userid;
        this.token = token;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.pagesub())
                .addParams("userId", userid)
                .addParams("projectId", projectId)
                .addParams("token", token)
                .addParams("current", current)
                .addParams("limit", UrlCollection.isLimit()+"")
                .addParams("current",current)//
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        Gson gson = new Gson();
                        SonlistModel model = gson.fromJson(response, SonlistModel.class);
                        sonlist(model);
                    }
                });
    }

    /**
     * id is the sub-project to delete; userid and token are passed in rather than read from the
     * fields.
     */
    public void delsonlist(String id, String userid, String token) {
        OkHttpUtils.post()
                .url(UrlCollection.subprojectdel())
                .addParams("userId", userid)
                .addParams("id", id)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        Gson gson = new Gson();
                        SignModel model = gson.fromJson(response, SignModel.class);
                        ondelsonlist(model);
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

    /**
     * Page result hook, given null when Gson parses an empty body; it does nothing here, so
     * results reach only an override.
     */
    public void sonlist(SonlistModel model) {

    }

    /**
     * Delete result hook; it does nothing here.
     */
    public void ondelsonlist(SignModel model) {

    }
}
