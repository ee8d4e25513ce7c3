/*
 * Drives the server side of a call room: checking a room, entering it, exiting it and quitting it.
 * Each method posts user id, token and room id, adds fromUserId for the check and quit requests,
 * then parses the reply with Gson. exisitroom and quiteRoom pass a SignModel straight to onexits
 * without looking at its code. enterroom and exitroom read the code of a LoginModel and choose
 * between their success hook, onlogout and onFail(String). Network errors in every method go to
 * onFail(String) with the exception message.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.LoginModel;
import com.galvalor.tong.Model.SignModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * name:通话Http
 */

public class VideoHttp implements ErrorfailHttp {

    /**
     * The reply's code is not checked here; onexits gets the model whatever the server answered.
     */
    public void exisitroom (String userId, String token, String fromUserId, String roomId){
        OkHttpUtils.post()
                .url(UrlCollection.roomexist())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("roomId", roomId)
                .addParams("fromUserId", fromUserId)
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
                        SignModel signModel = gson.fromJson(response, SignModel.class);
                        onexits(signModel);
                    }
                });
    }

    public void enterroom(Context mContext, String userId, String roomId, String token){
        // Log.d needs a non-null message, so roomId must not be null when this logs it.
        Log.d("roomid",roomId);
        OkHttpUtils.post()
                .url(UrlCollection.enterroom())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("roomId", roomId)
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
                        LoginModel loginModel = gson.fromJson(response, LoginModel.class);
                        // 0 means success. Only 401 is treated as logout here, so codes 2 and 3
                        // end up in onFail with the server's message.
                        if(loginModel.getCode()==0){
                            onenter(loginModel);
                        }else if(loginModel.getCode()==401){
                            onlogout();
                        }else {
                            onFail(loginModel.getMessage());
                        }
                    }
                });
    }

    public void exitroom(Context mContext, String userId, String roomId, String token){
        OkHttpUtils.post()
                .url(UrlCollection.exitroom())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("roomId", roomId)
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
                        LoginModel loginModel = gson.fromJson(response, LoginModel.class);
                        // Same code mapping as enterroom: 0 goes to onexit, 401 goes to onlogout,
                        // and anything else goes to onFail with the message.
                        if(loginModel.getCode()==0){
                            onexit(loginModel);
                        }else if(loginModel.getCode()==401){
                            onlogout();
                        }else {
                            onFail(loginModel.getMessage());
                        }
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

    @Override
    public void execute() {

    }

    /**
     * Hook for a successful entry; it does nothing here.
     */
    public void onenter(LoginModel loginModel) {
    }

    /**
     * Hook for a successful exit; it does nothing here.
     */
    public void onexit(LoginModel loginModel) {
    }

    /**
     * Shared by exisitroom and quiteRoom, so an override receives both replies through this one
     * method.
     */
    public void onexits(SignModel loginModel) {
    }

    /**
     * Posts the same four values as exisitroom, but its argument order is userId, token, roomId,
     * fromUserId, while exisitroom takes fromUserId before roomId.
     */
    public void quiteRoom(String userId, String token, String roomId, String fromUserId) {
        OkHttpUtils.post()
                .url(UrlCollection.videoQuite())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("roomId", roomId)
                .addParams("fromUserId", fromUserId)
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
                        SignModel signModel = gson.fromJson(response, SignModel.class);
                        onexits(signModel);
                    }
                });
    }
}
