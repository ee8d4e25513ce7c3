/*
 * Loads one page of standard specifications, and through striplist one page of stripe bars.
 * execute shows a loading dialog and posts userId, token, limit and current, adding fuzzySearch
 * only when it is non-empty. It routes by the reply's code field: 0 becomes a parsed model for
 * onSucess, 2, 3 or 401 close the dialog and call onlogout, and other codes call onFail and toast
 * the message. striplist ignores the code field, parses every body into StripListModel for
 * onstiriplist, and takes its page size from UrlCollection.isLimit. Results reach callers by
 * overriding these hooks.
 */
package com.galvalor.tong.Http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Model.GetStandardSpecificationPageModel;
import com.galvalor.tong.Model.StripListModel;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStandardSpecificationPageHttp implements MyHttp {
    private String userId;
    private String token;
    /**
     * limit and current are passed through as strings without parsing, so any numeric formatting
     * is up to the caller.
     */
    private String limit;
    private String current;
    private String fuzzySearch;

    private Context mContext;
    private LoadingDialog loadingDialog;

    /**
     * Leaves loadingDialog null; onFail tolerates that but execute and onSucess dereference it, so
     * only striplist, which touches the dialog only through onFail, works from this form.
     */
    public GetStandardSpecificationPageHttp() {
    }

    public GetStandardSpecificationPageHttp(Context mContext, String userId, String token, String limit, String current, String fuzzySearch) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.limit = limit;
        this.current = current;
        this.fuzzySearch = fuzzySearch;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void onFail() {
        // The null check lets striplist report errors from an instance created without a context.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Empty here; striplist hands it every parsed stripe-bar page, including replies that carry a
     * non-zero code.
     */
    public void onstiriplist(StripListModel model) {
    }

    public void onSucess(GetStandardSpecificationPageModel resultModel) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
            // A null or empty search string sends no fuzzySearch field at all, since
            // TextUtils.isEmpty treats null and "" alike.
            if (TextUtils.isEmpty(fuzzySearch)) {
                OkHttpUtils.post().url(UrlCollection.getStandardSpecificationPage()).addParams("userId", userId).addParams("token", token).addParams("limit", limit).addParams("current", current).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body returns before any parsing, after onFail dismisses the
                        // dialog.
                        if (TextUtils.isEmpty(response)) {
                            onFail();
                            return;
                        }
                        // 99 stays in place when the body is not parseable JSON, so such replies
                        // take the else branch with a null message.
                        Integer code = 99;
                        String message = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetStandardSpecificationPageModel resultModel = new Gson().fromJson(response, GetStandardSpecificationPageModel.class);
                            onSucess(resultModel);

                        } else if(code==2||code==3||code==401){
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
            } else {
                DLog.i("fuzzy","--->"+fuzzySearch);
                OkHttpUtils.post().url(UrlCollection.getStandardSpecificationPage()).addParams("userId", userId).addParams("token", token).addParams("limit", limit).addParams("current", current).addParams("fuzzySearch", fuzzySearch).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // This branch has no empty-body guard, so an empty reply makes JSONObject
                        // throw JSONException, leaving code at 99 and ending in onFail.
                        Integer code = 99;
                        String message = null;
                        try {
                            code = (Integer) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetStandardSpecificationPageModel resultModel = new Gson().fromJson(response, GetStandardSpecificationPageModel.class);
                            onSucess(resultModel);

                        } else if(code==2||code==3||code==401){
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

        }
    }

    /**
     * Unlike execute, reads its arguments instead of the fields and does not show the dialog,
     * while errors still go through onFail.
     */
    public void striplist(String userId,String token,String current,String fuzzySearch) {

        if (TextUtils.isEmpty(fuzzySearch)) {
            // The page size from UrlCollection.isLimit is concatenated with an empty string to
            // send it as text, so a value of 10 goes out as "10".
            OkHttpUtils.post().url(UrlCollection.selectStripeBarListByPage()).addParams("userId", userId).addParams("token", token).addParams("limit", UrlCollection.isLimit() + "").addParams("current", current).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("response", response);
                    // Parsed without checking code, so every reply, successful or not, becomes a
                    // StripListModel.
                    StripListModel stripListModel = new Gson().fromJson(response, StripListModel.class);
                    onstiriplist(stripListModel);
                }
            });
        } else {
            OkHttpUtils.post().url(UrlCollection.selectStripeBarListByPage()).addParams("userId", userId).addParams("token", token).addParams("limit", UrlCollection.isLimit() + "").addParams("current", current).addParams("fuzzySearch", fuzzySearch).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("response", response);
                    StripListModel stripListModel = new Gson().fromJson(response, StripListModel.class);
                    onstiriplist(stripListModel);
                }
            });

        }


    }
}
