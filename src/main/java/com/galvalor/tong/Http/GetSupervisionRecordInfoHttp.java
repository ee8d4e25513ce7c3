/*
 * Loads one inspection record by posting the stored user, token and status to the record-info
 * endpoint, plus whichever of id and pId are non-null. Calling execute shows the loading dialog,
 * then picks one of four requests that differ only in which of those two optional parameters they
 * include. Every callback reads "code" and "message" from the JSON reply: code 0 goes to onSucess
 * with the raw text, codes 2, 3 and 401 go to onlogout, and anything else goes to onFail with a
 * toast. Each outcome dismisses the shared dialog, so callers can override the hooks and still
 * leave the screen usable.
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

/**
 * 获取巡检记录信息
 */
public class GetSupervisionRecordInfoHttp implements MyHttp {
    /**
     * Used here only to build the loading dialog in the constructor.
     */
    private Context mContext;
    private String userId;
    private String token;
    private String status;
    /**
     * Optional record key: when null, the request leaves out the "id" parameter entirely rather
     * than sending an empty value.
     */
    private String id;
    /**
     * Optional key, like id: when null, the "pId" parameter is left out of the request.
     */
    private String pId;
    private LoadingDialog loadingDialog;

    /**
     * Only stores the values and builds the dialog; no request is sent until execute is called.
     */
    public GetSupervisionRecordInfoHttp(Context mContext, String userId, String token, String status, String id, String pId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.status = status;
        this.id = id;
        this.pId = pId;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        // The guard lets execute be called again on the same instance while a request is still
        // pending without calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The four branches cover every null combination of pId and id, so exactly one request is
        // sent per call.
        if (pId != null && id != null) {
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordInfo())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("status", status)
                    .addParams("id", id)
                    .addParams("pId", pId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport-level error ends the same way as a server-side failure:
                            // onFail dismisses the dialog, but no toast is shown.
                            onFail();
                            DLog.i("onfail0","--->"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            // 99 is a sentinel that matches none of the handled codes. If the body
                            // is not JSON or has no "code" key, the JSONException is caught, code
                            // stays 99, and the reply falls into the failure branch.
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response).get("code"));
                                // The body is parsed a second time for "message". If only
                                // "message" is missing, code is already set, and message stays
                                // null.
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                // The raw response string is passed on unparsed, so any parsing of
                                // the record data happens in an override of onSucess.
                                onSucess(response);
                            } else if (code == 2 || code == 3 || code == 401) {
                                // The dialog is closed here rather than in onlogout, because
                                // onlogout has an empty body in this class.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                onlogout();
                            } else {
                                // Reached for any other code, including the 99 sentinel. The toast
                                // shows whatever "message" the server returned.
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    });

        } else if (pId != null && id == null) {
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordInfo())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("status", status)
                    .addParams("pId", pId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("onFail1","--->"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response).get("code"));
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                onSucess(response);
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

        } else if (pId == null && id != null) {
            // Mirror of the previous branch: the "id" parameter is sent and "pId" is left out.
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordInfo())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("status", status)
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("onFail2","--->"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response).get("code"));
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                onSucess(response);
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
        } else if (pId == null && id == null) {
            DLog.i("111","--->"+status);
            OkHttpUtils
                    .post()
                    .url(UrlCollection.getSupervisionRecordInfo())
                    .addParams("userId", userId)
                    .addParams("token", token)
                    .addParams("status", status)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            DLog.i("onFail3","--->"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response", "--->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = (int) (new JSONObject(response).get("code"));
                                message = (String) (new JSONObject(response).get("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                onSucess(response);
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
     * Shared failure hook for transport errors and unhandled codes. An override that does not
     * dismiss the dialog leaves it on screen.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty here. The 2/3/401 branches dismiss the dialog before calling this, so an override only
     * has to react to the logout.
     */
    @Override
    public void onlogout() {

    }

    /**
     * Receives the raw JSON text of a code-0 reply. An override that does not dismiss the dialog
     * leaves it showing.
     */
    public void onSucess(String response) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
