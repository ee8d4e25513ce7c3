/*
 * Posts an audit decision, auditResult, for a record identified by id and caseId, and maps the
 * server's reply to hooks. execute shows the loading dialog, sends the five form fields and, when
 * the reply arrives, reads the integer "code" and the "message". Code 0 toasts the message and
 * then calls onSucess. Code 1 or any unlisted code calls onFail and then toasts. Codes 401, 2 and
 * 3 dismiss the dialog and call onlogout. Network errors call onFail without a toast. onSucess and
 * onFail are where the dialog is closed.
 */
package com.galvalor.tong.Http;

import android.content.Context;

import com.galvalor.tong.Base.UrlCollection;
import com.galvalor.tong.Utils.LoadingDialog;
import com.galvalor.tong.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPuttedForwardAuditHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String id;
    private String auditResult;
    private String caseId;
    private LoadingDialog loadingDialog;


    public GetPuttedForwardAuditHttp(Context mContext, String userId, String token, String id, String auditResult,String caseId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.id = id;
        this.auditResult = auditResult;
        this.caseId = caseId;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getPuttedForwardAudit())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("id",id)
                .addParams("auditResult",auditResult)
                .addParams("caseId",caseId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Default of 99: a body that is not JSON, or that has no "code", lands in
                        // default and calls onFail.
                        int code = 99;
                        String message = null;
                        try {
                            code = (int) new JSONObject(response).get("code");
                            message = (String) new JSONObject(response).get("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        switch (code) {
                            case 0:
                                //成功
                                ToastUtil.show(message);
                                onSucess();
                                break;
                            case 1:
                                onFail();
                                ToastUtil.show(message);
                                break;
                            case 401:
                            case 2:
                            case 3:
                                // onlogout is empty in this class, so the dialog is dismissed here
                                // for these session-ending codes.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                                break;
                            default:
                                onFail();
                                ToastUtil.show(message);
                                break;
                        }
                    }
                });


    }


    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Also the network-error path. An override that skips super leaves the dialog showing.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onlogout() {

    }

}
