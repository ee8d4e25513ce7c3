/*
 * Posts a paged project query for quality management, with a search term and two flag values, and
 * parses a code 0 reply into GetQualityManagementProjectPageModel. execute shows the loading
 * dialog and always sends fuzzySearch, flag1 and flag2 along with userId, token, limit and
 * current. The callback reads code and message. Code 0 goes to onSucess. Codes 2, 3 and 401 close
 * the dialog and go to onlogout. Any other code goes to onFail with the server message shown as a
 * toast.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetQualityManagementProjectPageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQualityManagementProjectPageHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String limit;
    private String current;
    private String fuzzySearch;
    private String flag1;
    private String flag2;
    /**
     * Shared by execute and the three outcome methods; every path that ends a request closes it.
     */
    private LoadingDialog loadingDialog;

    public GetQualityManagementProjectPageHttp(Context mContext, String userId, String token, String limit, String current, String fuzzySearch, String flag1, String flag2) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        this.fuzzySearch = fuzzySearch;
        this.flag1 = flag1;
        this.flag2 = flag2;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) loadingDialog.show();
        // Unlike the forward-page request, there is no separate branch for a missing search term;
        // fuzzySearch is always added.
        OkHttpUtils.post()
                .url(UrlCollection.getQualityManagementProjectPage())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("limit", limit)
                .addParams("current", current)
                .addParams("fuzzySearch", fuzzySearch)
                .addParams("flag1", flag1)
                .addParams("flag2", flag2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("GetQualityManagementProjectPageHttp", "--->" + response);
                        // Fallback code for an unreadable or code-less body; 99 falls through to
                        // the generic failure branch.
                        int code = 99;
                        String message = null;
                        GetQualityManagementProjectPageModel model;
                        try {
                            // A missing message leaves code set from the server and message null,
                            // since the exception comes after code is assigned.
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            model = new Gson().fromJson(response, GetQualityManagementProjectPageModel.class);
                            onSucess(model);
                        } else if (code == 2 | code == 3 | code == 401) {
                            // Codes 2, 3 and 401 are all handled as session expiry, and the dialog
                            // is closed here because onlogout does not do it.
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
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
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Receives the parsed page; an override has to close the dialog itself or call this method.
     */
    public void onSucess(GetQualityManagementProjectPageModel model) {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Empty, so session expiry only closes the dialog unless a subclass adds handling.
     */
    @Override
    public void onlogout() {

    }

}
