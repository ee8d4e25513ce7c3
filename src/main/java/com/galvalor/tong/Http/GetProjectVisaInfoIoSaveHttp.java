/*
 * Posts a file path and a JSON string to the visa-info save endpoint and shows a loading dialog
 * while the request runs. execute shows the dialog and sends the user id, token, filepath and
 * strJson. Code 0 toasts the server message and calls onSucess; codes 2, 3 and 401 close the
 * dialog and call onlogout; any other code calls onFail and toasts the message. onSucess and
 * onFail both close the dialog.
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

public class GetProjectVisaInfoIoSaveHttp implements MyHttp {
    private Context mContext;
    private String userId, token, filepath, strJson;
    private LoadingDialog loadingDialog;

    public GetProjectVisaInfoIoSaveHttp(Context mContext, String userId, String token, String filepath, String strJson) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.filepath = filepath;
        this.strJson = strJson;
        loadingDialog = new LoadingDialog(mContext);
    }


    @Override
    public void execute() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        OkHttpUtils.post().url(UrlCollection.getProjectVisaInfoIoSave())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("filepath", filepath)
                .addParams("strJson", strJson)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
            }

            @Override
            public void onResponse(String response, int id) {
                // 99 is a sentinel that no branch tests for, so a body whose code cannot be parsed
                // falls through to onFail.
                int code = 99;
                String message = null;

                try {
                    code = (int) new JSONObject(response).get("code");
                    message = (String) new JSONObject(response).get("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code == 0) {
                    // The server message is toasted in the callback itself, so it appears whether
                    // or not an override of onSucess calls super.
                    ToastUtil.show(message);
                    onSucess();
                } else if (code == 2 | code == 3 | code == 401) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    onlogout();
                } else {
                    onFail();
                    ToastUtil.show(message);
                }
            }

        });
    }

    /**
     * A network failure reaches this method with no toast, so closing the dialog is the only
     * visible result.
     */
    @Override
    public void onFail() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * An override should call super; otherwise the dialog stays open after a success.
     */
    public void onSucess() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onlogout() {
    }
}
