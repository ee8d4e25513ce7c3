/*
 * Fetches one page of project records, sized by limit, positioned by current and filtered by
 * fuzzySearch. execute shows a loading dialog, posts those fields as a form, and uses the reply's
 * JSON "code" to choose onSucess with a Gson-parsed model, onlogout, or onFail. onSucess and
 * onFail only close the dialog and onlogout is empty, so the parsed page reaches no further unless
 * these public methods are overridden.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetRandomCheckProjectCreatePageModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRandomCheckProjectCreatePageHttp implements MyHttp {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userId,token,limit,current,fuzzySearch;

    public GetRandomCheckProjectCreatePageHttp(Context mContext, String userId, String token, String limit, String current, String fuzzySearch) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        this.fuzzySearch = fuzzySearch;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        OkHttpUtils.post()
                .url(UrlCollection.getRandomCheckProjectCreatePage())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("limit",limit)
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
                        DLog.i("response","--->"+response);
                        int code = 99;
                        String message = null;
                        try {
                            // This parse also catches ClassCastException. A "code" that is not an
                            // integer, such as the string "0", therefore leaves code at 99 and
                            // ends in the failure branch instead of throwing out of the callback.
                            // A "message" that is not a string leaves the already parsed code in
                            // place.
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException | ClassCastException e) {
                            e.printStackTrace();
                        }
                        // Only on code 0 is the whole body mapped with Gson into the page model,
                        // and onSucess receives that model.
                        if (code == 0){
                            GetRandomCheckProjectCreatePageModel getRandomCheckProjectCreatePageModel = new Gson().fromJson(response,GetRandomCheckProjectCreatePageModel.class);
                            onSucess(getRandomCheckProjectCreatePageModel);
                        } else if (code == 2 || code == 3||code==401) {
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        }else {
                            // Any other code, including the 99 sentinel, closes the dialog and
                            // toasts the server's message, which is null if it could not be read.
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

    public void onSucess(GetRandomCheckProjectCreatePageModel getRandomCheckProjectCreatePageModel) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }
}
