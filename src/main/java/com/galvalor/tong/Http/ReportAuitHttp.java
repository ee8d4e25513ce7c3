/*
 * Groups the requests behind inspection reporting and review: loading check units for a project,
 * submitting rectification status, adding rectification records and issuing rectification notices.
 * Each request method posts a form with the user's id and token, parses the reply with Gson into a
 * model and passes it to a matching hook (oncheckunit, onaddreport or recadd). Network errors go
 * to onFail(String). The class keeps no state between calls, and its hooks are empty, so results
 * surface only in an override.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.AddReportModel;
import com.galvalor.tong.Model.CheckUnitModel;
import com.galvalor.tong.Model.ReportAuitModel;
import com.galvalor.tong.Model.SignModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * name:检查上报审核http
 */

public class ReportAuitHttp implements ErrorfailHttp {

    public void projectunit(String userId, String token,String problemId,String projectId) {
        // A map is built instead of chained addParams so that problemId can be left out
        // conditionally.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        // A problemId of "0" means no problem filter, and the parameter is omitted; problemId must
        // not be null, because equals is called on it.
        if(!problemId.equals("0")){
            params.put("problemId", problemId);
        }
        params.put("projectId", projectId);
        OkHttpUtils
                .post()//
                .url(UrlCollection.projectunit())//
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    // A network failure is reported through onFail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        // A body Gson cannot parse is reported through onFail.
                        Gson gson = new Gson();
                        CheckUnitModel checkUnitModel;
                        try {
                            checkUnitModel = gson.fromJson(response, CheckUnitModel.class);
                        } catch (JsonParseException e) {
                            onFail(e.getMessage());
                            return;
                        }
                        // Reached only after a successful parse; Gson yields null for an empty
                        // body, and that null is what oncheckunit receives.
                        oncheckunit(checkUnitModel);
                    }
                });
    }

    /**
     * Posts to the same recti endpoint as addreport; the problemId argument is sent under the
     * projectId parameter name.
     */
    public void loadauit(String problemId, String status,String userId, String token) {
        OkHttpUtils.post()
                .url(UrlCollection.recti())//
                .addParams("token", token)//
                .addParams("userId", userId)//
                .addParams("projectId", problemId)//
                .addParams("status", status)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", "" + response);
                        Gson gson = new Gson();
                        // The parsed reply goes to onaddreport, the same hook that addreport uses.
                        AddReportModel recificationModel = gson.fromJson(response, AddReportModel.class);
                        onaddreport(recificationModel);
                    }
                });
    }

    /**
     * Sends projectUnitId as projectId and rectification as status.
     */
    public void addreport(String projectUnitId, String rectification,String userId,String token) {
        OkHttpUtils.post()
                .url(UrlCollection.recti())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("projectId", projectUnitId)
                .addParams("status", rectification)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", "" + response);
                        // A null or empty body skips parsing, so no hook is called for it.
                        if (!TextUtils.isEmpty(response)){
                            Gson gson = new Gson();
                            AddReportModel reportModel = gson.fromJson(response, AddReportModel.class);
                            onaddreport(reportModel);
                        }
                    }
                });
    }

    /**
     * The projectUnitId argument is sent under the rectification parameter name; the reply is
     * parsed into a SignModel and passed to the recadd(SignModel) hook.
     */
    public void recadd(String userId,String token,String projectUnitId) {
        OkHttpUtils.post()
                .url(UrlCollection.recadd())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("rectification", projectUnitId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", ""+response);
                        Gson gson=new Gson();
                        SignModel loginModel = gson.fromJson(response, SignModel.class);
                        recadd(loginModel);
                    }
                });
    }

    @Override
    public void execute() {
    }

    /**
     * substanceIds and rectificationDays are passed through as the given strings. The reply
     * reaches the same recadd hook as the recadd request, so an override cannot tell the two apart
     * by hook alone.
     */
    public void rectificationNoticeAdd(String userId,String token,String substanceIds,String rectificationDays) {
        OkHttpUtils.post()
                .url(UrlCollection.rectificationNoticeAdd())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("substanceIds", substanceIds)
                .addParams("rectificationDays", rectificationDays)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", ""+response);
                        Gson gson=new Gson();
                        SignModel loginModel = gson.fromJson(response, SignModel.class);
                        recadd(loginModel);
                    }
                });
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    public void onFail() {
    }

    public void onReport(ReportAuitModel reportAuitModel) {
    }

    @Override
    public void onlogout() {
    }

    /**
     * Hook shared by recadd and rectificationNoticeAdd; it does nothing here.
     */
    public void recadd(SignModel loginModel) {
    }

    public void onaddreport (AddReportModel recificationModel){
    }
    /**
     * Receives the check-unit model from projectunit; it does nothing here.
     */
    public void oncheckunit (CheckUnitModel checkUnitModel){
    }
}
