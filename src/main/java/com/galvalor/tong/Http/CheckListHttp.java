/*
 * Requests one page of the task list: checklist posts userId, token, the page number and an
 * optional taskName to UrlCollection.pagetask(), parses the reply with Gson into a CheckListModel
 * and hands it to onchecklist. Callers subclass it to override onchecklist and onFail(String),
 * whose bodies here are empty.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CheckListModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class CheckListHttp implements ErrorfailHttp{
    /**
     * The request is sent from here rather than from execute, whose body is empty.
     */
    public void checklist(String taskName, int current, String userId, String token){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userId",userId);
        hashMap.put("token",token);
        hashMap.put("current",current+"");
        // TextUtils.isEmpty is true for null and "", so taskName is sent only when it has text;
        // without it the server gets no name filter.
        if(!TextUtils.isEmpty(taskName)){
            hashMap.put("taskName",taskName);
        }
        OkHttpUtils.post()
                .url(UrlCollection.pagetask())
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response",response);
                        CheckListModel checkListModel=new Gson().fromJson(response,CheckListModel.class);
                        onchecklist(checkListModel);
                    }
                });
    }
    public void onchecklist(CheckListModel checkListModel){

    }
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
