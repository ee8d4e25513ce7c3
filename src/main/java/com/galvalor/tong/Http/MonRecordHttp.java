/*
 * Holds several independent posts about supervision records and project details, each started by
 * its own public method rather than by execute. Every method sends token, user id and its own
 * fields. It parses the reply with Gson into a model and passes that model to a hook that is empty
 * here, so a subclass overrides the hooks it needs. The interface methods execute, onFail() and
 * onlogout are no-ops. Transport errors in every request go to onFail(String) with the exception
 * message. Only checkloginfo and the three-argument projectinfo look at the reply code first; the
 * others hand the Gson result straight to their hook.
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.HistoryDetailModel;
import com.galvalor.tong.Model.MonReMessModel;
import com.galvalor.tong.Model.MonRecordModel;
import com.galvalor.tong.Model.ProjectInfoModel;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MonRecordHttp implements ErrorfailHttp{
    @Override
    public void execute() {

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

    /*
监督记录明细
 */
    public void checkloginfo(String id, String userId, String token) {
        // Posts a record id. A code of 0 yields a MonRecordModel for onMonRecordModel, a code of
        // 401 calls onlogout, and any other code toasts the server message.
        OkHttpUtils.post()
                .url(UrlCollection.checkloginfo())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());

            }

            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
                try {
                    JSONObject jsonObject = new JSONObject(x);
                    // A JSON body without "code" runs no hook and shows no toast.
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            MonRecordModel monRecordModel=new Gson().fromJson(x, MonRecordModel.class);
                            onMonRecordModel(monRecordModel);
                        }else    if (code == 401) {
                            onlogout();
                        } else {
                            // If "message" is missing, getString throws, and the catch below
                            // reports it through onFail(String).
                            String mess = jsonObject.getString("message");
                            ToastUtil.show(mess);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This also covers a body that is not JSON at all.
                    onFail(e.getMessage());
                }
            }
        });
    }

    public void monrecordinfo(String id, String userId, String token) {
        // Posts to the project-info endpoint and passes the parsed ProjectInfoModel on with no
        // code check, so an error reply arrives as a model with whatever fields Gson could fill.
        OkHttpUtils.post()
                .url(UrlCollection.projectinfo())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());

            }

            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
              ProjectInfoModel projectInfoModel=new Gson().fromJson(x,ProjectInfoModel.class);
                projectinfo(projectInfoModel);
            }
        });
    }

    /**
     * Hook for monrecordinfo's result. It shares its name with the three-string request below, and
     * the argument type picks which one runs.
     */
    public void projectinfo(ProjectInfoModel projectInfoModel) {

    }

    //projectinfo

    public void projectinfo(String id, String userId, String token) {
        // Same endpoint and fields as monrecordinfo, but it checks the code. A code of 0 yields a
        // MonReMessModel for onMonRemessage, and other codes toast the server message. There is no
        // logout branch, and JSON errors are only printed, with no onFail.
        OkHttpUtils.post()
                .url(UrlCollection.projectinfo())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());

            }

            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
                try {
                    JSONObject jsonObject = new JSONObject(x);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            MonReMessModel monReMessModel=new Gson().fromJson(x, MonReMessModel.class);
                            onMonRemessage(monReMessModel);
                        }else {
                            String mess = jsonObject.getString("message");
                            ToastUtil.show(mess);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //checklog
    public void checklog( String formId, String status, String auditRemark,String userId, String token) {
        // Sends a form id, a status and an audit remark. The reply goes to onMonRemessage, the
        // same hook as projectinfo, so one override receives replies from both requests.
        OkHttpUtils.post()
                .url(UrlCollection.checklog())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("formId", formId)
                .addParams("status", status)
                .addParams("auditRemark", auditRemark)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());

            }
            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
                MonReMessModel monReMessModel=new Gson().fromJson(x, MonReMessModel.class);
                onMonRemessage(monReMessModel);

            }
        });
    }

    /**
     * The argument order here is user id, token, id, unlike the id-first order of the other
     * request methods.
     */
    public void history(String userId, String token, String id) {
        OkHttpUtils.post()
                .url(UrlCollection.workHistoryInfo())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());

            }
            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
                 // The raw body is parsed into HistoryDetailModel without a code check.
                 HistoryDetailModel historyDetailModel=new Gson().fromJson(x,HistoryDetailModel.class);
                 onHistory(historyDetailModel);

            }
        });

    }

    /**
     * The three hooks below are empty and receive parsed models; subclasses override them.
     */
    public void onHistory(HistoryDetailModel historyDetailModel){

    }
    public void onMonRecordModel(MonRecordModel monRecordModel){

    }
    public void onMonRemessage(MonReMessModel monReMessModel){

    }
}
