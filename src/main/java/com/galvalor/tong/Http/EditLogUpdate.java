/*
 * Sends inspection-log changes through three request methods: actioneditlogupdate and
 * entyeditlogupdate post different field sets to UrlCollection.checklogupdate(), and checkLogAdd
 * posts a new entry to UrlCollection.checkLogAdd(). All three parse the reply with Gson into a
 * SignModel and report it through the same onactioneditlogupdate hook, so a caller cannot tell
 * from the hook which request answered. Network errors from all three reach onFail(String).
 * Callers subclass it and override the empty hooks, and execute sends nothing.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.SignModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class EditLogUpdate implements ErrorfailHttp {

    /**
     * Sends unitId, status, user and contents always, but subprojectId only when it has text.
     */
    public void actioneditlogupdate(String userId, String token, String id, String subprojectId, String unitId, String status, String user, String contents) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("userId", userId);
        hashMap.put("id", id);
        // When subprojectId is null or empty the key is left out of the request instead of being
        // sent blank.
        if (!TextUtils.isEmpty(subprojectId)) {
            hashMap.put("subprojectId", subprojectId);
        }
        hashMap.put("unitId", unitId);
        hashMap.put("status", status);
        hashMap.put("user", user);
        hashMap.put("contents", contents);

        OkHttpUtils.post()
                .url(UrlCollection.checklogupdate())
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        SignModel signModel = new Gson().fromJson(response, SignModel.class);
                        // Shared result hook for all three requests in this class.
                        onactioneditlogupdate(signModel);
                    }
                });

    }

    public void onactioneditlogupdate(SignModel signModel) {

    }

    /**
     * Unlike actioneditlogupdate, this sends substances in place of unitId, user and contents, and
     * adds subprojectId with no emptiness check.
     */
    public void entyeditlogupdate(String userId, String token, String id, String subprojectId, String status, String substances) {
        OkHttpUtils.post()
                .url(UrlCollection.checklogupdate())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("id", id)
                .addParams("subprojectId", subprojectId)
                .addParams("status", status)
                .addParams("substances", substances)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        SignModel signModel = new Gson().fromJson(response, SignModel.class);
                        onactioneditlogupdate(signModel);
                    }
                });
    }
       /**
        * Adds a log entry carrying the task, check, project, unit and group ids; the optional
        * fields are sent blank rather than left out.
        */
       public void checkLogAdd(String userId, String token,
                               String taskId, String checkId,
                               String projectId, String subprojectId,
                               String unitId, String groupId,
                               String status, String substances,
                               String contents) {
        // subprojectId, substances and contents are replaced by "" when null or empty, so these
        // keys are always present; the other parameters go as given.
        OkHttpUtils.post()
                .url(UrlCollection.checkLogAdd())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("taskId", taskId)
                .addParams("checkId", checkId)
                .addParams("projectId", projectId)
                .addParams("unitId", unitId)
                .addParams("groupId", groupId)
                .addParams("subprojectId",TextUtils.isEmpty(subprojectId)?"":subprojectId)
                .addParams("status", status)
                .addParams("substances",TextUtils.isEmpty(substances)?"": substances)
                .addParams("contents",TextUtils.isEmpty(contents)?"":contents)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        SignModel signModel = new Gson().fromJson(response, SignModel.class);
                        // Replies to a new entry use the same hook as updates.
                        onactioneditlogupdate(signModel);
                    }
                });
    }

    /**
     * Empty: requests are sent only by the three methods above.
     */
    @Override
    public void execute() {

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
