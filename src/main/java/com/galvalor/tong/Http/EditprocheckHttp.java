/*
 * Sends two form POST requests through OkHttpUtils, each with userId and token plus ids given by
 * the caller, and passes the body mapped onto EditProModel to an overridable hook: checkupdate
 * feeds oncheckup and checkLogAddEcho feeds onAddUp. Both requests return at once, and their
 * results arrive later through StringCallback. Network errors go to onFail(String). That method,
 * both hooks and the other interface methods are empty here, so a user overrides the ones it
 * needs. If mapping the body or running a hook throws, the body's "data" field is shown as a toast
 * when it can be read.
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.EditProModel;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class EditprocheckHttp implements ErrorfailHttp{

    public void checkupdate(String userId, String token, String id){
        // Posts userId, token and id, and returns before any response arrives.
        OkHttpUtils.post().url(UrlCollection.checkupdate())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("id",id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The exception message is passed on unchanged and may be null.
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                Log.d("response",s);

                try {
                    // Gson fills fields by matching JSON names and leaves absent ones at their
                    // defaults. Malformed JSON throws and lands in the catch below, as does any
                    // exception from an overridden oncheckup.
                    EditProModel model = new Gson().fromJson(s,EditProModel.class);
                    oncheckup(model);
                }catch (Exception e){
                    try {
                        // Fallback that surfaces the server's "data" text. If the body is not JSON
                        // or has no "data" key, only the two stack traces are printed.
                        JSONObject object = new JSONObject(s);
                        ToastUtil.show(object.getString("data"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Receives the parsed model from checkupdate. The default does nothing.
     */
    public void oncheckup(EditProModel editProModel){

    };
    /**
     * Same flow as checkupdate with five form fields. The callers supply every id.
     */
    public void checkLogAddEcho(String userId, String token, String groupId, String checkId, String projectId){
        OkHttpUtils.post().url(UrlCollection.checkLogAddEcho())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("groupId",groupId)
                .addParams("checkId",checkId)
                .addParams("projectId",projectId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                Log.d("response",s);
                try {
                    // onAddUp receives the response mapped onto EditProModel.
                    EditProModel model = new Gson().fromJson(s,EditProModel.class);
                    // only checks that the response is valid JSON
                    JSONObject object = new JSONObject(s);
                    onAddUp(model);
                }catch (Exception e){
                    // Reached when the body is not JSON, does not map onto EditProModel, or an
                    // overridden onAddUp throws. If the body is not JSON, this parse fails too and
                    // only stack traces are printed.
                    try {
                        JSONObject object = new JSONObject(s);
                        ToastUtil.show(object.getString("data"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }

            }
        });
    }
    public void onAddUp(EditProModel model){}
    /**
     * No request is sent here; this class is driven through checkupdate and checkLogAddEcho
     * instead.
     */
    @Override
    public void execute() {

    }

    @Override
    public void onlogout() {

    }

    /**
     * Receives the network error message from both requests. The default ignores it.
     */
    @Override
    public void onFail(String msg) {

    }


    @Override
    public void onFail() {

    }


}
