/*
 * Loads one page of supervision tasks by posting userId, token, the page size limit and the page
 * number current, and adds fuzzySearch only when it is non-null. The two branches build the same
 * request apart from that parameter. Both route the reply by its JSON code: 0 becomes a
 * GetSupervisionTaskPageModel passed to onSucess, and unknown codes go to onFail with a toast.
 * They differ on the session codes 2, 3 and 401. Without a search term the class clears the stored
 * credentials and opens the login screen itself; with a search term it calls onlogout instead.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.tong.Activity.Login.LoginActivity;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionTaskPageModel;
import com.galvalor.tong.Utils.ConfigUtils;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监督任务列表
 */
public class GetSupervisionTaskPageHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    /**
     * limit and current are kept as strings and sent unchanged as form values; nothing here checks
     * their range.
     */
    private String current;
    /**
     * null picks the branch that leaves fuzzySearch out of the request; an empty string is still
     * sent as a parameter.
     */
    private String fuzzySearch;
    private LoadingDialog loadingDialog;

    public GetSupervisionTaskPageHttp(Context context,String userId,String token,String limit,String current,String fuzzySearch){
        this.mContext=context;
        this.userId=userId;
        this.token=token;
        this.limit=limit;
        this.fuzzySearch=fuzzySearch;
        this.current=current;
        loadingDialog =new LoadingDialog(context);
    }

    @Override
    public void execute() {
        // Skipping show when the dialog is already visible avoids stacking it on a repeated
        // execute.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Each branch has its own copy of the callback, so any change to response handling has to
        // be made in both branches.
        if(fuzzySearch==null){
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionTaskPage())
                    .addParams("userId", userId)
                    .addParams("token",token)
                    .addParams("limit", limit)
                    .addParams("current",current)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            // 99 stands for an unreadable body. A non-JSON reply throws
                            // JSONException, leaves 99, and ends in onFail with a null message.
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response)).get("code");
                                message = (String) (new JSONObject(response)).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only code 0 reaches Gson, so the model is never built from an error
                            // body.
                            if(code==0){
                                Gson gson=new Gson();
                                GetSupervisionTaskPageModel model=gson.fromJson(response, GetSupervisionTaskPageModel.class);
                                onSucess(model);
                            }else if(code==2|code==3|code==401){
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtil.show("请重新登录");
                                // Both stored keys are set to null before LoginActivity is
                                // started, so the saved userId and token are dropped first.
                                ConfigUtils.setString(mContext,"userId",null);
                                ConfigUtils.setString(mContext,"token",null);
                                // The login screen is opened from the context given to the
                                // constructor.
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }else {
            // Same request as above plus fuzzySearch; this callback does not log the response.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionTaskPage())
                    .addParams("userId", userId)
                    .addParams("token",token)
                    .addParams("limit", limit)
                    .addParams("current",current)
                    .addParams("fuzzySearch",fuzzySearch)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response)).get("code");
                                message = (String) (new JSONObject(response)).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(code==0){
                                Gson gson=new Gson();
                                GetSupervisionTaskPageModel model=gson.fromJson(response, GetSupervisionTaskPageModel.class);
                                onSucess(model);
                            }else if(code==2|code==3|code==401){
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            }else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onlogout() {

    }
    /**
     * Reached only on code 0 with the parsed page; an override that skips this body leaves the
     * dialog showing.
     */
    public void onSucess(GetSupervisionTaskPageModel model){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
