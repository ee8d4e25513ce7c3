/*
 * Fetches a page of enterprise qualifications matching a search term and parses a code-0 reply
 * into a GetEnterpriseQualificationModel. execute() shows a LoadingDialog and posts userId, token,
 * fuzzySearch, limit and current in a single request. The callback routes by code to onSucess, the
 * logout branch or onFail, and each of these dismisses the dialog.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetEnterpriseQualificationModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEnterpriseQualificationHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String fuzzySearch;
    private String limit;
    private String current;
    private LoadingDialog loadingDialog;

    /**
     * Stores the query and creates the dialog from the given context; nothing is sent until
     * execute() is called.
     */
    public GetEnterpriseQualificationHttp(Context mContext,
                                          String userId,
                                          String token,
                                          String fuzzySearch,
                                          String limit,
                                          String current){
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.fuzzySearch = fuzzySearch;
        this.limit = limit;
        this.current = current;
        loadingDialog = new LoadingDialog(mContext);
    }
    @Override
    public void execute() {
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        // Unlike the project-page request, fuzzySearch is always added here; there is no branch
        // for a null value.
        OkHttpUtils
                .post()
                .url(UrlCollection.getEnterpriseQualification())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("fuzzySearch",fuzzySearch)
                .addParams("limit",limit)
                .addParams("current",current)
                .build()
                .execute(new StringCallback() {
                    // Network errors close the dialog through onFail and show no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("enterprise","--->" + response);
                        // Starts at 99 so a reply whose code cannot be read falls to the final
                        // failure branch. If only message is missing, the code already read still
                        // decides the branch.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {  //code-0成功  code-2、3、401需重新登录
                            GetEnterpriseQualificationModel getEnterpriseQualificationModel;
                            Gson gson = new Gson();
                            // Gson parses the full reply into the model only after code 0 has been
                            // confirmed.
                            getEnterpriseQualificationModel = gson.fromJson(response,GetEnterpriseQualificationModel.class);
                            onSucess(getEnterpriseQualificationModel);
                        }else if(code == 2 | code == 3 | code == 401){
                            // Codes 2, 3 and 401 close the dialog here, then call onlogout, whose
                            // body is empty in this class.
                            if(loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        }else{
                            // Any other code, including the 99 sentinel, closes the dialog and
                            // toasts message, which is null after a parse failure.
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }
    @Override
    public void onFail() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onlogout() {
    }
    /**
     * Receives the parsed model; here it only closes the dialog.
     */
    public void onSucess(GetEnterpriseQualificationModel getEnterpriseQualificationModel) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
