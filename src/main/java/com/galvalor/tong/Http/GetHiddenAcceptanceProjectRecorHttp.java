/*
 * Requests one page of records for a project (projectId, with limit and current for paging) on
 * behalf of a user and token. execute shows a loading dialog, logs the requested page and posts
 * the form. The callback logs the raw reply and branches on its "code": 0 builds a
 * GetHiddenAcceptanceProjectRecorModel from the whole body for onSucess, 2, 3 or 401 close the
 * dialog and call onlogout, and anything else calls onFail and toasts the server message. Every
 * path that leaves the callback closes the dialog, as long as overrides of onSucess and onFail
 * call super.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetHiddenAcceptanceProjectRecorModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;

public class GetHiddenAcceptanceProjectRecorHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId;
    private String token;
    private String projectId;
    private String limit;
    private String current;

    public GetHiddenAcceptanceProjectRecorHttp(Context context , String userId , String token , String projectId,String limit,String current) {
        this.mContext = context ;
        this.userId = userId ;
        this.token = token ;
        this.projectId = projectId ;
        this.limit = limit ;
        this.current = current ;
        loadingDialog = new LoadingDialog(context) ;
    }

    @Override
    public void execute() {
        // Keeps a repeated execute on this instance from calling show again while the dialog is
        // still up.
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        // The page number is logged before sending so it can be matched with the reply logged
        // under the "acceptance" tag.
        DLog.i("current", "--->"+current);
        OkHttpUtils.post()
                .url(UrlCollection.getHiddenAcceptanceProjectRecor())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("projectId", projectId)
                .addParams("limit", limit)
                .addParams("current", current)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors only close the dialog; no message is shown.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("acceptance", "--->" + response);
                        // 99 is the fallback when the body is not JSON or has no "code"; such a
                        // reply reaches onFail with message null.
                        int code=99;
                        String message=null;
                        try {
                            code = (int) new org.json.JSONObject(response).get("code");
                            // Parsed after code, so a reply like {"code":0} without "message"
                            // still counts as success.
                            message = (String) new org.json.JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0){
                            // Gson reads the whole body, so the model sees code and message
                            // alongside the page data.
                            GetHiddenAcceptanceProjectRecorModel getHiddenAcceptanceProjectRecorModel = new Gson().fromJson(response,GetHiddenAcceptanceProjectRecorModel.class);
                            onSucess(getHiddenAcceptanceProjectRecorModel) ;
                        }else if (code == 2 ||  code ==3|| code==401) {
                            // This branch does not go through onFail, so the dialog is closed here
                            // before onlogout.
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

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

    /**
     * Only dismisses the dialog; callers override this to use the model and must call super to
     * close it.
     */
    public void onSucess(GetHiddenAcceptanceProjectRecorModel getHiddenAcceptanceProjectRecorModel){
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
