/*
 * Fetches one page of quality-testing records. The constructor stores the request fields and
 * builds a loading dialog, and execute shows the dialog and posts those fields as a form. The
 * response callback then reads the JSON "code" and passes control to onSucess, onlogout or onFail.
 * onSucess and onFail only close the dialog and onlogout is empty, so the parsed page goes no
 * further than onSucess's parameter unless a subclass overrides these public methods.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetQualityTestingPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQualityTestingPageHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId, token,limit,taskId,type,current;

    public GetQualityTestingPageHttp(Context mContext, String userId, String token, String limit,String taskId,String type,String current) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.taskId = taskId;
        this.type = type;
        this.current = current;
        loadingDialog = new LoadingDialog(mContext);
    }
    @Override
    public void execute() {
        // The isShowing check keeps a repeated execute call on the same instance from showing the
        // dialog a second time while it is already up.
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        DLog.i("current","--->"+current);
        OkHttpUtils.post()
                .url(UrlCollection.getQualityTestingPage())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("limit",limit)
                .addParams("taskId",taskId)
                .addParams("type",type)
                .addParams("current",current)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("QQQ","--->"+response);
                        // 99 is a sentinel outside every handled value, so a body that is not
                        // JSON, or has no "code", ends in the failure branch. If "code" parses but
                        // "message" is missing, code keeps its parsed value; for example, a body
                        // with code 0 and no message still reaches onSucess.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetQualityTestingPageModel getQualityTestingPageModel = new Gson().fromJson(response, GetQualityTestingPageModel.class);
                            onSucess(getQualityTestingPageModel);
                        } else if (code == 2 || code == 3||code==401) {
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public void onSucess(GetQualityTestingPageModel getQualityTestingPageModel) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

}
