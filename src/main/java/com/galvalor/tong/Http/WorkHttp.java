/*
 * Loads the paged work list, a searched version of it, and the paged history list, all from values
 * fixed by the constructor. execute and search post the same token, user, current, limit and two
 * flags, with search adding the search text, and both hand the parsed WorkModel to onwork.
 * loadHistory posts only token, user, current and limit, and hands a HistoryModel to onHistory.
 * Network errors go to onFail(String), and response codes are not inspected.
 */
package com.galvalor.tong.Http;

import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.HistoryModel;
import com.galvalor.tong.Model.WorkModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WorkHttp implements ErrorfailHttp {
    private String token;
    private String userId;
    private String flag1;
    private String flag2;
    private String current;
    private String limit;//列表加载条目

    /**
     * Argument order is token, userId, current, limit, flag1, flag2; all are strings and are sent
     * into the form as given.
     */
    public WorkHttp(String token, String userId, String current, String limit, String flag1, String flag2) {
        this.token = token;
        this.userId = userId;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.current=current;
        this.limit=limit;
    }

    @Override
    public void execute() {

        OkHttpUtils.post()
                .url(UrlCollection.work())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("current",current)
                .addParams("limit", limit)
                .addParams("flag1", flag1)
                .addParams("flag2", flag2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("workList", response);
                        Gson gson = new Gson();
                        WorkModel model = gson.fromJson(response, WorkModel.class);
                        onwork(model);

                    }
                });
    }

    /**
     * Changing the page or the flags needs a new WorkHttp, since search reads them from fields set
     * only in the constructor.
     */
    public void search(String searchty) {

        OkHttpUtils.post()
                .url(UrlCollection.work())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("current",current)
                .addParams("limit", limit)
                .addParams("flag1", flag1)
                .addParams("flag2", flag2)
                .addParams("search",searchty)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("workList", response);
                        Gson gson = new Gson();
                        WorkModel model = gson.fromJson(response, WorkModel.class);
                        // Search results arrive through onwork, the same hook as execute, so an
                        // override cannot tell them apart by hook.
                        onwork(model);

                    }
                });
    }

    /**
     * flag1 and flag2 are not sent for the history list.
     */
    public void loadHistory(){
        OkHttpUtils.post()
                .url(UrlCollection.history())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("current",current)
                .addParams("limit", limit)
                .build()
                .execute(new StringCallback() {
                    // A network failure is reported through onFail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("response", response);
                        Gson gson = new Gson();
                        HistoryModel model = gson.fromJson(response, HistoryModel.class);
                        onHistory(model);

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

    /**
     * Receives the parsed list, or null when Gson gets an empty body; it does nothing here.
     */
    public void onwork(WorkModel model) {

    }

    /**
     * History result hook; it does nothing here.
     */
    public void onHistory(HistoryModel model){

    }
}
