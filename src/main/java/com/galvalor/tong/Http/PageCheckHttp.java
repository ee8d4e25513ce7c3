/*
 * Posts check-log queries and related actions. execute fetches one page of check logs for a
 * project and task, using fields set by the constructor. checklogdel, checkAuthority and getGroup
 * take their arguments directly, so they also work on an instance made with the no-argument
 * constructor. Each reply is parsed with Gson into a model and passed to an empty hook that a
 * subclass overrides; no server code is checked anywhere. Transport errors go to onFail(String)
 * with the exception message.
 */
package com.galvalor.tong.Http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GroupModel;
import com.galvalor.tong.Model.NormalModel;
import com.galvalor.tong.Model.PageCheckModel;
import com.galvalor.tong.Model.SignModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PageCheckHttp implements ErrorfailHttp{
    /**
     * The page size defaults to 10 and the page number to 1; only the six-argument constructor
     * changes them.
     */
    private String limit = "10";
    private String current = "1";
    private String projectId;
    private String userid;
    private String token;
    private  String taskId;
    /**
     * Leaves the request fields null, so this form suits only the methods that take their own
     * arguments.
     */
    public  PageCheckHttp(){

    }
    public PageCheckHttp(String userid,String token,String projectId,String taskId){
        this.userid = userid;
        this.token = token;
        this.projectId = projectId;
        this.taskId = taskId;

    }
    public PageCheckHttp(String userid,String token,String projectId,String taskId,String limit,String current){
        this.userid = userid;
        this.token = token;
        this.projectId = projectId;
        this.taskId = taskId;
        this.limit = limit;
        this.current = current;
    }


    public void checklogdel(String userId, String token, String id) {
        OkHttpUtils.post()
                .url(UrlCollection.pagechecklogdel())
                .addParams("token",token)
                .addParams("userId",userId)
                .addParams("id",id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
               onFail(e.getMessage());
            }

            @Override
            public void onResponse(String x, int i) {
            // A null or empty body is skipped silently: no hook runs and no failure is reported.
            if(!TextUtils.isEmpty(x)){
                SignModel  signModel=new Gson().fromJson(x, SignModel.class);
                oncheckdel(signModel);
            }
            }
        });
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.pagechecklog())
                .addParams("token",token)
                .addParams("userId",userid)
                .addParams("projectId",projectId)
                .addParams("taskId",taskId)
                .addParams("limit",limit)
                .addParams("current",current)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String x, int i) {
                Log.d("response",x);
                // The whole body is parsed into PageCheckModel without looking at a code.
                PageCheckModel pageCheckModel=new Gson().fromJson(x,PageCheckModel.class);
                onpagemodel(pageCheckModel);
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

    public void oncheckdel(SignModel  signModel){

    }

    public void onpagemodel(PageCheckModel pageCheckModel) {

    }

    /**
     * Hook for the checkAuthority request below; the overload is chosen by argument type, a
     * NormalModel here and four strings for the request.
     */
    public void checkAuthority(NormalModel normalModel) {

    }

    public void checkAuthority(String userId, String token,String formId,String type) {
        OkHttpUtils.post()
                .url(UrlCollection.checkAuthority())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("formId",formId)
                .addParams("type",type)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());
            }

            @Override
            public void onResponse(String x, int i) {

                // An empty body is ignored, as in checklogdel.
                if(!TextUtils.isEmpty(x)){
                    NormalModel normalModel=new Gson().fromJson(x, NormalModel.class);
                    checkAuthority(normalModel);
                }
            }
        });
    }


    public void onGroupSet(GroupModel groupModel){

    }
//获取班组
    public void getGroup(String userId, String token, String taskId,String  projectId) {
        OkHttpUtils.post()
                .url(UrlCollection.taskGroup())
                .addParams("userId", userId)
                .addParams("taskId",taskId)
                .addParams("projectId",projectId)
                .addParams("token",token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail(e.getMessage());

            }

            @Override
            public void onResponse(String x, int i) {
                Log.d("response", x);
                // A parse error here calls the no-argument onFail rather than onFail(String), so a
                // subclass must override both to see every failure.
                try {
                    GroupModel groupModel = new Gson().fromJson(x, GroupModel.class);
                    onGroupSet(groupModel);
                } catch (Exception e) {
                    e.printStackTrace();
                onFail();
                }
            }
        });


    }


}
