/*
 * Fetches pages of a project list. execute uses the page, user and token stored by the
 * constructor, plus an optional check status. searchqualist sends the same query with optional
 * project-name, unit-name and check-status filters. Both take the page size from
 * UrlCollection.isLimit(), parse the reply with Gson into QuaListModel and pass it to onqualist.
 * Parse failures call onFail() and transport errors call onFail(String); all hooks are empty here.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.QuaListModel;
import com.galvalor.tong.Utils.androidutils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QualistHttp implements ErrorfailHttp{

    private String userid;
    private String token;
    private String current;
    private String projectName;
    private String checkStatus;


    public QualistHttp(){


    }
    public QualistHttp(String current,String userid,String token){
        // Delegates with a null check status, which execute treats as no status filter.
        this(current,userid,token,null);
    }
    public QualistHttp(String current,String userid,String token,String  checkStatus){
        this.projectName = projectName;
        this.checkStatus = checkStatus;
        this.current = current;
        this.userid = userid;
        this.token = token;

    }
    @Override
    public void execute() {

        // The builder is held in a variable so that the optional parameter can be added before
        // build.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(UrlCollection.pageproject())
                .addParams("userId",userid)
                .addParams("limit",""+UrlCollection.isLimit())
                .addParams("current",current)
                .addParams("token",token);
        // Only null is skipped here. For example, a check status of "" is still sent by execute,
        // while searchqualist leaves it out because it uses TextUtils.isEmpty.
        if (checkStatus != null){
            builder.addParams("checkStatus",checkStatus);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());

            }

            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
                try {
                    QuaListModel quaListModel=new Gson().fromJson(x,QuaListModel.class);
                    onqualist(quaListModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail();
                }
            }
        });
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }

    @Override
    public void onFail(String Error) {

    }

    public void onqualist(QuaListModel quaListModel){

    }

    public void searchqualist( String projectName, String unitName,String checkStatus, String current, String userId, String token) {
        // Optional filters are added only when non-empty, so a blank search field sends no
        // parameter at all.
        Map<String,String> map=new HashMap<>();
        if (!TextUtils.isEmpty(projectName)){
            map.put("projectName",projectName);
        }
        if (!TextUtils.isEmpty(unitName)){
            map.put("unitName",unitName);
        }

        if (!TextUtils.isEmpty(checkStatus)){
            map.put("checkStatus",checkStatus);
        }

        // User, page size, page and token are always put, even when the optional filters are
        // absent.
        map.put("userId",userId);
        map.put("limit",""+UrlCollection.isLimit());
        map.put("current",current);
        map.put("token",token);
        OkHttpUtils.post()
                .url(UrlCollection.pageproject())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String x, int i) {
                LogUtils.d("response",x);
                try {
                    QuaListModel quaListModel=new Gson().fromJson(x,QuaListModel.class);
                    onqualist(quaListModel);
                } catch (Exception e) {
                    // This matches execute: parse errors go to onFail(), not onFail(String).
                    e.printStackTrace();
                    onFail();
                }
            }
        });

    }
}
