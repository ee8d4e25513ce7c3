/*
 * Submits an audit decision for one quality test record and reports only whether it succeeded, so
 * no model is parsed. execute shows the loading dialog, then chooses by isCase: when it equals "1"
 * the request also carries caseName and caseType, otherwise those two are left out. Both callbacks
 * route the reply the same way. Code 0 calls the no-argument onSucess. Codes 2, 3 and 401 close
 * the dialog and call onlogout. Any other code calls onFail and toasts the server message. The
 * dialog is closed on every outcome path.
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

public class GetQualityTestAuditHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String id;
    private String auditDescr;
    private String isCase;
    private String caseName;
    private String caseType;
    private String auditResult;
    /**
     * Opened by execute and closed by onFail, onSucess or the session-expiry branch.
     */
    private LoadingDialog loadingDialog;

    public GetQualityTestAuditHttp(Context mContext, String userId, String token, String id, String auditDescr, String isCase, String caseName, String caseType, String auditResult) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.id = id;
        this.auditDescr = auditDescr;
        this.isCase = isCase;
        this.caseName = caseName;
        this.caseType = caseType;
        this.auditResult=auditResult;
        loadingDialog = new LoadingDialog(mContext);

    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) loadingDialog.show();
        // isCase must be non-null because equals is called on it; any value other than "1", such
        // as "0", takes the shorter request without the case fields.
        if (isCase.equals("1")) {
            OkHttpUtils.post()
                    .url(UrlCollection.getQualityTestAudit())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("id", id)
                    .addParams("auditDescr", auditDescr)
                    .addParams("isCase", isCase)
                    .addParams("caseName", caseName)
                    .addParams("caseType", caseType)
                    .addParams("auditResult", auditResult)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport errors close the dialog and show no message.
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            // 99 stays when the reply cannot be parsed or lacks a code, and leads
                            // to the failure branch.
                            int code = 99;
                            String message = null;
                            try {
                                // Only code and message are read; nothing else in the reply body
                                // is used by this request.
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                // Success carries no data, so onSucess takes no arguments.
                                onSucess();
                            } else if (code == 2 | code == 3 | code == 401) {
                                // Closes the dialog before onlogout, which is empty here, so a
                                // lost session ends the request with only the dialog closed.
                                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }

                        }
                    });
        } else {
            // Same endpoint and parameters as the case branch minus caseName and caseType; the
            // reply handling is identical.
            OkHttpUtils.post()
                    .url(UrlCollection.getQualityTestAudit())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("id", id)
                    .addParams("auditDescr", auditDescr)
                    .addParams("isCase", isCase)
                    .addParams("auditResult", auditResult)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) new JSONObject(response).get("code");
                                message = (String) new JSONObject(response).get("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                onSucess();
                            } else if (code == 2 | code == 3 | code == 401) {
                                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                                onlogout();
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });
        }
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();

    }

    /**
     * An override of this hook must close the dialog itself or call this version.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()) loadingDialog.dismiss();

    }

    /**
     * No action by default on session expiry.
     */
    @Override
    public void onlogout() {

    }
}
