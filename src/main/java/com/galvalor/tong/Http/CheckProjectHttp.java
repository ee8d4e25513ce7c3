/*
 * Lists the projects of a task: checkporject posts userId, token and taskId, plus optional
 * proejctName and typeIds, to UrlCollection.taskproject(), then parses the reply with Gson into a
 * CheckProjectModel for oncheckprojectmodel. Errors go to onFail(String). The hooks are empty, so
 * callers override them in a subclass.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.CheckProjectModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class CheckProjectHttp implements ErrorfailHttp{
    /**
     * This method sends the request; execute does nothing.
     */
    public void checkporject(String userId, String token,String taskId,String proejctName,String typeIds){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userId",userId);
        hashMap.put("token",token);
        // Concatenation turns a null taskId into the text "null" rather than leaving it out.
        hashMap.put("taskId",taskId+"");
        // The two optional keys are added only when non-null and non-empty; typeIds is passed
        // through as one string.
        if(!TextUtils.isEmpty(proejctName)){
            hashMap.put("proejctName", proejctName);
        }
        if(!TextUtils.isEmpty(typeIds)){
            hashMap.put("typeIds",typeIds);
        }
        OkHttpUtils.post()
                .url(UrlCollection.taskproject())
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
                        CheckProjectModel checkProjectModel=new Gson().fromJson(response,CheckProjectModel.class);
                        oncheckprojectmodel(checkProjectModel);
                    }
                });
    }
    public void oncheckprojectmodel(CheckProjectModel checkProjectModel){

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
