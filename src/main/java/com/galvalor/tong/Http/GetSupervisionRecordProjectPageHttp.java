/*
 * Requests one page of inspection projects. It posts userId, token, limit, status, flag1, flag2
 * and current to the project-page endpoint, and adds fuzzySearch only when it is non-null. execute
 * shows the loading dialog and sends one of two requests that differ only in that parameter. On
 * code 0 the reply is mapped by Gson into a GetSupervisionRecordProjectPageModel and passed to
 * onSucess. Codes 2, 3 and 401 call onlogout after closing the dialog, and other codes call onFail
 * with the server message. Closing the dialog on success depends on onSucess, so overrides must
 * keep that step.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetSupervisionRecordProjectPageModel;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取巡检工程列表
 */
public class GetSupervisionRecordProjectPageHttp implements MyHttp {
    private Context mContext;
    /**
     * All of these values are posted unchanged on every request. flag1 and flag2 are sent as
     * given, whatever they hold.
     */
    private String userId, token, limit, status, current,
            flag1,
            flag2;
    private String fuzzySearch;//模糊搜索关键字，为 null 时不提交
    private LoadingDialog loadingDialog;

    /**
     * The argument order differs from the field order: fuzzySearch comes fifth here, between limit
     * and status.
     */
    public GetSupervisionRecordProjectPageHttp(Context mContext, String userId, String token, String limit, String fuzzySearch, String status, String current, String flag1, String flag2) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.status = status;
        this.fuzzySearch = fuzzySearch;
        this.current = current;
        this.flag1 = flag1;
        this.flag2 = flag2;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // Skipping show when the dialog is already visible keeps repeated calls on one instance
        // from stacking it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Only a null keyword omits the parameter. An empty string is non-null, so it takes the
        // else branch and is posted as an empty "fuzzySearch".
        if (fuzzySearch == null) {
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordProjectPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("limit", limit)
                    .addParams("status", status)
                    .addParams("flag1", flag1)
                    .addParams("flag2", flag2)
                    .addParams("current", current)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Sentinel: an unreadable body leaves code at 99, which reaches the
                            // failure branch with message possibly null.
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response).get("code"));
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Unlike the record-page request, this branch does not dismiss the
                            // dialog itself. The only dismissal on success is inside onSucess.
                            if (code == 0) {
                                // This runs only after "code" was read successfully, so the body
                                // is valid JSON before Gson maps it onto the model.
                                GetSupervisionRecordProjectPageModel getSupervisionRecordProjectPageModel = new Gson().fromJson(response, GetSupervisionRecordProjectPageModel.class);
                                onSucess(getSupervisionRecordProjectPageModel);
                            } else if (code == 2 || code == 3 || code == 401) {
                                // Closed here because onlogout has an empty body in this class.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        } else {
            // Example: fuzzySearch = "bridge" posts the same parameters as the other branch plus
            // fuzzySearch=bridge.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordProjectPage())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("limit", limit)
                    .addParams("fuzzySearch", fuzzySearch)
                    .addParams("status", status)
                    .addParams("flag1", flag1)
                    .addParams("flag2", flag2)
                    .addParams("current", current)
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
                                code = (int) (new JSONObject(response).get("code"));
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                GetSupervisionRecordProjectPageModel getSupervisionRecordProjectPageModel = new Gson().fromJson(response, GetSupervisionRecordProjectPageModel.class);
                                onSucess(getSupervisionRecordProjectPageModel);
                            } else if (code == 2 || code == 3 || code == 401) {
                                if (loadingDialog.isShowing()) {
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
    }

    /**
     * Called for transport errors and for any code other than 0, 2, 3 or 401. It only closes the
     * dialog; the toast comes from the caller.
     */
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
     * Dismissing here is the only thing that closes the dialog after a successful reply. An
     * override that skips it leaves the dialog on screen.
     */
    public void onSucess(GetSupervisionRecordProjectPageModel getSupervisionRecordProjectPageModel) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
