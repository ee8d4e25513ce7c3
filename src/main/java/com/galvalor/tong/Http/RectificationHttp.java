/*
 * Submits a rectification result for one quality-test item and reports the outcome through
 * callbacks while a loading dialog is shown. The constructor stores every request value and builds
 * the dialog from the Context. execute shows the dialog and posts the form, and the response's
 * numeric code then selects onSucess, onlogout or onFail. Each of those paths dismisses the
 * dialog, so a later execute can show it again.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.DLog;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RectificationHttp implements MyHttp {

    private Context mContext;
    private String userId;
    private String token;
    private String qualityTestId;//待整改id
    private String feedbackContent;//整改内容
    private String status;//整改状态
    private LoadingDialog loadingDialog;

    public RectificationHttp(Context mContext, String userId, String token, String qualityTestId,String feedbackContent,String status) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.qualityTestId = qualityTestId;
        this.feedbackContent=feedbackContent;
        this.status=status;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // Guarded so that calling execute while an earlier request is still pending leaves the
        // single dialog showing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        DLog.i("sss","--->"+qualityTestId+" "+feedbackContent+"  "+status);
        OkHttpUtils.post()
                .url(UrlCollection.rectification())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("qualityTestId", qualityTestId)
                .addParams("feedbackContent", feedbackContent)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // 99 is the fallback when the body is not JSON or lacks an integer code;
                        // it matches none of the handled codes, so such replies end in onFail.
                        // Example: {"code":401} sets code before the message lookup throws, which
                        // leaves message null and takes the logout branch.
                        int code = 99;
                        String message=null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException | ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        if (code == 0) {
                            onSucess();
                        } else if (code == 2 || code == 3 || code == 401) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onlogout();
                        } else{
                            // onFail closes the dialog first; the toast then shows the server
                            // message, which is null when it was missing or not a string.
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {
        //关闭加载框
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

    /**
     * The success path only closes the dialog; an override that replaces this method takes over
     * dismissing it.
     */
    public void onSucess(){
        //关闭加载框
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
