/*
 * Handles two project-settings posts. getprojectset loads the current settings into a
 * ProjectsetModel and passes them to onprojectset. commit sends an auxiliary id and a form id for
 * a project and passes the SignModel reply to commit(SignModel). The interface methods are empty,
 * so execute sends nothing. Neither request checks a server code, and transport errors go to
 * onFail(String).
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.ProjectsetModel;
import com.galvalor.tong.Model.SignModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ProjectsetHttp implements ErrorfailHttp{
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
    public  void  onprojectset(ProjectsetModel projectsetModel){

    }




    /**
     * The argument order is project id, user id, token.
     */
    public void getprojectset(String projectId, String userId, String token) {
        OkHttpUtils.post()
                .url(UrlCollection.setecho())
                .addParams("userId", userId)
                .addParams("projectId",projectId)
                .addParams("token",token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
                // The body is parsed without a code check, so error replies still reach
                // onprojectset as a model.
                ProjectsetModel projectsetModel=new Gson().fromJson(x,ProjectsetModel.class);
                onprojectset(projectsetModel);
            }
        });
    }
//projectSet
    public void commit( String projectId, String userId, String token, String auxiliaryId, String formId) {
        // The arguments come in the order project, user, token, auxiliary, form, which is not the
        // order the parameters are added; callers must follow the signature.
        OkHttpUtils.post()
                .url(UrlCollection.projectSet())
                .addParams("userId",userId)
                .addParams("projectId",projectId)
                .addParams("auxiliaryId",auxiliaryId)
                .addParams("formId",formId)
                .addParams("token",token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String x, int i) {
              // Because the argument is a SignModel, this call resolves to the hook overload
              // below, not back to the request.
              SignModel signModel=new Gson().fromJson(x,SignModel.class);
              commit(signModel);
            }
        });

    }

    /**
     * Hook for the commit reply; it is empty here.
     */
    public void commit(SignModel signModel) {

    }
}
