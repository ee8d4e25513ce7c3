/*
 * Creates a project visa record for a project, with a status and a visa date, by form POST, then
 * reports the outcome through overridable hooks. execute shows the shared loading dialog before it
 * sends userId, token, projectId, status and visaDate. The integer "code" in the reply picks the
 * path. Code 0 toasts the server message and calls onSucess, 1 and any unlisted code call onFail
 * and toast the message, and 401, 2 or 3 dismiss the dialog and call onlogout. A failed request
 * calls onFail with no toast.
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

public class GetProjectVisaInsertHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;
    private String projectId;
    private String status;
    private String visaDate;
    private LoadingDialog loadingDialog;

    public GetProjectVisaInsertHttp(Context mContext, String userId, String token, String projectId, String status, String visaDate) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.projectId = projectId;
        this.status = status;
        this.visaDate = visaDate;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void execute() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        OkHttpUtils
                .post()
                .url(UrlCollection.getProjectVisaInsert())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("projectId",projectId)
                .addParams("status",status)
                .addParams("visaDate",visaDate)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
               // Each read parses the response string on its own. A body that is not JSON leaves
               // code at 99 and message null, which takes the default branch.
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
                            // onFail runs before the toast here, so the dialog is dismissed before
                            // the message appears. Case 0 shows the toast first.
                            case 1:
                                onFail();
                                ToastUtil.show(message);
                                break;
                            case 401:
                            case 2:
                            case 3:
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

    /**
     * Closes the dialog and nothing else. Any override needs to keep that dismissal, since execute
     * leaves the dialog on screen.
     */
    public void onSucess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFail() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty here. The session branch has already dismissed the dialog before this runs.
     */
    @Override
    public void onlogout() {

    }


}
