/*
 * Fetches one page of random-check projects for a given status, with an optional search filter.
 * execute shows a loading dialog, posts the paging and status fields, and passes the reply's JSON
 * "code" to onSucess with a Gson-parsed model, to onlogout, or to onFail. The two branches in
 * execute differ only in whether "fuzzySearch" is sent. onSucess and onFail just close the dialog,
 * and onlogout is empty.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetRandomCheckProjectPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRandomCheckProjectPageHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * status is sent in both branches. fuzzySearch is the only field whose null value changes the
     * request.
     */
    private String userId,token,limit,current,fuzzySearch,status;

    public GetRandomCheckProjectPageHttp(Context mContext, String userId, String token, String limit, String current, String fuzzySearch, String status) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        this.fuzzySearch = fuzzySearch;
        this.status = status;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        DLog.i("status","--->"+status);
        // A null fuzzySearch leaves the key out entirely, while an empty string takes the second
        // branch and is sent with an empty value. So "" sends the key, and null sends nothing.
        if(fuzzySearch == null){
            OkHttpUtils.post()
                    .url(UrlCollection.getRandomCheckProjectPage())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("limit",limit)
                    .addParams("current",current)
                    .addParams("status",status)
                    .build()
                    .execute(new StringCallback() {
                        // A transport failure only closes the dialog; nothing is shown to the
                        // user.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("projectPage","--->"+response);
                            // 99 marks an unparsed reply. If the body is not JSON or has no
                            // "code", code stays 99 and the reply goes to the failure branch,
                            // whose toast may then carry a null message.
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0){
                                GetRandomCheckProjectPageModel getRandomCheckProjectPageModel = new Gson().fromJson(response,GetRandomCheckProjectPageModel.class);
                                onSucess(getRandomCheckProjectPageModel);
                            } else if (code == 2 || code == 3||code==401) {
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else {
            // Same request as above, with "fuzzySearch" appended as the last form key.
            OkHttpUtils.post()
                    .url(UrlCollection.getRandomCheckProjectPage())
                    .addParams("userId",userId)
                    .addParams("token",token)
                    .addParams("limit",limit)
                    .addParams("current",current)
                    .addParams("status",status)
                    .addParams("fuzzySearch",fuzzySearch)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("projectPage","--->"+response);
                            // Here message is read only into a local of the try block, so the
                            // failure branch below parses the body again to get it.
                            int code = 99;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                String message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0){
                                GetRandomCheckProjectPageModel getRandomCheckProjectPageModel = new Gson().fromJson(response,GetRandomCheckProjectPageModel.class);
                                onSucess(getRandomCheckProjectPageModel);
                            } else if (code == 2 || code == 3||code==401) {
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else {
                                onFail();
                                // A second parse for the toast. If the body is not JSON, the
                                // JSONException is logged and no toast appears, but onFail has
                                // already closed the dialog.
                                try {
                                    ToastUtil.show((String) new JSONObject(response).get("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }

    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives the parsed page only on code 0 and just closes the dialog; showing the records
     * needs an override.
     */
    public void onSucess(GetRandomCheckProjectPageModel getRandomCheckProjectPageModel) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty, so a logout code only closes the dialog.
     */
    @Override
    public void onlogout() {

    }
}
